/*
 * Robolectric tests for the activity details screen, run against a test server whose store and
 * request log the tests read and change. They cover details, products per date, comment paging,
 * consults, collect and follow, booking, sharing, the flash-sale countdown and the venue map. Each
 * test starts logged out and opens the screen through open, which waits for its data requests.
 * Helpers walk the view tree to find views, tap them and reach tab pages. Tests that need a known
 * product set insert their own activity copied from a seeded one.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.PhotosActivity;
import com.elrezo.qianfan.pkg.activitys.PlaySuppliersActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ActivityAddressActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDateChoiceActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.pays.ReserveActivitys;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.fragments.details.CommentDetailsFragment;
import com.elrezo.qianfan.pkg.fragments.details.ConsultDetailsFragment;
import com.elrezo.qianfan.pkg.models.hots.ActivityProductModel;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;
import com.squareup.timessquare.CalendarCellView;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The activity details screen with its details, comments and consults tabs. */
public class ActivityDetailsTest extends AppTestBase {

    /**
     * Login state the screens read; an empty user id means logged out, and tests log in by setting
     * an id before opening a screen.
     */
    private Userinfo userinfo;

    /**
     * Runs before each test, so every test starts logged out.
     */
    @Before
    public void loggedOut() {
        userinfo = new Userinfo(RuntimeEnvironment.getApplication());
        userinfo.setUserId("");
    }

    @After
    public void shareCancelled() {
        // Resets the share flag that shareRecordsTheShareWhenItSucceeds turns on, so it does not
        // carry into later tests.
        ShareAction.setSharedForTests(false);
    }

    /** The details screen as HotFragment's row opens it, once the details have arrived. */
    private TTActivityDetailsActivity open(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTActivityDetailsActivity.class);
        Bundle bd = new Bundle();
        // Same bundle the list row sends: enter mode 0 and the activity id as a string.
        bd.putInt(TTActivityDetailsActivity.whichEnterKey, 0);
        bd.putString(TTActivityDetailsActivity.activityidkey, id);
        intent.putExtras(bd);
        // Counts the price requests made so far. A second screen opened in the same test, as in
        // backClosesEveryOpenDetailsScreen, then waits for its own requests rather than the first
        // screen's.
        long prices = server.requests().stream().filter(r -> r.contains("activity/price")).count();
        final TTActivityDetailsActivity a = Robolectric.buildActivity(TTActivityDetailsActivity.class, intent).setup().get();
        // Ready once at least two new price requests have gone out and the title has text;
        // returning earlier would let assertions run before the data has loaded.
        waitFor(() -> server.requests().stream().filter(r -> r.contains("activity/price")).count() >= prices + 2
                && ((TextView) a.findViewById(R.id.tv_titlename)).length() > 0);
        return a;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match. A null withText matches any view of the type; otherwise the view is cast to TextView
     * and its text must be equal.
     */
    static <T extends View> T find(View v, Class<T> type, String withText) {
        if (type.isInstance(v) && (withText == null || ((TextView) v).getText().toString().equals(withText))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, withText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    static void tap(View v) {
        // Climbs while the view has no click listener, for example from a title TextView up to its
        // clickable cell.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** An activity of this test's own with four products, bookable from today for five days; no list shows it. */
    private String ownActivity(String id) {
        // Copies activity 3's record, so the new activity keeps the other fields; the puts below
        // change only the copy's top-level values.
        JSONObject a = (JSONObject) server.store().find("activities", "3").clone();
        a.put("id", id);
        a.put("title", "自有活动" + id);
        a.put("enddate", day(4));
        a.put("state", "1");
        server.store().insert("activities", a);
        for (int i = 1; i <= 4; i++) {
            // Product ids are the activity id followed by 1 to 4, with prices from 10.00 to 40.00.
            // For id 901 the ids are 9011 to 9014, and the third costs 30.00.
            server.store().insert("products", new JSONObject().fluentPut("id", id + i).fluentPut("activityId", id)
                    .fluentPut("title", "票" + i).fluentPut("price", i + "0.00").fluentPut("y_price", "").fluentPut("stock", 5)
                    .fluentPut("info", ""));
        }
        return id;
    }

    /** Selects the tab and gives its page's view once it lists something. */
    private View tab(TTActivityDetailsActivity a, int index, String listed) throws InterruptedException {
        ((TabLayout) a.findViewById(R.id.content_tablayout)).getTabAt(index).select();
        // Index 1 is the comments page; any other index is looked up as the consults page.
        Class<?> type = index == 1 ? CommentDetailsFragment.class : ConsultDetailsFragment.class;
        // One-element array so the lambda can keep the page it finds between polls.
        View[] page = new View[1];
        assertTrue(waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Keeps the last matching fragment that has a view; fragments without a view leave
                // the earlier find in place.
                page[0] = type.isInstance(f) && f.getView() != null ? f.getView() : page[0];
            }
            // An empty listed text is contained in any page, so tab(a, 2, "") waits only for the
            // page to exist.
            return page[0] != null && texts(page[0]).contains(listed);
        }));
        return page[0];
    }

