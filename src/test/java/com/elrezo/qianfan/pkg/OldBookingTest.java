/*
 * Drives the booking screens under Robolectric against the test backend's store. Each test books
 * as a freshly inserted user, opens CanjiaActivity for an activity and shop id, fills the form and
 * clicks confirm. It then finds the stored order through the id that the next screen's Intent
 * carries under ZhifuActivity.ID_ORDER. Later assertions re-read that record from the store, so
 * they see what the payment or result screen, built from the same Intent, writes afterwards.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.search.CanjiaActivity;
import com.elrezo.qianfan.pkg.activitys.search.YudingActivity;
import com.elrezo.qianfan.pkg.activitys.search.ZhifuActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older generation's booking, payment and booking result on the old order API. */
public class OldBookingTest extends AppTestBase {

    /**
     * Id of the user that logIn inserted; only the voucher test reads it, to give that user points
     * and a coupon.
     */
    private String me;

    /**
     * Runs before each test, so every test books as a user of its own rather than a shared
     * account.
     */
    @Before
    public void logIn() {
        me = OldLoginTest.logInNewUser(server);
    }

    /**
     * Passes the ids as the extras "huodongid" and "shopid", and returns only once the price text
     * is non-empty and confirm is enabled, so callers can click confirm straight away.
     */
    private CanjiaActivity canjia(String activityId, String shopId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanjiaActivity.class)
                .putExtra("huodongid", activityId).putExtra("shopid", shopId);
        CanjiaActivity activity = Robolectric.buildActivity(CanjiaActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.tv_price);
        assertTrue(waitFor(() -> price.getText().length() > 0 && activity.findViewById(R.id.btn_confirm).isEnabled()));
        return activity;
    }

    /**
     * Looks the order up again on every call rather than keeping one copy, so each assertion sees
     * the latest stored state.
     */
    private JSONObject order(Intent next) {
        return server.store().find("orders", next.getStringExtra(ZhifuActivity.ID_ORDER));
    }

    @Test
    public void aPaidBookingReachesThePaymentScreenAndStaysUnpaid() throws Exception {
        // Activity 1 at shop 1 with one plus click: the store then holds count 2 and amount
        // 198.00, that is two tickets at 99.00 each.
        CanjiaActivity activity = canjia("1", "1");
        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.btn_plus).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        // The booking screen must finish before the started Intent is checked for ZhifuActivity.
        assertTrue(waitFor(activity::isFinishing));
        Intent next = opened(activity, ZhifuActivity.class);
        assertEquals("2", order(next).getString("count"));
        assertEquals("198.00", order(next).getString("amount"));

        ZhifuActivity pay = Robolectric.buildActivity(ZhifuActivity.class, next).setup().get();
        // With no way picked, confirm records a pending payment of way alipay and shows the
        // failure toast, while the status stays 4.
        pay.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> "网络异常，支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("4", order(next).getString("status"));
        assertEquals("alipay", order(next).getJSONObject("pending").getString("way"));

        // After switching to WeChat, confirm sends a PayReq whose prepayId is "wx" followed by the
        // order's ordercode; the status still reads 4, so sending the request does not mark the
        // order paid.
        pay.findViewById(R.id.btn_weixin).performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> WXAPIFactory.getLastReqForTests() instanceof PayReq
                && ("wx" + order(next).getString("ordercode")).equals(((PayReq) WXAPIFactory.getLastReqForTests()).prepayId)));
        assertEquals("4", order(next).getString("status"));
    }

    @Test
    public void aFreeBookingShowsTheResultScreen() throws Exception {
        // Activity 3 at shop 2 is free: confirm skips ZhifuActivity, opens YudingActivity and
        // stores status 5 directly.
        CanjiaActivity activity = canjia("3", "2");
        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(activity::isFinishing));
        Intent next = opened(activity, YudingActivity.class);
        assertEquals("5", order(next).getString("status"));

        // The result screen, built from the same Intent, shows the activity title, the free ticket
        // type and three list rows.
        YudingActivity result = Robolectric.buildActivity(YudingActivity.class, next).setup().get();
        TextView name = result.findViewById(R.id.tv_dingdan_name);
        assertTrue(waitFor(() -> "亲子自然课堂".equals(name.getText().toString())));
        assertEquals("免费票", ((TextView) result.findViewById(R.id.tv_dingdan_type)).getText().toString());
        assertTrue(waitFor(() -> ((ListView) result.findViewById(R.id.lv_more)).getAdapter().getCount() == 3));
    }

    @Test
    public void thePlusButtonStopsAtTheStockLeft() throws Exception {
        // Product 11's stock is set to 2 before the screen loads, so one plus click brings the
        // count to 2 and turns the plus button off.
        server.store().find("products", "11").put("stock", 2);
        CanjiaActivity activity = canjia("1", "1");
        settle();
        activity.findViewById(R.id.btn_plus).performClick();
        assertEquals("2", ((EditText) activity.findViewById(R.id.et_num)).getText().toString());
        assertTrue(!activity.findViewById(R.id.btn_plus).isEnabled());
    }

    @Test
    public void aMissingNameIsAskedFor() throws Exception {
        CanjiaActivity activity = canjia("1", "1");
        ((EditText) activity.findViewById(R.id.et_name)).setText("");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoucherAndPointsLowerWhatIsLeftToPay() throws Exception {
        // The user gets 5000 points and an unused voucher for coupon 4 whose window includes
        // today, so the screen offers both.
        server.store().user(me).put("point", 5000);
        JSONObject voucher = new JSONObject();
        voucher.put("uid", me);
        voucher.put("couponId", "4");
        voucher.put("used", false);
        voucher.put("startdate", "2020-01-01");
        voucher.put("enddate", "2099-01-01");
        server.store().insert("usercoupons", voucher);
        CanjiaActivity activity = canjia("1", "1");
        TextView left = activity.findViewById(R.id.tv_hxzf);
        // Worked numbers: the voucher is worth 15.00 and 5000 points are worth 5.00, so one 99.00
        // ticket leaves 84.00 to pay, and 79.00 once the points box is ticked.
        assertTrue(waitFor(() -> "15.00".equals(((TextView) activity.findViewById(R.id.tv_zhoumojuan)).getText().toString())
                && "可用5000积分抵￥5.00".equals(((TextView) activity.findViewById(R.id.tv_jf)).getText().toString())));
        assertEquals("￥84.00", left.getText().toString());
        ((CheckBox) activity.findViewById(R.id.cb_jf)).setChecked(true);
        assertEquals("￥79.00", left.getText().toString());
        ((EditText) activity.findViewById(R.id.et_name)).setText("李四");
        ((TextView) activity.findViewById(R.id.et_phone)).setText("13800000002");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(activity::isFinishing));
        // The next Intent is taken from the shadow without checking its target; order() still
        // works from its ID_ORDER extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        ZhifuActivity pay = Robolectric.buildActivity(ZhifuActivity.class, next).setup().get();
        pay.findViewById(R.id.btn_confirm).performClick();
        // The pending payment records the id the store gave the voucher row on insert, plus the
        // 5000 points, while the order stays at status 4.
        assertTrue(waitFor(() -> order(next).getJSONObject("pending") != null));
        assertEquals(voucher.getString("id"), order(next).getJSONObject("pending").getString("coupon"));
        assertEquals(5000, order(next).getJSONObject("pending").getIntValue("points"));
        assertEquals("4", order(next).getString("status"));
        assertTrue(waitFor(() -> "网络异常，支付失败".equals(ShadowToast.getTextOfLatestToast())));
    }
}
