/*
 * Robolectric tests for the activity screens: a tag's activity list with its sort, filter and date
 * popups, all comments and consults of one activity, the reply screen, the personal comment and
 * consult fragments, and the details footer view. Each test drives a screen built by Robolectric
 * or a fragment on a bare host, then waits on the main looper through AppTestBase helpers. It
 * checks what the screen shows, what it opened, and what the backend received or stored. The popup
 * helpers read the latest popup window, so a header view must be clicked before an entry is
 * chosen.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.hots.ActivitysCommentAllActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ActivitysConsultAllActivity;
import com.elrezo.qianfan.pkg.activitys.hots.HotActivitys;
import com.elrezo.qianfan.pkg.activitys.hots.ReplyMessageActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.ActivityFooterContentView;
import com.elrezo.qianfan.pkg.fragments.personals.MessageCommnetFragment;
import com.elrezo.qianfan.pkg.fragments.personals.MessageConsultFragment;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The tag list with its popups, the details footer view, all comments and consults, replies, my messages. */
public class ActivityMessagesTest extends AppTestBase {

    private Userinfo userinfo;

    /**
     * Runs before each test and blanks the stored user id; tests that need a user set their own id
     * afterwards.
     */
    @Before
    public void loggedOut() {
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setUserId("");
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private View shows(Activity a, String text) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        // On failure the message lists every visible text under the window, so a missing text can
        // be told from a late one.
        assertTrue(texts(root), waitFor(() -> texts(root).contains(text)));
        return root;
    }

