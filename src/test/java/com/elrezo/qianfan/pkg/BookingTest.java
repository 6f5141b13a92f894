/*
 * Drives the booking flow end to end under Robolectric against the test backend: a logged-in user
 * opens an activity's details, books on ReserveActivitys, pays on WaitPayActivity and lands on
 * PaySuccessActivity or PayFailedActivity. Each test checks both the screens and the rows the
 * backend stores. Users, travellers and coupons are inserted straight into server.store(), while
 * order() books through the backend's own HTTP endpoint so a test can start at the pay page.
 * Screens hand over through started intents: next() waits for one and checks its target, and
 * open() builds that target from the intent and lets the main looper run. The payment and share
 * SDKs are steered through their test hooks, each reset in a finally block so later tests see the
 * default behaviour.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.pays.PaySuccessActivity;
import com.elrezo.qianfan.pkg.activitys.pays.ReserveActivitys;
import com.elrezo.qianfan.pkg.activitys.pays.WaitPayActivity;
import com.elrezo.qianfan.pkg.activitys.personals.DingdanActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.TAdView01;
import com.elrezo.qianfan.pkg.dao.GuessLikeDao;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeHelper_Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.elrezo.qianfan.pkg.activitys.OrderDetailActivity;
import com.elrezo.qianfan.pkg.activitys.pays.PayFailedActivity;
import com.elrezo.qianfan.pkg.server.BackendServer;
import com.elrezo.qianfan.pkg.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Book from the details screen, pay, the success screen and the order lists. */
public class BookingTest extends AppTestBase {

    /** A user of its own with the given balance and one traveller, logged in. */
    private JSONObject login(String amount) {
        // The traveller row points at the new user's id, which the store filled in on insert.
        // ReserveActivitys later prefills the booker and phone from this row, as the first test
        // waits for.
        JSONObject u = loginWithoutTravellers(server, amount);
        JSONObject t = new JSONObject();
        t.put("uid", u.getString("id"));
        t.put("name", "王五");
        t.put("idcard", "500101199001011234");
        t.put("phone", "13900000009");
        server.store().insert("travellers", t);
        return u;
    }

    /**
     * Inserts a user with the balance as a string and no points, then stores its id through
     * Userinfo so the app treats it as logged in. The id is read back from the inserted object, so
     * insert must have filled it in.
     */
    static JSONObject loginWithoutTravellers(BackendServer server, String amount) {
        JSONObject u = new JSONObject();
        u.put("nc", "订票人");
        u.put("amount", amount);
        u.put("point", 0);
        server.store().insert("users", u);
        new Userinfo(RuntimeEnvironment.getApplication()).setUserId(u.getString("id"));
        return u;
    }

    /** Calls the backend's v2.0 operation directly; its answer. */
    static JSONObject call(BackendServer server, String op, String json) throws Exception {
        // Sends the JSON body to the member path on the local backend's port with no proxy, and
        // parses the reply as JSON. Turning on output makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/app/v2.0/member/" + op)
                .openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Books through the backend's own order/add, as ReserveActivitys does; the new order's row. */
    static JSONObject order(BackendServer server, String uid, String product, int count) throws Exception {
        // The price id joins the product with today's date, and the activity id is the product's
        // first character: product "11" books activity "1" at price id "11-" followed by the date.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The new order's id comes back under data.orderid and is used to fetch the stored row, so
        // callers get the same fields the pay page reads.
        String id = call(server, "order/add", "{\"uid\":\"" + uid + "\",\"activityid\":\"" + product.charAt(0) + "\",\"priceid\":\""
                + product + "-" + day + "\",\"count\":\"" + count + "\",\"source\":\"2\",\"username\":\"王五\",\"usertel\":\"13900000009\"}")
                .getJSONObject("data").getString("orderid");
        return server.store().find("orders", id);
    }

    /** WaitPayActivity as the order list's pay button opens it. */
    static WaitPayActivity payPage(JSONObject order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitPayActivity.class)
                .putExtra("id", order.getString("id")).putExtra("which", 2);
        WaitPayActivity activity = open(WaitPayActivity.class, intent);
        TextView due = activity.findViewById(R.id.tv_shifu_money);
        // Waits until the due amount equals the order's amount, so the page has loaded the order
        // before a test ticks any box. An order of 99.00 must show "99.00".
        assertTrue(waitForQuietly(() -> due.getText().toString().equals(order.getString("amount"))));
        return activity;
    }