    @Test
    public void detailsShowTitlePriceProductsGuessAndWeather() throws Exception {
        TTActivityDetailsActivity a = open("1");
        assertEquals("南山露营之夜", text(a, R.id.tv_titlename));
        assertEquals("¥99.00起", text(a, R.id.tv_price));
        View list = a.findViewById(R.id.child_header_listview);
        // Product rows arrive separately from the title, so this waits for the row text.
        assertTrue(waitFor(() -> texts(list).contains("单人票|预订|剩余:20|99.00|¥129.00")));
        assertEquals("山水户外", ((TextView) a.findViewById(R.id.ll_shopname).findViewById(R.id.tv_title)).getText().toString());
        // The weather line is day(0), a tab, then the temperature range and the sky text.
        assertTrue(waitFor(() -> text(a, R.id.tv_temprature).equals(day(0) + "\t10/16℃ 阴")));
        ListView footer = a.findViewById(R.id.parent_listview);
        // The footer list wraps its rows with header views; row 0 is the description with pictures
        // and schedule, row 1 the notes.
        ListAdapter rows = ((HeaderViewListAdapter) footer.getAdapter()).getWrappedAdapter();
        View content = rows.getView(0, null, footer);
        assertTrue(texts(content), texts(content).contains("含帐篷、睡袋和晚餐。") && texts(content).contains("19:00 烧烤晚餐"));
        assertTrue(texts(rows.getView(1, null, footer)).contains("请带好保暖衣物\n活动前一天可退"));
        // The first image in the description row opens the big-picture screen with the picture
        // urls.
        find(content, ImageView.class, null).performClick();
        Intent big = opened(a, PhotosActivity.class);
        assertEquals("http://img.playhost.example/act1-a.jpg", big.getStringArrayListExtra(PhotosActivity.urlkey).get(0));
        GridView grid = a.findViewById(R.id.no_gridview);
        // tap climbs from the guessed activity's title to its clickable cell, which opens another
        // details screen for id 2.
        tap(find(grid.getAdapter().getView(0, null, grid), TextView.class, "乌江漂流一日游"));
        Intent liked = opened(a, TTActivityDetailsActivity.class);
        assertEquals("2", liked.getStringExtra(TTActivityDetailsActivity.activityidkey));
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void tabsListCommentsAndConsults() throws Exception {
        TTActivityDetailsActivity a = open("1");
        View comments = tab(a, 1, "星空很美，营地干净。");
        assertTrue(texts(comments).contains("番友"));
        // The consult page shows both the question and its reply.
        assertTrue(texts(tab(a, 2, "可以带宠物吗？")).contains("可以，请拴绳。"));
    }

    /** The products the details tab lists, once they are for the day given. */
    private static List<ActivityProductModel.DataEntity> products(Activity a, String day) throws InterruptedException {
        // Waits on the first row's date, because the previous date's rows are still listed right
        // after a date change.
        ListView list = a.findViewById(R.id.child_header_listview);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 0
                && day.equals(((ActivityProductModel.DataEntity) list.getAdapter().getItem(0)).getHdrq())));
        List<ActivityProductModel.DataEntity> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            l.add((ActivityProductModel.DataEntity) list.getAdapter().getItem(i));
        }
        return l;
    }

    /**
     * Depth-first search for a selectable calendar cell whose day-of-month text matches;
     * unselectable cells with the same number are passed over.
     */
    static View cell(View v, String dayOfMonth) {
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isSelectable()
                && ((CalendarCellView) v).getDayOfMonthTextView().getText().toString().equals(dayOfMonth)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cell(((ViewGroup) v).getChildAt(i), dayOfMonth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anotherDateShowsThatDatesPricesMoreProductsAndMoreDates() throws Exception {
        // An own activity gives a known set of four products for each date.
        TTActivityDetailsActivity a = open(ownActivity("901"));
        View strip = a.findViewById(R.id.date_scrollview);
        // The strip labels dates with the MM-dd part, hence day(2) from its sixth character on.
        tap(find(strip, TextView.class, day(2).substring(5)));
        List<ActivityProductModel.DataEntity> shown = products(a, day(2));
        // Three of the four products show at first; tv_more lists all four and changes its label
        // to 收起>>.
        assertEquals(3, shown.size());
        // Listed product ids are the stored id, a dash and the date, here 9011- followed by
        // day(2).
        assertEquals("901" + 1 + "-" + day(2), shown.get(0).getId());
        assertEquals("30.00", shown.get(2).getPrice());
        a.findViewById(R.id.tv_more).performClick();
        assertEquals(4, products(a, day(2)).size());
        assertEquals("收起>>", text(a, R.id.tv_more));

        tap(find(strip, TextView.class, "选择日期"));
        Intent pick = opened(a, TTActivityDateChoiceActivity.class);
        // The picker opens with today as its starting date.
        assertEquals(day(0), pick.getStringExtra(TTActivityDateChoiceActivity.nowdatekey));
        TTActivityDateChoiceActivity picker = Robolectric.buildActivity(TTActivityDateChoiceActivity.class, pick).setup().get();
        // day(1).substring(8) is the two-digit day, for example "07"; parsing gives 7, which
        // matches the cell text without a leading zero.
        cell(picker.findViewById(R.id.calendar_view), String.valueOf(Integer.parseInt(day(1).substring(8)))).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result by itself, so the result is handed back
        // to the details screen here.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("10.00", products(a, day(1)).get(0).getPrice());
    }

    @Test
    public void commentsLoadTheNextPage() throws Exception {
        String id = ownActivity("903");
        // Twelve comments, 评论10 to 评论21, with later dates for higher numbers, so the first page
        // holds ten and the next page two.
        for (int i = 10; i < 22; i++) {
            server.store().insert("comments", new JSONObject().fluentPut("activityId", id).fluentPut("uid", "2").fluentPut("orderId", "")
                    .fluentPut("content", "评论" + i).fluentPut("date", "2026-01-" + i + " 10:00:00").fluentPut("likeCount", "0")
                    .fluentPut("pics", new JSONArray()).fluentPut("reply", new JSONArray()));
        }
        TTActivityDetailsActivity a = open(id);
        // 评论21 has the latest date and is on the first page, so newest comments come first.
        tab(a, 1, "评论21");
        CommentDetailsFragment comments = (CommentDetailsFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentDetailsFragment).findFirst().get();
        ListView list = comments.pullToRefreshListView.getRefreshableView();
        // Header and footer views are counted by the adapter, so they are subtracted from every
        // count.
        int headers = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(10, list.getAdapter().getCount() - headers);
        // setRefreshing(false) here loads the next page, adding the last two comments.
        comments.pullToRefreshListView.setRefreshing(false);
        assertTrue(waitFor(() -> list.getAdapter().getCount() - headers == 12));
        // The oldest comment is the last row.
        assertEquals("评论10", ((ReplyParentModel) list.getAdapter().getItem(list.getHeaderViewsCount() + 11)).getContent());
        // after a reload the next pull-up asks for page 2 again
        comments.pullToRefreshListView.setRefreshing(true);
        // setRefreshing(true) reloads the first page, which drops the list back to ten rows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() - headers == 10));
        comments.pullToRefreshListView.setRefreshing(false);
        assertTrue(waitFor(() -> list.getAdapter().getCount() - headers >= 12));
        // Lets outstanding work finish, so a duplicate of page 2 appended late would show up in
        // the exact count below.
        settle();
        assertEquals(12, list.getAdapter().getCount() - headers);
    }

    @Test
    public void bookAProductOpensTheBookingWithThatProductAndDate() throws Exception {
        // Logged in, so booking goes ahead instead of opening login.
        userinfo.setUserId("1");
        TTActivityDetailsActivity a = open("1");
        find(a.findViewById(R.id.child_header_listview), Button.class, "预订").performClick();
        Intent book = opened(a, ReserveActivitys.class);
        ActivityProductModel.DataEntity product = (ActivityProductModel.DataEntity) book.getSerializableExtra(ReserveActivitys.productkey);
        // The booking gets product 11 joined with the date shown, today.
        assertEquals("11-" + day(0), product.getId());
        assertEquals("南山露营之夜", product.getHuodong());
        ReserveActivitys reserve = Robolectric.buildActivity(ReserveActivitys.class, book).setup().get();
        // The booking screen shows the product title and the chosen date.
        assertEquals("单人票", text(reserve, R.id.tv_miaosu));
        assertEquals(day(0), text(reserve, R.id.tv_time));
    }

    @Test
    public void collectFollowAndOpenTheSupplier() throws Exception {
        // User 2, so the new collection rows can be picked out by uid.
        userinfo.setUserId("2");
        TTActivityDetailsActivity a = open("4");
        a.findViewById(R.id.cb_likes).performClick();
        // Collecting stores a row with type 2 and the activity id 4 as target; the follow below
        // stores type 1 with supplier id 2.
        assertTrue(waitFor(() -> server.store().where("collections", "uid", "2").stream()
                .anyMatch(c -> "2".equals(c.getString("type")) && "4".equals(c.getString("targetId")))));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_likes)).isChecked());
        a.findViewById(R.id.btn_guanzhu).performClick();
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store().where("collections", "uid", "2").stream()
                .anyMatch(c -> "1".equals(c.getString("type")) && "2".equals(c.getString("targetId"))));
        a.findViewById(R.id.ll_shopname).performClick();
        Intent supplier = opened(a, PlaySuppliersActivity.class);
        assertEquals("2", supplier.getStringExtra(PlaySuppliersActivity.playSupplierIdKey));
        // guanZhuKey is true after the follow above.
        assertTrue(supplier.getBooleanExtra(PlaySuppliersActivity.guanZhuKey, false));
    }

    @Test
    public void collectOrConsultLoggedOutGoesToLogin() throws Exception {
        TTActivityDetailsActivity a = open("1");
        a.findViewById(R.id.cb_likes).performClick();
        // A logged-out tap leaves the box unchecked and opens login instead.
        assertFalse(((CheckBox) a.findViewById(R.id.cb_likes)).isChecked());
        opened(a, Login_Activity.class);
        View consults = tab(a, 2, "可以带宠物吗？");
        ((EditText) consults.findViewById(R.id.edit_content)).setText("几点集合？");
        consults.findViewById(R.id.btn_send).performClick();
        opened(a, Login_Activity.class);
        // The logged-out question never reaches the store.
        assertTrue(server.store().where("consults", "activityId", "1").stream().noneMatch(c -> c.getString("content").equals("几点集合？")));
    }

    @Test
    public void askAQuestionIsStoredAndListed() throws Exception {
        userinfo.setUserId("1");
        TTActivityDetailsActivity a = open("3");
        View consults = tab(a, 2, "");
        ((EditText) consults.findViewById(R.id.edit_content)).setText("需要带什么？");
        consults.findViewById(R.id.btn_send).performClick();
        assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.store().where("consults", "activityId", "3").stream()
                .anyMatch(c -> c.getString("content").equals("需要带什么？") && c.getString("uid").equals("1")));
        // The new question is listed on the page without reopening it.
        assertTrue(texts(consults).contains("需要带什么？"));
        // an empty question is refused before it is sent
        int before = server.requests().size();
        // The field is empty after a successful send, so this click sends an empty question.
        consults.findViewById(R.id.btn_send).performClick();
        assertEquals("输入信息不能为空！", ShadowToast.getTextOfLatestToast());
        // No request is made for the refused question.
        assertEquals(before, server.requests().size());
    }

    @Test
    public void backClosesEveryOpenDetailsScreen() throws Exception {
        TTActivityDetailsActivity first = open("1");
        TTActivityDetailsActivity second = open("2");
        second.findViewById(R.id.ll_back).performClick();
        // Back on the second details screen finishes the first one as well.
        assertTrue(second.isFinishing() && first.isFinishing());
    }

    @Test
    public void anActivityTheServerDoesNotKnowShowsNothing() throws Exception {
        // Unlike open, there is no enter-mode extra, and the id is one the store does not hold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TTActivityDetailsActivity.class);
        intent.putExtra(TTActivityDetailsActivity.activityidkey, "999");
        TTActivityDetailsActivity a = Robolectric.buildActivity(TTActivityDetailsActivity.class, intent).setup().get();
        // Waits until the info request carrying 999 has gone out, then settles so its reply has
        // been handled.
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("activity/info") && r.contains("\"999\""))));
        settle();
        assertEquals("", text(a, R.id.tv_titlename));
        assertEquals(0, ((ListView) a.findViewById(R.id.child_header_listview)).getAdapter().getCount());
        // The screen stays open with an empty title and no products.
        assertFalse(a.isFinishing());
    }

    @Test
    public void shareRecordsTheShareWhenItSucceeds() throws Exception {
        userinfo.setUserId("1");
        // Share flag on for this test only; shareCancelled turns it off again.
        ShareAction.setSharedForTests(true);
        TTActivityDetailsActivity a = open("2");
        a.findViewById(R.id.iv_share).performClick();
        Dialog[] shown = new Dialog[1];
        // Each dialog checked is stored in shown[0], so when anyMatch stops, shown[0] holds the
        // dialog with the ll_wechat view.
        assertTrue(waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> (shown[0] = d).findViewById(R.id.ll_wechat) != null)));
        shown[0].findViewById(R.id.ll_wechat).performClick();
        // The share is stored with share_type 3, share_to 2, the activity id 2 as share_id and the
        // logged-in user 1.
        assertTrue(waitFor(() -> server.store().rows("shares").stream().anyMatch(r -> "3".equals(r.getString("share_type"))
                && "2".equals(r.getString("share_to")) && "2".equals(r.getString("share_id")) && "1".equals(r.getString("share_user_id")))));
    }

    @Test
    public void flashSaleShowsItsCountdownTicketPopupAndBackToTop() throws Exception {
        userinfo.setUserId("1");
        TTActivityDetailsActivity a = open("2");
        // Activity 2 is a running flash sale, so the countdown label and the bottom button show
        // the sale texts.
        assertEquals("距离结束", text(a, R.id.tv_cuttimenotice));
        assertEquals("立即抢购", text(a, R.id.iv_top));
        // The sale's products are listed for tomorrow at 79.00.
        assertEquals("79.00", products(a, day(1)).get(0).getPrice());
        View list = a.findViewById(R.id.child_header_listview);
        assertTrue(waitFor(() -> texts(list).contains("成人票")));
        // Tapping the ticket name opens a ticket popup rather than the booking screen.
        tap(find(list, TextView.class, "成人票"));
        Dialog ticket = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_dingdan_join) != null).findFirst().get();
        assertEquals("立即抢购", ((TextView) ticket.findViewById(R.id.tv_dingdan_join)).getText().toString());
        assertEquals("使用日期：" + day(1), ((TextView) ticket.findViewById(R.id.tv_ticket_time)).getText().toString());
        ticket.findViewById(R.id.tv_dingdan_join).performClick();
        // The popup's button starts the booking for product 21 on tomorrow's date.
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals("21-" + day(1), ((ActivityProductModel.DataEntity) book.getSerializableExtra(ReserveActivitys.productkey)).getId());
        a.findViewById(R.id.iv_top).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottomview).getVisibility());
    }

    @Test
    public void aFlashSaleThatEndsIsFetchedAgainAndShownEnded() throws Exception {
        String id = ownActivity("902");
        // The sale runs from an hour ago to an hour from now on the device clock.
        long now = System.currentTimeMillis();
        server.store().find("activities", id).put("xsg", new JSONObject().fluentPut("price", "5.00").fluentPut("marketprice", "9.00")
                .fluentPut("purchasenum", 1).fluentPut("start", now - 3600_000L).fluentPut("end", now + 3600_000L));
        TTActivityDetailsActivity a = open(id);
        assertEquals("距离结束", text(a, R.id.tv_cuttimenotice));
        // the sale ends on the server; the countdown runs out an hour later on the screen's clock
        server.store().find("activities", id).getJSONObject("xsg").put("end", System.currentTimeMillis());
        // Idling the main looper for 61 minutes passes the end time the screen holds; the screen
        // then fetches again and finds the sale ended on the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        assertTrue(waitFor(() -> text(a, R.id.tv_cuttimenotice).equals("活动结束")));
        assertEquals("活动结束", text(a, R.id.iv_top));
    }

    @Test
    public void addressOpensTheMapOfTheVenue() throws Exception {
        TTActivityDetailsActivity a = open("1");
        // This row opens the venue map screen, which shows the venue name.
        a.findViewById(R.id.rl_tempratures).performClick();
        Intent map = opened(a, ActivityAddressActivity.class);
        ActivityAddressActivity address = Robolectric.buildActivity(ActivityAddressActivity.class, map).setup().get();
        assertTrue(texts(address.getWindow().getDecorView()), texts(address.getWindow().getDecorView()).contains("南山营地"));
    }

    @Test
    public void aCommentPhotoOpensTheBigImages() throws Exception {
        TTActivityDetailsActivity a = open("1");
        View comments = tab(a, 1, "星空很美，营地干净。");
        // photo picks the comment's own picture rather than the first image on the page, which may
        // sit outside the picture list.
        tap(find(comments, ImageView.class, null) == null ? null : photo(comments));
        Intent photos = opened(a, PhotosActivity.class);
        assertEquals("http://img.playhost.example/c1.jpg", photos.getStringArrayListExtra(PhotosActivity.urlkey).get(0));
        PhotosActivity big = Robolectric.buildActivity(PhotosActivity.class, photos).setup().get();
        assertFalse(big.isFinishing());
    }

    /** The first picture of a comment: an image inside the comment's RecyclerView. */
    private static View photo(View v) {
        // Inside the first RecyclerView met, the first ImageView is the picture. Images outside
        // any RecyclerView are skipped, and a RecyclerView without images lets the search go on to
        // later siblings.
        if (v instanceof RecyclerView) {
            return find(v, ImageView.class, null);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = photo(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
