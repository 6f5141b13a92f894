/*
 * Tests the scenic-area guide module: the area lists, GuideActivity's spot, audio, chat and show
 * tabs, the spot detail and the comment editor. Before each test, signedIn logs in as user 1
 * through the login screen, because the guide screens send the signed-in user's id with likes and
 * posts. Tests that change likes or comments create their own area with newAreaWithSpot or insert,
 * then assert on both the list rows and the rows server.store() keeps. Lists inside
 * PullToRefreshListView carry header views, so rows() unwraps the adapter before counting or
 * building rows.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.daolan.common.activity.photo.ImageLookActivity;
import com.elrezo.qianfan.pkg.daolan.fragment.ChatFragment;
import com.elrezo.qianfan.pkg.daolan.home.GuideActivity;
import com.elrezo.qianfan.pkg.daolan.home.ShopAeraActivity;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity.CommentListActivity;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity.EditCommentActivity;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity.SpotDetailActivity;
import com.elrezo.qianfan.pkg.fragments.FragmentDaolan_daoyou;
import com.elrezo.qianfan.pkg.fragments.FragmentDaolan_jingqu;
import com.elrezo.qianfan.pkg.fragments.FragmentDaolan_xiuyixiu;
import com.elrezo.qianfan.pkg.fragments.FragmentDaolan_youke;
import com.elrezo.qianfan.pkg.fragments.FragmentTraval;
import com.elrezo.qianfan.pkg.fragments.personals.ZhangHaoLoginFragament;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.utils.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** The guide module, from the scenic-area list through its tabs and screens. */
public class DaolanTest extends AppTestBase {

    /**
     * The application context, set in signedIn and used to build intents and read resources.
     */
    private Context app;

