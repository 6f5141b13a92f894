/*
 * Drives three app parts through the Umeng PushAgent, Robolectric activities and a service, and
 * checks their effects on the backend store and on started intents. For the push tests, a handler
 * is first installed on the agent. A crafted UMessage is then fed to it, and the test watches for
 * a coupon row or for the details screen to open. Navigation is checked twice: once for the
 * web-map fallback and once for the app chooser dialog's callback. The countdown service is
 * started with a short time, and a receiver registered beforehand collects its broadcasts.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.interfaces.ItemClickListener;
import com.elrezo.qianfan.pkg.models.DaoHangModel;
import com.elrezo.qianfan.pkg.services.TimeServcie;
import com.elrezo.qianfan.pkg.utils.DaoHangUtils;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.pushTuiSong.PushUtils;
import com.elrezo.qianfan.pkg.utils.pushTuiSong.UmPushUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The push message handler, navigation by map app or web map, and the countdown service. */
public class PushAndNavigationTest extends AppTestBase {

    /**
     * A coupon push claims coupon 3 for the user and then opens the coupon screen. Both happen
     * asynchronously, so each is polled rather than asserted at once.
     */
    @Test
    public void aPushedCouponMessageIsClaimedForTheUser() throws Exception {
        String uid = server.store().insert("users", new JSONObject().fluentPut("nc", "推送用户")).getString("id");
        Context app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        // Installs the app's message handler on the agent for this user id; it must run before
        // getMessageHandler is read so that the handler used below is the one set up for this uid.
        PushUtils.pushTuiSong(agent, uid);
        UMessage message = new UMessage();
        message.extra.put("key_type", "coupon");
        // The value is itself a JSON string; the handler reads the coupon id from it, and the
        // stored couponId of 3 checked below comes from here.
        message.extra.put("key_value", "{\"id\":\"3\",\"isCode\":\"0\"}");
        agent.getMessageHandler().dealWithNotificationMessage(app, message);
        assertTrue(waitFor(() -> server.store().where("usercoupons", "uid", uid).size() == 1));
        assertEquals("3", server.store().where("usercoupons", "uid", uid).get(0).getString("couponId"));
        assertTrue(waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().endsWith(".CouponActivity");
        }));
    }

    /**
     * assertEquals on getFlags pins the flags exactly, so any flag added beside
     * FLAG_ACTIVITY_NEW_TASK would fail this test.
     */
    @Test
    public void aTappedActivityPushOpensTheDetailsWithTheNewTaskFlagAlone() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // dealWith sets up the notification click handler that the agent hands back below.
        new UmPushUtils(activity).dealWith();
        UMessage message = new UMessage();
        message.extra.put("key_type", "activity");
        message.extra.put("key_value", "{\"id\":\"1\"}");
        PushAgent.getInstance(activity).getNotificationClickHandler().handleMessage(activity, message);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened(activity, TTActivityDetailsActivity.class).getFlags());
    }

    @Test
    public void withNoMapAppTheWebMapShowsTheRouteAndTheChooserReportsThePick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // SupportNonPublicField lets fastjson fill the model's fields even where they are not
        // public, so the model is built straight from JSON without setters.
        DaoHangModel model = JSON.parseObject("{\"sLatitude\":\"29.55\",\"sLongitude\":\"106.62\","
                + "\"sAddress\":\"南山营地\",\"eLatitude\":\"29.32\",\"eLongitude\":\"107.76\",\"eAddress\":\"乌江码头\","
                + "\"cityName\":\"重庆\"}", DaoHangModel.class, Feature.SupportNonPublicField);
        // No map app is installed on the test device, so appCounts falls back to a view intent for
        // the web map, built from the start and end coordinates and names, driving mode and the
        // city as region.
        new DaoHangUtils(activity, model).appCounts();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().startsWith("http://api.map.baidu.com/direction?origin=latlng:29.55,106.62|name:南山营地"
                + "&destination=latlng:29.32,107.76|name:乌江码头&mode=driving&region=重庆"));
        // with both apps installed the user picks one from the list
        int[] picked = {-1};
        DialogUtils.showDaoHangApp(activity, Arrays.asList("百度地图", "高德地图"), new ItemClickListener() {
            @Override
            public void itemClickListener(AdapterView<?> parent, View view, int position, long id) {
                picked[0] = position;
            }
        });
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView apps = chooser.findViewById(R.id.lv_daohang);
        assertEquals("高德地图", ((TextView) apps.getAdapter().getView(1, null, apps).findViewById(R.id.tv_daohang)).getText().toString());
        // Clicking row 1 must reach the listener with position 1, the second app name in the list.
        shadowOf(apps).performItemClick(1);
        assertEquals(1, picked[0]);
    }

    /**
     * setTime(2) is followed by onStartCommand. Each broadcast follows a decrement, so 2 gives 1
     * then 0, and the starting value is never sent. The receiver is registered first so that no
     * tick is missed.
     */
    @Test
    public void theCountdownServiceBroadcastsEachSecondDownToZero() throws Exception {
        List<Integer> ticks = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 is the fallback when the time extra is missing, and it would break the
                // expected list.
                ticks.add(intent.getIntExtra("time", -1));
            }
        }, new IntentFilter("com.time.action"));
        TimeServcie service = Robolectric.buildService(TimeServcie.class).create().get();
        service.setTime(2);
        service.onStartCommand(new Intent(RuntimeEnvironment.getApplication(), TimeServcie.class), 0, 1);
        assertTrue(waitFor(() -> ticks.size() == 2));
        assertEquals(Arrays.asList(1, 0), ticks);
    }
}
