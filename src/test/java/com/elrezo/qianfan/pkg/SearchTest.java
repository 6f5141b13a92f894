/*
 * Checks the discover tab, the search screen with its hot words and history, the paged results,
 * and the activity list query behind them, all against the backend store. Each test opens screens
 * with Robolectric, polls with waitFor until asynchronous loads land, and then compares views or
 * started intents with rows read from the store. Helpers bind list items off screen, collect label
 * texts and result ids, and call ApiDatas.ActivityList directly so its filters and sort orders can
 * be pinned without a screen. Search history lives in the shared preferences file named history,
 * so it carries from one SearchActivity to the next within a test.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.Search_WebView_Activity;
import com.elrezo.qianfan.pkg.activitys.hots.PlaySuppliersHotActivity;
import com.elrezo.qianfan.pkg.activitys.hots.SearchActivity;
import com.elrezo.qianfan.pkg.activitys.hots.SearchResultActivitys;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.LabelListView;
import com.elrezo.qianfan.pkg.customs.MyBaseHeightViewPager;
import com.elrezo.qianfan.pkg.fragments.SearchFragment;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The discover tab, keyword search with hot words and history, and the results. */
public class SearchTest extends AppTestBase {

    private Userinfo userinfo;

    /**
     * Runs before each test: marks the app as already entered and blanks the user id, so every
     * test starts logged out unless it sets a user itself.
     */
    @Before
    public void loggedOut() {
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setIsFirstEnter(false);
        userinfo.setUserId("");
    }

