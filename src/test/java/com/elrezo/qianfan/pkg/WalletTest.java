/*
 * Drives the wallet screens through Robolectric against the server store that AppTestBase
 * provides. The @Before step inserts one user with a known balance, points and beans and marks
 * that user logged in. The helpers then seed account log rows or user coupons for the same uid
 * before any screen is built. Most tests reach a page through fromMyTab, which waits until the 我的
 * tab shows the user's 1500 points and then builds the started activity from the captured intent.
 * Coupon tests read titles from list adapters, and the redeem test also checks toasts and the
 * server's request log.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.hots.AdContentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.BalanceActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.BalanceRechargeActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.BalanceRechargeDetailActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.BalanceTiXianActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.BalanceTiXianDetailActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.CouponActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.CouponInstructionsActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.IntegralActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.QianFanDouActivity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.fragments.mywallet.CouponExpiredFragment;
import com.elrezo.qianfan.pkg.fragments.mywallet.CouponNoUseFragment;
import com.elrezo.qianfan.pkg.fragments.mywallet.CouponUsedFragment;
import com.elrezo.qianfan.pkg.models.mywallet.CouponListModel;
import com.elrezo.qianfan.pkg.server.Store;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet pages and coupons, opened as the 我的 tab opens them. */
public class WalletTest extends AppTestBase {

    /**
     * Id of the user row inserted in logIn; log and giveCoupon tag their rows with it, and the
     * empty-coupon test matches server requests against it.
     */
    private String uid;

    /** A user of its own with 88.50 in the balance, 1500 points and 20 beans, logged in. */
    @Before
    public void logIn() {
        Store store = server.store();
        JSONObject user = new JSONObject();
        // Appending a fresh store id keeps the phone unique, so each test's user is its own row
        // even when the store already holds others.
        user.put("phone", "13900000" + store.newId());
        user.put("pwd", "111111");
        user.put("nc", "钱包");
        user.put("amount", "88.50");
        user.put("point", 1500);
        user.put("qf_bean", 20);
        // insert returns the stored row with its assigned id, which is read back because every
        // later row and the login below refer to it.
        uid = store.insert("users", user).getString("id");
        // The login is set through the app's own Userinfo and ShareUtils stores rather than a
        // login screen, so every test starts already logged in as uid.
        Userinfo userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setIsFirstEnter(false);
        userinfo.setUserId(uid);
        ShareUtils.setParam(RuntimeEnvironment.getApplication(), "online", true);
    }

    /**
     * Adds one account log row for the user. Going by the assertions below, kind decides which
     * page lists the row: 2 on the balance page, 1 on the points page and 3 on the bean page.
     * after is stored as ye_amount, the balance after the entry.
     */
    private void log(String kind, String title, String amount, String after, String type) {
        JSONObject row = new JSONObject();
        row.put("uid", uid);
        row.put("kind", kind);
        row.put("title", title);
        row.put("addtime", "2026-12-01 10:00:00");
        row.put("amount", amount);
        row.put("ye_amount", after);
        row.put("type", type);
        server.store().insert("accountlogs", row);
    }

    /**
     * Gives the user one coupon of the given couponId, dated by passing startDay and endDay
     * through the inherited day helper; used marks it spent. Returns the stored row.
     */
    private JSONObject giveCoupon(String couponId, int startDay, int endDay, boolean used) {
        JSONObject row = new JSONObject();
        row.put("uid", uid);
        row.put("couponId", couponId);
        row.put("used", used);
        row.put("startdate", day(startDay));
        row.put("enddate", day(endDay));
        return server.store().insert("usercoupons", row);
    }

