/*
 * Exercises the featured tab of the main screen: the list of featured activities, the ad carousel,
 * the tag strip, the limited-sale panel with its countdown, paging by pull-to-refresh, the cached
 * list used when the server is down, and collecting a row. The list is compared with the store
 * rows that have isChoice "1" and state "4", taken in store order. openHot builds a fresh main
 * screen, keeps it in a field and returns the fragment of its current tab. The next and opened
 * calls read the Intents started by that screen, so openHot must run first. The helpers read rows
 * straight from the list's adapter and bind fresh row views, so the tests don't depend on
 * scrolling or layout.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.LimitedShopListActivity;
import com.elrezo.qianfan.pkg.activitys.Search_WebView_Activity;
import com.elrezo.qianfan.pkg.activitys.hots.AdContentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.PlaySuppliersHotActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.dao.ActivityListModelDao;
import com.elrezo.qianfan.pkg.fragments.HotFragment;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The featured tab (tab 0 of TabMainActivity). */
public class HotTabTest extends AppTestBase {

    /**
     * Main screen built by the last openHot call; next and opened read the Intents it started.
     */
    private TabMainActivity activity;

    @Before
    public void notTheFirstStart() {
        // The first-start flag is cleared before every test, before any screen is built.
        new Userinfo(RuntimeEnvironment.getApplication()).setIsFirstEnter(false);
    }

    private HotFragment openHot() throws InterruptedException {
        activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        FragmentTabHost tabs = activity.findViewById(R.id.tabhost);
        // On a fresh start the current tab is tab 0, so this cast holds only while the featured
        // fragment is the first tab.
        return (HotFragment) activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    private static ListView list(HotFragment hot) {
        return hot.pullToRefreshListView.getRefreshableView();
    }

    /** The activity ids of the list rows, in order. */
    private static List<String> rows(HotFragment hot) {
        List<String> ids = new ArrayList<>();
        ListView list = list(hot);
        // The adapter count includes the header views, so the loop starts after them; for example
        // one header and three rows give a count of 4 and i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ids.add(((HotActivitysModel) list.getAdapter().getItem(i)).getActivityid());
        }
        return ids;
    }

    /** The featured activities the server holds, as the list asks for them. */
    private List<String> featured() {
        List<String> ids = new ArrayList<>();
        for (JSONObject a : server.store().rows("activities")) {
            // Both fields are compared as strings, so an activity counts only with isChoice
            // exactly "1" and state exactly "4".
            if ("1".equals(a.getString("isChoice")) && "4".equals(a.getString("state"))) {
                ids.add(a.getString("id"));
            }
        }
        return ids;
    }

    /** A freshly bound row view of the list, as the list would show it. */
    private static View row(HotFragment hot, int index) {
        ListView list = list(hot);
        // index counts data rows from 0, offset past the headers. The returned view is new and not
        // on screen, so clicking it runs the listeners set when the row was bound.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static ViewPager carousel(HotFragment hot) {
        // The pager sits two levels inside the ad_viewpager view, as the first child of its first
        // child, so a change in that layout breaks this lookup.
        return (ViewPager) ((ViewGroup) ((ViewGroup) list(hot).findViewById(R.id.ad_viewpager)).getChildAt(0)).getChildAt(0);
    }

    private static String text(HotFragment hot, int id) {
        return text(hot.getView(), id);
    }

    private Intent next() {
        // Each call takes the next started Intent off the shadow's queue, so calls return the
        // Intents in the order they were started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theFeaturedTabShowsAdsTagsTheOfferAndTheFeaturedList() throws Exception {
        HotFragment hot = openHot();
        // Rows, offer title and carousel adapter arrive separately, so the test waits for all
        // three before checking any of them.
        assertTrue(waitFor(() -> rows(hot).equals(featured()) && text(hot, R.id.tv_timetitlename).length() > 0
                && carousel(hot).getAdapter() != null));
        assertEquals(server.store().rows("themes").size(), carousel(hot).getAdapter().getCount());
        RecyclerView tags = list(hot).findViewById(R.id.rv_RecyclerView);
        // Only tags of type "1" appear in the strip.
        assertTrue(waitFor(() -> tags.getAdapter().getItemCount() == server.store().where("tags", "type", "1").size()));
        // the offer on sale now: activity 2, counting down to its end
        assertEquals("乌江漂流一日游", text(hot, R.id.tv_timetitlename));
        assertEquals("距离结束", text(hot, R.id.tv_timenotice));
        assertEquals(View.VISIBLE, hot.getView().findViewById(R.id.ll_fastpayview).getVisibility());
        // a tag opens its activity list
        tags.measure(0, 0);
        tags.layout(0, 0, 1000, 300);
        tags.getChildAt(0).performClick();
        Intent tag = opened(activity, PlaySuppliersHotActivity.class);
        // The first tag view must carry the id of the first type "1" tag row.
        assertEquals(server.store().where("tags", "type", "1").get(0).getString("id"), tag.getStringExtra(PlaySuppliersHotActivity.tagidkey));
        // a row opens its details with its id
        row(hot, 0).performClick();
        Intent details = opened(activity, TTActivityDetailsActivity.class);
        assertEquals(featured().get(0), details.getStringExtra(TTActivityDetailsActivity.activityidkey));
    }

