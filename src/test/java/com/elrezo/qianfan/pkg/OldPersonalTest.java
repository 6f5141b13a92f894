/*
 * Covers the old personal area against the test backend's store: settings, profile and phone
 * edits, feedback, messages, reviews, coupons, order tabs, footprints, the code countdown services
 * and the points query. Each test inserts its own user through logIn, which writes every piece of
 * login state these screens read. Tests seed the rows they need straight into the store. The
 * inserted JSONObjects are read and changed directly, so assertions see what the screens wrote
 * through the server, and a put on an order changes what the screens load next.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.About;
import com.elrezo.qianfan.pkg.activitys.DingdanMainActivity;
import com.elrezo.qianfan.pkg.activitys.ForgetPassword;
import com.elrezo.qianfan.pkg.activitys.HomeContent;
import com.elrezo.qianfan.pkg.activitys.Message;
import com.elrezo.qianfan.pkg.activitys.MyDetail;
import com.elrezo.qianfan.pkg.activitys.Register;
import com.elrezo.qianfan.pkg.activitys.Setting;
import com.elrezo.qianfan.pkg.activitys.ShaiDan;
import com.elrezo.qianfan.pkg.activitys.ShaiDanlist;
import com.elrezo.qianfan.pkg.activitys.XMyDetail;
import com.elrezo.qianfan.pkg.activitys.YijianFankui;
import com.elrezo.qianfan.pkg.activitys.YouhuiQuan;
import com.elrezo.qianfan.pkg.activitys.YzPhone;
import com.elrezo.qianfan.pkg.activitys.ZanMessage;
import com.elrezo.qianfan.pkg.activitys.ZixunMessage;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicFragmentActivity;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_daifuku;
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_daipinglun;
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_daishouhuo;
import com.elrezo.qianfan.pkg.fragments.FragmentDingdan_tuikuan;
import com.elrezo.qianfan.pkg.fragments.FragmentPersonnal;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.model.UserDetail;
import com.elrezo.qianfan.pkg.services.ForgetTimesService;
import com.elrezo.qianfan.pkg.services.RegisterTimeService;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older generation's personal area on the old *.action API. */
public class OldPersonalTest extends AppTestBase {

    /**
     * Application context used by the helpers and by every Intent built here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A user of its own, logged in as the old Login leaves it: the stored user, "online" and the saved details. */
    private JSONObject logIn() {
        // The user starts with an empty phone, zero points and an empty avatar URL, values later
        // tests compare against; the store assigns the id.
        JSONObject u = server.store().insert("users", JSONObject.parseObject(
                "{\"phone\":\"\",\"pwd\":\"p\",\"nc\":\"老番\",\"yktxurl\":\"\",\"sex\":\"男\",\"point\":0,\"amount\":\"0\"}"));
        String id = u.getString("id");
        // The same id goes to four separate places, so whichever one a screen reads, it finds this
        // user.
        SharedPreferencesUtils.getMshare(app).setObject("user", new Gson().fromJson("{\"id\":\"" + id + "\"}", User.class));
        ShareUtils.setParam(app, "online", true);
        SharedPreferencesUtil.putString(app, "user_info", "user_id", id);
        // The saved details are what the XMyDetail and YzPhone tests read back after an edit.
        MShareDatas.getInstance(app).SaveDetals(new Gson().fromJson(
                "{\"id\":\"" + id + "\",\"nc\":\"老番\",\"sex\":\"1\",\"sfjstsxx\":\"1\",\"qdstatus\":\"0\"}", UserDetail.class));
        return u;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null Intent becomes a plain Intent for the type with no extras.
        return Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup().get();
    }