    /**
     * Lets static helpers without a throws clause use waitFor. An interrupt becomes an unchecked
     * IllegalStateException; otherwise it returns whether the condition came true in time.
     */
    private static boolean waitForQuietly(BooleanSupplier condition) {
        try {
            return waitFor(condition);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with the id that listens for clicks (other views may hold the same id). */
    static View find(View view, int id) {
        // Searches depth first. A view matches only if it has the id and a click listener, so a
        // same-id view without a listener is skipped and its children are searched. Returns null
        // when nothing matches.
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        // Runs the main looper's tasks that fall due within the next 500 ms of virtual time, so
        // posted work and short delays after a click take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        // Fails unless the activity starts another one within waitFor's limit, then returns what
        // opened gives for the expected class.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return opened(activity, expected);
    }

    /** Opens the details screen as HotFragment's row does and taps the first product's book button. */
    private Intent bookFromDetails(String activityId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTActivityDetailsActivity.class)
                .putExtra(TTActivityDetailsActivity.whichEnterKey, 5).putExtra(TTActivityDetailsActivity.activityidkey, activityId);
        TTActivityDetailsActivity details = Robolectric.buildActivity(TTActivityDetailsActivity.class, intent).setup().get();
        idle();
        ListView products = details.findViewById(R.id.child_header_listview);
        // The products arrive asynchronously, so the first row is built only once the adapter has
        // one.
        assertTrue(waitFor(() -> products.getAdapter().getCount() > 0));
        // The row is built straight from the adapter. find picks the clickable book button,
        // because the same id may appear elsewhere in the row.
        find(products.getAdapter().getView(0, null, products), R.id.btn_reserve).performClick();
        return next(details, ReserveActivitys.class);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() creates, starts and resumes the activity. The idle afterwards lets its first
        // requests and posted work finish before the caller reads any view.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private JSONObject lastOrder(String uid) {
        List<JSONObject> orders = server.store().where("orders", "uid", uid);
        // Takes the final row of where's list for this user, or null when the user has no orders.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void bookPayWithTheBalanceAndFindTheOrderToUse() throws Exception {
        // A balance of 500.00 covers the two-ticket total of 198.00, leaving 302.00 after the
        // balance payment.
        JSONObject u = login("500.00");
        ReserveActivitys reserve = open(ReserveActivitys.class, bookFromDetails("1"));
        EditText people = reserve.findViewById(R.id.tv_people);
        // The booker field fills from the user's single traveller once the page's data has loaded.
        assertTrue(waitFor(() -> people.getText().toString().equals("王五")));
        // the contact picker fills name and phone from the traveller; the quantity sets the total
        people.setText("");
        reserve.findViewById(R.id.ll_lianxiren).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.ll_dismiss).performClick();
        assertEquals("王五", people.getText().toString());
        assertEquals("13900000009", ((EditText) reserve.findViewById(R.id.et_phone)).getText().toString());
        // The add control raises the quantity from one to two. At 99.00 a ticket, 2 × 99.00 gives
        // the ￥198.00 total.
        reserve.findViewById(R.id.shop).findViewWithTag("add").performClick();
        assertEquals("￥198.00", ((TextView) reserve.findViewById(R.id.tv_money)).getText().toString());
        // the refund rules
        reserve.findViewById(R.id.rl_tuiga).performClick();
        // Only checks that the rules dialog was built. Dismissing it keeps it from standing over
        // the submit below.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        ShadowDialog.getLatestDialog().dismiss();
        // submit creates the order
        reserve.findViewById(R.id.tv_submit).performClick();
        Intent pay = next(reserve, WaitPayActivity.class);
        // Submitting has already created the order by the time the next screen is started, so the
        // stored row can be read at once.
        JSONObject order = lastOrder(u.getString("id"));
        assertEquals(2, order.getIntValue("count"));
        assertEquals("198.00", order.getString("amount"));
        assertEquals("王五", order.getString("username"));
        // pay with the balance
        WaitPayActivity waitPay = open(WaitPayActivity.class, pay);
        TextView due = waitPay.findViewById(R.id.tv_shifu_money);
        assertTrue(waitFor(() -> due.getText().toString().equals("198.00")));
        ((CheckBox) waitPay.findViewById(R.id.ck_blance)).setChecked(true);
        assertEquals("0.00", due.getText().toString());
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        Intent success = next(waitPay, PaySuccessActivity.class);
        // 500.00 − 198.00 = 302.00. Status "5" is the paid state the other tests also wait for.
        assertEquals("302.00", server.store().user(u.getString("id")).getString("amount"));
        assertEquals("5", order.getString("status"));
        // the summary
        PaySuccessActivity done = open(PaySuccessActivity.class, success);
        TextView paid = done.findViewById(R.id.tv_qianbao);
        assertTrue(waitFor(() -> paid.getText().toString().contains("198")));
        // the order is in the "to use" tab
        DingdanActivity orders = open(DingdanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingdanActivity.class).putExtra("msg", "1"));
        // tab and row come from OrdersTest. Tab index 1 is the to-use list opened with msg "1",
        // and its row must carry this order's code and the 已确定 state.
        View row = OrdersTest.row(OrdersTest.tab(orders, 1));
        assertEquals(order.getString("ordercode"), ((TextView) row.findViewById(R.id.tv_dindan_num)).getText().toString());
        assertEquals("已确定", ((TextView) row.findViewById(R.id.tv_money_state)).getText().toString());
    }

    @Test
    public void submittingWithoutAContactOrAValidIdentitySendsNothing() throws Exception {
        // This user has no travellers, so the contact picker can only toast and the booker field
        // starts empty.
        loginWithoutTravellers(server, "0.00");
        // activity 2 asks for name, phone and an identity row per ticket
        ReserveActivitys reserve = open(ReserveActivitys.class, bookFromDetails("2"));
        // Requests are counted from here, so the check below looks only at what the rejected
        // submits send.
        int before = server.requests().size();
        reserve.findViewById(R.id.ll_lianxiren).performClick();
        assertEquals("您的本地联系人为空哦,赶快去添加吧~", ShadowToast.getTextOfLatestToast());
        reserve.findViewById(R.id.tv_submit).performClick();
        // Each submit stops at the first field that fails, in order: the booker, then the identity
        // row's name, then the format of its identity number.
        assertEquals("预订人不能为空哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) reserve.findViewById(R.id.tv_people)).setText("王五");
        ((EditText) reserve.findViewById(R.id.et_phone)).setText("13900000009");
        reserve.findViewById(R.id.tv_submit).performClick();
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        View identity = reserve.findViewById(R.id.identityview);
        ((EditText) identity.findViewById(R.id.edit_name)).setText("王五");
        ((EditText) identity.findViewById(R.id.edit_indentity)).setText("12345");
        reserve.findViewById(R.id.tv_submit).performClick();
        assertEquals("身份证号格式不正确哦~", ShadowToast.getTextOfLatestToast());
        // Idling first gives any request a rejected submit might have queued time to reach the
        // server before the log is read.
        idle();
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.contains("order/add")));
        // with a valid identity the order is placed and carries it
        ((EditText) identity.findViewById(R.id.edit_indentity)).setText("50010119900101123X");
        reserve.findViewById(R.id.tv_submit).performClick();
        next(reserve, WaitPayActivity.class);
        JSONObject order = lastOrder(new Userinfo(RuntimeEnvironment.getApplication()).getUserId());
        assertEquals("50010119900101123X", order.getJSONArray("codelist").getJSONObject(0).getString("content"));
        assertEquals("79.00", order.getString("saleprice"));
    }

    @Test
    public void aFreeOrderGoesStraightToTheSuccessScreen() throws Exception {
        // A balance of 0.00 is enough, since activity 3 costs nothing.
        JSONObject u = login("0.00");
        ReserveActivitys reserve = open(ReserveActivitys.class, bookFromDetails("3"));
        EditText people = reserve.findViewById(R.id.tv_people);
        assertTrue(waitFor(() -> people.getText().length() > 0));
        reserve.findViewById(R.id.tv_submit).performClick();
        // With nothing to pay, submit skips WaitPayActivity and opens the success screen, and the
        // order is already stored as paid, status "5".
        Intent success = next(reserve, PaySuccessActivity.class);
        assertEquals("5", lastOrder(u.getString("id")).getString("status"));
        // the guess-you-like banner shows what the 我的 tab stored, view the order, buy again,
        // share, and back to the 我的 tab
        GuessLikeHelper_Model liked = new GuessLikeHelper_Model();
        liked.setId("2");
        liked.setTitle("乌江漂流一日游");
        liked.setPic("http://img.playhost.example/act2.jpg");
        liked.setAddress("重庆武隆");
        liked.setMinPrice("79.00");
        liked.setTypeName("漂流");
        new GuessLikeDao(RuntimeEnvironment.getApplication(), u.getString("id")).addModels(Collections.singletonList(liked));
        PaySuccessActivity done = open(PaySuccessActivity.class, success);
        assertNotNull(((TAdView01) done.findViewById(R.id.td_tadView01)).getViewpager().getAdapter());
        // tv_search opens the order detail with the just-placed order's id under orderDetailKey.
        done.findViewById(R.id.tv_search).performClick();
        assertEquals(lastOrder(u.getString("id")).getString("id"),
                next(done, OrderDetailActivity.class).getStringExtra(OrderDetailActivity.orderDetailKey));
        // tv_register reopens activity 3's details with FLAG_ACTIVITY_CLEAR_TOP. That flag asks
        // Android to close any activities above an existing details screen in the task.
        done.findViewById(R.id.tv_register).performClick();
        Intent again = next(done, TTActivityDetailsActivity.class);
        assertEquals("3", again.getStringExtra(TTActivityDetailsActivity.activityidkey));
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The hook makes sharing succeed without a real share sheet. The backend must then hold a
        // share row with this user's id, share type 3, share_to 2 and the activity id 3.
        ShareAction.setSharedForTests(true);
        try {
            done.findViewById(R.id.tv_yaoqing).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
            assertTrue(waitFor(() -> server.store().rows("shares").stream().anyMatch(
                    s -> s.getString("share_user_id").equals(u.getString("id")) && s.getString("share_type").equals("3")
                            && s.getString("share_to").equals("2") && s.getString("share_id").equals("3"))));
        } finally {
            ShareAction.setSharedForTests(false);
        }
        // isflag is cleared before going back. A main screen built afterwards must open on tab
        // index 4 with the flag still false.
        TabMainActivity.isflag = false;
        done.findViewById(R.id.back).performClick();
        assertTrue(done.isFinishing());
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        assertEquals(4, ((FragmentTabHost) main.findViewById(R.id.tabhost)).getCurrentTab());
        assertFalse(TabMainActivity.isflag);
    }

    @Test
    public void buyingAgainAfterPayingFromTheOrderListOpensTheOrdersActivity() throws Exception {
        JSONObject u = loginWithoutTravellers(server, "500.00");
        // Product "11" books activity "1", so buying again after paying from this pay page must
        // open activity "1"'s details.
        WaitPayActivity waitPay = payPage(order(server, u.getString("id"), "11", 1));
        ((CheckBox) waitPay.findViewById(R.id.ck_blance)).setChecked(true);
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        PaySuccessActivity done = open(PaySuccessActivity.class, next(waitPay, PaySuccessActivity.class));
        done.findViewById(R.id.tv_register).performClick();
        assertEquals("1", next(done, TTActivityDetailsActivity.class).getStringExtra(TTActivityDetailsActivity.activityidkey));
    }

    @Test
    public void paymentsThatAreNotCompletedLeaveTheOrderUnpaid() throws Exception {
        // A balance of 0.00 and no payment result set, so none of the three channels can complete
        // the payment.
        JSONObject u = loginWithoutTravellers(server, "0.00");
        JSONObject order = order(server, u.getString("id"), "11", 1);
        WaitPayActivity waitPay = payPage(order);
        // Alipay answers cancelled
        ((CheckBox) waitPay.findViewById(R.id.ck_zhifubao)).setChecked(true);
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("支付失败")));
        // UnionPay has no plugin; WeChat is not installed
        ((CheckBox) waitPay.findViewById(R.id.ck_yinlian)).setChecked(true);
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        // UnionPay only gets as far as the backend: the last logged request must name unionpay.
        assertTrue(waitFor(() -> server.requests().get(server.requests().size() - 1).contains("unionpay")));
        ((CheckBox) waitPay.findViewById(R.id.ck_wechat)).setChecked(true);
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        assertTrue(waitFor(() -> "没有安装微信或者当前版本不支持支付功能".equals(ShadowToast.getTextOfLatestToast())));
        // After the three attempts the order stays at status "4", unpaid, and none of them started
        // another screen.
        idle();
        assertEquals("4", order.getString("status"));
        assertEquals(null, shadowOf(waitPay).getNextStartedActivity());
    }

    @Test
    public void couponAndPointsReduceWhatAlipayCollects() throws Exception {
        JSONObject u = loginWithoutTravellers(server, "0.00");
        u.put("point", 2000);
        JSONObject coupon = giveCouponThree(u);
        JSONObject order = order(server, u.getString("id"), "11", 1);
        WaitPayActivity waitPay = payPage(order);
        ((CheckBox) waitPay.findViewById(R.id.ck_conpu)).setChecked(true);
        ((CheckBox) waitPay.findViewById(R.id.ck_jf)).setChecked(true);
        // Coupon and points together take 99.00 down to 92.00. The coupon-and-balance test leaves
        // 94.00 after the coupon alone, so the 2000 points count for 2.00 here.
        assertEquals("92.00", ((TextView) waitPay.findViewById(R.id.tv_shifu_money)).getText().toString());
        ((CheckBox) waitPay.findViewById(R.id.ck_zhifubao)).setChecked(true);
        // The hook's result string makes the Alipay call end as a completed payment. finally
        // clears it, so other tests get the default failure.
        PayTask.setResultForTests("resultStatus={9000};memo={};result={paid}");
        try {
            waitPay.findViewById(R.id.ll_zhifu).performClick();
            Intent success = next(waitPay, PaySuccessActivity.class);
            open(PaySuccessActivity.class, success);
            assertTrue(waitFor(() -> "5".equals(order.getString("status"))));
        } finally {
            PayTask.setResultForTests(null);
        }
        // Alipay is charged only the reduced 92.00. The coupon is marked used and all 2000 points
        // are spent.
        assertEquals("92.00", order.getString("pay_amount"));
        assertTrue(coupon.getBooleanValue("used"));
        assertEquals(0, u.getIntValue("point"));
    }

    @Test
    public void theWeChatPayResultReachesThePayPage() throws Exception {
        JSONObject u = loginWithoutTravellers(server, "0.00");
        JSONObject order = order(server, u.getString("id"), "11", 1);
        WaitPayActivity waitPay = payPage(order);
        // With the installed hook the page builds a PayReq whose prepayId is "wx" followed by the
        // order code. The hook is switched off again whatever happens.
        WXAPIFactory.setInstalledForTests(true);
        try {
            ((CheckBox) waitPay.findViewById(R.id.ck_wechat)).setChecked(true);
            waitPay.findViewById(R.id.ll_zhifu).performClick();
            assertTrue(waitFor(() -> WXAPIFactory.getLastReqForTests() instanceof PayReq
                    && ((PayReq) WXAPIFactory.getLastReqForTests()).prepayId.equals("wx" + order.getString("ordercode"))));
        } finally {
            WXAPIFactory.setInstalledForTests(false);
        }
        // Each response goes to a freshly built entry activity. The first response must produce
        // the cancel message in an alert. The second, with errCode 0, must send the waiting pay
        // page on to PaySuccessActivity.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp resp = new BaseResp() { };
        resp.errCode = -2;
        entry.onResp(resp);
        idle();
        assertEquals("您取消了支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        resp.errCode = 0;
        entry.onResp(resp);
        Intent success = next(waitPay, PaySuccessActivity.class);
        open(PaySuccessActivity.class, success);
        assertTrue(waitFor(() -> "5".equals(order.getString("status"))));
        // The order is stored as paid with paymethod "weiixn".
        assertEquals("weiixn", order.getString("paymethod"));
    }

    @Test
    public void aBalanceTooLowIsRefusedAndARefusedPaymentShowsTheFailure() throws Exception {
        JSONObject u = loginWithoutTravellers(server, "50.00");
        JSONObject order = order(server, u.getString("id"), "11", 1);
        WaitPayActivity waitPay = payPage(order);
        ((CheckBox) waitPay.findViewById(R.id.ck_blance)).setChecked(true);
        // 99.00 − 50.00 = 49.00: ticking the box only lowers the due amount, and the refusal comes
        // when paying.
        assertEquals("49.00", ((TextView) waitPay.findViewById(R.id.tv_shifu_money)).getText().toString());
        int before = server.requests().size();
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        assertEquals("余额不足，请充值哦~", ShadowToast.getTextOfLatestToast());
        idle();
        // No order/pay request is sent, and the balance stays at 50.00.
        assertTrue(server.requests().subList(before, server.requests().size()).stream().noneMatch(r -> r.contains("order/pay")));
        assertEquals("50.00", u.getString("amount"));
        // the order was cancelled elsewhere meanwhile: the backend refuses and the failure screen opens
        u.put("amount", "500.00");
        waitPay = payPage(order);
        order.put("status", "6");
        ((CheckBox) waitPay.findViewById(R.id.ck_blance)).setChecked(true);
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        next(waitPay, PayFailedActivity.class);
        // The refused payment opens PayFailedActivity and leaves the balance at 500.00.
        assertEquals("500.00", u.getString("amount"));
    }

    @Test
    public void aBalanceThatCoversWhatTheCouponLeavesPays() throws Exception {
        // The coupon leaves 94.00 of the 99.00 order to pay. 95.00 − 94.00 leaves 1.00 in the
        // balance.
        JSONObject u = loginWithoutTravellers(server, "95.00");
        giveCouponThree(u);
        JSONObject order = order(server, u.getString("id"), "11", 1);
        WaitPayActivity waitPay = payPage(order);
        ((CheckBox) waitPay.findViewById(R.id.ck_conpu)).setChecked(true);
        ((CheckBox) waitPay.findViewById(R.id.ck_blance)).setChecked(true);
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        next(waitPay, PaySuccessActivity.class);
        assertEquals("1.00", server.store().user(u.getString("id")).getString("amount"));
    }

    @Test
    public void theCountdownRunsAndTheLeaveDialogClosesThePage() throws Exception {
        JSONObject u = loginWithoutTravellers(server, "0.00");
        JSONObject order = order(server, u.getString("id"), "11", 1);
        WaitPayActivity waitPay = payPage(order);
        TextView countdown = waitPay.findViewById(R.id.timeTextView);
        String shown = countdown.getText().toString();
        // Three seconds of virtual time must change the countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!countdown.getText().toString().equals(shown));
        waitPay.findViewById(R.id.back).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("我去意已决！", ((TextView) leave.findViewById(R.id.tv_submit)).getText().toString());
        // Confirming the leave dialog finishes the page, and the order stays unpaid at status "4".
        leave.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitPay.isFinishing());
        assertEquals("4", order.getString("status"));
    }

    @Test
    public void anExpiredOrderShowsTheExpiryDialog() throws Exception {
        JSONObject u = loginWithoutTravellers(server, "0.00");
        JSONObject order = order(server, u.getString("id"), "11", 1);
        // The order time is set 29 minutes 58 seconds in the past, two seconds short of half an
        // hour.
        order.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 29 * 60000L - 58000L)));
        WaitPayActivity waitPay = open(WaitPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), WaitPayActivity.class)
                .putExtra("id", order.getString("id")).putExtra("which", 2));
        // The 99.00 due confirms that the page loaded the order before time moves on.
        assertTrue(waitFor(() -> ((TextView) waitPay.findViewById(R.id.tv_shifu_money)).getText().toString().equals("99.00")));
        // After these five virtual seconds the order is 30 minutes 3 seconds old, and the expiry
        // dialog must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog expired = ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        assertEquals("该订单已经过期了哦~赶快去下单吧", ((TextView) expired.findViewById(R.id.tv_title)).getText().toString());
        expired.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitPay.isFinishing());
    }

    @Test
    public void theUnpaidOrderCanBeCancelledFromThePayPage() throws Exception {
        JSONObject u = loginWithoutTravellers(server, "0.00");
        JSONObject order = order(server, u.getString("id"), "11", 1);
        WaitPayActivity waitPay = payPage(order);
        // On the pay page tv_register opens a cancel confirmation. Confirming it finishes the
        // page, and the backend stores status "6".
        waitPay.findViewById(R.id.tv_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(waitFor(waitPay::isFinishing));
        assertEquals("6", order.getString("status"));
    }

    /** Coupon 3 for the user, unused and valid until tomorrow. */
    private JSONObject giveCouponThree(JSONObject u) {
        // The coupon is unused and valid until day(1), so the pay page can offer it to this user.
        JSONObject coupon = new JSONObject();
        coupon.put("uid", u.getString("id"));
        coupon.put("couponId", "3");
        coupon.put("used", false);
        coupon.put("enddate", day(1));
        server.store().insert("usercoupons", coupon);
        return coupon;
    }
}