    /** A freshly bound item view of a RecyclerView, as the list would show it. */
    private static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder by hand yields the item view with its click listeners set,
        // without waiting for the RecyclerView to lay itself out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theDiscoverTabShowsPeopleTagsThemesAndThePageAndOpensEach() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        // Idling the main looper runs the tab host's pending fragment transaction; without it, the
        // fragment lookup by tag would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment discover = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        View root = discover.getView();
        RecyclerView people = root.findViewById(R.id.rv_search_people_tuiJian);
        MyBaseHeightViewPager themes = root.findViewById(R.id.tdv_search_zhuTi);
        WebView page = root.findViewById(R.id.wb_search);
        int peopleTags = server.store().where("tags", "type", "3").size();
        int themeTags = server.store().where("tags", "type", "2").size();
        // Theme tags are paged eight per grid, so the page count is the rounded-up quotient: 9
        // tags give (9 + 7) / 8 = 2 pages, and 8 tags give 1.
        assertTrue(waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == peopleTags
                && themes.getAdapter() != null && themes.getAdapter().getCount() == (themeTags + 7) / 8
                && shadowOf(page).getLastLoadedUrl() != null));
        // The embedded page is the configured discovery URL with 1.html appended.
        assertEquals(server.store().config().getString("discoveryUrl") + "1.html", shadowOf(page).getLastLoadedUrl());

        item(people, 0).performClick();
        Intent tag = opened(main, PlaySuppliersHotActivity.class);
        // A people tag (store type 3) is opened with tag type 1 and the Search entry marker, while
        // the theme tag below (store type 2) is opened with type 2.
        assertEquals(server.store().where("tags", "type", "3").get(0).getString("id"), tag.getStringExtra(PlaySuppliersHotActivity.tagidkey));
        assertEquals("1", tag.getStringExtra(PlaySuppliersHotActivity.tagtypekey));
        assertEquals("Search", tag.getStringExtra(PlaySuppliersHotActivity.enterKey));

        // instantiateItem builds the first page's grid directly, so its cells can be clicked
        // without swiping the pager.
        GridView grid = (GridView) themes.getAdapter().instantiateItem(themes, 0);
        assertEquals(themeTags, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent theme = opened(main, PlaySuppliersHotActivity.class);
        assertEquals(server.store().where("tags", "type", "2").get(1).getString("id"), theme.getStringExtra(PlaySuppliersHotActivity.tagidkey));
        assertEquals("2", theme.getStringExtra(PlaySuppliersHotActivity.tagtypekey));

        // a link in the embedded page opens in the web screen
        String link = "http://go.playhost.example/discovery/camp.html";
        // Calling the page's WebViewClient directly acts like following a link inside the embedded
        // page.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        Intent web = opened(main, Search_WebView_Activity.class);
        assertEquals(link, web.getStringExtra(Search_WebView_Activity.WebViewKey));
        Search_WebView_Activity screen = Robolectric.buildActivity(Search_WebView_Activity.class, web).setup().get();
        assertEquals(link, shadowOf((WebView) screen.findViewById(R.id.wb_WebView)).getLastLoadedUrl());

        root.findViewById(R.id.rl_search).performClick();
        opened(main, SearchActivity.class);
    }

    /**
     * Collects label texts in child order, so a comparison also checks the order of the hot words
     * or history entries.
     */
    private static List<String> texts(ViewGroup labels) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            l.add(((TextView) labels.getChildAt(i)).getText().toString());
        }
        return l;
    }

    private SearchActivity search() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndHotWordsSearchToo() throws Exception {
        SearchActivity search = search();
        LabelListView hot = search.findViewById(R.id.labelhots);
        // The hot words must match the configured list in order. The delete row stays hidden while
        // the history is still empty.
        assertTrue(waitFor(() -> texts(hot).equals(server.store().config().getJSONArray("hotkeywords").toJavaList(String.class))));
        assertEquals(View.GONE, search.findViewById(R.id.ll_delete).getVisibility());
        ((EditText) search.findViewById(R.id.edit_search)).setText(" 亲子 ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("亲子", opened(search, SearchResultActivitys.class).getStringExtra(SearchResultActivitys.keywordkey));
        hot.getChildAt(0).performClick();
        assertEquals(texts(hot).get(0), opened(search, SearchResultActivitys.class).getStringExtra(SearchResultActivitys.keywordkey));

        // A new screen reads the history back. It holds only the typed keyword, because clicking a
        // hot word searched without adding that word.
        SearchActivity again = search();
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_delete).getVisibility());
        LabelListView history = again.findViewById(R.id.labelactivitys);
        assertEquals(Collections.singletonList("亲子"), texts(history));
        history.getChildAt(0).performClick();
        assertEquals("亲子", opened(again, SearchResultActivitys.class).getStringExtra(SearchResultActivitys.keywordkey));

        // the history is cleared
        again.findViewById(R.id.tv_delete).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.ll_delete).getVisibility());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("history", Context.MODE_PRIVATE).getAll().isEmpty());
        // A fresh screen opened after clearing shows no history labels at all.
        assertEquals(0, ((ViewGroup) search().findViewById(R.id.labelactivitys)).getChildCount());
    }

    @Test
    public void anEmptyKeywordIsRefused() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.edit_search)).setText("   ");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索值不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    private SearchResultActivitys results(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivitys.class).putExtra(SearchResultActivitys.keywordkey, keyword);
        return Robolectric.buildActivity(SearchResultActivitys.class, intent).setup().get();
    }

    /**
     * Starting at the header count skips the header views, which the list's adapter counts ahead
     * of the data rows.
     */
    private static List<String> rows(SearchResultActivitys screen) {
        ListView list = screen.pullToRefreshListView.getRefreshableView();
        List<String> ids = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ids.add(((HotActivitysModel) list.getAdapter().getItem(i)).getActivityid());
        }
        return ids;
    }

    @Test
    public void theResultsArePagedOpenTheirDetailsAndCollect() throws Exception {
        List<JSONObject> added = new ArrayList<>();
        // Adds twelve copies of activity 3, each titled with the shared keyword plus its index.
        // The JSON round trip gives independent copies, and removing the id lets the store assign
        // a new one to each.
        for (int i = 0; i < 12; i++) {
            JSONObject a = JSONObject.parseObject(server.store().find("activities", "3").toJSONString());
            a.remove("id");
            a.put("title", "夜游长江" + i);
            added.add(server.store().insert("activities", a));
        }
        String uid = server.store().insert("users", JSONObject.parseObject("{\"nc\":\"搜索者\",\"phone\":\"13800000810\"}")).getString("id");
        userinfo.setUserId(uid);
        SearchResultActivitys screen = results("夜游长江");
        // The first page holds 10 of the 12 matches, and the result label counts the rows loaded
        // so far, not the total.
        assertTrue(waitFor(() -> rows(screen).size() == 10));
        assertEquals("10条结果", text(screen, R.id.tv_result));
        assertEquals(View.GONE, screen.findViewById(R.id.em_view).getVisibility());
        // The call with false brings in the last two rows. The call with true reloads from the
        // first page, which the label shows by going back to 10.
        screen.pullToRefreshListView.setRefreshing(false);
        assertTrue(waitFor(() -> rows(screen).size() == 12));
        assertEquals(added.get(11).getString("id"), rows(screen).get(11));
        screen.pullToRefreshListView.setRefreshing(true);
        assertTrue(waitFor(() -> "10条结果".equals(text(screen, R.id.tv_result))));
        screen.pullToRefreshListView.setRefreshing(false);
        // This wait accepts 12 or more rows, and settle lets pending work finish before the label
        // is read as 12.
        assertTrue(waitFor(() -> rows(screen).size() >= 12));
        settle();
        assertEquals("12条结果", text(screen, R.id.tv_result));

        ListView list = screen.pullToRefreshListView.getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.performClick();
        Intent details = opened(screen, TTActivityDetailsActivity.class);
        assertEquals(rows(screen).get(0), details.getStringExtra(TTActivityDetailsActivity.activityidkey));
        assertEquals(13, details.getIntExtra(TTActivityDetailsActivity.whichEnterKey, 0));
        int toasts = ShadowToast.shownToastCount();
        // Ticking the collect box on the row writes a collection for the logged-in user, with the
        // row's activity id as targetId, and then shows a toast.
        row.findViewById(R.id.cb_good).performClick();
        assertTrue(waitFor(() -> server.store().where("collections", "uid", uid).size() == 1));
        // the collect is answered with a toast
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(rows(screen).get(0), server.store().where("collections", "uid", uid).get(0).getString("targetId"));
    }

    @Test
    public void aSearchWithoutResultShowsTheEmptyView() throws Exception {
        // A keyword that no seeded activity matches yields a 0 count label and makes the empty
        // view visible.
        SearchResultActivitys screen = results("没有这样的活动");
        assertTrue(waitFor(() -> "0条结果".equals(text(screen, R.id.tv_result))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.em_view).getVisibility());
    }

    /** The ids of one ActivityList page, asked as the list screens ask it. */
    private List<String> list(String keyword, String classId, String storeId, String tagId, String isChoice, String orderby) throws Exception {
        // The recorder captures the callback: outcome turns non-null once an answer arrives, and
        // the result's data string holds data.list, whose ids are returned in response order.
        CoreTest.Recorder r = new CoreTest.Recorder();
        // Only the keyword, class, store, tag, choice and order arguments vary; page 1, size 10
        // and the two fixed decimal values are the same in every call.
        new ApiDatas(RuntimeEnvironment.getApplication()).ActivityList("", "1", "10", "", keyword, classId, "",
                storeId, tagId, "", isChoice, "", "107.7", "29.3", orderby, r);
        assertTrue(waitFor(() -> r.outcome != null));
        List<String> ids = new ArrayList<>();
        for (Object o : JSONObject.parseObject(r.result.getData()).getJSONObject("data").getJSONArray("list")) {
            ids.add(((JSONObject) o).getString("id"));
        }
        return ids;
    }

    /**
     * Each line pins one filter against the seeded store, and the order of ids matters. For
     * example, store 2 with order 3 gives 4 before 3, and choice 1 within store 2 keeps only 3.
     */
    @Test
    public void theActivityListFiltersByKeywordTagClassStoreAndChoiceAndSortsAsAsked() throws Exception {
        assertEquals(Arrays.asList("3", "4"), list("亲子", "", "", "", "", "1"));
        assertEquals(Arrays.asList("3", "4"), list("", "", "", "5", "", ""));
        assertEquals(Arrays.asList("1", "2"), list("", "3", "", "", "", ""));
        assertEquals(Arrays.asList("4", "3"), list("", "", "2", "", "", "3"));
        assertEquals(Arrays.asList("2", "1"), list("", "", "1", "", "", "5"));
        assertEquals(Arrays.asList("2", "1"), list("", "3", "", "", "", "6"));
        assertEquals(Arrays.asList("2", "1"), list("", "", "1", "", "", "2"));
        assertEquals(Collections.singletonList("3"), list("", "", "2", "", "1", ""));
    }
}
