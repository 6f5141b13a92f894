/*
 * Drives the settings screen under Robolectric against the test server from AppTestBase. Each test
 * seeds its own user row in the server store, opens SettingActivity, clicks rows by view id, and
 * checks toasts, dialogs, started intents and stored rows. The @Before method logs that user in by
 * writing its id to Userinfo and setting the shared "online" flag. Confirm dialogs are located
 * through dialogWith by a view id they contain and accepted through tv_submit, and the @After
 * method stops any animation still running.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.personals.ConnectUsActivity;
import com.elrezo.qianfan.pkg.activitys.personals.FeedBackActivity01;
import com.elrezo.qianfan.pkg.activitys.personals.ForgetPasswordActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.SettingActivity;
import com.elrezo.qianfan.pkg.activitys.personals.XieyiActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.nineoldandroids.animation.ValueAnimator;
import com.tt.runnerlib.utils.ShareUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The settings screen and the screens it opens. */
public class SettingTest extends AppTestBase {

    /** A confirm dialog leaves with an animation that would end in the next test, on a window already gone. */
    @After
    public void noAnimationOutlivesTheTest() {
        // Runs after every test, failed ones included, because JUnit always calls @After methods.
        ValueAnimator.clearAllAnimations();
    }

    /**
     * Kept so tests can read back the push state and user id that the screen writes.
     */
    private Userinfo userinfo;
    private String uid;

    @Before
    public void loggedIn() {
        JSONObject u = new JSONObject();
        u.put("phone", "13911115555");
        u.put("nc", "设置");
        // The store assigns the id; it is kept so that feedback rows can later be found by this
        // uid.
        uid = server.store().insert("users", u).getString("id");
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setUserId(uid);
        // The logout test expects false here afterwards, so the flag must start out true for that
        // check to show a change.
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "online", true);
    }

    /** Opened as the logged-in 我的 tab opens it before the profile has loaded: no extras. */
    private SettingActivity open(Intent intent) {
        // setup() creates, starts, resumes and shows the activity, so its views can be found right
        // away; a null intent is passed on as it is.
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }


    @Test
    public void thePushSwitchIsSavedAndTheCacheCleared() throws Exception {
        // Turning push on first makes the checkbox start checked, so one click turns it off and
        // shows the push-off toast.
        userinfo.setPushState(true);
        SettingActivity activity = open(new Intent().putExtra("msg", 0));
        CheckBox push = activity.findViewById(R.id.tv_tuisong);
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(userinfo.getPushState());
        assertEquals("关闭推送功能", ShadowToast.getTextOfLatestToast());

        // Clearing the cache asks for confirmation first; once it is submitted, the size label
        // must read "0 byte".
        activity.findViewById(R.id.rl_cache).performClick();
        dialogWith(R.id.tv_submit).findViewById(R.id.tv_submit).performClick();
        assertEquals("0 byte", ((TextView) activity.findViewById(R.id.tv_cachenum)).getText().toString());
    }

    @Test
    public void theUpdateCheckSaysTheVersionIsTheLatestAndOffersNoOlderOne() throws Exception {
        // Two passes, one with the configured server version unchanged and one with it lowered to
        // 0.9; both must show the no-update message.
        for (String older : new String[]{null, "0.9"}) {
            if (older != null) {
                // Edits the shared config object in place, so the update check that follows sees
                // 0.9.
                server.store().config().getJSONObject("version").put("version", older);
            }
            SettingActivity activity = open(null);
            activity.findViewById(R.id.rl_update).performClick();
            // The check waits on a server reply, so the dialog is polled for rather than expected
            // right after the click.
            assertTrue(waitFor(() -> dialogWith(R.id.tv_content) != null));
            assertEquals("已是最新版本，不需要更新",
                    ((TextView) dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString());
            // Dismissed so that the second pass cannot find this pass's dialog.
            dialogWith(R.id.tv_content).dismiss();
        }
    }

    @Test
    public void loggingOutClearsTheUserAndCloses() throws Exception {
        SettingActivity activity = open(null);
        activity.findViewById(R.id.btn_exit).performClick();
        dialogWith(R.id.tv_submit).findViewById(R.id.tv_submit).performClick();
        // Confirming logout finishes the screen and stores an empty user id; the default true
        // given to getParam below makes a missing key fail the check.
        assertTrue(activity.isFinishing());
        assertEquals("", userinfo.getUserId());
        assertFalse((boolean) ShareUtils.getParam(RuntimeEnvironment.getApplication(), "online", true));
    }

    @Test
    public void bindingAPhoneAndChangingThePasswordNeedALogin() throws Exception {
        SettingActivity activity = open(null);
        activity.findViewById(R.id.rl_phonenumber).performClick();
        Intent next = opened(activity, ForgetPasswordActivity.class);
        // The phone row starts ForgetPasswordActivity with msg 2 and the password row starts it
        // with msg 1; the default of 0 makes a missing extra fail.
        assertEquals(2, next.getIntExtra("msg", 0));
        activity.findViewById(R.id.rl_usercode).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("msg", 0));

        // With msg 1 in its intent the screen sends the password row to Login_Activity instead.
        SettingActivity loggedOut = open(new Intent().putExtra("msg", 1));
        loggedOut.findViewById(R.id.rl_usercode).performClick();
        opened(loggedOut, Login_Activity.class);
    }

    @Test
    public void feedbackIsStoredAndContactShowsTheVersion() throws Exception {
        SettingActivity activity = open(null);
        activity.findViewById(R.id.rl_opinion).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        FeedBackActivity01 feedback = Robolectric.buildActivity(FeedBackActivity01.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.tv_EditText01)).setText("13911115555");
        // Sending with only the phone field filled sets an error on the content field rather than
        // posting.
        feedback.findViewById(R.id.btn_send).performClick();
        assertEquals("反馈的信息不能为空", ((EditText) feedback.findViewById(R.id.tv_EditText02)).getError().toString());
        ((EditText) feedback.findViewById(R.id.tv_EditText02)).setText("很好用");
        feedback.findViewById(R.id.btn_send).performClick();
        // The posted row is looked up by this test's uid, because it appears only once the request
        // has been handled.
        assertTrue(waitFor(() -> server.store().first("feedback", "uid", uid) != null));
        assertEquals("很好用", server.store().first("feedback", "uid", uid).getString("content"));

        activity.findViewById(R.id.rl_call_us).performClick();
        ConnectUsActivity contact = Robolectric.buildActivity(ConnectUsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The contact page shows the app version, here 1.0.
        assertEquals("1.0", ((TextView) contact.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void theAgreementPageLoadsTheAgreement() throws Exception {
        XieyiActivity activity = Robolectric.buildActivity(XieyiActivity.class).setup().get();
        // The web view loads the string resource itself; the test then fetches that address over
        // HTTP, so it needs the address to be reachable.
        String page = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(activity.getString(R.string.fuwu_xieyi_content), page);
        HttpURLConnection http = (HttpURLConnection) new URL(page).openConnection();
        assertEquals(200, http.getResponseCode());
        // Expects status 200 and the agreement heading in the UTF-8 body.
        assertTrue(new String(http.getInputStream().readAllBytes(), "UTF-8").contains("<h3>用户协议</h3>"));
    }
}
