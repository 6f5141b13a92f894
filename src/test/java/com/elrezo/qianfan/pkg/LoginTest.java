/*
 * Exercises the login screen and the screens it leads to against the test server's store, checking
 * what the UI shows and what the store and shared preferences hold afterwards. Before each test,
 * the saved user id and the "online" flag are cleared. newUser copies an existing store user under
 * a new phone and password, and in reaches a view inside one of the login screen's two tab
 * fragments. The SMS flows read the code the store issued for a phone and type it back.
 * Third-party logins are driven by answers set on UMShareAPI and cleared in a finally block.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.personals.ForgetPasswordActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.Register_Activity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.fragments.personals.PhoneLoginFragment;
import com.elrezo.qianfan.pkg.fragments.personals.ZhangHaoLoginFragament;
import com.tt.runnerlib.utils.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The login screen with its two tabs, third-party login, register and the password screen. */
public class LoginTest extends AppTestBase {

    /**
     * Wraps the app's saved user record; it is recreated before each test and read afterwards to
     * see which user id the login stored.
     */
    private Userinfo userinfo;

    @Before
    public void loggedOut() {
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        // An empty user id and a false online flag are the logged-out state every test starts
        // from.
        userinfo.setUserId("");
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "online", false);
    }

    /**
     * Reads the "online" preference, which is false when it was never written.
     */
    private boolean online() {
        return (boolean) ShareUtils.getParam(RuntimeEnvironment.getApplication(), "online", false);
    }

    /**
     * Looks the view up inside the given tab's fragment, so the same id, such as edit_phone or
     * btn_login, is told apart between the password tab and the SMS tab.
     */
    private static View in(Login_Activity activity, Class<? extends Fragment> tab, int id) {
        return fragment(activity, tab).getView().findViewById(id);
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /**
     * Copies user "2" so the new record carries that user's other fields, then blanks its id so
     * the store's insert gives the copy an id of its own. Tests later read password and phone
     * changes straight from the returned record.
     */
    private JSONObject newUser(String phone, String pwd) {
        JSONObject u = (JSONObject) server.store().user("2").clone();
        u.put("id", "");
        u.put("phone", phone);
        u.put("pwd", pwd);
        return server.store().insert("users", u);
    }

    @Test
    public void theRightPasswordLogsInAndTellsTheOtherScreens() throws Exception {
        JSONObject user = newUser("13911110001", "secret1");
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(in(activity, ZhangHaoLoginFragament.class, R.id.edit_phone), "13911110001");
        type(in(activity, ZhangHaoLoginFragament.class, R.id.edit_code), "secret1");
        in(activity, ZhangHaoLoginFragament.class, R.id.btn_login).performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(user.getString("id"), userinfo.getUserId());
        assertTrue(online());
        assertEquals("13911110001", userinfo.getUserName());
        // A successful login must send a broadcast with the "msg" action, which is how the other
        // screens learn of it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "msg".equals(i.getAction())));
    }

    @Test
    public void aWrongPasswordIsRefusedAndEmptyFieldsAreNotSent() throws Exception {
        newUser("13911110002", "secret2");
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        View phone = in(activity, ZhangHaoLoginFragament.class, R.id.edit_phone);
        View pwd = in(activity, ZhangHaoLoginFragament.class, R.id.edit_code);
        View login = in(activity, ZhangHaoLoginFragament.class, R.id.btn_login);
        type(phone, "");
        type(pwd, "");
        // The request count before the clicks must be unchanged after both empty-field clicks,
        // showing the checks run before anything is sent.
        int before = server.requests().size();
        login.performClick();
        // The phone is checked first, so the phone message shows even though the password is empty
        // too.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, "13911110002");
        login.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());

        type(pwd, "wrong");
        login.performClick();
        // The wrong password reaches the server, and its refusal comes back as a toast, so this
        // check waits rather than reading at once.
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertFalse(online());
        assertEquals("", userinfo.getUserId());
    }

    @Test
    public void theIssuedSmsCodeLogsIn() throws Exception {
        JSONObject user = newUser("13911110003", "");
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        TextView send = (TextView) in(activity, PhoneLoginFragment.class, R.id.tv_verification);
        type(in(activity, PhoneLoginFragment.class, R.id.edit_phone), "13911110003");
        // The phone field groups the eleven digits 3-4-4 with spaces as they are typed.
        assertEquals("139 1111 0003", ((EditText) in(activity, PhoneLoginFragment.class, R.id.edit_phone)).getText().toString());
        String label = send.getText().toString();
        send.performClick();
        // Sending succeeds once the store holds a code for the phone and the button's label
        // differs from its original text, which marks the start of its countdown.
        assertTrue(waitFor(() -> server.store().smsCode("13911110003") != null && !label.equals(send.getText().toString())));
        // The button stays disabled while it counts down, so a second code cannot be requested at
        // once.
        assertFalse(send.isEnabled());
        type(in(activity, PhoneLoginFragment.class, R.id.edit_code), server.store().smsCode("13911110003"));
        in(activity, PhoneLoginFragment.class, R.id.btn_login).performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(user.getString("id"), userinfo.getUserId());
        assertTrue(online());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        type(in(activity, PhoneLoginFragment.class, R.id.edit_phone), "13911110004");
        in(activity, PhoneLoginFragment.class, R.id.tv_verification).performClick();
        assertTrue(waitFor(() -> server.store().smsCode("13911110004") != null));
        String code = server.store().smsCode("13911110004");
        // Types whichever of two fixed codes differs from the issued one, so the code is wrong
        // whatever the store issued.
        type(in(activity, PhoneLoginFragment.class, R.id.edit_code), code.equals("111111") ? "222222" : "111111");
        in(activity, PhoneLoginFragment.class, R.id.btn_login).performClick();
        assertTrue(waitFor(() -> "登录失败,请检查验证码或手机号是否正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        assertFalse(online());
    }

    /** Sends the screen's code request and types the code the server issued. */
    private void codeFor(Activity activity, String phone) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edit_yz_account)).setText(phone);
        activity.findViewById(R.id.btn_yzm).performClick();
        // Waits until the store has issued the code before reading it; reading earlier would type
        // null. The screen must use the ids edit_yz_account, btn_yzm and edit_yzm, which the
        // register and password screens share.
        assertTrue(waitFor(() -> server.store().smsCode(phone) != null));
        ((EditText) activity.findViewById(R.id.edit_yzm)).setText(server.store().smsCode(phone));
    }

    @Test
    public void registerFromTheLoginScreenWithTheIssuedCode() throws Exception {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The register link's started intent is replayed into a real build, so Register_Activity
        // gets the same extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        Register_Activity activity = Robolectric.buildActivity(Register_Activity.class, next).setup().get();
        activity.findViewById(R.id.btn_register).performClick();
        // Registering with nothing typed is refused on the phone field before any code is
        // requested.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        codeFor(activity, "13911110005");
        ((EditText) activity.findViewById(R.id.edit_yz_password)).setText("newpass");
        activity.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The new account is stored under the phone with the typed password.
        assertEquals("newpass", server.store().first("users", "phone", "13911110005").getString("pwd"));
    }

    @Test
    public void theForgottenPasswordIsResetWithTheIssuedCode() throws Exception {
        JSONObject user = newUser("13911110006", "oldpass");
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        in(login, ZhangHaoLoginFragament.class, R.id.tv_forget_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Coming from the password tab passes msg 0, the reset mode; msg 2 further down selects
        // phone binding.
        assertEquals(0, next.getIntExtra("msg", -1));
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        codeFor(activity, "13911110006");
        ((EditText) activity.findViewById(R.id.edit_password)).setText("");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit_password)).setText("newpass");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // user is the record the store keeps, so the reset shows in it without another lookup.
        assertEquals("newpass", user.getString("pwd"));
    }

    @Test
    public void aLoggedInUserBindsAPhoneWithTheIssuedCode() throws Exception {
        // A user with no phone and no password becomes the logged-in one by having its id saved.
        JSONObject user = newUser("", "");
        userinfo.setUserId(user.getString("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("msg", 2);
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        // In binding mode the password field is hidden, so submitting needs only the phone and its
        // code.
        assertEquals(View.GONE, activity.findViewById(R.id.edit_password).getVisibility());
        codeFor(activity, "13911110007");
        activity.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(activity::isFinishing));
        assertEquals("13911110007", user.getString("phone"));
    }

    @Test
    public void aWeiboAnswerLogsInThroughTheAppsOwnCall() throws Exception {
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        activity.findViewById(R.id.iv_qq).performClick();
        // With no QQ client present, the QQ button only shows a toast.
        assertEquals("您的手机上没有安装qq哦~", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_weibo).performClick();
        // Without an answer set, the Weibo login comes back cancelled.
        assertTrue(waitFor(() -> "取消登录".equals(ShadowToast.getTextOfLatestToast())));

        // The answer carries a "result" JSON string as a Weibo reply does; the app parses it and
        // then makes its own login call.
        UMShareAPI.setAnswerForTests(Collections.singletonMap("result",
                "{\"id\":\"wb9001\",\"screen_name\":\"微博友\",\"profile_image_url\":\"http://img.playhost.example/wb.png\",\"location\":\"重庆\"}"));
        try {
            activity.findViewById(R.id.iv_weibo).performClick();
            assertTrue(waitFor(activity::isFinishing));
        } finally {
            // Cleared in finally so a failed wait cannot leave the answer set for later tests.
            UMShareAPI.setAnswerForTests(null);
        }
        JSONObject user = server.store().first("users", "openid", "wb9001");
        // screen_name is stored as the nickname nc, and the Weibo id as openid.
        assertEquals("微博友", user.getString("nc"));
        assertEquals(user.getString("id"), userinfo.getUserId());
        assertTrue(online());
    }

    @Test
    public void aWeChatAnswerLogsInWithItsSexMapped() throws Exception {
        Map<String, String> answer = new HashMap<>();
        answer.put("openid", "wx9002");
        answer.put("nickname", "微信友");
        // WeChat's sex code "2" must be stored as 女.
        answer.put("sex", "2");
        answer.put("headimgurl", "http://img.playhost.example/wx.png");
        answer.put("province", "重庆");
        answer.put("city", "重庆");
        UMShareAPI.setAnswerForTests(answer);
        try {
            Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
            activity.findViewById(R.id.iv_weixin).performClick();
            assertTrue(waitFor(activity::isFinishing));
        } finally {
            UMShareAPI.setAnswerForTests(null);
        }
        JSONObject user = server.store().first("users", "openid", "wx9002");
        assertEquals("女", user.getString("sex"));
        assertEquals(user.getString("id"), userinfo.getUserId());
    }
}