    private static int rows(ListView list) {
        // Gives 0 while the list has no adapter yet, so wait conditions can be evaluated before
        // loading ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private JSONObject order(JSONObject user, String status) {
        // Inserts an order for activity 1 with the given status: one ticket at 10.00, ordered now,
        // dated far ahead, unused and unreviewed. The ISO time's T is replaced by a space and the
        // text is cut to 19 characters, which keeps whole seconds and drops the fraction.
        return server.store().insert("orders", JSONObject.parseObject("{\"uid\":\"" + user.getString("id") + "\",\"activityId\":\"1\",\"status\":\""
                + status + "\",\"count\":\"1\",\"amount\":\"10.00\",\"pay_amount\":\"10.00\",\"ordertime\":\"" + LocalDateTime.now()
                .toString().replace('T', ' ').substring(0, 19) + "\",\"hdrq\":\"2099-01-01\",\"used\":false,\"reviewed\":false}"));
    }

    @Test
    public void settingsSwitchPushClearTheCacheShareOpenTheirPagesAndLogOut() throws Exception {
        JSONObject user = logIn();
        Setting setting = open(Setting.class, null);
        CheckBox push = setting.findViewById(R.id.ck_push);
        // Push starts checked for a new user; one click sends the change, and the user's push
        // field becomes "2".
        assertTrue(push.isChecked());
        push.performClick();
        assertTrue(waitFor(() -> "2".equals(user.getString("push"))));
        setting.findViewById(R.id.rl_imgecache).performClick();
        assertEquals("已经清除图片缓存!", ShadowToast.getTextOfLatestToast());
        // The share row is only clicked, with nothing checked; each following row must open its
        // own screen, and About must stay open once built.
        setting.findViewById(R.id.rl_shareapp).performClick();
        setting.findViewById(R.id.rl_usermesage).performClick();
        opened(setting, MyDetail.class);
        setting.findViewById(R.id.rl_phonenumber).performClick();
        opened(setting, YzPhone.class);
        setting.findViewById(R.id.rl_yijianfankui).performClick();
        opened(setting, YijianFankui.class);
        setting.findViewById(R.id.rl_lianxi).performClick();
        Intent about = opened(setting, About.class);
        assertFalse(open(About.class, about).isFinishing());
        // Logging out hides the exit block, and a freshly opened Setting hides the push row, so
        // the logged-out state outlives the screen.
        setting.findViewById(R.id.tv_exit).performClick();
        assertEquals(View.GONE, setting.findViewById(R.id.ll_exit).getVisibility());
        assertEquals(View.GONE, open(Setting.class, null).findViewById(R.id.rl_push).getVisibility());
    }

    @Test
    public void aPhotoPickedInMyDetailGoesUpAndBecomesTheAvatar() throws Exception {
        JSONObject user = logIn();
        // Counting token rows first lets the wait tell that MyDetail fetched a new upload token
        // and closed its progress dialog.
        int tokens = server.store().table("qiniutokens").size();
        MyDetail detail = open(MyDetail.class, null);
        assertTrue(waitFor(() -> server.store().table("qiniutokens").size() > tokens && !detail.pd.isShowing()));
        detail.findViewById(R.id.rl_header).performClick();
        // The header click shows a dialog whose first option starts an image pick for a result.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The content resolver returns three bytes for the picked URI, so the upload has data to
        // read.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // String.valueOf turns a missing field into the text "null", which fails startsWith
        // instead of throwing while the wait repeats.
        assertTrue(waitFor(() -> String.valueOf(user.getString("yktxurl")).startsWith("http://files.example/")));
        assertTrue(waitFor(() -> "修改成功!".equals(ShadowToast.getTextOfLatestToast())));
        ((ViewGroup) detail.findViewById(R.id.ll_updatemessage)).getChildAt(0).performClick();
        opened(detail, XMyDetail.class);
    }

    @Test
    public void xMyDetailStoresTheNewNicknameAndAddress() throws Exception {
        JSONObject user = logIn();
        XMyDetail edit = open(XMyDetail.class, null);
        ((EditText) edit.findViewById(R.id.tv_nick)).setText("新番");
        ((EditText) edit.findViewById(R.id.tv_address)).setText("杭州");
        // The girl radio stores the sex as 女. The address typed once is stored as itself twice,
        // joined by a comma, and the new nickname also reaches the saved details.
        edit.findViewById(R.id.rd_gril).performClick();
        edit.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("新番", user.getString("nc"));
        assertEquals("女", user.getString("sex"));
        assertEquals("杭州,杭州", user.getString("address"));
        assertEquals("新番", MShareDatas.getInstance(app).getDetals().getNc());
    }