    @Test
    public void theCachedRowsShowWhenTheServerCannotBeReached() throws Exception {
        HotActivitysModel cached = new HotActivitysModel();
        cached.setActivityid("77");
        cached.setTitle("缓存的活动");
        cached.setTags("缓存");
        cached.setIsCollection("0");
        cached.setPic("http://img.playhost.example/cached.jpg");
        // One row saved to the local cache before the server is made unreachable, so the list can
        // only come from the cache.
        new ActivityListModelDao(RuntimeEnvironment.getApplication(), "admin").addActivitys(Collections.singletonList(cached));
        serverUnreachable();
        HotFragment hot = openHot();
        settle();
        // Exactly the cached id, which shows that nothing from the server's seeded activities got
        // in.
        assertEquals(Collections.singletonList("77"), rows(hot));
    }

    @Test
    public void pullingDownReloadsAndPullingUpAppendsTheNextPage() throws Exception {
        // Twelve featured rows make a first page of ten and a second page of two.
        twelveFeatured();
        HotFragment hot = openHot();
        assertTrue(waitFor(() -> rows(hot).size() == 10));
        // Here setRefreshing(false) loads the next page and setRefreshing(true) reloads from the
        // first page, as the row counts that follow show.
        hot.pullToRefreshListView.setRefreshing(false);
        assertTrue(waitFor(() -> rows(hot).size() == 12));
        assertEquals(featured(), rows(hot));
        hot.pullToRefreshListView.setRefreshing(true);
        assertTrue(waitFor(() -> rows(hot).size() == 10));
        assertEquals(featured().subList(0, 10), rows(hot));
        // after a reload the next pull-up asks for page 2 again
        hot.pullToRefreshListView.setRefreshing(false);
        // The wait allows more than twelve rows, and the exact compare after settling then catches
        // a duplicate page or a wrong page being appended.
        assertTrue(waitFor(() -> rows(hot).size() >= 12));
        settle();
        assertEquals(featured(), rows(hot));
    }

    @Test
    public void aPullUpThatFailedAsksForTheSamePageAgain() throws Exception {
        // If the failed pull-up had still moved on to the next page, the retry would ask for page
        // 3, which is empty with twelve rows, and the list would stay at ten.
        twelveFeatured();
        HotFragment hot = openHot();
        assertTrue(waitFor(() -> rows(hot).size() == 10));
        serverUnreachable();
        hot.pullToRefreshListView.setRefreshing(false);
        settle();
        serverReachable();
        hot.pullToRefreshListView.setRefreshing(false);
        assertTrue(waitFor(() -> rows(hot).size() == 12));
    }

    @Test
    public void eachAdOpensWhatItsTypeNames() throws Exception {
        // This theme is added after the seeded ones, so its page comes last in the carousel and
        // its value must pass through unchanged as the web view's extra.
        server.store().insert("themes", JSONObject.parseObject(
                "{\"type\":\"3\",\"value\":\"http://go.playhost.example/summer.html\",\"pic\":\"http://img.playhost.example/w.jpg\",\"activityIds\":[],\"list\":[]}"));
        HotFragment hot = openHot();
        assertTrue(waitFor(() -> carousel(hot).getAdapter() != null && carousel(hot).getAdapter().getCount() == server.store().rows("themes").size()));
        // One entry per carousel page in store order, each giving the screen to open, the extra's
        // key and the extra's value.
        String[][] expected = {
                {AdContentActivity.class.getName(), AdContentActivity.themekey, "1"},
                {TTActivityDetailsActivity.class.getName(), TTActivityDetailsActivity.activityidkey, "4"},
                {Search_WebView_Activity.class.getName(), Search_WebView_Activity.WebViewKey, "http://go.playhost.example/summer.html"}};
        for (int i = 0; i < expected.length; i++) {
            // instantiateItem builds the page view for position i; clicking it starts a screen,
            // which next then reads.
            View page = (View) carousel(hot).getAdapter().instantiateItem(carousel(hot), i);
            page.performClick();
            Intent opened = next();
            assertEquals(expected[i][0], opened.getComponent().getClassName());
            assertEquals(expected[i][2], opened.getStringExtra(expected[i][1]));
            if (i == 1) {
                // Only the second ad is checked for its entry value.
                assertEquals(15, opened.getIntExtra(TTActivityDetailsActivity.whichEnterKey, 0));
            }
        }
    }

