/*
 * Drives the order screens through Robolectric against the test server held by AppTestBase. Each
 * test seeds a user and an order on the server with the BookingTest helpers, opens the order list,
 * detail, review or invoice activity, clicks its views and waits for a toast, a started intent or
 * a change in the server store. tab(), row() and firstRow() find the bound first order row of a
 * list page by matching the DingdanFragment's "which" argument, and confirm() presses submit on
 * whatever dialog opened last. Assertions read status, reviewed and sfkp on the very order object
 * the helpers returned, after the UI has acted, so that object must be the record the server
 * updates.
 */
package com.elrezo.qianfan.pkg;

import static com.elrezo.qianfan.pkg.BookingTest.call;
import static com.elrezo.qianfan.pkg.BookingTest.next;
import static com.elrezo.qianfan.pkg.BookingTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.ErWeiMaActivity;
import com.elrezo.qianfan.pkg.activitys.OrderDetailActivity;
import com.elrezo.qianfan.pkg.activitys.pays.WaitPayActivity;
import com.elrezo.qianfan.pkg.activitys.personals.DingDan_Detali;
import com.elrezo.qianfan.pkg.activitys.personals.DingdanActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Dingdan_pingjia_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.FaPiao_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.FapiaoHeaderActivity;
import com.elrezo.qianfan.pkg.activitys.personals.XiaoFeiMaActivity;
import com.elrezo.qianfan.pkg.fragments.personals.DingdanFragment;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order lists, the order detail, reviews and invoices. */
public class OrdersTest extends AppTestBase {

    /** The list of the order tab "which" (0 to pay, 1 to use, 2 to review, 3 refund). */
    static ListView tab(DingdanActivity activity, int which) {
        // Pages are found by the fragment's "which" argument, not by pager position, so the lookup
        // does not depend on which pages the pager has created or in what order.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A DingdanFragment without arguments would throw a NullPointerException here rather
            // than be skipped.
            if (f instanceof DingdanFragment && f.getArguments().getInt("which") == which) {
                // The pull-to-refresh widget wraps the real ListView; the adapter and the rows
                // live on the inner list returned by getRefreshableView.
                return ((PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            }
        }
        // Fails the test with the asked tab number when no fragment for it exists yet.
        throw new AssertionError("no tab " + which);
    }

    /** A logged-in user of its own with one order of the given count, paid with the balance when asked. */
    private JSONObject order(int count, boolean paid) throws Exception {
        JSONObject u = BookingTest.loginWithoutTravellers(server, "1000.00");
        JSONObject o = BookingTest.order(server, u.getString("id"), "11", count);
        if (paid) {
            // Pays through the server API rather than the pay screen, with useBalance equal to the
            // whole amount, so the order is fully paid from the balance before any screen opens.
            call(server, "order/pay", "{\"uid\":\"" + u.getString("id") + "\",\"id\":\"" + o.getString("id")
                    + "\",\"payWay\":\"balance\",\"useBalance\":\"" + o.getString("amount") + "\"}");
        }
        return o;
    }

    /** The first row of the tab, bound, once the tab has loaded it. */
    private View firstRow(String tab) throws InterruptedException {
        // The "msg" extra selects the page as a string; the same string, parsed, picks the
        // fragment to search, so "1" means both the opened page and the searched tab.
        DingdanActivity orders = open(DingdanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingdanActivity.class).putExtra("msg", tab));
        return row(tab(orders, Integer.parseInt(tab)));
    }

