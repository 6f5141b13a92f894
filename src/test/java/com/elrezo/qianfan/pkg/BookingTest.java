package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A17-A25, O1-O2: book from the details screen, pay, the success screen and the order lists. */
public class BookingTest extends AppTestBase {

    /** A user of its own with the given balance and one traveller, logged in. */
    private JSONObject login(String amount) {
        JSONObject u = new JSONObject();
        u.put("nc", "订票人");
        u.put("amount", amount);
        u.put("point", 0);
        server.store().insert("users", u);
        JSONObject t = new JSONObject();
        t.put("uid", u.getString("id"));
        t.put("name", "王五");
        t.put("idcard", "500101199001011234");
        t.put("phone", "13900000009");
        server.store().insert("travellers", t);
        new Userinfo(RuntimeEnvironment.getApplication()).setUserId(u.getString("id"));
        return u;
    }

    private static View find(View view, int id) {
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the details screen as HotFragment's row does and taps the first product's book button. */
    private Intent bookFromDetails(String activityId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTActivityDetailsActivity.class)
                .putExtra(TTActivityDetailsActivity.whichEnterKey, 5).putExtra(TTActivityDetailsActivity.activityidkey, activityId);
        TTActivityDetailsActivity details = Robolectric.buildActivity(TTActivityDetailsActivity.class, intent).setup().get();
        idle();
        ListView products = details.findViewById(R.id.child_header_listview);
        assertTrue(waitFor(() -> products.getAdapter().getCount() > 0));
        find(products.getAdapter().getView(0, null, products), R.id.btn_reserve).performClick();
        return next(details, ReserveActivitys.class);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private JSONObject lastOrder(String uid) {
        java.util.List<JSONObject> orders = server.store().where("orders", "uid", uid);
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void bookPayWithTheBalanceAndFindTheOrderToUse() throws Exception {
        JSONObject u = login("500.00");
        ReserveActivitys reserve = open(ReserveActivitys.class, bookFromDetails("1"));
        EditText people = reserve.findViewById(R.id.tv_people);
        assertTrue(waitFor(() -> people.getText().toString().equals("王五")));
        // A17: the contact picker fills name and phone from the traveller; the quantity sets the total
        people.setText("");
        reserve.findViewById(R.id.ll_lianxiren).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.ll_dismiss).performClick();
        assertEquals("王五", people.getText().toString());
        assertEquals("13900000009", ((EditText) reserve.findViewById(R.id.et_phone)).getText().toString());
        reserve.findViewById(R.id.shop).findViewWithTag("add").performClick();
        assertEquals("￥198.00", ((TextView) reserve.findViewById(R.id.tv_money)).getText().toString());
        // A18: the refund rules
        reserve.findViewById(R.id.rl_tuiga).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        ShadowDialog.getLatestDialog().dismiss();
        // A19: submit creates the order
        reserve.findViewById(R.id.tv_submit).performClick();
        Intent pay = next(reserve, WaitPayActivity.class);
        JSONObject order = lastOrder(u.getString("id"));
        assertEquals(2, order.getIntValue("count"));
        assertEquals("198.00", order.getString("amount"));
        assertEquals("王五", order.getString("username"));
        // A20: pay with the balance
        WaitPayActivity waitPay = open(WaitPayActivity.class, pay);
        TextView due = waitPay.findViewById(R.id.tv_shifu_money);
        assertTrue(waitFor(() -> due.getText().toString().equals("198.00")));
        ((CheckBox) waitPay.findViewById(R.id.ck_blance)).setChecked(true);
        assertEquals("0.00", due.getText().toString());
        waitPay.findViewById(R.id.ll_zhifu).performClick();
        Intent success = next(waitPay, PaySuccessActivity.class);
        assertEquals("302.00", server.store().user(u.getString("id")).getString("amount"));
        assertEquals("5", order.getString("status"));
        // A24: the summary
        PaySuccessActivity done = open(PaySuccessActivity.class, success);
        TextView paid = done.findViewById(R.id.tv_qianbao);
        assertTrue(waitFor(() -> paid.getText().toString().contains("198")));
        // O1, O2: the order is in the "to use" tab
        DingdanActivity orders = open(DingdanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingdanActivity.class).putExtra("msg", "1"));
        ListView toUse = OrdersTest.tab(orders, 1);
        assertTrue(waitFor(() -> toUse.getAdapter().getCount() > 1));
        View row = toUse.getAdapter().getView(0, null, toUse);
        assertEquals(order.getString("ordercode"), ((TextView) row.findViewById(R.id.tv_dindan_num)).getText().toString());
        assertEquals("已确定", ((TextView) row.findViewById(R.id.tv_money_state)).getText().toString());
    }
}
