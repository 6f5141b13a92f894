/*
 * Covers the older account screens: auto-login from Welcome with saved credentials, the
 * ForgetPassword flow with its SMS code and server failures, and the receivers that closed screens
 * must unregister. It also covers the old service tab's dial entry and the broadcast that forces a
 * new login. Screens are built by open and filled by type, server replies are awaited with
 * waitFor, and toasts report each refusal.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.ForgetPassword;
import com.elrezo.qianfan.pkg.activitys.Login;
import com.elrezo.qianfan.pkg.activitys.Register;
import com.elrezo.qianfan.pkg.activitys.Welcome;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicFragmentActivity;
import com.elrezo.qianfan.pkg.fragments.FragmentKefu;
import com.elrezo.qianfan.pkg.mreceivers.LoginReiver;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older generation's account screens beside the personal area: auto-login, password reset, forced login, the old service tab. */
public class OldAccountTest extends AppTestBase {

    /**
     * Builds the screen with no intent and runs it through setup, which takes it through create,
     * start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void welcomeLogsInWithTheSavedAccountOrGoesOnOffline() throws Exception {
        // A saved username and password make Welcome log in on its own; the id check below expects
        // user 1 to hold these credentials.
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "username", "13800000001");
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "password", "123456");
        Welcome welcome = open(Welcome.class);
        assertTrue(waitFor(welcome::isFinishing));
        opened(welcome, TabMainActivity.class);
        assertEquals("1", MShareDatas.getInstance(welcome).getDetals().getId());
        assertTrue((Boolean) ShareUtils.getParam(welcome, "online", false));

        // With the same account and a wrong saved password, Welcome still finishes but shows the
        // refusal and leaves online false.
        ShareUtils.setParam(welcome, "password", "wrong");
        Welcome refused = open(Welcome.class);
        assertTrue(waitFor(refused::isFinishing));
        assertEquals("用户信息错误！", ShadowToast.getTextOfLatestToast());
        // The default is true here, so a missing value would fail; only an explicit false passes.
        assertFalse((Boolean) ShareUtils.getParam(welcome, "online", true));
        // Clears the saved username so no saved account remains in the preferences after the test.
        ShareUtils.setParam(welcome, "username", "");
    }

    @Test
    public void forgetPasswordSetsTheNewPasswordForAKnownPhoneWithItsCodeOnly() throws Exception {
        JSONObject u = server.store().user(OldLoginTest.logInNewUser(server));
        ForgetPassword screen = open(ForgetPassword.class);
        screen.findViewById(R.id.btn_yzm).performClick();
        // An empty phone is refused, and the button stays enabled for another try.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.btn_yzm).isEnabled());
        type(screen, R.id.edit_yz_account, u.getString("phone"));
        screen.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> server.store().smsCode(u.getString("phone")) != null));
        // Lets pending main-looper work finish after the code is issued, before anything is typed.
        settle();
        type(screen, R.id.edit_yzm, "000000");
        type(screen, R.id.edit_password, "newpass1");
        screen.findViewById(R.id.btn_submit).performClick();
        // This is read at once without waiting, so the wrong code is refused before the submit
        // waits on any server reply.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edit_yzm, server.store().smsCode(u.getString("phone")));
        // With the right code but the server unreachable, the submit must show the connection
        // failure and leave the screen open, so the same screen can submit again once the server
        // is reachable.
        serverUnreachable();
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "服务端连接失败!".equals(ShadowToast.getTextOfLatestToast())));
        serverReachable();
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("newpass1", u.getString("pwd"));

        ForgetPassword unknown = open(ForgetPassword.class);
        type(unknown, R.id.edit_yz_account, "13000000000");
        unknown.findViewById(R.id.btn_yzm).performClick();
        // A phone that no user has is refused by the server's answer to the code request.
        assertTrue(waitFor(() -> "手机号不存在!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void closedRegisterAndPasswordScreensLeaveNoCountdownReceiver() {
        Robolectric.buildActivity(Register.class).setup().destroy();
        Robolectric.buildActivity(ForgetPassword.class).setup().destroy();
        // Each screen registers a countdown receiver, and destroy must unregister it; a receiver
        // left behind would still match these actions.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Register.Register_LOAD)));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(ForgetPassword.FORGETDOWN_LOAD)));
    }

    @Test
    public void theServiceTabPhoneEntryDials() {
        FragmentActivity host = open(BasicFragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentKefu()).commitNow();
        host.findViewById(R.id.tv_kefuphone).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service phone entry opens the dialer with the number filled in rather than placing a
        // call.
        assertEquals("tel:1008611", dial.getDataString());
    }

    @Test
    public void theForcedLoginBroadcastOpensLogin() throws Exception {
        // setPackage keeps the broadcast inside the app, and idle then runs the receiver on the
        // main looper before the started activity is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LoginReiver.loginaction).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // The account_removed extra tells the login screen that the login was forced.
        assertTrue(login.getBooleanExtra("account_removed", false));

    }
}
