/*
 * Exercises TabMainActivity and the jobs it runs on start against the test server: tab switching,
 * the update check, the start-page ad and red-packet dialogs, location, deep links, push clicks,
 * the floating AR button and the double-back exit. open builds the activity with setup and calls
 * settle before returning. ad builds an intent carrying an AdvModel under adkey, and whether that
 * extra is present decides which pop-ups appear. The @Before method marks the app as already
 * entered, so the first-start overlay appears only where a test sets the flag back.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.TArCloudActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.wallet.CouponActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.fragments.ArFragment;
import com.elrezo.qianfan.pkg.fragments.HotFragment;
import com.elrezo.qianfan.pkg.fragments.SearchFragment;
import com.elrezo.qianfan.pkg.fragments.ServiceFragment;
import com.elrezo.qianfan.pkg.fragments.personals.LoginFragment;
import com.elrezo.qianfan.pkg.models.AdvModel;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The main tab screen and the jobs it runs on start. */
public class TabMainActivityTest extends AppTestBase {

    /**
     * Lets tests change the first-enter flag and the user id, and read back the stored location.
     */
    private Userinfo userinfo;

    @Before
    public void notTheFirstStart() {
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setIsFirstEnter(false);
    }

    private TabMainActivity open(Intent intent) throws InterruptedException {
        // A null intent becomes an explicit intent with no extras, the no-ad case.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), TabMainActivity.class);
        }
        ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class, intent);
        TabMainActivity activity = controller.setup().get();
        // settle runs before returning so that assertions see the state after the start-up work.
        settle();
        return activity;
    }

    /**
     * Builds an intent with a start-page ad; type and url choose where a tap leads (type "1" with
     * url "5" opens activity 5 below), and isskip decides whether the skip bar closes the dialog
     * ("0" does, "1" does not).
     */
    private static Intent ad(String type, String url, String isskip) {
        AdvModel model = new AdvModel();
        AdvModel.DataEntity data = new AdvModel.DataEntity();
        data.setPic("http://img.playhost.example/start-ad.jpg");
        data.setShowtime("60");
        data.setType(type);
        data.setUrl(url);
        data.setIsskip(isskip);
        model.setData(data);
        return new Intent(RuntimeEnvironment.getApplication(), TabMainActivity.class).putExtra(TabMainActivity.adkey, model);
    }

    @Test
    public void theFiveTabsCanEachBeSelected() throws Exception {
        TabMainActivity activity = open(null);
        FragmentTabHost tabs = activity.findViewById(R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        Class<?>[] expected = {HotFragment.class, SearchFragment.class, ArFragment.class, ServiceFragment.class, LoginFragment.class};
        // Each tab index is paired with its expected fragment class, looked up by the current tab
        // tag.
        for (int i = 0; i < 5; i++) {
            tabs.setCurrentTab(i);
            // Idling the main looper runs the fragment transaction that the tab switch posted,
            // before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(expected[i].isInstance(activity.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag())));
        }
        // the middle slot is a placeholder: its indicator is invisible and disabled
        View middle = tabs.getTabWidget().getChildTabViewAt(2);
        assertEquals(View.INVISIBLE, middle.getVisibility());
        assertFalse(middle.isEnabled());
    }

    @Test
    public void onlyTheChosenTabShowsAFragment() throws Exception {
        TabMainActivity activity = open(null);
        // Counts the fragments whose view is attached to a parent; exactly one means the other
        // tabs' fragments are not in the layout.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().getParent() != null).count());
    }

    @Test
    public void leavingTheArTabLetsTheScreenSleepAgain() throws Exception {
        TabMainActivity activity = open(null);
        FragmentTabHost tabs = activity.findViewById(R.id.tabhost);
        // Selecting the AR tab, index 2, sets FLAG_KEEP_SCREEN_ON, and going back to tab 0 must
        // clear it.
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        tabs.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void aNewerServerVersionPromptsAndTheUpdateCanBeRefusedOrAccepted() throws Exception {
        JSONObject version = server.store().config().getJSONObject("version");
        // Raising the server version to 9.9 makes the start-up check find a newer version and
        // prompt.
        version.put("version", "9.9");
        TabMainActivity refused = open(null);
        assertTrue(waitFor(() -> dialogWith(R.id.tv_submit) != null));
        Dialog prompt = dialogWith(R.id.tv_submit);
        // Cancel closes the prompt and leaves the screen running.
        prompt.findViewById(R.id.tv_cancel).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(refused.isFinishing());
        // accepting the update opens the download address
        TabMainActivity accepted = open(null);
        assertTrue(waitFor(() -> dialogWith(R.id.tv_submit) != null));
        dialogWith(R.id.tv_submit).findViewById(R.id.tv_submit).performClick();
        // Submit starts an ACTION_VIEW intent whose data is the configured updateaddress.
        Intent browser = shadowOf(accepted).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(version.getString("updateaddress"), browser.getDataString());
    }

    @Test
    public void withoutAnAdOnlyTheSameVersionIsCheckedAndNothingPops() throws Exception {
        // The request count is taken first so that only requests sent by this start are examined.
        int before = server.requests().size();
        open(null);
        List<String> sent = server.requests().subList(before, server.requests().size());
        // Without an ad extra the version check is sent but the new-user coupon request is not,
        // and neither the update prompt nor the ad dialog shows; this relies on the default server
        // version not being newer.
        assertTrue(sent.stream().anyMatch(r -> r.contains("version/check")));
        assertFalse(sent.stream().anyMatch(r -> r.contains("coupon/receive/new")));
        assertNull(dialogWith(R.id.tv_submit));
        assertNull(dialogWith(R.id.iv_imageview));
    }

    @Test
    public void theFirstStartShowsTheGuideOverlayOnce() throws Exception {
        // With the first-enter flag set, the guide overlay shows; tapping its image closes it and
        // clears the flag.
        userinfo.setIsFirstEnter(true);
        open(null);
        Dialog overlay = dialogWith(R.id.zhiDaoYe_img);
        assertNotNull(overlay);
        overlay.findViewById(R.id.zhiDaoYe_img).performClick();
        assertFalse(overlay.isShowing());
        assertFalse(userinfo.getIsFirstEnter());
    }

    @Test
    public void theStartPageAdCountsDownAndItsTapOpensTheActivity() throws Exception {
        // Ad of type 1 pointing at activity 5, skippable.
        TabMainActivity activity = open(ad("1", "5", "0"));
        Dialog dialog = dialogWith(R.id.iv_imageview);
        assertNotNull(dialog);
        // The countdown label ends in "s" while it runs.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_time)).getText().toString().endsWith("s"));
        dialog.findViewById(R.id.iv_imageview).performClick();
        Intent next = opened(activity, TTActivityDetailsActivity.class);
        assertEquals("5", next.getStringExtra(TTActivityDetailsActivity.activityidkey));
        // The tap opens the details of activity 5 with entry source 12.
        assertEquals(12, next.getIntExtra(TTActivityDetailsActivity.whichEnterKey, 0));
    }

    @Test
    public void theAdCanBeSkippedOnlyWhenIsskipIsZero() throws Exception {
        // isskip "1": clicking the skip bar leaves the dialog showing.
        open(ad("1", "5", "1"));
        Dialog locked = dialogWith(R.id.ll_nueguo);
        locked.findViewById(R.id.ll_nueguo).performClick();
        assertTrue(locked.isShowing());

        // isskip "0": the same click closes it.
        open(ad("1", "5", "0"));
        Dialog skippable = dialogWith(R.id.ll_nueguo);
        skippable.findViewById(R.id.ll_nueguo).performClick();
        assertFalse(skippable.isShowing());
    }

    @Test
    public void theRedPacketNeedsALoginAndIsClaimedOnTheServer() throws Exception {
        // An AdvModel with no data still counts as an ad extra, unlike the no-extra case above,
        // and with it the red-packet dialog appears.
        AdvModel noAd = new AdvModel();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabMainActivity.class).putExtra(TabMainActivity.adkey, noAd);
        TabMainActivity loggedOut = open(intent);
        assertTrue(waitFor(() -> dialogWith(R.id.iv_conponpic) != null));
        dialogWith(R.id.iv_conponpic).findViewById(R.id.iv_conponpic).performClick();
        // A logged-out tap on the red packet goes to the login screen.
        opened(loggedOut, Login_Activity.class);

        // The first dialog is dismissed so the second start's dialog is the one found, and a user
        // id is set so that the claim goes to the server.
        dialogWith(R.id.iv_conponpic).dismiss();
        userinfo.setUserId("2");
        open(intent);
        assertTrue(waitFor(() -> dialogWith(R.id.iv_conponpic) != null));
        int before = server.requests().size();
        dialogWith(R.id.iv_conponpic).findViewById(R.id.iv_conponpic).performClick();
        // The claim counts as done once a toast has shown and a request containing "nocode" has
        // been sent after the tap.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.contains("nocode"))));
    }

    @Test
    public void theLocationFixIsStoredForTheUser() throws Exception {
        // The stub.location properties supply the fix; finally clears them so later tests do not
        // get a location.
        System.setProperty("stub.location.lat", "29.56");
        System.setProperty("stub.location.lng", "106.55");
        try {
            open(null);
            // The coordinates are stored on Userinfo as strings and polled, because the fix
            // arrives after start-up.
            assertTrue(waitFor(() -> "29.56".equals(userinfo.getLatitude())));
            assertEquals("106.55", userinfo.getLongitude());
        } finally {
            System.clearProperty("stub.location.lat");
            System.clearProperty("stub.location.lng");
        }
    }

    @Test
    public void aDeepLinkOpensTheActivityItNames() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qianfan://open?type=activity&value=5"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(TabMainActivity.class.getName(), target.activityInfo.name);
        // The resolved component is set on the link, so the activity receives this same intent
        // with its type=activity and value=5 query.
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        TabMainActivity activity = open(link);
        Intent next = opened(activity, TTActivityDetailsActivity.class);
        assertEquals("5", next.getStringExtra(TTActivityDetailsActivity.activityidkey));
    }

    @Test
    public void aCouponPushClickClaimsTheCouponAndOpensTheWallet() throws Exception {
        // A logged-in user is needed for the claim to reach the server.
        userinfo.setUserId("2");
        open(null);
        // a coupon of its own, so no other test has claimed it
        JSONObject coupon = JSONObject.parseObject(server.store().rows("coupons").get(0).toJSONString());
        // Dropping the copied id makes the store assign a fresh one.
        coupon.remove("id");
        String couponId = server.store().insert("coupons", coupon).getString("id");
        UMessage message = new UMessage();
        message.extra.put("key_type", "coupon");
        // key_value carries the coupon as JSON; isCode "0" claims it by id.
        message.extra.put("key_value", "{\"id\":\"" + couponId + "\",\"isCode\":\"0\"}");
        // The click goes straight to the push agent's notification click handler, with no
        // notification shown.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), message);
        assertTrue(waitFor(() -> {
            // The wallet is started from the application context, so the application's shadow, not
            // the activity's, holds the intent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return started != null && CouponActivity.class.getName().equals(started.getComponent().getClassName());
        }));
    }

    @Test
    public void theFloatingButtonOpensTheArScreen() throws Exception {
        TabMainActivity activity = open(null);
        // the floating image over the middle tab (the tab indicators hold views with the same id, without a click)
        BookingTest.find(activity.getWindow().getDecorView(), R.id.imageview).performClick();
        Intent next = opened(activity, TArCloudActivity.class);
        TArCloudActivity ar = Robolectric.buildActivity(TArCloudActivity.class, next).setup().get();
        assertFalse(ar.isFinishing());
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() throws Exception {
        TabMainActivity activity = open(null);
        // The first back press shows the press-again-to-exit toast and keeps the screen open; a
        // second press right after finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出千番旅行", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