    /** Opens the 我的 tab, waits for the account, taps the entry and returns what it starts, checked to be the expected screen. */
    private Intent fromMyTab(int entry, Class<?> expected) throws InterruptedException {
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Index 4 is the 我的 tab, whose page holds the entry ids callers pass in.
        tabs.setCurrentTab(4);
        settle();
        TextView integral = main.findViewById(R.id.tv_integral);
        // The points text reads 1500 only once the account from logIn has loaded, so the tap below
        // reaches an entry with its data; a timeout fails the test here rather than later.
        assertTrue(waitFor(() -> "1500".equals(integral.getText().toString())));
        main.findViewById(entry).performClick();
        // opened checks that the click started the expected class and returns that intent, which
        // the caller uses to build the screen.
        return opened(main, expected);
    }

    private static ListView rows(Activity activity, int id) {
        return rows(activity.getWindow().getDecorView(), id);
    }

    private static ListView rows(View parent, int id) {
        // The pull-to-refresh widget wraps the real ListView, and getRefreshableView unwraps it so
        // adapters, headers and item clicks can be reached.
        return ((PullToRefreshListView) parent.findViewById(id)).getRefreshableView();
    }

    @Test
    public void theBalancePageShowsTheBalanceAndItsLogPageByPage() throws Exception {
        // Twelve balance entries, two more than a page of ten holds. Entry i spends 1.00 and
        // records the balance after it as 100 - i, so 消费1 leaves 99 and 消费12 leaves 88.
        for (int i = 1; i <= 12; i++) {
            log("2", "消费" + i, "1.00", String.valueOf(100 - i), "2");
        }
        // A points entry that must not show on the balance page.
        log("1", "签到积分", "5", "1500", "1");
        Intent intent = fromMyTab(R.id.ll_balance, BalanceActivity.class);
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
        assertEquals("88.50元", ((TextView) balance.findViewById(R.id.tv_balance_money)).getText().toString());
        ListView list = rows(balance, R.id.lv_myWallet_balance);
        // At least ten adapter items includes headers and footers, so the exact row count is
        // checked separately below.
        assertTrue(waitFor(() -> list.getAdapter().getCount() >= 10));
        // newest first, ten a page, only the balance log
        assertTrue(texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).contains("消费12"));
        // Headers and footers are subtracted to get the data rows: the 12 balance entries must
        // show as exactly 10, so only one page has loaded and the points entry is not counted.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void thePointsAndBeanPagesShowTheirOwnLogs() throws Exception {
        // Both entries belong to the same user, so each page must filter: the points page shows
        // only 签到积分 and the bean page only 邀请奖励.
        log("1", "签到积分", "5", "1500", "1");
        log("3", "邀请奖励", "20", "20", "1");
        Intent intent = fromMyTab(R.id.ll_integral, IntegralActivity.class);
        IntegralActivity points = Robolectric.buildActivity(IntegralActivity.class, intent).setup().get();
        assertTrue(texts(points.getWindow().getDecorView()).contains("1500"));
        assertTrue(waitFor(() -> texts(points.getWindow().getDecorView()).contains("签到积分")));
        assertFalse(texts(points.getWindow().getDecorView()).contains("邀请奖励"));