    @Test
    public void yzPhoneBindsTheNumberWithTheIssuedCode() throws Exception {
        JSONObject user = logIn();
        YzPhone bind = open(YzPhone.class, null);
        ((EditText) bind.findViewById(R.id.edit_yz_account)).setText("13900000251");
        bind.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> server.store().smsCode("13900000251") != null));
        // The code button turns off once the code is sent, and the test waits for that before
        // typing the code.
        assertTrue(waitFor(() -> !bind.findViewById(R.id.btn_yzm).isEnabled()));
        ((EditText) bind.findViewById(R.id.edit_yzm)).setText(server.store().smsCode("13900000251"));
        bind.findViewById(R.id.btn_register).performClick();
        assertTrue(waitFor(bind::isFinishing));
        // Binding writes the phone both to the server record and to the saved details.
        assertEquals("13900000251", user.getString("phone"));
        assertEquals("13900000251", MShareDatas.getInstance(app).getDetals().getPhone());
    }

    @Test
    public void feedbackIsStored() throws Exception {
        logIn();
        YijianFankui feedback = open(YijianFankui.class, null);
        ((EditText) feedback.findViewById(R.id.ed_content)).setText("希望多些周末活动");
        ((EditText) feedback.findViewById(R.id.ed_number)).setText("13900000252");
        feedback.findViewById(R.id.tv_send).performClick();
        assertTrue(waitFor(() -> "反馈成功!!".equals(ShadowToast.getTextOfLatestToast())));
        // The stored feedback row is found by its content and must carry the phone typed in.
        assertEquals("13900000252", server.store().first("feedback", "content", "希望多些周末活动").getString("phone"));
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() throws Exception {
        // Four refusals follow, each shown as a toast on the click and read without waiting: empty
        // nickname, empty feedback, wrong code and empty review.
        JSONObject user = logIn();
        XMyDetail edit = open(XMyDetail.class, null);
        ((EditText) edit.findViewById(R.id.tv_nick)).setText("");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        YijianFankui feedback = open(YijianFankui.class, null);
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        YzPhone bind = open(YzPhone.class, null);
        ((EditText) bind.findViewById(R.id.edit_yz_account)).setText("13900000253");
        bind.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> !bind.findViewById(R.id.btn_yzm).isEnabled()));
        ((EditText) bind.findViewById(R.id.edit_yzm)).setText("000");
        bind.findViewById(R.id.btn_register).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // The wrong code leaves the phone at the empty value logIn gave it.
        assertEquals("", user.getString("phone"));

        // ShaiDan is opened with the id, title and picurl extras, and its right text view submits.
        ShaiDan post = open(ShaiDan.class, new Intent(app, ShaiDan.class).putExtra("id", "1").putExtra("title", "t").putExtra("picurl", ""));
        post.findViewById(R.id.rightTextView).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesOpenMyConsultsWithTheirRepliesAndTheLikesIReceived() throws Exception {
        JSONObject user = logIn();
        // Two consults by this user on activity 1; only the first one has a reply.
        JSONArray reply = JSONArray.parseArray("[{\"userName\":\"山水户外\",\"content\":\"有的\",\"date\":\"2026-01-02 10:00:00\"}]");
        server.store().insert("consults", JSONObject.parseObject("{\"activityId\":\"1\",\"content\":\"有停车位吗\",\"date\":\"2026-01-01 10:00:00\"}")
                .fluentPut("uid", user.getString("id")).fluentPut("reply", reply));
        server.store().insert("consults", JSONObject.parseObject("{\"activityId\":\"1\",\"content\":\"几点集合\",\"date\":\"2026-01-01 11:00:00\"}")
                .fluentPut("uid", user.getString("id")));
        Message hub = open(Message.class, null);
        hub.findViewById(R.id.rl_zixun).performClick();
        ZixunMessage consults = open(ZixunMessage.class, shadowOf(hub).getNextStartedActivity());
        ListView list = consults.findViewById(R.id.lv_listview);
        assertTrue(waitFor(() -> rows(list) == 2));
        // The test does not fix the row order, so it checks which index holds the answered
        // consult. If row 0 shows the unanswered one, answered is 1, and the unanswered view is
        // row 1 - 1 = 0.
        int answered = "几点集合".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_content)) ? 1 : 0;
        View unanswered = list.getAdapter().getView(1 - answered, null, list);
        assertTrue(texts(unanswered).contains("几点集合|"));
        // the list hands the unanswered row's view on to the answered one
        View row = list.getAdapter().getView(answered, unanswered, list);
        // A recycled row must show the new content and the reply text, with nothing left over from
        // the consult it showed before.
        assertEquals("有停车位吗", text(row, R.id.tv_content));
        assertTrue(texts(row).contains("有的|"));

        // User 2 likes a guide comment by this user, referenced by its id, so ZanMessage lists
        // that content under user 2's nickname.
        String mine = server.store().insert("guidecomments", JSONObject.parseObject("{\"tablename\":\"shop_goods_travelarea_jd\",\"tableid\":\"1\","
                + "\"content\":\"景色真好\",\"date\":\"2026-01-03 10:00:00\"}").fluentPut("uid", user.getString("id"))).getString("id");
        server.store().insert("guidelikes", JSONObject.parseObject("{\"uid\":\"2\",\"tablename\":\"shop_goods_travelarea_jd\",\"dzlx\":\"1\","
                + "\"time\":\"2026-01-04 10:00:00\"}").fluentPut("tableid", mine));
        hub.findViewById(R.id.rl_zan).performClick();
        ZanMessage likes = open(ZanMessage.class, shadowOf(hub).getNextStartedActivity());
        ListView zans = likes.findViewById(R.id.lv_listview);
        assertTrue(waitFor(() -> rows(zans) == 1));
        View zan = zans.getAdapter().getView(0, null, zans);
        assertEquals("景色真好", text(zan, R.id.tv_content));
        assertTrue(texts(zan).contains("景色真好|"));
        assertEquals(server.store().user("2").getString("nc"), ((TextView) zan.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aReviewPostedFromMyReviewListIsStoredAndListed() throws Exception {
        JSONObject user = logIn();
        // A status 5 order is what the review list offers; the comment posted for it must carry
        // its id as orderId.
        JSONObject paid = order(user, "5");
        ShaiDanlist reviews = open(ShaiDanlist.class, null);
        ListView list = reviews.findViewById(R.id.lv_listview);
        assertTrue(waitFor(() -> rows(list) == 1));
        View row = list.getAdapter().getView(0, null, list);
        ((Button) row.findViewById(R.id.btn_good)).performClick();
        // The row button starts ShaiDan from the application context, so the Intent is read from
        // the application's shadow.
        ShaiDan post = open(ShaiDan.class, shadowOf(app).getNextStartedActivity());
        ((EditText) post.findViewById(R.id.commentEditText)).setText("孩子玩得很开心");
        // Submitting waits until ShaiDan's latest dialog is no longer showing.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        post.findViewById(R.id.rightTextView).performClick();
        assertTrue(waitFor(post::isFinishing));
        assertEquals(paid.getString("id"), server.store().first("comments", "content", "孩子玩得很开心").getString("orderId"));

        // A fresh list still shows one row, now with the posted content.
        ListView again = open(ShaiDanlist.class, null).findViewById(R.id.lv_listview);
        assertTrue(waitFor(() -> rows(again) == 1));
        assertEquals("孩子玩得很开心", ((TextView) again.getAdapter().getView(0, null, again).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void myCouponsAreListed() throws Exception {
        JSONObject user = logIn();
        String coupon = server.store().insert("coupons", JSONObject.parseObject("{\"title\":\"周末券\",\"amount\":\"20\",\"ky_amount\":\"100\"}")).getString("id");
        // The user coupon points at the new coupon by couponId and is unused, with a window that
        // includes today.
        server.store().insert("usercoupons", JSONObject.parseObject("{\"couponId\":\"" + coupon + "\",\"used\":false,\"startdate\":\"2026-01-01\",\"enddate\":\"2099-01-01\"}")
                .fluentPut("uid", user.getString("id")));
        ListView list = open(YouhuiQuan.class, null).findViewById(R.id.mlistview_yhq);
        assertTrue(waitFor(() -> rows(list) == 1));
    }

    private <T extends Fragment> ListView tab(DingdanMainActivity orders, Class<T> type) {
        // Returns null when fragment finds no such fragment, so the waits below can call this
        // again until the tab exists.
        Fragment f = fragment(orders, type);
        return f == null ? null : f.getView().findViewById(R.id.lv_listview);
    }

    @Test
    public void theOrderTabsListMyOrdersByState() throws Exception {
        JSONObject user = logIn();
        // Four orders: status 4, status 5, status 5 marked used, and status 12, with the screen
        // opened on type 1.
        order(user, "4");
        order(user, "5");
        order(user, "5").put("used", true);
        order(user, "12");
        DingdanMainActivity orders = open(DingdanMainActivity.class, new Intent(app, DingdanMainActivity.class).putExtra("type", 1));
        // a refund under way stays in the to-use tab too, as in the v2.0 orders
        Object[] expected = {FragmentDingdan_daifuku.class, 1, FragmentDingdan_daishouhuo.class, 2, FragmentDingdan_daipinglun.class, 1};
        // Reads the array in pairs, with the tab class at i and its row count at i + 1, giving 1,
        // 2 and 1 rows; the class name labels any failed assertion.
        for (int i = 0; i < expected.length; i += 2) {
            Class<? extends Fragment> type = (Class<? extends Fragment>) expected[i];
            int count = (Integer) expected[i + 1];
            assertTrue(type.getName(), waitFor(() -> tab(orders, type) != null && rows(tab(orders, type)) == count));
        }
        ListView paid = tab(orders, FragmentDingdan_daishouhuo.class);
        assertEquals("待收货", ((TextView) paid.getAdapter().getView(0, null, paid).findViewById(R.id.tv_fukuan)).getText().toString());
        // Type 3 opens the refund tab, which must list one of the four orders.
        DingdanMainActivity refunds = open(DingdanMainActivity.class, new Intent(app, DingdanMainActivity.class).putExtra("type", 3));
        assertTrue(waitFor(() -> tab(refunds, FragmentDingdan_tuikuan.class) != null && rows(tab(refunds, FragmentDingdan_tuikuan.class)) == 1));
    }

    @Test
    public void theToPayTabEmptiesOnRefreshOnceItsOrderIsPaid() throws Exception {
        JSONObject order = order(logIn(), "4");
        DingdanMainActivity orders = open(DingdanMainActivity.class, new Intent(app, DingdanMainActivity.class).putExtra("type", 1));
        assertTrue(waitFor(() -> tab(orders, FragmentDingdan_daifuku.class) != null && rows(tab(orders, FragmentDingdan_daifuku.class)) == 1));
        // Changing the order to status 5 does not change the tab by itself; the row count must
        // reach 0 only after onRefresh reloads it.
        order.put("status", "5");
        ((FragmentDingdan_daifuku) fragment(orders, FragmentDingdan_daifuku.class)).onRefresh();
        assertTrue(waitFor(() -> rows(tab(orders, FragmentDingdan_daifuku.class)) == 0));
    }

    @Test
    public void thePersonalTabsFootprintsListMyPaidOrder() throws Exception {
        JSONObject user = logIn();
        order(user, "4");
        order(user, "5");
        Activity host = open(BasicFragmentActivity.class, null);
        FragmentPersonnal personal = new FragmentPersonnal();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, personal).commitNow();
        personal.onRefresh();
        ListView footprints = host.findViewById(R.id.lv_mezuji);
        assertTrue(waitFor(() -> rows(footprints) == 2));
        // Both orders are listed, and row 1 shows activity 1's title with the booked label.
        View row = footprints.getAdapter().getView(1, null, footprints);
        assertEquals(server.store().find("activities", "1").getString("title"), ((TextView) row.findViewById(R.id.tv_zjtitle)).getText().toString());
        assertEquals("已预定", ((TextView) row.findViewById(R.id.tv_zjyuding)).getText().toString());
    }

    @Test
    public void theCountdownServicesStartWithTheCodeRequestAndTickByBroadcast() throws Exception {
        // HomeContent is only checked to open without finishing.
        assertFalse(open(HomeContent.class, null).isFinishing());
        Register register = open(Register.class, null);
        ((EditText) register.findViewById(R.id.edit_yz_account)).setText("13900000254");
        register.findViewById(R.id.btn_yzm).performClick();
        // Asking for a code must start RegisterTimeService; the test then runs that service itself
        // and watches the button text change to the countdown.
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        assertEquals(RegisterTimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(RegisterTimeService.class).create().startCommand(0, 1);
        Button yzm = register.findViewById(R.id.btn_yzm);
        assertTrue(waitFor(() -> yzm.getText().toString().startsWith("倒计时(5")));

        // ForgetPassword, with a phone that already belongs to a user, goes through
        // ForgetTimesService the same way.
        ForgetPassword forget = open(ForgetPassword.class, null);
        ((EditText) forget.findViewById(R.id.edit_yz_account)).setText("13800000001");
        forget.findViewById(R.id.btn_yzm).performClick();
        assertTrue(waitFor(() -> shadowOf(app).peekNextStartedService() != null));
        assertEquals(ForgetTimesService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(ForgetTimesService.class).create().startCommand(0, 1);
        Button forgetYzm = forget.findViewById(R.id.btn_yzm);
        assertTrue(waitFor(() -> forgetYzm.getText().toString().startsWith("倒计时(5")));
    }

    @Test
    public void aCountdownStartedTwiceStillTicksOnceASecond() throws Exception {
        List<Integer> ticks = new ArrayList<>();
        // One receiver listens on both countdown actions and records each tick's time extra, or -1
        // when it is missing.
        IntentFilter filter = new IntentFilter("com.register.time.broadcast");
        filter.addAction("com.forget.time.broadcast");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ticks.add(intent.getIntExtra("time", -1));
            }
        }, filter);
        // Each service gets two start commands; exactly two ticks of 59 means a second start adds
        // no second ticker.
        Robolectric.buildService(RegisterTimeService.class).create().startCommand(0, 1).startCommand(0, 2);
        Robolectric.buildService(ForgetTimesService.class).create().startCommand(0, 1).startCommand(0, 2);
        assertTrue(waitFor(() -> ticks.size() >= 2));
        // Sleeping and then idling the main looper gives any duplicate tick time to arrive before
        // the list is compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(59, 59), ticks);
    }

    @Test
    public void askingForAUsersPointsReadsThemWithoutCheckingIn() throws Exception {
        // A one-slot array lets the anonymous callback hand the reply back to the test.
        String[] reply = new String[1];
        new ApiMeDatasUtils(app, new DatasIms() {
            public void SuccessDatas(String result) { reply[0] = result; }
            public void FailedDatas(String error) { }
            public void Loading(int progress, int total) { }
        }).UserJifen("1");
        // User 1's reply carries jifen 1200, and no request may contain Qiandao, so the points
        // query does not check in.
        assertTrue(waitFor(() -> reply[0] != null));
        assertEquals("1200", JSONObject.parseObject(reply[0]).getString("jifen"));
        assertFalse(server.requests().toString().contains("Qiandao"));
    }
}