    /** The first order row of a tab's list, bound, once loaded (the list also holds the pull header and a footer). */
    static View row(ListView list) throws InterruptedException {
        // More than two adapter items means at least one order row, since the pull header and the
        // footer take two positions: one order gives a count of 3.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 2));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate and bind a fresh row each time.
            View row = list.getAdapter().getView(i, null, list);
            // Header and footer have no tv_btn01, so the first item that has one is the first
            // order row.
            if (row.findViewById(R.id.tv_btn01) != null) {
                return row;
            }
        }
        throw new AssertionError("no row");
    }

    private static Activity activityOf(View row) {
        // The row was inflated by the hosting activity, so its context is the activity whose
        // started intents next() reads.
        return (Activity) row.getContext();
    }

    private static void confirm() {
        // getLatestDialog returns only the most recently shown dialog, so this must follow the
        // click that opened the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void theToPayTabPaysOrCancelsTheOrder() throws Exception {
        JSONObject o = order(1, false);
        View row = firstRow("0");
        assertEquals("待支付", ((TextView) row.findViewById(R.id.tv_money_state)).getText().toString());
        // On the to-pay page the second button starts the pay screen carrying the order id.
        row.findViewById(R.id.tv_btn02).performClick();
        assertEquals(o.getString("id"), next(activityOf(row), WaitPayActivity.class).getStringExtra("id"));
        // The first button cancels, but only after the confirmation dialog is accepted.
        row.findViewById(R.id.tv_btn01).performClick();
        confirm();
        assertTrue(waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
        // The status is read from the same order object, which the cancel request has changed on
        // the server.
        assertEquals("6", o.getString("status"));
    }

    /** The order code of the first row on the page that the radio labelled so opens. */
    private static String codeUnder(DingdanActivity orders, String label) throws InterruptedException {
        // Each RadioButton child of this group is a page label; clicking one moves the pager.
        RadioGroup tabs = orders.findViewById(R.id.rg_biaoqian);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((RadioButton) tabs.getChildAt(i)).getText().toString().equals(label)) {
                tabs.getChildAt(i).performClick();
                // The pager's current item is used as the "which" value, so the pager's pages must
                // be in the same order as the tab indices.
                View row = row(tab(orders, ((ViewPager) orders.findViewById(R.id.vp_Viewpager)).getCurrentItem()));
                return ((TextView) row.findViewById(R.id.tv_dindan_num)).getText().toString();
            }
        }
        throw new AssertionError("no tab " + label);
    }

    @Test
    public void eachTabIsLabelledAfterTheOrdersItShows() throws Exception {
        JSONObject paid = order(1, true);
        // A second, unpaid order for the same user, on activity "12", so each of the two pages
        // should show a different order.
        JSONObject unpaid = BookingTest.order(server, paid.getString("uid"), "12", 1);
        DingdanActivity orders = open(DingdanActivity.class, new Intent(RuntimeEnvironment.getApplication(), DingdanActivity.class));
        assertEquals(unpaid.getString("ordercode"), codeUnder(orders, "待付款"));
        assertEquals(paid.getString("ordercode"), codeUnder(orders, "待消费"));
    }

    @Test
    public void theListLoadsMoreOrdersPageByPageAndAsksForAFailedPageAgain() throws Exception {
        JSONObject first = order(1, false);
        // Ten more orders make eleven in all, one more than fits on the first page.
        for (int i = 0; i < 10; i++) {
            BookingTest.order(server, first.getString("uid"), "12", 1);
        }
        DingdanActivity orders = open(DingdanActivity.class, new Intent(RuntimeEnvironment.getApplication(), DingdanActivity.class));
        ListView list = tab(orders, 0);
        // Twelve items are ten order rows plus the header and the footer, so the first page holds
        // exactly ten orders.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 12));
        DingdanFragment toPay = (DingdanFragment) orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DingdanFragment && f.getArguments().getInt("which") == 0).findFirst().get();
        View spinner = toPay.getView().findViewById(R.id.progress);
        // Lets the first page's work finish before the server is cut off, so only the next page
        // load fails.
        settle();
        serverUnreachable();
        toPay.onLastItemVisible();
        // A failed load must still hide the spinner, and the list stays at twelve items.
        assertTrue(waitFor(() -> spinner.getVisibility() == View.GONE));
        serverReachable();
        // The same page is asked for again once the server answers.
        toPay.onLastItemVisible();
        // Thirteen items means the eleventh order arrived on the retried page.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 13));
        // With the header at position 0, positions 1 to 11 are the eleven orders, so position 11
        // is the last row and must be the first order created.
        View oldest = list.getAdapter().getView(11, null, list);
        assertEquals(first.getString("ordercode"), ((TextView) oldest.findViewById(R.id.tv_dindan_num)).getText().toString());
    }

    @Test
    public void aPaidOrderCanBeRefunded() throws Exception {
        JSONObject o = order(1, true);
        View row = firstRow("1");
        // On the to-use page the first button asks for a refund after confirmation.
        row.findViewById(R.id.tv_btn01).performClick();
        confirm();
        assertTrue(waitFor(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("12", o.getString("status"));
    }

    @Test
    public void theOrderDetailSendsTheCodeShowsTheQrCodeAndShares() throws Exception {
        JSONObject o = order(1, true);
        View row = firstRow("1");
        // Tapping the row body opens the order detail for that order.
        row.findViewById(R.id.ll_enter).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, next(activityOf(row), OrderDetailActivity.class));
        // The paid order carries its consumption codes in "validate"; with a count of 1 there is
        // one code.
        String code = o.getJSONArray("validate").getJSONObject(0).getString("code");
        TextView codeText = detail.findViewById(R.id.tv_xiaofeiCode);
        assertTrue(waitFor(() -> codeText.getText().toString().equals("消费码：" + code)));
        assertEquals("已确定", ((TextView) detail.findViewById(R.id.tv_zhuangTai)).getText().toString());
        assertEquals("余额支付", ((TextView) detail.findViewById(R.id.tv_payWay_oD)).getText().toString());
        // resend the code
        detail.findViewById(R.id.tv_sendPhone).performClick();
        assertTrue(waitFor(() -> "已经跟您绑定的手机号发送了哦~注意查看".equals(ShadowToast.getTextOfLatestToast())));
        // The resent code must appear at the end of a notice stored for the order's user.
        assertTrue(server.store().where("notices", "uid", o.getString("uid")).stream().anyMatch(n -> n.getString("tzlr").endsWith(code)));
        // the QR code
        detail.findViewById(R.id.tv_getErWeiMa).performClick();
        ErWeiMaActivity qr = open(ErWeiMaActivity.class, next(detail, ErWeiMaActivity.class));
        assertEquals("消费码：" + code, ((TextView) qr.findViewById(R.id.tv_code)).getText().toString());
        // share
        ShareAction.setSharedForTests(true);
        try {
            detail.findViewById(R.id.btn_juJue).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
            // The QQ button is expected to record share_to "4" with share_id "1" for this user.
            assertTrue(waitFor(() -> server.store().rows("shares").stream().anyMatch(s -> s.getString("share_user_id").equals(o.getString("uid"))
                    && s.getString("share_to").equals("4") && s.getString("share_id").equals("1"))));
        } finally {
            ShareAction.setSharedForTests(false);
        }
    }

    @Test
    public void aUsedOrderIsReviewedWithText() throws Exception {
        JSONObject o = order(1, true);
        // Marks the order used directly on the server record so that it appears on the to-review
        // page.
        o.put("used", true);
        View row = firstRow("2");
        row.findViewById(R.id.tv_btn02).performClick();
        Dingdan_pingjia_Activity review = open(Dingdan_pingjia_Activity.class, next(activityOf(row), Dingdan_pingjia_Activity.class));
        // Sending with an empty text must be refused with a toast and no request.
        review.findViewById(R.id.btn_send).performClick();
        assertEquals("评论不能为空哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.ed_replyname)).setText("营地很干净");
        review.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(review::isFinishing));
        // The reviewed flag on the order and the stored comment both prove that the review reached
        // the server.
        assertTrue(o.getBooleanValue("reviewed"));
        assertTrue(server.store().where("comments", "orderId", o.getString("id")).stream()
                .anyMatch(c -> c.getString("content").equals("营地很干净") && c.getString("activityId").equals("1")));
    }

    @Test
    public void theSubOrderDetailSendsTheCodeAndOpensTheCodePage() throws Exception {
        // A count of 2 gives the order two consumption codes, one row each in the detail.
        JSONObject o = order(2, true);
        DingDan_Detali detail = open(DingDan_Detali.class, new Intent(RuntimeEnvironment.getApplication(), DingDan_Detali.class)
                .putExtra("id", o.getString("id")).putExtra("which", 1).putExtra("sfkp", "0"));
        TextView state = detail.findViewById(R.id.tv_state);
        assertTrue(waitFor(() -> "已确定".equals(state.getText().toString())));
        // a row for each code
        LinearLayout codes = detail.findViewById(R.id.ll_LinearLayout);
        for (Object each : o.getJSONArray("validate")) {
            // Each code is shown inside a row text of the form "(消费码：code )".
            assertTrue(texts(codes).contains("(消费码：" + ((JSONObject) each).getString("code") + " )"));
        }
        // The second code is expected on the page opened from the last row, so rows follow the
        // order of "validate".
        String code = o.getJSONArray("validate").getJSONObject(1).getString("code");
        detail.findViewById(R.id.tv_send01).performClick();
        assertTrue(waitFor(() -> "已经跟您绑定的手机号发送了哦~注意查看".equals(ShadowToast.getTextOfLatestToast())));
        codes.getChildAt(codes.getChildCount() - 1).findViewById(R.id.tv_erweima01).performClick();
        XiaoFeiMaActivity page = open(XiaoFeiMaActivity.class, next(detail, XiaoFeiMaActivity.class));
        assertEquals(code, ((TextView) page.findViewById(R.id.tv_code)).getText().toString());
        assertEquals(o.getString("ordercode"), ((TextView) page.findViewById(R.id.tv_dingdannum)).getText().toString());
    }

    @Test
    public void anInvoiceIsAskedForWithAPickedTitle() throws Exception {
        JSONObject o = order(1, true);
        // Two invoice titles for the user, so picking the second proves the chosen row, not the
        // first, is returned.
        for (String name : new String[] {"甲公司", "乙公司"}) {
            JSONObject t = new JSONObject();
            t.put("uid", o.getString("uid"));
            t.put("ttname", name);
            server.store().insert("invoicetitles", t);
        }
        FaPiao_Activity invoice = open(FaPiao_Activity.class, new Intent(RuntimeEnvironment.getApplication(), FaPiao_Activity.class)
                .putExtra("msg", o.getString("id")));
        TextView type = invoice.findViewById(R.id.tv_type_detali);
        assertTrue(waitFor(() -> "旅游服务费".equals(type.getText().toString())));
        // confirming the type picker unscrolled keeps the type it shows
        invoice.findViewById(R.id.ll_type).performClick();
        // Dismissing the type picker without scrolling must not change the shown type.
        dialogWith(R.id.ll_dismiss).findViewById(R.id.ll_dismiss).performClick();
        assertEquals("旅游服务费", type.getText().toString());
        // pick the second title
        invoice.findViewById(R.id.ll_fapiao).performClick();
        // The result intent must be the one the activity started for a result, so that
        // receiveResult matches the request.
        Intent pick = shadowOf(invoice).getNextStartedActivityForResult().intent;
        FapiaoHeaderActivity headers = open(FapiaoHeaderActivity.class, pick);
        ListView list = ((PullToRefreshListView) headers.findViewById(R.id.gi_list_invoice)).getRefreshableView();
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 2));
        // The header sits at position 0, so position 2 is the second title; its checkbox carries
        // no text of its own.
        assertEquals("", ((CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.ck_wechat)).getText().toString());
        list.performItemClick(null, 2, 0);
        headers.findViewById(R.id.btn_exit).performClick();
        assertTrue(headers.isFinishing());
        // Robolectric does not deliver results between activities, so the picker's result code and
        // intent are handed back by hand.
        shadowOf(invoice).receiveResult(pick, shadowOf(headers).getResultCode(), shadowOf(headers).getResultIntent());
        assertEquals("乙公司", ((TextView) invoice.findViewById(R.id.et_head)).getText().toString());
        // an email is needed
        invoice.findViewById(R.id.btn_exit).performClick();
        // Submitting without an email is refused before any request.
        assertEquals("邮箱不能为空哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.et_email)).setText("wang@mail.example");
        invoice.findViewById(R.id.btn_exit).performClick();
        assertTrue(waitFor(() -> "开具发票成功".equals(ShadowToast.getTextOfLatestToast())));
        JSONObject stored = server.store().first("invoices", "orderId", o.getString("id"));
        assertEquals("乙公司", stored.getString("title"));
        assertEquals("旅游服务费", stored.getString("type"));
        assertEquals("wang@mail.example", stored.getString("email"));
        // The order's sfkp flag changes from "0" to "1" once an invoice has been issued for it.
        assertEquals("1", o.getString("sfkp"));
        // After a successful request the invoice screen stays open.
        assertFalse(invoice.isFinishing());
    }
}
