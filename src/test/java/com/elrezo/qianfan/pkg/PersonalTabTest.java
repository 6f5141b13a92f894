/*
 * Exercises the personal tab of TabMainActivity and the screens it opens, through Robolectric
 * against the AppTestBase test server. Before each test notTheFirstStart rewrites the stored
 * Userinfo; logIn then copies seed user "1" into a new user row with its own id, stores that id
 * and marks the session online, so each test reads only data it seeded itself. Tests open
 * activities or fragments, click views, deliver started-activity results by hand, and wait for
 * view text, toasts or rows in the server store. collect and the inserts seed collections, history
 * and notices; listWith waits for a list's data rows; MediaRows is registered under the media
 * authority for the avatar flow.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.PlaySuppliersActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Complete_UserInfo_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.DingdanActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Guanzhu_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.HistoryActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.MyMsg_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.PersonDataActivity;
import com.elrezo.qianfan.pkg.activitys.service.NotificationMsgActivity;
import com.elrezo.qianfan.pkg.activitys.NotifyActivity;
import com.elrezo.qianfan.pkg.fragments.personals.LoginFragment;
import com.elrezo.qianfan.pkg.fragments.personals.MessageInformFragment;
import com.elrezo.qianfan.pkg.fragments.personals.PersonalFragment;
import com.elrezo.qianfan.pkg.fragments.personals.UnLoginFragment;
import com.elrezo.qianfan.pkg.fragments.personals.CollectFragment;
import com.elrezo.qianfan.pkg.fragments.personals.GuanzhuFragment;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.dao.GuessLikeDao;
import com.elrezo.qianfan.pkg.models.AreaDbModel;
import com.nineoldandroids.animation.ValueAnimator;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.utils.ShareUtils;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.message.entity.UMessage;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab and the screens it opens. */
public class PersonalTabTest extends AppTestBase {

    /** A confirm dialog leaves with an animation that would end in the next test, on a window already gone. */
    @After
    public void noAnimationOutlivesTheTest() {
        // Clears every running animation of the nineoldandroids library so none ends later against
        // a window torn down with the previous test.
        ValueAnimator.clearAllAnimations();
    }

    private Userinfo userinfo;

    @Before
    public void notTheFirstStart() {
        // A new Userinfo over the application's stored preferences; each test reconfigures it from
        // scratch.
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        // Every test starts as a returning user, so the first-start flag is set false before any
        // activity is built.
        userinfo.setIsFirstEnter(false);
        // Clears the stored profile so screens take the user's data from the server, not from an
        // earlier test.
        userinfo.setUserInfo("");
    }

