/*
 * Drives the supplier screen and the tag or theme listing screen under Robolectric against the
 * test server's store, checking rendered rows, the request bodies the server logged and the rows
 * the app writes back. Each screen is built from an Intent carrying the extras its activity reads.
 * List rows are rendered through their adapters to collect titles, and supplier-bar rows are bound
 * by hand. Loads are asynchronous, so each check waits for the expected text or store state before
 * asserting, and settles when there is no change to wait for.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.PlaySuppliersActivity;
import com.elrezo.qianfan.pkg.activitys.hots.PlaySuppliersHotActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.fragments.playsuppliers.ActivityFragment;
import com.elrezo.qianfan.pkg.fragments.playsuppliers.CommentFragment;
import com.elrezo.qianfan.pkg.fragments.playsuppliers.IntroductionFragment;
import com.elrezo.qianfan.pkg.models.hots.BiaoQianFeiLeiModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** A supplier's page with its tabs, follow and share, and the tag or theme list with its supplier bar. */
public class PlaySuppliersTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start, resume and visible, so its tab fragments
     * exist before callers look them up.
     */
    private PlaySuppliersActivity openSupplier(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySuppliersActivity.class)
                .putExtra(PlaySuppliersActivity.playSupplierIdKey, id);
        return Robolectric.buildActivity(PlaySuppliersActivity.class, intent).setup().get();
    }

    private static String rowTitles(ListView list, int id) {
        StringBuilder b = new StringBuilder();
        // Only data rows are read, between the header and footer views. Each is built fresh with
        // no recycled view, and a ';' follows every title, so two rows give "A;B;" and an empty
        // list gives "".
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            b.append(text(list.getAdapter().getView(i, null, list), id)).append(';');
        }
        return b.toString();
    }

    @Test
    public void theSupplierPageShowsItsActivitiesCommentsAndIntroduction() throws Exception {
        PlaySuppliersActivity activity = openSupplier("1");
        // The title arrives from the server, so tabs and counts are checked only once it shows.
        assertTrue(waitFor(() -> text(activity, R.id.tv_playSuppliers_title).equals("山水户外")));
        TabLayout tabs = activity.findViewById(R.id.tl_playSuppliers);
        assertEquals(3, tabs.getTabCount());
        // The label joins the count to its suffix. Supplier 1 has two activities, matching the two
        // rows read below.
        assertEquals("2活动", text(activity, R.id.tv_playsuppliers_activity_counts));
        // the supplier's own activities, and a row opens its details
        ListView acts = ((PullToRefreshListView) fragment(activity, ActivityFragment.class)
                .getView().findViewById(R.id.pull_refresh_list_)).getRefreshableView();
        // This fragment's list id ends in an underscore, unlike the comment list's id at
        // R.id.pull_refresh_list.
        assertTrue(waitFor(() -> rowTitles(acts, R.id.tv_huodong_name).equals("南山露营之夜;乌江漂流一日游;")));
        // The first position after the headers is the first title listed, and the details screen
        // must receive its activity id "1".
        acts.getAdapter().getView(acts.getHeaderViewsCount(), null, acts).performClick();
        Intent details = opened(activity, TTActivityDetailsActivity.class);
        assertEquals("1", details.getStringExtra(TTActivityDetailsActivity.activityidkey));
        // the comments on the supplier's activities
        ListView comments = ((PullToRefreshListView) fragment(activity, CommentFragment.class)
                .getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Only the last row is pinned, so other comments before it do not break the check.
        assertTrue(waitFor(() -> rowTitles(comments, R.id.tv_content).endsWith("星空很美，营地干净。;")));
        // the introduction tab
        tabs.getTabAt(2).select();
        // The introduction fragment is looked up only after its tab is selected, so the test waits
        // for it before reading its view.
        assertTrue(waitFor(() -> fragment(activity, IntroductionFragment.class) != null));
        View intro = fragment(activity, IntroductionFragment.class).getView();
        assertEquals("023-60000001", text(intro, R.id.tv_playSuppliers_introduce_phone));
        assertEquals("重庆市南岸区南山路8号", text(intro, R.id.tv_playSuppliers_introduce_address));
    }

    @Test
    public void followingTheSupplierTogglesAndSharingRecordsTheShare() throws Exception {
        // A stored user is set as the logged-in user, so the follow, collect and share rows carry
        // this uid and can be found by it.
        String uid = server.store().insert("users", new JSONObject().fluentPut("nc", "关注者")).getString("id");
        new Userinfo(RuntimeEnvironment.getApplication()).setUserId(uid);
        PlaySuppliersActivity activity = openSupplier("2");
        assertTrue(waitFor(() -> text(activity, R.id.tv_playSuppliers_title).equals("童趣乐园")));
        // follow, then unfollow
        TextView follow = activity.findViewById(R.id.btn_guanzhu);
        follow.performClick();
        // The label changes as soon as the click is handled, before the store write is seen, so it
        // is asserted at once and the write is awaited.
        assertEquals("已关注", follow.getText().toString());
        assertTrue(waitFor(() -> server.store().where("collections", "uid", uid).size() == 1));
        // The follow row points at the supplier itself, id "2".
        assertEquals("2", server.store().where("collections", "uid", uid).get(0).getString("targetId"));
        follow.performClick();
        assertEquals("关注", follow.getText().toString());
        // A second click removes the row instead of adding another, which leaves collections empty
        // for the next step.
        assertTrue(waitFor(() -> server.store().where("collections", "uid", uid).isEmpty()));
        // collect one of the supplier's activities from its tab
        ListView acts = ((PullToRefreshListView) fragment(activity, ActivityFragment.class)
                .getView().findViewById(R.id.pull_refresh_list_)).getRefreshableView();
        assertTrue(waitFor(() -> rowTitles(acts, R.id.tv_huodong_name).startsWith("亲子自然课堂;")));
        // The collect checkbox sits inside the row view, so it is clicked directly. The resulting
        // row has targetId "3", the activity's id, not the supplier's.
        acts.getAdapter().getView(acts.getHeaderViewsCount(), null, acts).findViewById(R.id.cb_good).performClick();
        assertTrue(waitFor(() -> server.store().where("collections", "uid", uid).size() == 1));
        assertEquals("3", server.store().where("collections", "uid", uid).get(0).getString("targetId"));
        // a share to WeChat that succeeds is recorded for the store
        ShareAction.setSharedForTests(true);
        try {
            activity.findViewById(R.id.iv_share_playSupplierInfo).performClick();
            // The share button opens a picker dialog, and the latest dialog is that picker.
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
            assertTrue(waitFor(() -> !server.store().where("shares", "share_user_id", uid).isEmpty()));
            JSONObject share = server.store().where("shares", "share_user_id", uid).get(0);
            assertEquals("4", share.getString("share_type"));
            assertEquals("2", share.getString("share_to"));
            // share_id is the supplier's id "2", and the rows are found by the sharing user's uid.
            assertEquals("2", share.getString("share_id"));
        } finally {
            ShareAction.setSharedForTests(false);
        }
    }

    @Test
    public void aSupplierWithNoActivitiesShowsTheEmptyView() throws Exception {
        // A new business with empty fields and zero fans has no activities pointing at it. Its id
        // comes from the store, so the request is matched by that id.
        String id = server.store().insert("businesses", new JSONObject().fluentPut("name", "新开小店").fluentPut("logo", "")
                .fluentPut("des", "").fluentPut("introduce", "").fluentPut("fans", 0)).getString("id");
        PlaySuppliersActivity activity = openSupplier(id);
        assertTrue(waitFor(() -> fragment(activity, ActivityFragment.class) != null));
        View page = fragment(activity, ActivityFragment.class).getView();
        ListView acts = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list_)).getRefreshableView();
        // An empty list causes no visible change to wait on, so the test waits for the storeId
        // request to go out and then settles so the reply is handled.
        assertTrue(waitFor(() -> server.requests().toString().contains("\"storeId\":\"" + id + "\"")));
        settle();
        assertEquals("0活动", text(activity, R.id.tv_playsuppliers_activity_counts));
        // Counts data rows only, leaving out headers and footers.
        assertEquals(0, acts.getAdapter().getCount() - acts.getHeaderViewsCount() - acts.getFooterViewsCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.gi_empty).getVisibility());
    }

    @Test
    public void aFailedPullUpOnTheSuppliersActivitiesAsksForThatPageAgain() throws Exception {
        copiesOfActivityOne();
        PlaySuppliersActivity activity = openSupplier("1");
        assertTrue(waitFor(() -> fragment(activity, ActivityFragment.class) != null));
        PullToRefreshListView pull = fragment(activity, ActivityFragment.class).getView().findViewById(R.id.pull_refresh_list_);
        // The first page must be showing before the pull-up, so the failed request is the one for
        // the next page.
        assertTrue(holds(pull.getRefreshableView(), 10));
        settle();
        serverUnreachable();
        // The pull-up is made while the server is unreachable, and the server is restored before
        // pageOneThenTwo checks which page is asked for next.
        pull.setRefreshing(false);
        settle();
        serverReachable();
        pageOneThenTwo(pull);
    }

    @Test
    public void theSupplierPageIsRebuiltWhenTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySuppliersActivity.class)
                .putExtra(PlaySuppliersActivity.playSupplierIdKey, "1");
        // The controller is kept so the same screen can be recreated.
        ActivityController<PlaySuppliersActivity> screen = Robolectric.buildActivity(PlaySuppliersActivity.class, intent).setup();
        assertTrue(waitFor(() -> text(screen.get(), R.id.tv_playSuppliers_title).equals("山水户外")));
        ((TabLayout) screen.get().findViewById(R.id.tl_playSuppliers)).getTabAt(2).select();
        assertTrue(waitFor(() -> fragment(screen.get(), IntroductionFragment.class) != null));
        // Recreating after the introduction tab is attached checks that the rebuilt screen loads
        // its supplier again.
        screen.recreate();
        assertTrue(waitFor(() -> text(screen.get(), R.id.tv_playSuppliers_title).equals("山水户外")));
    }

    private static void pickInPopup(int position) {
        // The popup is the latest one shown by the application, and its list holds the choices.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.child_fllistivew);
        // The click goes to the row's name view, and the position counts from the first choice.
        list.getAdapter().getView(position, null, list).findViewById(R.id.tv_tbname).performClick();
    }

    private static String supplierBar(PlaySuppliersHotActivity activity, int position, boolean click) {
        RecyclerView bar = activity.findViewById(R.id.rlv_playSuppliers);
        // The holder is created with view type 0 and bound by hand, so a row's text and click can
        // be checked without relying on the RecyclerView laying out its children.
        RecyclerView.ViewHolder holder = bar.getAdapter().createViewHolder(bar, 0);
        bar.getAdapter().bindViewHolder(holder, position);
        TextView name = holder.itemView.findViewById(R.id.tv_playSuppliers_name);
        if (click) {
            name.performClick();
        }
        return name.getText().toString();
    }

    private String lastListRequest() {
        String last = "";
        // A copy of the request log is scanned so requests added meanwhile cannot disturb the
        // loop. The last entry containing "activity/list" wins, and "" is returned if there is
        // none.
        for (String r : new ArrayList<>(server.requests())) {
            last = r.contains("activity/list") ? r : last;
        }
        return last;
    }

    /** The tag menu a tag's list gets: 周末去哪 (1) and 免费活动 (2). */
    static ArrayList<BiaoQianFeiLeiModel> tags() {
        ArrayList<BiaoQianFeiLeiModel> tags = new ArrayList<>();
        // Each pair is a tag id followed by its name. Popup position 1 in the title menu is the
        // second pair.
        for (String[] t : new String[][]{{"1", "周末去哪"}, {"2", "免费活动"}}) {
            BiaoQianFeiLeiModel m = new BiaoQianFeiLeiModel();
            m.setTagid(t[0]);
            m.setTagname(t[1]);
            tags.add(m);
        }
        return tags;
    }

    private static PlaySuppliersHotActivity openTag() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySuppliersHotActivity.class)
                .putExtra(PlaySuppliersHotActivity.tagidkey, "1").putExtra(PlaySuppliersHotActivity.tagnamekey, "周末去哪")
                .putExtra(PlaySuppliersHotActivity.tagtypekey, "1").putExtra(PlaySuppliersHotActivity.tagtypelistkey, tags())
                .putExtra(PlaySuppliersHotActivity.tagtypeindexkey, 0).putExtra(PlaySuppliersHotActivity.enterKey, "hot");
        return Robolectric.buildActivity(PlaySuppliersHotActivity.class, intent).setup().get();
    }

    @Test
    public void aTagsActivitiesFilterBySupplierCategoryAndSort() throws Exception {
        PlaySuppliersHotActivity activity = openTag();
        ListView list = activity.pullToRefreshListView.getRefreshableView();
        // the tag's activities and the suppliers that offer them
        assertTrue(waitFor(() -> rowTitles(list, R.id.tv_huodong_name).equals("南山露营之夜;乌江漂流一日游;")));
        RecyclerView bar = activity.findViewById(R.id.rlv_playSuppliers);
        // Two entries: position 0 is the all-suppliers choice and position 1 is the one supplier
        // offering these activities.
        assertTrue(waitFor(() -> bar.getAdapter() != null && bar.getAdapter().getItemCount() == 2));
        assertEquals("全部商家", supplierBar(activity, 0, false));
        // a supplier, then a sort by popularity within it
        assertEquals("山水户外", supplierBar(activity, 1, true));
        // Choosing the supplier narrows the next list request to storeId "1".
        assertTrue(waitFor(() -> lastListRequest().contains("\"storeId\":\"1\"")));
        activity.findViewById(R.id.header_px).performClick();
        pickInPopup(2);
        assertTrue(waitFor(() -> rowTitles(list, R.id.tv_huodong_name).equals("乌江漂流一日游;南山露营之夜;")));
        // Sort choice 2 is sent as orderby "3". The supplier filter is kept alongside it, and the
        // row order reverses.
        assertTrue(lastListRequest().contains("\"orderby\":\"3\"") && lastListRequest().contains("\"storeId\":\"1\""));
        // a row opens its details
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // After sorting, the first row is activity "2".
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(TTActivityDetailsActivity.activityidkey));
        // another category lists its own activities and suppliers
        activity.findViewById(R.id.header_title).performClick();
        pickInPopup(1);
        assertTrue(waitFor(() -> rowTitles(list, R.id.tv_huodong_name).equals("亲子自然课堂;")));
        assertEquals("免费活动", ((TextView) activity.findViewById(R.id.header_title)).getText().toString());
        // The supplier bar is refilled for the new tag, so position 1 now names that tag's
        // supplier.
        assertTrue(waitFor(() -> "童趣乐园".equals(supplierBar(activity, 1, false))));
    }

    @Test
    public void aPullDownOrAChoiceStartsTheTagsListAgainAtPageOne() throws Exception {
        copiesOfActivityOne();
        PlaySuppliersHotActivity activity = openTag();
        pageOneThenTwo(activity.pullToRefreshListView);
        // A pull-down restarts paging, so the next check again expects page one and then page two.
        activity.pullToRefreshListView.setRefreshing(true);
        // the next pull-up asks page 2; after a pull-up each choice shows page 1 and the next pull-up page 2
        pageOneThenTwo(activity.pullToRefreshListView);
        activity.findViewById(R.id.header_px).performClick();
        // After a sort choice, the following pull-up must again start from page one.
        pickInPopup(3);
        pageOneThenTwo(activity.pullToRefreshListView);
        RecyclerView bar = activity.findViewById(R.id.rlv_playSuppliers);
        assertTrue(waitFor(() -> bar.getAdapter() != null));
        supplierBar(activity, 1, true);
        pageOneThenTwo(activity.pullToRefreshListView);
        activity.findViewById(R.id.header_title).performClick();
        pickInPopup(0);
        pageOneThenTwo(activity.pullToRefreshListView);
    }

    @Test
    public void aThemesActivitiesComeByItsClass() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaySuppliersHotActivity.class)
                .putExtra(PlaySuppliersHotActivity.tagidkey, "4").putExtra(PlaySuppliersHotActivity.tagnamekey, "亲子教育")
                .putExtra(PlaySuppliersHotActivity.tagtypekey, "2").putExtra(PlaySuppliersHotActivity.enterKey, "Search");
        PlaySuppliersHotActivity activity = Robolectric.buildActivity(PlaySuppliersHotActivity.class, intent).setup().get();
        ListView list = activity.pullToRefreshListView.getRefreshableView();
        assertTrue(waitFor(() -> rowTitles(list, R.id.tv_huodong_name).equals("亲子自然课堂;温泉亲子套餐;")));
        // Read once the rows have shown, so the last list request is the one that produced them.
        assertTrue(lastListRequest().contains("\"classId\":\"4\""));
        RecyclerView bar = activity.findViewById(R.id.rlv_playSuppliers);
        assertTrue(waitFor(() -> bar.getAdapter() != null && bar.getAdapter().getItemCount() == 2));
        assertEquals("童趣乐园", supplierBar(activity, 1, false));
    }
}