    /** Signed in as user 1 through the 我的 tab's login: the guide screens send that user's id. */
    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // The phone login form is the ZhangHaoLoginFragament among the screen's fragments. The
        // test waits until a successful login finishes the screen.
        View tab = login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ZhangHaoLoginFragament).findFirst().get().getView();
        ((EditText) tab.findViewById(R.id.edit_phone)).setText("13800000001");
        ((EditText) tab.findViewById(R.id.edit_code)).setText("123456");
        tab.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(login::isFinishing));
    }

    /** A row of this test's own, so that likes and posts never meet another test's. */
    private JSONObject insert(String table, Object... kv) {
        JSONObject row = new JSONObject();
        // kv alternates column name and value, so its length must be even: ("jqmc", "x",
        // "starlevel", "2") gives two columns.
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        // Returns the inserted row, whose id the callers read.
        return server.store().insert(table, row);
    }

    /** A far-away area with one spot: its id and the spot's. */
    private String[] newAreaWithSpot() {
        // The area lies at 120.0, 40.0, well away from its spot. The spot has one summary entry of
        // type 1, which the detail screen shows as its introduction.
        String area = insert("guideareas", "jqmc", "测试景区", "starlevel", "2", "lng", "120.0", "lat", "40.0").getString("id");
        JSONArray summary = new JSONArray();
        summary.add(new JSONObject().fluentPut("type", "1").fluentPut("content", "景点介绍"));
        String spot = insert("guidespots", "areaId", area, "jdmc", "测试景点", "lng", "105.5500", "lat", "28.5800", "remark", "",
                "summary", summary).getString("id");
        return new String[]{area, spot};
    }

    private GuideActivity openGuide(String jqid) {
        Intent intent = new Intent(app, GuideActivity.class).putExtra("jqid", jqid);
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    private static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        // The header wrapper's counts include header rows. The wrapped adapter counts and builds
        // only the data rows the tests look at.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Types the text in the editor its caller opened and taps 发布; the editor, once its post has answered. */
    private EditCommentActivity postThroughTheEditor(Intent edit, String text) throws Exception {
        EditCommentActivity editor = Robolectric.buildActivity(EditCommentActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.commentEditText)).setText(text);
        // Requests are counted first, so only a tijiadp request sent by this tap ends the wait.
        // waitFor's result is not asserted, so an editor that posts nothing returns once the wait
        // runs out.
        int before = server.requests().size();
        editor.findViewById(R.id.rightTextView).performClick();
        waitFor(() -> editor.isFinishing() || server.requests().subList(before, server.requests().size()).toString().contains("tijiadp"));
        settle();
        return editor;
    }

    @Test
    public void areaListShowsTheAreasNearestFirstAndOpensTheGuide() throws Exception {
        ShopAeraActivity activity = Robolectric.buildActivity(ShopAeraActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.shopAeraListView);
        // At least two areas come from the backend. The first row must be the area with id 1, as
        // the intent's jqid shows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() >= 2));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("尧坝古镇", text(row, R.id.nameTextView));
        assertEquals("4A级景区", text(row, R.id.levelTextView));
        list.performItemClick(row, 0, 0);
        Intent next = opened(activity, GuideActivity.class);
        assertEquals("1", next.getStringExtra("jqid"));
    }

    @Test
    public void travelTabListsTheAreasAndOpensTheGuide() throws Exception {
        // A blank User is stored under "user" before the fragment loads its list.
        SharedPreferencesUtils.getMshare(app).setObject("user", new User());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentTraval()).commitNow();
        ListView list = host.findViewById(R.id.lv_listview);
        assertTrue(waitFor(() -> list.getAdapter().getCount() >= 2));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("尧坝古镇", text(row, R.id.tv_title));
        list.performItemClick(row, 0, 0);
        Intent next = opened(host, GuideActivity.class);
        assertEquals("1", next.getStringExtra("jqid"));
        // The guide intent also carries the area's chat topic, "jq_" followed by the area id.
        assertEquals("jq_1", next.getStringExtra("topic"));
    }

    @Test
    public void guideListsAnAreasSpotsAndALikeIsStored() throws Exception {
        String[] ids = newAreaWithSpot();
        // One comment on the first spot and a second spot with none give comment counts of 1 and 0
        // on the rows.
        insert("guidecomments", "tablename", "shop_goods_travelarea_jd", "tableid", ids[1], "uid", "2", "content", "好", "pics", new JSONArray(), "date", "2024-05-01 10:00:00");
        insert("guidespots", "areaId", ids[0], "jdmc", "第二景点", "lng", "105.5600", "lat", "28.5900", "remark", "", "summary", new JSONArray());
        GuideActivity guide = openGuide(ids[0]);
        ListView list = ((PullToRefreshListView) guide.findViewById(R.id.spotPullToRefreshListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows(list).getCount() == 2));
        View row = rows(list).getView(0, null, list);
        assertEquals("测试景点", text(row, R.id.nameTextView));
        assertEquals("1km", text(row, R.id.distenceTextView));
        assertEquals("1", text(row, R.id.commentTextView));
        assertEquals("0", text(row, R.id.zambiaTextView));

        // Both spots are liked. Each count must reach 1, and a liked count turns to the
        // zambia_press colour.
        row.findViewById(R.id.zambiaLinearLayout).performClick();
        rows(list).getView(1, null, list).findViewById(R.id.zambiaLinearLayout).performClick();
        assertTrue(waitFor(() -> text(rows(list).getView(0, null, list), R.id.zambiaTextView).equals("1")
                && text(rows(list).getView(1, null, list), R.id.zambiaTextView).equals("1")));
        assertEquals(app.getResources().getColor(R.color.zambia_press), ((TextView) rows(list).getView(0, null, list).findViewById(R.id.zambiaTextView)).getCurrentTextColor());
        // The stored like belongs to user 1 with dzlx "1". The detail test stores "2" for a
        // dislike.
        JSONObject like = server.store().first("guidelikes", "tableid", ids[1]);
        assertEquals("1", like.getString("uid"));
        assertEquals("1", like.getString("dzlx"));

        row.findViewById(R.id.commentLinearLayout).performClick();
        Intent next = opened(guide, CommentListActivity.class);
        assertEquals(ids[1], next.getStringExtra("jdid"));
        // A new comment is inserted while CommentListActivity is in front. Returning RESULT_OK
        // must make the guide reload, so the first row's count goes to 2.
        insert("guidecomments", "tablename", "shop_goods_travelarea_jd", "tableid", ids[1], "uid", "1", "content", "再来", "pics", new JSONArray(), "date", "2024-05-02 10:00:00");
        shadowOf(guide).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(list).getCount() == 2 && text(rows(list).getView(0, null, list), R.id.commentTextView).equals("2")));
    }

    @Test
    public void spotDetailShowsTheSpotAndItsCommentsAndTakesADislike() throws Exception {
        String[] ids = newAreaWithSpot();
        insert("guidecomments", "tablename", "shop_goods_travelarea_jd", "tableid", ids[1], "uid", "2", "content", "景色不错", "pics", new JSONArray(), "date", "2024-05-01 10:00:00");
        GuideActivity guide = openGuide(ids[0]);
        ListView list = ((PullToRefreshListView) guide.findViewById(R.id.spotPullToRefreshListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows(list).getCount() == 1));
        // Position getHeaderViewsCount() is the first data row. The view argument is passed as
        // null.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = opened(guide, SpotDetailActivity.class);

        SpotDetailActivity detail = Robolectric.buildActivity(SpotDetailActivity.class, next).setup().get();
        assertTrue(waitFor(() -> text(detail, R.id.nameTextView).equals("测试景点")));
        // The comment count and the summary text come from the rows inserted for this spot.
        assertEquals("评论1", text(detail, R.id.commentCountTextView));
        assertEquals("景点介绍", ((TextView) ((LinearLayout) detail.findViewById(R.id.contentLinearLayout)).getChildAt(0)).getText().toString());
        ListView comments = detail.findViewById(R.id.commentListView);
        assertEquals("景色不错", text(comments.getAdapter().getView(0, null, comments), R.id.contentTextView));

        detail.findViewById(R.id.badLinearLayout).performClick();
        assertTrue(waitFor(() -> text(detail, R.id.badTextView).equals("1")));
        // The dislike is stored with dzlx "2" against the spot.
        assertEquals("2", server.store().first("guidelikes", "tableid", ids[1]).getString("dzlx"));
    }

    @Test
    public void aCommentPostedFromTheCommentListIsStoredAndListed() throws Exception {
        String spot = newAreaWithSpot()[1];
        Intent intent = new Intent(app, CommentListActivity.class).putExtra("jdid", spot);
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.commentPullToRefreshListView)).getRefreshableView();
        // Waits for the list's commentnums request, so its first load is done before the editor
        // opens.
        assertTrue(waitFor(() -> server.requests().toString().contains("commentnums")));

        list.findViewById(R.id.rightTextView).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(EditCommentActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("COMMENT", edit.getStringExtra("type"));
        // The ampersand checks that the text reaches the store and the list unchanged.
        EditCommentActivity editor = postThroughTheEditor(edit, "古色古香 & 安静");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JSONObject stored = server.store().first("guidecomments", "tableid", spot);
        assertEquals("古色古香 & 安静", stored.getString("content"));
        assertEquals("1", stored.getString("uid"));

        // Returning RESULT_OK to the list must reload it with the new comment as its only row.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(rows).getCount() == 1));
        assertEquals("古色古香 & 安静", text(rows(rows).getView(0, null, rows), R.id.contentTextView));
    }

    @Test
    public void anEmptyCommentIsRefusedAndNotStored() throws Exception {
        int before = server.store().rows("guidecomments").size();
        // The editor is opened directly. Empty text must be refused with a toast, the editor must
        // stay open, and no comment row may be added.
        Intent edit = new Intent(app, EditCommentActivity.class).putExtra("type", "COMMENT").putExtra("jdid", "101");
        EditCommentActivity editor = postThroughTheEditor(edit, "");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(before, server.store().rows("guidecomments").size());
    }

    @Test
    public void anAreaWithNoSpotsShowsAnEmptyList() throws Exception {
        GuideActivity guide = openGuide("2");
        ListView list = ((PullToRefreshListView) guide.findViewById(R.id.spotPullToRefreshListView)).getRefreshableView();
        // Waits for the spot list request and settles. Area "2" has no spots, so the list stays
        // empty and the screen stays open.
        assertTrue(waitFor(() -> server.requests().toString().contains("getViewjdList")));
        settle();
        assertEquals(0, rows(list).getCount());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void aSpotUnderAHundredMetresAwayShowsItsMetresInTheListAndTheDetail() throws Exception {
        String area = insert("guideareas", "jqmc", "近景区", "starlevel", "2", "lng", "120.0", "lat", "40.0").getString("id");
        insert("guidespots", "areaId", area, "jdmc", "近处景点", "lng", "105.535387", "lat", "28.56997", "remark", "", "summary", new JSONArray());
        GuideActivity guide = openGuide(area);
        ListView list = ((PullToRefreshListView) guide.findViewById(R.id.spotPullToRefreshListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows(list).getCount() == 1));
        // Under a hundred metres the distance shows in metres, here 49m, both in the list and in
        // the detail.
        assertEquals("49m", text(rows(list).getView(0, null, list), R.id.distenceTextView));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        SpotDetailActivity detail = Robolectric.buildActivity(SpotDetailActivity.class, opened(guide, SpotDetailActivity.class)).setup().get();
        assertEquals("49m", text(detail, R.id.distenceTextView));
    }

    @Test
    public void audioGuideDownloadsTheSpotsFileAndPlaysIt() throws Exception {
        // Mounted storage and a deleted file make the tab download the audio again. The media info
        // gives it 65000 ms, shown as 01:05.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File mp3 = new File(ImageUtil.PATH + "mp3/201.mp3");
        mp3.delete();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class,
                new Intent(app, GuideActivity.class).putExtra("jqid", "1")).setup();
        GuideActivity guide = controller.get();
        guide.findViewById(R.id.tab2RadioButton).performClick();
        // The audio tab's list is added only after the tab is tapped, so the test waits for it to
        // appear.
        assertTrue(waitFor(() -> guide.findViewById(R.id.soptSpeckListView) != null));
        ListView list = guide.findViewById(R.id.soptSpeckListView);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("古镇简介", text(row, R.id.speckNameTextView));
        assertEquals("01:05", text(row, R.id.fullTimeTextView));

        row.findViewById(R.id.rootLinearLayout).performClick();
        assertTrue(waitFor(() -> "开始播放".equals(ShadowToast.getTextOfLatestToast())));
        // The downloaded file must now exist and start with the two bytes checked below.
        byte[] bytes = Files.readAllBytes(mp3.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xFB, bytes[1]);
        // The row's second child holds the play icon, which must switch to spot_speck_pause once
        // playback starts.
        ImageView playIcon = (ImageView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertEquals(R.mipmap.spot_speck_pause, shadowOf(playIcon.getDrawable()).getCreatedFromResId());
        // Pauses the activity before the test ends.
        controller.pause();
    }

    @Test
    public void chatTabSendsAMessageIntoTheAreasRoom() throws Exception {
        GuideActivity guide = openGuide(newAreaWithSpot()[0]);
        assertEquals("闲聊", text(guide, R.id.tab3RadioButton));
        guide.findViewById(R.id.tab3RadioButton).performClick();
        assertTrue(waitFor(() -> chat(guide) != null && chat(guide).getView() != null));
        // ChatFragment's root has the message list as child 0 and, as child 1, a bar holding the
        // text field and then the send button.
        LinearLayout root = (LinearLayout) chat(guide).getView();
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText("你好");
        bar.getChildAt(1).performClick();
        ListView messages = (ListView) root.getChildAt(0);
        assertEquals(1, messages.getAdapter().getCount());
        // The single message's text must end with the words sent.
        assertTrue(String.valueOf(messages.getAdapter().getItem(0)).endsWith("你好"));
    }

    /**
     * Returns the first ChatFragment among the activity's fragments, or null while the chat tab
     * has not added one.
     */
    private static Fragment chat(GuideActivity guide) {
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void showTabListsShowsTakesALikeAndPostsANewShow() throws Exception {
        String area = newAreaWithSpot()[0];
        JSONArray pics = new JSONArray();
        pics.add("http://img.tourguide.example/test-show.jpg");
        // A show is a guidecomment on the area's table rather than a spot's. Its first picture is
        // what tapping the image must pass on as imgs_url.
        String show = insert("guidecomments", "tablename", "shop_goods_travelarea", "tableid", area, "uid", "2", "content", "晒一晒",
                "pics", pics, "date", "2024-05-01 10:00:00").getString("id");
        GuideActivity guide = openGuide(area);
        assertEquals("秀场", text(guide, R.id.tab4RadioButton));
        guide.findViewById(R.id.tab4RadioButton).performClick();
        assertTrue(waitFor(() -> guide.findViewById(R.id.showPullToRefreshListView) != null));
        ListView list = ((PullToRefreshListView) guide.findViewById(R.id.showPullToRefreshListView)).getRefreshableView();
        assertTrue(waitFor(() -> rows(list).getCount() == 1));
        View row = rows(list).getView(0, null, list);
        assertEquals("晒一晒", text(row, R.id.contentTextView));
        // Shows by user 2 are listed under the nickname 番友.
        assertEquals("番友", text(row, R.id.nickNmaeTextView));

        row.findViewById(R.id.zambiaLinearLayout).performClick();
        assertTrue(waitFor(() -> text(row, R.id.zambiaTextView).equals("1")));
        assertEquals("1", server.store().first("guidelikes", "tableid", show).getString("uid"));
        ((PullToRefreshListView) guide.findViewById(R.id.showPullToRefreshListView)).setRefreshing(true);
        row.findViewById(R.id.show1ImageView).performClick();
        assertEquals(pics.get(0), opened(guide, ImageLookActivity.class).getStringExtra("imgs_url"));

        guide.findViewById(R.id.myShowImageView).performClick();
        // The post button opens the editor for result with type SHOW. After RESULT_OK the list
        // reloads, and the new show comes first.
        Intent edit = shadowOf(guide).getNextStartedActivityForResult().intent;
        assertEquals("SHOW", edit.getStringExtra("type"));
        assertTrue(postThroughTheEditor(edit, "我的新秀").isFinishing());
        shadowOf(guide).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(list).getCount() == 2));
        assertEquals("我的新秀", text(rows(list).getView(0, null, list), R.id.contentTextView));
    }

    @Test
    public void olderGuideFragmentsOpen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each older fragment replaces the previous one in the host's content view and must build
        // a view. The list of the last one must have rows.
        Fragment[] fragments = {new FragmentDaolan_daoyou(), new FragmentDaolan_jingqu(), new FragmentDaolan_youke(), new FragmentDaolan_xiuyixiu()};
        for (Fragment f : fragments) {
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f).commitNow();
            assertNotNull(f.getView());
        }
        ListView xiuyixiu = fragments[3].getView().findViewById(R.id.mlistview);
        assertTrue(xiuyixiu.getAdapter().getCount() > 0);
    }
}
