/*
 * Covers ScanActivity's routing of decoded text, the ErWeiMa_Activity web page, and
 * AdContentActivity's theme page with its coupon claim and sharing. scan builds a scanner and
 * feeds text straight to handleDecode. JSON with a type and value picks the target screen, a bare
 * address goes to the web page, and anything else only toasts. The @Before method logs out, and
 * logIn inserts a fresh user, so claim and share rows counted by uid belong to that test alone.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.PhotosActivity;
import com.elrezo.qianfan.pkg.activitys.hots.AdContentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ScanActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.personals.ErWeiMa_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Scanning and its routes, the in-app web page, the theme page with its coupon and share. */
public class ThemeScanTest extends AppTestBase {

    private Userinfo userinfo;

    @Before
    public void loggedOut() {
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setIsFirstEnter(false);
        // An empty user id is the logged-out state that the guest paths depend on.
        userinfo.setUserId("");
    }

    /** Logs in a user of its own, so no other test's claims or shares count. */
    private String logIn() {
        String uid = server.store().insert("users", JSONObject.parseObject("{\"nc\":\"扫码者\",\"phone\":\"13800000809\"}")).getString("id");
        userinfo.setUserId(uid);
        return uid;
    }

    private ScanActivity scan(String text) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // handleDecode receives the text as if it had been scanned, after setup has run.
        scan.handleDecode(text);
        return scan;
    }

    private List<JSONObject> claims(String uid) {
        // A claim is a usercoupons row holding the user's uid.
        return server.store().where("usercoupons", "uid", uid);
    }

    @Test
    public void theScanButtonOpensTheScannerAndEachScannedTextIsRouted() throws Exception {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // The scan icon sits in the current tab fragment's view, reached through the current tab
        // tag.
        main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView().findViewById(R.id.iv_qr_scan).performClick();
        opened(main, ScanActivity.class);

        ScanActivity link = scan("http://go.playhost.example/event.html");
        // A bare http address opens the web page with the address in the "id" extra, and the
        // scanner then finishes.
        assertEquals("http://go.playhost.example/event.html", opened(link, ErWeiMa_Activity.class).getStringExtra("id"));
        assertTrue(link.isFinishing());

        Intent details = opened(scan("{\"type\":\"activity\",\"value\":{\"id\":\"3\",\"title\":\"亲子自然课堂\"}}"), TTActivityDetailsActivity.class);
        assertEquals("3", details.getStringExtra(TTActivityDetailsActivity.activityidkey));
        // A scanned activity opens its details with id 3 and entry source 14.
        assertEquals(14, details.getIntExtra(TTActivityDetailsActivity.whichEnterKey, 0));

        Intent theme = opened(scan("{\"type\":\"theme\",\"value\":{\"id\":\"1\",\"title\":\"夏日户外精选\"}}"), AdContentActivity.class);
        // A scanned theme passes its id under themekey.
        assertEquals("1", theme.getStringExtra(AdContentActivity.themekey));

        Intent web = opened(scan("{\"type\":\"web\",\"value\":{\"url\":\"http://go.playhost.example/a.html\",\"title\":\"活动页\"}}"), ErWeiMa_Activity.class);
        assertEquals("http://go.playhost.example/a.html", web.getStringExtra("id"));

        ScanActivity unknown = scan("not a code");
        // Unrecognised text starts nothing and shows the can't-recognise toast.
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertEquals("无法识别哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScannedCouponIsClaimedForTheUserAndAGuestIsSentToLogIn() throws Exception {
        String coupon = "{\"type\":\"coupon\",\"value\":{\"isCode\":\"0\",\"id\":\"3\",\"title\":\"红包券\"}}";
        ScanActivity guest = scan(coupon);
        // A guest's coupon scan goes to login, and the scanner finishes.
        opened(guest, Login_Activity.class);
        assertTrue(guest.isFinishing());

        String uid = logIn();
        ScanActivity claim = scan(coupon);
        // Logged in, the same scan stores one claim for coupon 3; the scanner finishes only once
        // the reply has been handled, so that is polled too.
        assertTrue(waitFor(() -> claims(uid).size() == 1));
        assertEquals("3", claims(uid).get(0).getString("couponId"));
        assertTrue(waitFor(claim::isFinishing));
        // a coupon with a code is exchanged by its code
        int toasts = ShadowToast.shownToastCount();
        scan("{\"type\":\"coupon\",\"value\":{\"isCode\":\"1\",\"id\":\"QF2024\",\"title\":\"新人礼券\"}}");
        assertTrue(waitFor(() -> claims(uid).size() == 2));
        // The claimed couponId is the id of the coupon row whose code field equals the scanned id.
        assertEquals(server.store().first("coupons", "code", "QF2024").getString("id"), claims(uid).get(1).getString("couponId"));
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
    }

    @Test
    public void theWebPageLoadsTheAddressItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErWeiMa_Activity.class).putExtra("id", "http://go.playhost.example/event.html");
        ErWeiMa_Activity page = Robolectric.buildActivity(ErWeiMa_Activity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wb_WebView);
        assertEquals("http://go.playhost.example/event.html", shadowOf(web).getLastLoadedUrl());
    }

    private AdContentActivity theme(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdContentActivity.class).putExtra(AdContentActivity.themekey, id);
        AdContentActivity page = Robolectric.buildActivity(AdContentActivity.class, intent).setup().get();
        // Waits until the list holds more items than its header views, meaning the activities have
        // loaded.
        assertTrue(waitFor(() -> rows(page).getAdapter().getCount() > rows(page).getHeaderViewsCount()));
        return page;
    }

    private static ListView rows(AdContentActivity page) {
        // The inner ListView of the pull-to-refresh wrapper puts header views before the data
        // rows, so row positions are offset by getHeaderViewsCount.
        return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    @Test
    public void theThemePageShowsItsArticleCouponAndActivities() throws Exception {
        AdContentActivity page = theme("1");
        JSONObject theme = server.store().find("themes", "1");
        LinearLayout content = page.findViewById(R.id.ll_content);
        // One child view for each entry of the theme's list, the first being its title text.
        assertEquals(theme.getJSONArray("list").size(), content.getChildCount());
        assertEquals("夏日户外", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("户外专享券", ((TextView) page.findViewById(R.id.tv_couponname)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom).getVisibility());
        ListView list = rows(page);
        // The data rows match the theme's activityIds one for one.
        assertEquals(theme.getJSONArray("activityIds").size(), list.getAdapter().getCount() - list.getHeaderViewsCount());
        // the picture opens the viewer, a row its details
        content.getChildAt(2).performClick();
        opened(page, PhotosActivity.class);
        // The first data row is built through the adapter and clicked, and its activity id must
        // reach the details screen.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent details = opened(page, TTActivityDetailsActivity.class);
        assertEquals(((HotActivitysModel) list.getAdapter().getItem(list.getHeaderViewsCount())).getActivityid(),
                details.getStringExtra(TTActivityDetailsActivity.activityidkey));
        // a theme without a coupon has no coupon bar
        assertFalse(theme("2").findViewById(R.id.btn_commit).isShown());
    }

    @Test
    public void theThemeCouponIsClaimedOnce() throws Exception {
        String uid = logIn();
        AdContentActivity page = theme("1");
        // The first click toasts success and stores a claim for the theme's couponId.
        page.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(server.store().find("themes", "1").getString("couponId"), claims(uid).get(0).getString("couponId"));
        // A second click toasts that the coupon was already claimed and adds no row.
        page.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(() -> "已经领取过了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, claims(uid).size());
    }

    /**
     * Returns the showing dialog that holds the QQ option, or null, in which case the click that
     * follows fails.
     */
    private static Dialog shareDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ll_qq) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aSharedThemeIsRecordedAndACancelledOneIsNot() throws Exception {
        String uid = logIn();
        AdContentActivity page = theme("1");
        int before = server.store().rows("shares").size();
        // By default sharing ends as cancelled, so picking QQ shows the cancel toast and no share
        // row is added.
        page.findViewById(R.id.content_share).performClick();
        shareDialog().findViewById(R.id.ll_qq).performClick();
        assertTrue(waitFor(() -> "分享取消啦".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, server.store().rows("shares").size());

        // Makes the share report success; finally resets it so other tests keep the cancelled
        // default.
        ShareAction.setSharedForTests(true);
        try {
            page.findViewById(R.id.content_share).performClick();
            shareDialog().findViewById(R.id.ll_wechat).performClick();
            assertTrue(waitFor(() -> server.store().where("shares", "share_user_id", uid).size() == 1));
            JSONObject share = server.store().where("shares", "share_user_id", uid).get(0);
            // The recorded WeChat share of theme 1 has share_type and share_to both "2", and the
            // theme id as share_id.
            assertEquals("2", share.getString("share_type"));
            assertEquals("2", share.getString("share_to"));
            assertEquals("1", share.getString("share_id"));
        } finally {
            ShareAction.setSharedForTests(false);
        }
    }
}