    /** A user of its own, logged in as the login screens leave it. */
    private JSONObject logIn() {
        // Cloned so that the seed user "1" itself stays unchanged; the copy keeps its nickname,
        // balance and points.
        JSONObject u = (JSONObject) server.store().user("1").clone();
        // An empty id lets the store assign a new one on insert, which is read back below.
        u.put("id", "");
        u.put("yqm", "");
        u.put("yqr", "");
        // Empty inviter and last sign-in so the new user can bind an inviter and sign in today.
        u.put("lastSign", "");
        server.store().insert("users", u);
        // The invite code is set after insert because it is "QF" followed by the newly assigned
        // id.
        u.put("yqm", "QF" + u.getString("id"));
        userinfo.setUserId(u.getString("id"));
        // Both the user id and the "online" flag are set, as the login screens leave them.
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "online", true);
        return u;
    }

    private TabMainActivity personalTab() throws InterruptedException {
        // setup() runs create, start and resume, so the tab host and its fragments exist.
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        FragmentTabHost tabs = activity.findViewById(R.id.tabhost);
        // Tab index 4 is the personal tab; settle() lets its fragment attach and start its
        // requests.
        tabs.setCurrentTab(4);
        settle();
        return activity;
    }


    @Test
    public void loggedOutTheTabShowsTheGuestLayoutAndEntriesOpenTheLogin() throws Exception {
        // The empty user id and "online" false put the tab in its guest state.
        userinfo.setUserId("");
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "online", false);
        TabMainActivity activity = personalTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_mine).getVisibility());
        activity.findViewById(R.id.tv_activity).performClick();
        opened(activity, Login_Activity.class);
    }

    @Test
    public void loggedInTheProfileAndWalletComeFromTheServer() throws Exception {
        JSONObject u = logIn();
        TabMainActivity activity = personalTab();
        assertTrue(waitFor(() -> u.getString("nc").equals(text(activity, R.id.tv_nickname))));
        assertEquals(u.getString("yqm"), text(activity, R.id.tv_code));
        // The balance and points shown come from the cloned seed user's record on the server.
        assertTrue(waitFor(() -> "500.00".equals(text(activity, R.id.tv_balance))));
        assertEquals("1200", text(activity, R.id.tv_integral));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_mine).getVisibility());
        activity.findViewById(R.id.tv_dfk).performClick();
        Intent orders = opened(activity, DingdanActivity.class);
        // The to-pay entry opens the order list with "msg" "0", the index of its to-pay page.
        assertEquals("0", orders.getStringExtra("msg"));
    }

    @Test
    public void withoutAnAvatarTheInviteCodeShowsAgainWhenTheTabComesBack() throws Exception {
        JSONObject u = logIn();
        // An empty avatar address takes the branch where no avatar is loaded.
        u.put("yktxurl", "");
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
        ((FragmentTabHost) controller.get().findViewById(R.id.tabhost)).setCurrentTab(4);
        settle();
        // Cycles the activity through pause, stop, restart and back to resume, as when the tab
        // comes back.
        controller.pause().stop().restart().start().resume();
        assertTrue(waitFor(() -> u.getString("yqm").equals(text(controller.get(), R.id.tv_code))));
    }

    @Test
    public void signingInOnceADayAddsPoints() throws Exception {
        JSONObject u = logIn();
        TabMainActivity activity = personalTab();
        assertTrue(waitFor(() -> activity.findViewById(R.id.tv_qiandao).isEnabled()));
        activity.findViewById(R.id.tv_qiandao).performClick();
        // Signing in raises the points from 1200 to 1210 and disables the button.
        assertTrue(waitFor(() -> u.getIntValue("point") == 1210));
        assertFalse(activity.findViewById(R.id.tv_qiandao).isEnabled());
        // A freshly built tab must learn from the server that today's sign-in is done.
        TabMainActivity again = personalTab();
        assertTrue(waitFor(() -> "已签到".equals(text(again, R.id.tv_qiandao))));
        assertFalse(again.findViewById(R.id.tv_qiandao).isEnabled());
    }

    @Test
    public void anInviterIsBoundByCodeOnceAndAWrongCodeIsRefused() throws Exception {
        JSONObject u = logIn();
        TabMainActivity activity = personalTab();
        assertTrue(waitFor(() -> u.getString("nc").equals(text(activity, R.id.tv_nickname))));
        activity.findViewById(R.id.rl_usercode).performClick();
        Dialog dialog = dialogWith(R.id.et_input_dialog);
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.et_input_dialog)).setText("NOSUCH");
        // An unknown code is refused with a toast while the dialog stays open for another try.
        dialog.findViewById(R.id.btn_sure_dialog).performClick();
        assertTrue(waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_input_dialog)).setText("QF0002");
        dialog.findViewById(R.id.btn_sure_dialog).performClick();
        assertTrue(waitFor(() -> "番友".equals(text(activity, R.id.tv_yqr))));
        assertEquals("番友", u.getString("yqr"));
        // After one binding the entry is disabled, so an inviter is bound once.
        assertFalse(activity.findViewById(R.id.rl_usercode).isEnabled());
    }

    /**
     * Stores a collection row for the user; the tests use type "2" for activities and "1" for
     * suppliers, and insert returns the stored row.
     */
    private JSONObject collect(JSONObject user, String type, String targetId) {
        JSONObject c = new JSONObject();
        c.put("uid", user.getString("id"));
        c.put("type", type);
        c.put("targetId", targetId);
        c.put("time", "2026-01-01 10:00:00");
        return server.store().insert("collections", c);
    }

    /** The list of a screen or fragment, once it holds the given number of data rows. */
    private static ListView listWith(View root, int rows) throws InterruptedException {
        // The list inside the pull-to-refresh widget, which carries the adapter and the header and
        // footer views.
        ListView list = ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Data rows are the count minus header and footer views, e.g. 4 items with one header and
        // one footer make 2 rows; the adapter null check covers a list not bound yet.
        assertTrue(waitFor(() -> list.getAdapter() != null
                && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows));
        return list;
    }

    @Test
    public void theProfileIsEditedAndSaved() throws Exception {
        JSONObject u = logIn();
        TabMainActivity tab = personalTab();
        assertTrue(waitFor(() -> u.getString("nc").equals(text(tab, R.id.tv_nickname))));
        tab.findViewById(R.id.img_header).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        PersonDataActivity activity = Robolectric.buildActivity(PersonDataActivity.class, next).setup().get();
        assertEquals(u.getString("nc"), text(activity, R.id.nickname_string));
        activity.findViewById(R.id.rl_nickname).performClick();
        Dialog dialog = dialogWith(R.id.et_input_dialog);
        ((EditText) dialog.findViewById(R.id.et_input_dialog)).setText("新昵称");
        dialog.findViewById(R.id.btn_sure_dialog).performClick();
        // Changing the nickname reveals the save button; nothing is sent until it is clicked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_persondata_save).getVisibility());
        activity.findViewById(R.id.btn_persondata_save).performClick();
        assertTrue(waitFor(() -> "新昵称".equals(u.getString("nc"))));
        // Saving keeps fields that were not edited, such as the district copied from the seed
        // user.
        assertEquals("渝中区", u.getString("lycz"));
    }

    /** The device's media provider: it keeps the DATA of the rows it is given and answers it. */
    private static class MediaRows extends ContentProvider {
        final List<String> data = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            data.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the list size right after adding, so ids start at 1 and follow insertion
            // order.
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            // A URI whose id was never handed out by insert throws IndexOutOfBoundsException here.
            rows.addRow(new Object[] {data.get((int) ContentUris.parseId(uri) - 1)});
            return rows;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aPickedAndCroppedAvatarIsUploadedAndBecomesTheUsersAvatar() throws Exception {
        JSONObject u = logIn();
        // Registers MediaRows under the media authority, so media inserts and queries in the app
        // reach it.
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        PersonDataActivity activity = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        activity.findViewById(R.id.rl_header).performClick();
        // The photo-source dialog has no id for its choices, so the "从相册选择" entry is found by its
        // text.
        clickText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "从相册选择");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer is a media URI; its id is unrelated to MediaRows ids.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop request names its output as a media URI; its id points back to the path the app
        // inserted into MediaRows.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 7, 8, 9};
        // Writes known bytes to the file the crop would have produced, so the upload can be
        // checked byte for byte.
        Files.write(Paths.get(media.data.get((int) ContentUris.parseId(out) - 1)), bytes);
        // A successful crop is reported with no data intent; the app is expected to read the
        // output it asked for.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> u.getString("yktxurl").startsWith("http://cdn.example/")));
        // The uploaded avatar address must serve exactly the written bytes.
        try (InputStream in = new URL(u.getString("yktxurl")).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /**
     * Depth-first search for a TextView with exactly the given text. performClick returns true
     * only when the view has a click listener, so a matching view with none lets the search go on;
     * false means no clickable match was found.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void collectedActivitiesAreListedOpenedAndRemovedByMultiSelect() throws Exception {
        JSONObject u = logIn();
        collect(u, "2", "1");
        collect(u, "2", "2");
        Guanzhu_Activity activity = Robolectric.buildActivity(Guanzhu_Activity.class,
                new Intent().putExtra("which", 0)).setup().get();
        View root = fragment(activity, CollectFragment.class).getView();
        ListView list = listWith(root, 2);
        // Position 1 is the first data row after the header, expected to be the collected activity
        // "2".
        list.performItemClick(null, 1, 0);
        Intent details = opened(activity, TTActivityDetailsActivity.class);
        assertEquals("2", details.getStringExtra(TTActivityDetailsActivity.activityidkey));

        // A long click puts the list in multi-select: the delete bar and each row's checkbox
        // appear.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_btn_delete).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.cb_checkbox).getVisibility());
        row.findViewById(R.id.cb_checkbox).performClick();
        root.findViewById(R.id.tv_delete).performClick();
        // Waiting for one data row proves the list reloaded after the delete request.
        listWith(root, 1);
        assertEquals(1, server.store().where("collections", "uid", u.getString("id")).size());
        // Only the unchecked collection, target "1", is left on the server.
        assertEquals("1", server.store().where("collections", "uid", u.getString("id")).get(0).getString("targetId"));
    }

    @Test
    public void followedSuppliersAreListedOpenedAndUnfollowed() throws Exception {
        JSONObject u = logIn();
        collect(u, "1", "1");
        Guanzhu_Activity activity = Robolectric.buildActivity(Guanzhu_Activity.class,
                new Intent().putExtra("which", 1)).setup().get();
        View root = fragment(activity, GuanzhuFragment.class).getView();
        ListView list = listWith(root, 1);
        list.performItemClick(null, 1, 0);
        // The followed supplier row opens the supplier screen.
        opened(activity, PlaySuppliersActivity.class);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        list.getAdapter().getView(1, null, list).findViewById(R.id.cb_checkbox).performClick();
        root.findViewById(R.id.tv_delete).performClick();
        // Unfollowing through multi-select removes the user's only follow row and shows a toast.
        assertTrue(waitFor(() -> server.store().where("collections", "uid", u.getString("id")).isEmpty()));
        assertTrue(waitFor(() -> ShadowToast.showedToast("取消成功~")));
    }

    @Test
    public void tappingTheFooterOfTheCollectedOrFollowedListOpensNothing() throws Exception {
        JSONObject u = logIn();
        collect(u, "2", "1");
        collect(u, "1", "1");
        // Runs the same check for both pages, 0 collected activities and 1 followed suppliers.
        for (int which = 0; which < 2; which++) {
            Guanzhu_Activity activity = Robolectric.buildActivity(Guanzhu_Activity.class,
                    new Intent().putExtra("which", which)).setup().get();
            Class<? extends Fragment> type = which == 0 ? CollectFragment.class : GuanzhuFragment.class;
            ListView list = listWith(fragment(activity, type).getView(), 1);
            // The last position is the footer, which must not be treated as a row.
            list.performItemClick(null, list.getCount() - 1, 0);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void theHistoryIsListedOpenedAndCleared() throws Exception {
        JSONObject u = logIn();
        for (String id : new String[] {"1", "2"}) {
            JSONObject h = new JSONObject();
            h.put("uid", u.getString("id"));
            h.put("activityId", id);
            h.put("time", "2026-01-01 10:00:00");
            server.store().insert("history", h);
        }
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent().putExtra("which", 2)).setup().get();
        ListView list = listWith(activity.getWindow().getDecorView(), 2);
        list.performItemClick(null, 1, 0);
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra(TTActivityDetailsActivity.activityidkey));

        // The clear button asks for confirmation; accepting it clears the whole history.
        activity.findViewById(R.id.tv_register).performClick();
        dialogWith(R.id.tv_submit).findViewById(R.id.tv_submit).performClick();
        listWith(activity.getWindow().getDecorView(), 0);
        // The server holds no history rows for the user afterwards.
        assertTrue(server.store().where("history", "uid", u.getString("id")).isEmpty());
    }

    @Test
    public void theMessagesTabsOpenAndANotificationIsReadInFull() throws Exception {
        JSONObject u = logIn();
        JSONObject notice = new JSONObject();
        notice.put("uid", u.getString("id"));
        notice.put("tztype", "1");
        notice.put("tztitle", "出行提醒");
        notice.put("tzlr", "明天记得带伞");
        notice.put("tzfssj", "2026-01-01 10:00:00");
        // An unread notice, which opening its detail must mark read.
        notice.put("isread", 0);
        server.store().insert("notices", notice);
        TabMainActivity tab = personalTab();
        tab.findViewById(R.id.rl_message).performClick();
        Intent next = shadowOf(tab).getNextStartedActivity();
        MyMsg_Activity activity = Robolectric.buildActivity(MyMsg_Activity.class, next).setup().get();
        View bar = activity.findViewById(R.id.tabview);
        // The tab bar's entries are found by the ids 1 and 2; the test expects entry 2 to be
        // labelled "通知".
        bar.findViewById(1).performClick();
        assertEquals("通知", ((TextView) bar.findViewById(2).findViewById(R.id.textview)).getText().toString());
        bar.findViewById(2).performClick();
        // Running the main looper lets the fragment switch happen before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View inform = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last MessageInformFragment found; if none exists it stays null
            // and listWith fails.
            inform = f instanceof MessageInformFragment ? f.getView() : inform;
        }
        ListView list = listWith(inform, 1);
        // The item right after the header views is the first notice row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("出行提醒", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class, detail).setup().get();
        assertTrue(waitFor(() -> "明天记得带伞".equals(text(notify, R.id.tv_notify_message))));
        // Opening the detail set the notice's isread to 1 on the server.
        assertEquals(1, notice.getIntValue("isread"));
    }

    @Test
    public void aPushedMessageOpensItsText() throws Exception {
        Robolectric.buildActivity(TabMainActivity.class).setup();
        UMessage message = new UMessage();
        // The extras name the kind "message" and carry a JSON value whose "id" field is the text
        // to show.
        message.extra.put("key_type", "message");
        message.extra.put("key_value", "{\"id\":\"今晚八点有烟花表演\"}");
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), message);
        Intent started = null;
        // Takes every activity started from the application and keeps only the last one, which
        // must be the message screen.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            started = i;
        }
        assertEquals(NotificationMsgActivity.class.getName(), started.getComponent().getClassName());
        NotificationMsgActivity activity = Robolectric.buildActivity(NotificationMsgActivity.class, started).setup().get();
        assertEquals("今晚八点有烟花表演", text(activity, R.id.tv_notification_msg));
    }

    /** Opens the area picker of a new profile screen and picks the given names in turn. */
    private static Complete_UserInfo_Activity pickArea(String... names) {
        Complete_UserInfo_Activity activity = Robolectric.buildActivity(Complete_UserInfo_Activity.class).setup().get();
        activity.findViewById(R.id.ll_address).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = popup.findViewById(R.id.lv_listView);
        for (String name : names) {
            // Uses the last item whose name matches; -1 means the name is not listed at the
            // current level.
            int at = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                at = ((AreaDbModel) list.getAdapter().getItem(i)).getName().equals(name) ? i : at;
            }
            assertTrue(name, at >= 0);
            // Each pick changes the list to the next level down before the next name is looked
            // for.
            list.performItemClick(null, at, 0);
        }
        // Saving closes the picker and writes the chosen names into the address field.
        popup.findViewById(R.id.ll_save).performClick();
        return activity;
    }

    @Test
    public void theAreaPickerListsACitysOwnDistrictsAndTheProfileIsCompleted() throws Exception {
        JSONObject u = logIn();
        // A city level with its district takes two picks; the address ends with those names, each
        // followed by a space.
        assertTrue(text(pickArea("北京市", "东城区"), R.id.tv_address).endsWith("北京市 东城区 "));
        // A province, city and district take three picks, joined by spaces with a trailing space.
        Complete_UserInfo_Activity activity = pickArea("广东省", "深圳市", "福田区");
        assertEquals("广东省 深圳市 福田区 ", text(activity, R.id.tv_address));
        ((EditText) activity.findViewById(R.id.et_username)).setText("孙七");
        ((TextView) activity.findViewById(R.id.et_nickname)).setText("七七");
        activity.findViewById(R.id.btn_login).performClick();
        // A complete profile is sent and the screen closes; the server row then holds the three
        // area names and the real name.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("广东省", u.getString("lysf"));
        assertEquals("深圳市", u.getString("lycs"));
        assertEquals("福田区", u.getString("lycz"));
        assertEquals("孙七", u.getString("name"));
    }

    @Test
    public void theAppIsSharedAndOnlyASuccessfulShareIsRecorded() throws Exception {
        JSONObject u = logIn();
        TabMainActivity tab = personalTab();
        tab.findViewById(R.id.rl_share).performClick();
        dialogWith(R.id.ll_qq).findViewById(R.id.ll_qq).performClick();
        // Without the share flag the share is reported cancelled, and nothing is recorded.
        assertTrue(waitFor(() -> "分享取消啦".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store().where("shares", "share_user_id", u.getString("id")).isEmpty());

        ShareAction.setSharedForTests(true);
        try {
            tab.findViewById(R.id.rl_share).performClick();
            dialogWith(R.id.ll_wechat).findViewById(R.id.ll_wechat).performClick();
            assertTrue(waitFor(() -> !server.store().where("shares", "share_user_id", u.getString("id")).isEmpty()));
        } finally {
            ShareAction.setSharedForTests(false);
        }
        // The WeChat button is expected to record share_to "2".
        assertEquals("2", server.store().first("shares", "share_user_id", u.getString("id")).getString("share_to"));
    }

    @Test
    public void theGuessYouLikeCarouselIsReloadedForTheUserAfterLogin() throws Exception {
        // Starts logged out, so the tab first loads as a guest.
        userinfo.setUserId("");
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "online", false);
        TabMainActivity tab = personalTab();
        JSONObject u = logIn();
        // Counts the requests so far, so only requests sent after the broadcast are searched.
        int before = server.requests().size();
        // Broadcasting the "msg" action after logging in is what prompts the reload for the new
        // user.
        tab.sendBroadcast(new Intent("msg"));
        // Local guess-you-like data for this user appears once the reload has stored it.
        assertTrue(waitFor(() -> !new GuessLikeDao(tab, u.getString("id")).getModel().isEmpty()));
        assertTrue(server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.contains("maybe/like") && r.contains("\"uid\":\"" + u.getString("id") + "\"")));
    }

    @Test
    public void thePersonalHostSwapsInThePersonalTabAndTheGuestPageSendsToTheLogin() throws Exception {
        logIn();
        // A plain FragmentActivity hosts the fragment alone, without TabMainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commitNow();
        // With a logged-in user the personal host adds a LoginFragment on its own.
        assertTrue(waitFor(() -> host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginFragment)));

        FragmentActivity guest = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        guest.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UnLoginFragment()).commitNow();
        guest.findViewById(R.id.tv_activity).performClick();
        opened(guest, Login_Activity.class);
        guest.findViewById(R.id.rl_setting).performClick();
        // The settings entry of the guest page starts an activity with the int extra "msg" set to
        // 1.
        assertEquals(1, shadowOf(guest).getNextStartedActivity().getIntExtra("msg", 0));
    }
}
