/*
 * Exercises the old login, registration and third-party sign-in screens against the test backend's
 * store. It also offers two static helpers that other tests use to log in without going through
 * Login. logIn writes the same id to the stored user and to NetUtil, the two places the docstring
 * names. logInNewUser copies user 2 under a fresh phone, so each caller gets an account of its
 * own. The QQ test switches on hooks in Tencent and WXAPIFactory and resets them in finally, so
 * later tests start without them.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.activitys.Login;
import com.elrezo.qianfan.pkg.activitys.Register;
import com.elrezo.qianfan.pkg.server.BackendServer;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.third.wechat.WXEntryActivity;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The older generation's account screens on the old *.action API. */
public class OldLoginTest extends AppTestBase {

    /** Logs a user of the seed data in as the old screens read it: the stored user and NetUtil's user id. */
    static void logIn(String id) {
        // Gson sets only the id here; every other field of the User keeps its default.
        User user = new Gson().fromJson("{\"id\":\"" + id + "\"}", User.class);
        SharedPreferencesUtils.getMshare(RuntimeEnvironment.getApplication()).setObject("user", user);
        NetUtil.setUserInfo(id);
    }

    /** A fresh user of its own (a copy of user 2 under a new id and phone), logged in as above; its id. */
    static String logInNewUser(BackendServer server) {
        // Parsing the serialized text makes an independent copy, so the edits below leave the
        // stored user 2 untouched; removing the id lets insert assign a new one.
        com.alibaba.fastjson.JSONObject u = JSON.parseObject(server.store().user("2").toJSONString());
        u.remove("id");
        // The phone is 137 followed by the nanosecond clock mod 100000000. For example, a clock of
        // 123456789012 gives 13756789012, so calls within one run are unlikely to repeat a phone.
        u.put("phone", "137" + System.nanoTime() % 100000000);
        String id = server.store().insert("users", u).getString("id");
        logIn(id);
        return id;
    }

    /**
     * Fills both fields and clicks login, but returns without waiting; each caller decides whether
     * to wait for a toast or for the screen to finish.
     */
    private Login login(String phone, String password) {
        Login activity = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void theRightPasswordLogsInAndLoadsTheProfile() throws Exception {
        // Phone 13800000002 with password 654321 logs in as the user with id 2; success finishes
        // the screen and stores that user.
        Login activity = login("13800000002", "654321");
        assertTrue(waitFor(activity::isFinishing));
        User user = SharedPreferencesUtils.getMshare(activity).getObject("user", User.class);
        assertEquals("2", user.getId());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() throws Exception {
        // The wrong password is only refused after the server answers, hence the wait. The two
        // empty-field checks below toast on the click itself and are read at once.
        Login activity = login("13800000002", "bad");
        assertTrue(waitFor(() -> "用户信息错误！".equals(ShadowToast.getTextOfLatestToast())));
        login("", "654321");
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        login("13800000002", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills phone and password but clicks nothing, so each test chooses whether to ask for a code
     * first.
     */
    private Register register(String phone, String password) {
        Register activity = Robolectric.buildActivity(Register.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_yz_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_yz_password)).setText(password);
        return activity;
    }

    @Test
    public void registeringWithTheIssuedCodeCreatesTheUserAndHandsTheAccountBack() throws Exception {
        Register activity = register("13900000141", "pass141");
        // Asking for a code makes the store record one for the phone; the screen must also have
        // saved that same code under phonecode before it is typed in.
        activity.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> server.store().smsCode("13900000141") != null));
        String code = server.store().smsCode("13900000141");
        assertTrue(waitFor(() -> code.equals(ShareUtils.getParam(activity, "phonecode", ""))));
        ((EditText) activity.findViewById(R.id.edit_yzm)).setText(code);
        activity.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The password is stored exactly as typed, in the pwd field of the user found by phone.
        assertEquals("pass141", server.store().first("users", "phone", "13900000141").getString("pwd"));
        Intent back = shadowOf(activity).getResultIntent();
        assertEquals("13900000141", back.getStringExtra("username"));
        // the login screen that opened Register logs the new account in with what comes back
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Clicking register on Login starts Register for a result; feeding the returned Intent
        // back with RESULT_OK must make Login finish.
        login.findViewById(R.id.register).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, back);
        assertTrue(waitFor(login::isFinishing));
    }

    @Test
    public void aWrongCodeOrAKnownPhoneIsRefused() throws Exception {
        Register activity = register("13900000142", "pass142");
        activity.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> server.store().smsCode("13900000142") != null));
        ((EditText) activity.findViewById(R.id.edit_yzm)).setText("000");
        activity.findViewById(R.id.btn_register).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.store().first("users", "phone", "13900000142"));

        // Second case: a screen that never asked for its own code is given the code sent to the
        // other phone, and its phone must not appear in any request the server received.
        settle();
        Register other = register("13900000143", "pass143");
        ((EditText) other.findViewById(R.id.edit_yzm)).setText(server.store().smsCode("13900000142"));
        other.findViewById(R.id.btn_register).performClick();
        settle();
        assertFalse(server.requests().toString().contains("13900000143"));

        // Third case: a phone that already belongs to a user is refused as soon as a code is asked
        // for.
        Register known = register("13800000001", "x");
        known.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> "用户已经注册!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void qqSignInRegistersAndLogsInTheQqUserWhileWeChatAndWeiboSendOrCancel() throws Exception {
        // The answer the Tencent hook hands back to the QQ login; its openid and nickname become
        // the new user's openid and nc fields.
        org.json.JSONObject qq = new org.json.JSONObject("{\"openid\":\"qq-open-141\",\"nickname\":\"企鹅\","
                + "\"access_token\":\"t\",\"expires_in\":\"3600\"}");
        Tencent.setAnswerForTests(qq);
        try {
            Login activity = Robolectric.buildActivity(Login.class).setup().get();
            activity.findViewById(R.id.iv_qq).performClick();
            assertTrue(waitFor(() -> server.store().first("users", "openid", "qq-open-141") != null));
            assertEquals("企鹅", server.store().first("users", "openid", "qq-open-141").getString("nc"));
            // the one sign-in goes on to log the new user in
            assertTrue(waitFor(activity::isFinishing));
            assertEquals(server.store().first("users", "openid", "qq-open-141").getString("id"),
                    SharedPreferencesUtils.getMshare(activity).getObject("user", User.class).getId());

            // With WeChat reported installed, its button sends a SendAuth request; the Weibo
            // button then ends in the cancel toast.
            WXAPIFactory.setInstalledForTests(true);
            activity.findViewById(R.id.iv_wechat).performClick();
            assertTrue(waitFor(() -> WXAPIFactory.getLastReqForTests() instanceof SendAuth.Req));

            activity.findViewById(R.id.iv_sina).performClick();
            assertTrue(waitFor(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Clearing the hooks and Login's static mTencent keeps this test's QQ answer and
            // WeChat setting out of later tests.
            Tencent.setAnswerForTests(null);
            WXAPIFactory.setInstalledForTests(false);
            Login.mTencent = null;
        }
    }

    @Test
    public void weChatsAnswersGivenToItsEntryScreenShowTheirToasts() {
        // The error code rides in the _wxapi_baseresp_errcode extra. Cancel is delivered first and
        // OK second through newIntent on the same activity, and each is checked by its toast
        // prefix.
        Intent cancel = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, cancel).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权取消:"));
        entry.newIntent(new Intent(cancel).putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权成功:"));
    }
}