    private View hosted(Fragment f) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view sits under the decor view before
        // the caller starts waiting on it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return host.getWindow().getDecorView();
    }

    private static HotActivitys tagList() {
        // Opens the list on tag id "1" at index 0 of the shared tag list; setup() carries the
        // screen through create, start and resume.
        return Robolectric.buildActivity(HotActivitys.class, intent(HotActivitys.class)
                .putExtra(HotActivitys.tagidkey, "1").putExtra(HotActivitys.tagnamekey, "精选").putExtra(HotActivitys.tagtypekey, "1")
                .putExtra(HotActivitys.tagtypelistkey, PlaySuppliersTest.tags()).putExtra(HotActivitys.tagtypeindexkey, 0)).setup().get();
    }

    @Test
    public void tagListWithItsTagSortAndDatePopups() throws Exception {
        HotActivitys a = tagList();
        // Seed order for tag 1, compared in the "[a, b]" form that titles builds.
        assertTrue(waitFor(() -> titles(a).equals("[南山露营之夜, 乌江漂流一日游]")));
        a.findViewById(R.id.header_px).performClick();
        choose("价格从高到低");
        assertTrue(waitFor(() -> titles(a).equals("[乌江漂流一日游, 南山露营之夜]")));
        a.findViewById(R.id.ll_fl).performClick();
        choose("免费活动");
        assertTrue(waitFor(() -> titles(a).equals("[亲子自然课堂]")));
        a.findViewById(R.id.ll_date).performClick();
        // The date popup is read after the click, since only then is it the latest window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ActivityDetailsTest.tap(popup.findViewById(R.id.tv_all));
        // Passes once the server has logged exactly two list requests that carry both this orderby
        // value and tag id "2".
        assertTrue(waitFor(() -> server.requests().stream().filter(r -> r.contains("activity/list") && r.contains("\"orderby\":\"5\"")
                && r.contains("\"tagId\":\"2\"")).count() == 2));
    }

    @Test
    public void aPullDownOrAMenuChoiceStartsTheTagListAgainAtPageOne() throws Exception {
        // Tag 1 then holds its 2 seed activities plus 13 copies, 15 in all: page one shows 10 rows
        // and a pull-up adds the other 5.
        copiesOfActivityOne();
        HotActivitys a = tagList();
        ListView list = a.pullToRefreshListView.getRefreshableView();
        pageOneThenTwo(a.pullToRefreshListView);
        // A pull-down must bring the list back to page one, so the next helper call again expects
        // 10 rows, then 15.
        a.pullToRefreshListView.setRefreshing(true);
        // the next pull-up asks page 2; after a pull-up each menu choice shows page 1 and the next pull-up page 2
        pageOneThenTwo(a.pullToRefreshListView);
        a.findViewById(R.id.header_px).performClick();
        choose("价格从低到高");
        pageOneThenTwo(a.pullToRefreshListView);
        a.findViewById(R.id.ll_fl).performClick();
        choose("周末去哪");
        pageOneThenTwo(a.pullToRefreshListView);
        a.findViewById(R.id.ll_date).performClick();
        ActivityDetailsTest.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_all));
        pageOneThenTwo(a.pullToRefreshListView);
        // today: activity 2 starts tomorrow
        a.findViewById(R.id.ll_date).performClick();
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calendar_view);
        // Measuring and laying out the calendar gives its day cells positions before the cell for
        // today's day of month is looked up and clicked.
        calendar.measure(0, 0);
        calendar.layout(0, 0, 1000, 2000);
        ActivityDetailsTest.cell(calendar, String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))).performClick();
        // With today's date chosen, page one still has 10 rows, but page two adds only 4: 15 less
        // the one activity that starts tomorrow leaves 14.
        assertTrue(holds(list, 10));
        a.pullToRefreshListView.setRefreshing(false);
        assertTrue(holds(list, 14));
    }

    /** The titles the tag list holds, in order. */
    private static String titles(HotActivitys a) {
        // Looks the list up by id instead of the field, then skips any row that is not an activity
        // model, so header and footer rows are left out.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof HotActivitysModel) {
                l.add(((HotActivitysModel) row).getTitle());
            }
        }
        return l.toString();
    }

    /** Clicks the entry of the popup list shown last. */
    private static void choose(String entry) throws InterruptedException {
        // Waits for the entry because the popup list may fill in later; the failure message lists
        // the popup's texts.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(popup), waitFor(() -> ActivityDetailsTest.find(popup, TextView.class, entry) != null));
        ActivityDetailsTest.tap(ActivityDetailsTest.find(popup, TextView.class, entry));
    }

    @Test
    public void allCommentsAndAllConsultsOfAnActivity() throws Exception {
        shows(Robolectric.buildActivity(ActivitysCommentAllActivity.class, intent(ActivitysCommentAllActivity.class)
                .putExtra(ActivitysCommentAllActivity.activityidkey, "1")).setup().get(), "星空很美，营地干净。");
        ActivitysConsultAllActivity consults = Robolectric.buildActivity(ActivitysConsultAllActivity.class,
                intent(ActivitysConsultAllActivity.class).putExtra(ActivitysConsultAllActivity.activityidkey, "1")).setup().get();
        shows(consults, "可以带宠物吗？");
        // The consult screen's commit view must open the reply screen with the activity id "1" as
        // its reply id.
        consults.findViewById(R.id.tv_commit).performClick();
        Intent reply = opened(consults, ReplyMessageActivity.class);
        assertEquals("1", reply.getStringExtra(ReplyMessageActivity.replyidkey));
    }

    @Test
    public void replyPostsAConsult() throws Exception {
        // Posting needs a user; "2" must come back as the uid of the stored consult.
        userinfo.setUserId("2");
        ReplyMessageActivity a = Robolectric.buildActivity(ReplyMessageActivity.class, intent(ReplyMessageActivity.class)
                .putExtra(ReplyMessageActivity.replyidkey, "4")).setup().get();
        ((EditText) a.findViewById(R.id.ed_replyname)).setText("温泉几点开门？");
        a.findViewById(R.id.btn_send).performClick();
        // The screen finishes itself after a successful send, and only then is the toast checked.
        assertTrue(waitFor(a::isFinishing));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The reply id "4" from the intent is stored as the consult's activityId.
        assertTrue(server.store().where("consults", "activityId", "4").stream()
                .anyMatch(c -> c.getString("content").equals("温泉几点开门？") && c.getString("uid").equals("2")));
    }

    @Test
    public void myCommentsAndMyConsults() throws Exception {
        // With user "2", each fragment must list that user's seed comment or consult.
        userinfo.setUserId("2");
        View comments = hosted(new MessageCommnetFragment());
        assertTrue(waitFor(() -> texts(comments).contains("星空很美，营地干净。")));
        View consults = hosted(new MessageConsultFragment());
        assertTrue(waitFor(() -> texts(consults).contains("可以带宠物吗？")));
    }

    @Test
    public void footerViewListsAndOpensAllCommentsAndFollowsTheSupplier() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityFooterContentView footer = new ActivityFooterContentView(host);
        host.setContentView(footer);
        // The footer takes a parsed details model: activity "1" whose supplier "1" carries
        // isFollow "0".
        footer.setAdapter(JSON.parseObject("{\"code\":0,\"data\":{\"id\":\"1\",\"title\":\"南山露营之夜\",\"content\":[],\"business\":{\"id\":\"1\",\"name\":\"山水户外\",\"isFollow\":\"0\"}}}",
                ActivityDetailsModel.class));
        ReplyParentModel comment = new ReplyParentModel();
        comment.setContent("星空很美");
        comment.setUserName("番友");
        footer.setCommentAdapter(Collections.singletonList(comment));
        assertTrue(waitFor(() -> texts(footer).contains("星空很美")));
        // The load-more row opens all comments for the id of the model set above.
        footer.findViewById(R.id.rl_loadmore).performClick();
        Intent all = opened(host, ActivitysCommentAllActivity.class);
        assertEquals("1", all.getStringExtra(ActivitysCommentAllActivity.activityidkey));
        // the supplier card's follow box follows the supplier
        JSONObject u = new JSONObject();
        // The store gives the empty user an id on insert, which is read back from the same object.
        server.store().insert("users", u);
        userinfo.setUserId(u.getString("id"));
        footer.setContentAdapter();
        ListView content = footer.findViewById(R.id.child_footer_listview);
        // The first content row is built straight from the adapter and its follow button is
        // clicked without showing the list.
        content.getAdapter().getView(0, null, content).findViewById(R.id.btn_guanzhu).performClick();
        // Follow must store a collection for this user with type "1" and the supplier's id "1" as
        // its target.
        assertTrue(waitFor(() -> server.store().where("collections", "uid", u.getString("id")).stream()
                .anyMatch(c -> c.getString("type").equals("1") && c.getString("targetId").equals("1"))));
    }
}