        // fromMyTab builds a fresh tab activity, so the bean entry is reached the same way as the
        // points entry.
        intent = fromMyTab(R.id.ll_bean, QianFanDouActivity.class);
        QianFanDouActivity beans = Robolectric.buildActivity(QianFanDouActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(beans.getWindow().getDecorView()).contains("邀请奖励")));
        assertFalse(texts(beans.getWindow().getDecorView()).contains("签到积分"));
    }
    private CouponActivity openCoupons() throws InterruptedException {
        Intent intent = fromMyTab(R.id.ll_coupn, CouponActivity.class);
        return Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }

    /** The titles of the coupons the list's rows show (a row with a picture shows it alone). */
    private static String rowTexts(ListView list) {
        // Each adapter item adds its title and a bar, and a null item adds only the bar. So a null
        // item followed by three coupons A, B and C reads "|A|B|C|".
        StringBuilder all = new StringBuilder();
        // Checking the adapter for null lets this run while a list has no adapter yet, giving an
        // empty string instead of an exception.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            all.append(row == null ? "" : ((CouponListModel.DataEntity.ListEntity) row).getTitle()).append('|');
        }
        return all.toString();
    }

    /** Shows the tab and returns its rows' texts once they hold the expected one. */
    private static String tabTexts(CouponActivity coupons, int page, Class<? extends Fragment> type, int listId, String expected) throws InterruptedException {
        ((ViewPager) coupons.findViewById(R.id.vp_coupon)).setCurrentItem(page);
        // The fragment is looked up again on each poll, because the pager may not have created it
        // when setCurrentItem returns and its list fills only after loading.
        assertTrue(waitFor(() -> fragment(coupons, type) != null
                && rowTexts(rows(fragment(coupons, type).getView(), listId)).contains(expected)));
        return rowTexts(rows(fragment(coupons, type).getView(), listId));
    }

    @Test
    public void theCouponTabsSplitTheUsersCouponsIntoUnusedExpiredAndUsed() throws Exception {
        // One coupon for each tab. Id 1 spans offsets 0 to 30 and is unused, id 5 spans -40 to -1,
        // and id 3 is used although still within its dates. The assertions expect their titles to
        // be 新人礼券, 春节券 and 红包券.
        giveCoupon("1", 0, 30, false);
        giveCoupon("5", -40, -1, false);
        giveCoupon("3", -3, 10, true);
        CouponActivity coupons = openCoupons();
        String unused = tabTexts(coupons, 0, CouponNoUseFragment.class, R.id.lv_coupon_nouse, "新人礼券");
        // The unused tab must hold neither the expired coupon nor the used one.
        assertFalse(unused.contains("春节券") || unused.contains("红包券"));
        String expired = tabTexts(coupons, 1, CouponExpiredFragment.class, R.id.lv_coupon_expired, "春节券");
        assertFalse(expired.contains("新人礼券"));
        String used = tabTexts(coupons, 2, CouponUsedFragment.class, R.id.lv_coupon_used, "红包券");
        assertFalse(used.contains("新人礼券"));
    }

    @Test
    public void aUserWithoutCouponsSeesTheEmptyView() throws Exception {
        CouponActivity coupons = openCoupons();
        // Waiting for a coupon/list request that carries this uid as a JSON string field ties the
        // empty view to a load for this user.
        assertTrue(waitFor(() -> fragment(coupons, CouponNoUseFragment.class) != null
                && server.requests().stream().anyMatch(r -> r.contains("coupon/list") && r.contains("\"uid\":\"" + uid + "\""))));
        // settle lets the reply be handled before the empty view's visibility is read.
        settle();
        View empty = fragment(coupons, CouponNoUseFragment.class).getView().findViewById(R.id.coupon_nouse_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    private static Dialog codeDialog(CouponActivity coupons) {
        // The register text opens the code dialog; the latest dialog is taken and checked to be
        // the one with the input field.
        coupons.findViewById(R.id.tv_register).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.et_input_dialog));
        return dialog;
    }

    @Test
    public void aCodeIsRedeemedOnceAndAnEmptyOrUnknownCodeIsRefused() throws Exception {
        CouponActivity coupons = openCoupons();
        Dialog dialog = codeDialog(coupons);
        EditText input = dialog.findViewById(R.id.et_input_dialog);
        // The request count is taken before the tap, so only requests made by the empty submit are
        // inspected.
        int before = server.requests().size();
        dialog.findViewById(R.id.btn_sure_dialog).performClick();
        // An empty code sets an error on the field, and the check after settle shows that no
        // coupon/receive request went out.
        assertEquals("不能为空哦！", String.valueOf(input.getError()));
        settle();
        assertFalse(server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.contains("coupon/receive")));

        // An unknown code is refused with a toast, while the dialog stays open for another try.
        input.setText("NOSUCHCODE");
        dialog.findViewById(R.id.btn_sure_dialog).performClick();
        assertTrue(waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(dialog.isShowing());

        // QF2024 redeems coupon 1: the dialog closes, the toast ends with the refresh hint, and
        // exactly one user coupon is stored.
        input.setText("QF2024");
        dialog.findViewById(R.id.btn_sure_dialog).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(",请下拉刷新获取"));
        assertEquals(1, server.store().where("usercoupons", "uid", uid).size());
        assertEquals("1", server.store().where("usercoupons", "uid", uid).get(0).getString("couponId"));

        // A fresh dialog with the same code is refused with 已经领取过了, and the store still holds one
        // coupon.
        Dialog again = codeDialog(coupons);
        ((EditText) again.findViewById(R.id.et_input_dialog)).setText("QF2024");
        again.findViewById(R.id.btn_sure_dialog).performClick();
        assertTrue(waitFor(() -> "已经领取过了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.store().where("usercoupons", "uid", uid).size());
    }

    @Test
    public void anUnusedCouponOpensWhatItIsFor() throws Exception {
        // Three unused coupons with ids 3, 2 and 4, each expected to lead to a different screen.
        giveCoupon("3", 0, 15, false);
        giveCoupon("2", 0, 30, false);
        giveCoupon("4", -5, 25, false);
        CouponActivity coupons = openCoupons();
        tabTexts(coupons, 0, CouponNoUseFragment.class, R.id.lv_coupon_nouse, "红包券");
        PullToRefreshListView list = fragment(coupons, CouponNoUseFragment.class).getView().findViewById(R.id.lv_coupon_nouse);
        ListView rows = list.getRefreshableView();
        // newest first; position 0 is the header row
        String[] expected = {TTActivityDetailsActivity.class.getName(), AdContentActivity.class.getName(),
                CouponInstructionsActivity.class.getName()};
        // Positions 1 to 3 are the data rows after the header. With the newest first, position 1
        // is coupon 4, position 2 is coupon 2 and position 3 is coupon 3, in the order of the
        // expected array.
        for (int i = 1; i <= 3; i++) {
            rows.performItemClick(rows.getChildAt(0), i, i);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // start caused by its own click.
            Intent next = shadowOf(coupons).getNextStartedActivity();
            assertEquals(expected[i - 1], next.getComponent().getClassName());
            if (i == 1) {
                assertEquals("1", next.getStringExtra(TTActivityDetailsActivity.activityidkey));
            } else if (i == 2) {
                assertEquals("1", next.getStringExtra(AdContentActivity.themekey));
            } else {
                CouponInstructionsActivity instructions = Robolectric.buildActivity(CouponInstructionsActivity.class, next).setup().get();
                assertEquals("无门槛", ((TextView) instructions.findViewById(R.id.tv_coupon_des)).getText().toString());
            }
        }
    }

    @Test
    public void rechargeAndWithdrawOpenTheirResultPages() {
        // Built without an intent. The recharge button must start the success page and finish the
        // recharge screen.
        BalanceRechargeActivity recharge = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        recharge.findViewById(R.id.btn_balance_recharge1).performClick();
        Intent next = opened(recharge, BalanceRechargeDetailActivity.class);
        assertTrue(recharge.isFinishing());
        BalanceRechargeDetailActivity done = Robolectric.buildActivity(BalanceRechargeDetailActivity.class, next).setup().get();
        done.findViewById(R.id.btn_recharge_success).performClick();
        assertTrue(done.isFinishing());

        BalanceTiXianActivity withdraw = Robolectric.buildActivity(BalanceTiXianActivity.class).setup().get();
        // The withdraw-all link shows only a toast, and the withdraw button then opens the result
        // page, which must read 提现失败.
        withdraw.findViewById(R.id.tv_tixian_all).performClick();
        assertEquals("全部提现", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.btn_balance_tixian).performClick();
        next = opened(withdraw, BalanceTiXianDetailActivity.class);
        BalanceTiXianDetailActivity failed = Robolectric.buildActivity(BalanceTiXianDetailActivity.class, next).setup().get();
        assertTrue(texts(failed.getWindow().getDecorView()).contains("提现失败"));
    }
}