    @Test
    public void theOfferPanelCountsDownRefetchesAtTheEndAndOpensItsPages() throws Exception {
        // The offer data of activity 2 is edited in the store, so its sale ends 30 seconds after
        // the screen opens and the panel counts down to that end.
        JSONObject xsg = server.store().find("activities", "2").getJSONObject("xsg");
        xsg.put("end", System.currentTimeMillis() + 30000);
        HotFragment hot = openHot();
        assertTrue(waitFor(() -> "乌江漂流一日游".equals(text(hot, R.id.tv_timetitlename))));
        hot.getView().findViewById(R.id.iv_timepic).performClick();
        Intent details = next();
        assertEquals("2", details.getStringExtra(TTActivityDetailsActivity.activityidkey));
        // Clicking the offer's picture opens its details with entry value 5, while the more link
        // opens the limited-sale list with status 1.
        assertEquals(5, details.getIntExtra(TTActivityDetailsActivity.whichEnterKey, 0));
        hot.getView().findViewById(R.id.ll_rightmore).performClick();
        Intent more = opened(activity, LimitedShopListActivity.class);
        assertEquals(1, more.getIntExtra(LimitedShopListActivity.statusKey, -1));
        // when the countdown has run out the panel asks again and shows the next offer
        xsg.put("end", System.currentTimeMillis() - 1);
        // The end is moved into the past and the looper clock is advanced by 32 seconds, which is
        // past the original 30-second countdown. When the panel fetches again, activity 2 no
        // longer qualifies and the next, not yet started offer shows with its own notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        assertTrue(waitFor(() -> "温泉亲子套餐".equals(text(hot, R.id.tv_timetitlename))));
        assertEquals("距离开始", text(hot, R.id.tv_timenotice));
    }

    @Test
    public void withNoOfferOnSaleOrComingThePanelIsHidden() throws Exception {
        // Every activity that has offer data gets a start and an end already in the past, so no
        // offer is on sale or coming.
        for (JSONObject a : server.store().rows("activities")) {
            if (a.getJSONObject("xsg") != null) {
                a.getJSONObject("xsg").put("start", System.currentTimeMillis() - 2);
                a.getJSONObject("xsg").put("end", System.currentTimeMillis() - 1);
            }
        }
        HotFragment hot = openHot();
        View panel = hot.getView().findViewById(R.id.ll_fastpayview);
        // Checking that the list has rows too shows the panel is hidden by the offer rule, not
        // because the page failed to load.
        assertTrue(waitFor(() -> panel.getVisibility() == View.GONE && !rows(hot).isEmpty()));
        assertFalse(hot.getView().findViewById(R.id.iv_timepic).isShown());
    }

    @Test
    public void aRowCollectsAndUncollectsForTheUserAndAsksAGuestToLogIn() throws Exception {
        // No user id is set at this point, so the first screen runs as a guest and a click on the
        // collect box opens the login screen.
        HotFragment guest = openHot();
        assertTrue(waitFor(() -> !rows(guest).isEmpty()));
        row(guest, 0).findViewById(R.id.cb_good).performClick();
        opened(activity, Login_Activity.class);

        // A user is created and set as current, and the screen is rebuilt so the rows are bound
        // for that user.
        String uid = server.store().insert("users", JSONObject.parseObject("{\"nc\":\"收藏者\",\"phone\":\"13800000808\"}")).getString("id");
        new Userinfo(RuntimeEnvironment.getApplication()).setUserId(uid);
        HotFragment hot = openHot();
        assertTrue(waitFor(() -> !rows(hot).isEmpty()));
        String id = rows(hot).get(0);
        row(hot, 0).findViewById(R.id.cb_good).performClick();
        assertTrue(waitFor(() -> server.store().where("collections", "uid", uid).size() == 1));
        assertEquals(id, server.store().where("collections", "uid", uid).get(0).getString("targetId"));
        // A second click on a freshly bound row removes the collection made by the first.
        row(hot, 0).findViewById(R.id.cb_good).performClick();
        assertTrue(waitFor(() -> server.store().where("collections", "uid", uid).isEmpty()));
        assertTrue(waitFor(() -> ShadowToast.showedToast("取消收藏成功")));
    }

    /** Copies of activity 1 until twelve are featured: a page of ten and two more. */
    private void twelveFeatured() {
        // Activity 1 serves as the template, and copies keep its featured flags. The loop runs
        // from the current featured count, so with three featured rows it adds nine copies, and
        // with twelve or more it adds none.
        JSONObject first = server.store().find("activities", "1");
        for (int i = featured().size(); i < 12; i++) {
            // Serialising and parsing gives a separate copy, so the seeded row is not changed; its
            // id is removed so the store gives the copy a new one.
            JSONObject a = JSONObject.parseObject(first.toJSONString());
            a.remove("id");
            a.put("title", "翻页活动" + i);
            server.store().insert("activities", a);
        }
    }
}
