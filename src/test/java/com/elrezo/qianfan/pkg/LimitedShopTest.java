/*
 * Drives the limited-time sale screen under Robolectric against the test server's store. offer
 * inserts timed offers, and the activity is built with a status extra that picks the starting tab.
 * list and titles then read each tab's rows back as one string to compare. A tab's fragment may
 * not exist until that tab has been created, so list answers null until then and callers wait.
 * Each test takes its times from System.currentTimeMillis at its start and sets every offer's
 * start and end relative to it, so the offer falls into one state.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.LimitedShopListActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.fragments.limitedshop.EndedFragment;
import com.elrezo.qianfan.pkg.fragments.limitedshop.PanicBuyingFragment;
import com.elrezo.qianfan.pkg.fragments.limitedshop.WillStartFragment;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The limited-time sale with its three tabs, each listing the offers of its state. */
public class LimitedShopTest extends AppTestBase {

    /**
     * Finds the tab fragment of the given class and unwraps its pull-to-refresh wrapper to the
     * inner ListView. It returns null while that fragment does not exist yet, so a waitFor
     * condition keeps failing instead of throwing.
     */
    private static ListView list(LimitedShopListActivity activity, Class<? extends Fragment> type) {
        Fragment f = fragment(activity, type);
        return f == null ? null : ((PullToRefreshListView) f.getView().findViewById(R.id.lv_limited)).getRefreshableView();
    }

    /**
     * Builds one "title/button;" piece per data row, starting after the header rows and stopping
     * before the footer rows. Each row is rendered fresh through the adapter with no recycled
     * view. An empty list gives "", and one row titled A with button text B gives "A/B;".
     */
    private static String titles(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            b.append(((TextView) row.findViewById(R.id.tv_limited_title)).getText())
                    .append('/').append(((TextView) row.findViewById(R.id.btn_limited)).getText()).append(';');
        }
        return b.toString();
    }

    /** A limited-time offer of its own, on no activity list, from start to end (ms). */
    private JSONObject offer(String title, long start, long end) {
        // Stores the offer with state "6" and an xsg block holding price, market price, purchase
        // count and the start and end times that decide which tab lists it. It returns the
        // inserted record, whose id the details check reads.
        return server.store().insert("activities", new JSONObject().fluentPut("title", title).fluentPut("pic", "")
                .fluentPut("address", "重庆").fluentPut("introduce", "").fluentPut("state", "6")
                .fluentPut("xsg", new JSONObject().fluentPut("price", "9.00").fluentPut("marketprice", "19.00")
                        .fluentPut("purchasenum", 3).fluentPut("start", start).fluentPut("end", end)));
    }

    @Test
    public void eachTabListsTheOffersOfItsStateAndOpensOne() throws Exception {
        long now = System.currentTimeMillis();
        // The ended offer ran from two hours ago until one hour ago. The selling offer below runs
        // from one hour ago until one hour ahead, so one offer is past and one is current.
        offer("已结束的特卖", now - 7_200_000L, now - 3_600_000L);
        JSONObject selling = offer("正在抢的特卖", now - 3_600_000L, now + 3_600_000L);
        // the caller's status 1 (selling) opens the first tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitedShopListActivity.class)
                .putExtra(LimitedShopListActivity.statusKey, 1);
        LimitedShopListActivity activity = Robolectric.buildActivity(LimitedShopListActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_limited_main);
        assertEquals(0, pager.getCurrentItem());
        // selling now, starting later, ended
        assertTrue(waitFor(() -> titles(list(activity, PanicBuyingFragment.class)).equals("乌江漂流一日游/立即抢购;正在抢的特卖/立即抢购;")));
        activity.findViewById(R.id.rl_limited_start).performClick();
        assertTrue(waitFor(() -> titles(list(activity, WillStartFragment.class)).equals("温泉亲子套餐/查看详情;")));
        ListView later = list(activity, WillStartFragment.class);
        // This is the first data row of the coming tab, right after the header rows; its countdown
        // view splits into day and hour fields.
        View countdown = later.getAdapter().getView(later.getHeaderViewsCount(), null, later).findViewById(R.id.ctv_limited);
        // The countdown reads zero days and 23 hours, so the stored coming offer starts at least
        // 23 hours but less than a day from now.
        assertEquals("0天 23", ((TextView) countdown.findViewById(R.id.tv_day)).getText() + ""
                + ((TextView) countdown.findViewById(R.id.tv_hour)).getText());
        activity.findViewById(R.id.rl_limited_end).performClick();
        // The ended tab's fragment may not exist until its tab is chosen, so the null check comes
        // before reading titles.
        assertTrue(waitFor(() -> list(activity, EndedFragment.class) != null
                && titles(list(activity, EndedFragment.class)).equals("已结束的特卖/已结束;")));
        // a selling offer opens its details
        ListView sellingList = list(activity, PanicBuyingFragment.class);
        // Header count plus one is the second data row, which by the order checked above is the
        // offer inserted as selling; its button must open that offer's details.
        sellingList.getAdapter().getView(sellingList.getHeaderViewsCount() + 1, null, sellingList).findViewById(R.id.btn_limited).performClick();
        Intent details = opened(activity, TTActivityDetailsActivity.class);
        assertEquals(selling.getString("id"), details.getStringExtra(TTActivityDetailsActivity.activityidkey));
    }

    @Test
    public void anOfferLeavesTheComingTabWhenItsCountdownEnds() throws Exception {
        long now = System.currentTimeMillis();
        // The offer starts five seconds from now, so it is first listed as coming.
        offer("马上开始的特卖", now + 5_000L, now + 3_600_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitedShopListActivity.class)
                .putExtra(LimitedShopListActivity.statusKey, 0);
        LimitedShopListActivity activity = Robolectric.buildActivity(LimitedShopListActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_limited_main)).getCurrentItem());
        assertTrue(waitFor(() -> titles(list(activity, WillStartFragment.class)).equals("温泉亲子套餐/查看详情;马上开始的特卖/查看详情;")));
        // Advances the main looper's clock seven seconds, two past the offer's start, so its
        // countdown runs out and the tab drops the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("温泉亲子套餐/查看详情;", titles(list(activity, WillStartFragment.class)));
    }

    @Test
    public void aPullUpAddsTheNextPageOfOffers() throws Exception {
        long now = System.currentTimeMillis();
        // Eleven selling offers plus the one already in the store make twelve rows in all.
        for (int i = 0; i < 11; i++) {
            offer("抢购" + i, now - 3_600_000L, now + 3_600_000L);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LimitedShopListActivity.class)
                .putExtra(LimitedShopListActivity.statusKey, 1);
        LimitedShopListActivity activity = Robolectric.buildActivity(LimitedShopListActivity.class, intent).setup().get();
        // split drops the empty piece after the trailing ';', so the length equals the row count,
        // and the first page holds ten rows.
        assertTrue(waitFor(() -> titles(list(activity, PanicBuyingFragment.class)).split(";").length == 10));
        ListView list = list(activity, PanicBuyingFragment.class);
        ((PullToRefreshListView) list.getParent()).setRefreshing(false);
        assertTrue(waitFor(() -> titles(list).split(";").length >= 12));
        // Rows keep insertion order, so the page loaded last ends with offers 9 and 10.
        assertTrue(titles(list).endsWith("抢购9/立即抢购;抢购10/立即抢购;"));
    }
}
