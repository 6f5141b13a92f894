package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.City;
import com.elrezo.qianfan.pkg.activitys.DingdanMainActivity;
import com.elrezo.qianfan.pkg.activitys.HomeContent;
import com.elrezo.qianfan.pkg.activitys.Message;
import com.elrezo.qianfan.pkg.activitys.ShaiDan;
import com.elrezo.qianfan.pkg.activitys.ShaiDanlist;
import com.elrezo.qianfan.pkg.activitys.WanjiaHomeMain;
import com.elrezo.qianfan.pkg.activitys.WanshangAdd;
import com.elrezo.qianfan.pkg.activitys.WanshangHome;
import com.elrezo.qianfan.pkg.activitys.YouhuiQuan;
import com.elrezo.qianfan.pkg.activitys.ZanMessage;
import com.elrezo.qianfan.pkg.activitys.ZhuTiContentDetails;
import com.elrezo.qianfan.pkg.activitys.ZixunMessage;
import com.elrezo.qianfan.pkg.utils.ShareUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older generation's personal screens: messages, reviews, coupons, orders, city, subject, player home (X4, X5, X31-X38, WS1, WS2, WS4). */
public class OldPersonalTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static boolean rows(Activity screen, int listId, int count) throws InterruptedException {
        return waitFor(() -> {
            ListView list = screen.findViewById(listId);
            return list != null && list.getCount() == count && list.getChildCount() == count;
        });
    }

    /** A paid order of the user for activity 1, in the store's own shape. */
    private void order(String uid, String status) {
        server.store().insert("orders", JSON.parseObject("{\"ordercode\":\"QF-old\",\"uid\":\"" + uid + "\",\"activityId\":\"1\",\"priceid\":\"11-x\","
                + "\"cpmc\":\"单人票\",\"hdrq\":\"2099-01-01\",\"ordertime\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\",\"count\":1,\"saleprice\":\"99.00\",\"amount\":\"99.00\",\"pay_amount\":\"99.00\","
                + "\"status\":\"" + status + "\",\"used\":false,\"reviewed\":false,\"username\":\"李四\",\"usertel\":\"13800000002\",\"validate\":[]}"));
    }

    @Test
    public void theMessageHubListsMyConsultsAndAsksForLikes() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        server.store().insert("consults", JSON.parseObject("{\"activityId\":\"1\",\"uid\":\"" + me + "\",\"content\":\"几点集合？\",\"date\":\"2026-01-01 10:00:00\","
                + "\"reply\":[{\"content\":\"18点\",\"date\":\"2026-01-01 11:00:00\"}]}"));
        Message hub = open(Message.class);
        hub.findViewById(R.id.rl_zixun).performClick();
        assertEquals(ZixunMessage.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.rl_zan).performClick();
        assertEquals(ZanMessage.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        assertTrue(rows(open(ZixunMessage.class), R.id.lv_listview, 1));
        open(ZanMessage.class);
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("getMyshoudozanInfo") && r.contains("userid=" + me))));
    }

    @Test
    public void reviewsCouponsAndOrdersOfTheUserAreListed() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        order(me, "5");
        order(me, "4");
        server.store().insert("usercoupons", JSON.parseObject("{\"uid\":\"" + me + "\",\"couponId\":\"3\",\"used\":false,\"startdate\":\"2026-01-01\",\"enddate\":\"2099-01-01\"}"));

        ShaiDanlist reviews = open(ShaiDanlist.class);
        assertTrue(rows(reviews, R.id.lv_listview, 1));
        ListView list = reviews.findViewById(R.id.lv_listview);
        assertEquals("南山露营之夜", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_good).performClick();
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShaiDan.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("id"));

        assertTrue(rows(open(YouhuiQuan.class), R.id.mlistview_yhq, 1));

        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), DingdanMainActivity.class).putExtra("type", 0);
        // the pager also shows the next tab (the paid order, to use), whose rows read the order's state
        assertTrue(rows(open(DingdanMainActivity.class, toPay), R.id.lv_listview, 1));
    }

    @Test
    public void aCityIsChosenAndASubjectShowsItsActivities() throws Exception {
        City city = open(City.class);
        assertTrue(waitFor(() -> ((ListView) city.findViewById(R.id.lv_listview)).getCount() == 2));
        ListView cities = city.findViewById(R.id.lv_listview);
        cities.performItemClick(null, 1, 1);
        assertEquals(cities.getItemAtPosition(1), ShareUtils.getParam(city, "cityname", ""));
        assertTrue(city.isFinishing());

        Intent subject = new Intent(RuntimeEnvironment.getApplication(), ZhuTiContentDetails.class).putExtra(ZhuTiContentDetails.keysubjectId, "1");
        ZhuTiContentDetails details = open(ZhuTiContentDetails.class, subject);
        assertTrue(waitFor(() -> ((ListView) details.findViewById(R.id.lv_listview)).getCount() >= 2));
    }

    @Test
    public void thePlayerHomeShowsTheProfileAndWanshangAddLeadsToItsPage() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WanjiaHomeMain.class).putExtra("userid", me);
        WanjiaHomeMain home = open(WanjiaHomeMain.class, intent);
        TextView nick = home.findViewById(R.id.tv_nick);
        assertTrue(waitFor(() -> "番友".equals(nick.getText().toString())));

        WanshangAdd add = open(WanshangAdd.class);
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals(WanshangHome.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        open(WanshangHome.class);
        open(HomeContent.class);
    }
}
