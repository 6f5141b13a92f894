package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.About;
import com.elrezo.qianfan.pkg.activitys.ForgetPassword;
import com.elrezo.qianfan.pkg.activitys.Login;
import com.elrezo.qianfan.pkg.activitys.Setting;
import com.elrezo.qianfan.pkg.activitys.Welcome;
import com.elrezo.qianfan.pkg.activitys.XMyDetail;
import com.elrezo.qianfan.pkg.activitys.YijianFankui;
import com.elrezo.qianfan.pkg.activitys.YzPhone;
import com.elrezo.qianfan.pkg.model.UserDetail;
import com.elrezo.qianfan.pkg.mreceivers.LoginReiver;
import com.elrezo.qianfan.pkg.third.wechat.WXEntryActivity;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older generation's account screens: auto-login, password reset, settings, profile, phone, feedback (X1, X19, X23-X30). */
public class OldAccountTest extends AppTestBase {

    /** A fresh user, logged in as Login leaves it: online, with the profile that getShop_touristInfo gave. */
    private JSONObject online() {
        String id = OldLoginTest.logInNewUser(server);
        JSONObject u = server.store().user(id);
        UserDetail detail = new Gson().fromJson("{\"id\":\"" + id + "\",\"nc\":\"" + u.getString("nc") + "\",\"sex\":\"2\",\"phone\":\"\",\"sfjstsxx\":\"1\"}", UserDetail.class);
        MShareDatas.getInstance(RuntimeEnvironment.getApplication()).SaveDetals(detail);
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "online", true);
        return u;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void welcomeLogsInWithTheSavedAccountOrGoesOnOffline() throws Exception {
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "username", "13800000001");
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "password", "123456");
        Welcome welcome = open(Welcome.class);
        assertTrue(waitFor(welcome::isFinishing));
        assertEquals(TabMainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", MShareDatas.getInstance(welcome).getDetals().getId());
        assertTrue((Boolean) ShareUtils.getParam(welcome, "online", false));

        ShareUtils.setParam(welcome, "password", "wrong");
        Welcome refused = open(Welcome.class);
        assertTrue(waitFor(refused::isFinishing));
        assertEquals("用户信息错误！", ShadowToast.getTextOfLatestToast());
        assertFalse((Boolean) ShareUtils.getParam(welcome, "online", true));
        ShareUtils.setParam(welcome, "username", "");
    }

    @Test
    public void forgetPasswordSetsTheNewPasswordForAKnownPhoneOnly() throws Exception {
        JSONObject u = online();
        ForgetPassword screen = open(ForgetPassword.class);
        type(screen, R.id.edit_yz_account, u.getString("phone"));
        screen.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        assertEquals(com.elrezo.qianfan.pkg.services.ForgetTimesService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(waitFor(() -> server.store().smsCode(u.getString("phone")) != null));
        type(screen, R.id.edit_yzm, server.store().smsCode(u.getString("phone")));
        type(screen, R.id.edit_password, "newpass1");
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("newpass1", u.getString("pwd"));

        ForgetPassword unknown = open(ForgetPassword.class);
        type(unknown, R.id.edit_yz_account, "13000000000");
        unknown.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> "手机号不存在!".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void settingsSwitchPushOffAndLogOut() throws Exception {
        JSONObject u = online();
        Setting setting = open(Setting.class);
        CheckBox push = setting.findViewById(R.id.ck_push);
        assertTrue(push.isChecked());
        push.setChecked(false);
        assertTrue(waitFor(() -> "2".equals(u.getString("push"))));
        setting.findViewById(R.id.rl_lianxi).performClick();
        assertEquals(About.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        open(About.class);
        setting.findViewById(R.id.tv_exit).performClick();
        assertEquals(android.view.View.GONE, setting.findViewById(R.id.ll_exit).getVisibility());
        assertEquals("", ShareUtils.getParam(setting, "id", ""));
    }

    @Test
    public void theProfileAndThePhoneAreChangedOnTheServer() throws Exception {
        JSONObject u = online();
        com.elrezo.qianfan.pkg.activitys.MyDetail mine = open(com.elrezo.qianfan.pkg.activitys.MyDetail.class);
        assertEquals("番友", ((android.widget.TextView) mine.findViewById(R.id.tv_nick)).getText().toString());
        ((android.view.ViewGroup) mine.findViewById(R.id.ll_updatemessage)).getChildAt(0).performClick();
        assertEquals(XMyDetail.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        XMyDetail profile = open(XMyDetail.class);
        type(profile, R.id.tv_nick, "新昵称");
        type(profile, R.id.tv_address, "重庆");
        profile.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(profile::isFinishing));
        assertEquals("新昵称", u.getString("nc"));
        assertEquals("女", u.getString("sex"));

        YzPhone phone = open(YzPhone.class);
        String number = "135" + u.getString("id") + "0000";
        type(phone, R.id.edit_yz_account, number);
        phone.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> server.store().smsCode(number) != null));
        type(phone, R.id.edit_yzm, server.store().smsCode(number));
        phone.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(phone::isFinishing));
        assertEquals(number, u.getString("phone"));
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneIsRefused() throws Exception {
        YijianFankui feedback = open(YijianFankui.class);
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.ed_content, "旧版反馈 141");
        type(feedback, R.id.ed_number, "13900000141");
        feedback.findViewById(R.id.tv_send).performClick();
        assertTrue(waitFor(() -> server.store().first("feedback", "content", "旧版反馈 141") != null));
        assertEquals("13900000141", server.store().first("feedback", "content", "旧版反馈 141").getString("phone"));
    }

    @Test
    public void theForcedLoginBroadcastOpensLoginAndWeChatAnswersAreShown() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(LoginReiver.loginaction).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("account_removed", false));

        WXEntryActivity entry = open(WXEntryActivity.class);
        BaseResp cancelled = new BaseResp() { };
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("授权取消"));
    }
}
