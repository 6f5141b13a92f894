/*
 * Covers the merchant home page, the two-tab favourites screen and the player home page, all
 * backed by the server store. Follows and favourites are rows in the collections table, told apart
 * by type: going by the assertions here, type 1 points at a merchant and type 2 at an activity.
 * The open helper builds a merchant page and waits for its data, and the follow helper looks up a
 * user's follow row.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.ShoucangMianActivity;
import com.elrezo.qianfan.pkg.activitys.WanjiaHomeMain;
import com.elrezo.qianfan.pkg.activitys.WanshangAdd;
import com.elrezo.qianfan.pkg.activitys.WanshangHome;
import com.elrezo.qianfan.pkg.activitys.WanshangHomeMain;
import com.elrezo.qianfan.pkg.activitys.search.HuodongDetailActivity;
import com.elrezo.qianfan.pkg.fragments.Fragmentshoucang_wangshang;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Play merchants and players of the other version on the old SponsorInfo / MySc API. */
public class WanshangTest extends AppTestBase {

    private WanshangHomeMain open(String userId, String shopId) throws InterruptedException {
        // The page receives the viewer's id and the merchant's id as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WanshangHomeMain.class)
                .putExtra(WanshangHomeMain.keyuserid, userId).putExtra(WanshangHomeMain.keyshopid, shopId);
        WanshangHomeMain page = Robolectric.buildActivity(WanshangHomeMain.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_nick);
        // The merchant name appearing shows that the page's data has loaded; every caller here
        // opens merchant 2.
        assertTrue(waitFor(() -> "童趣乐园".equals(name.getText().toString())));
        return page;
    }

    private JSONObject follow(String userId, String shopId) {
        // Returns the user's first type 1 collection whose targetId is shopId, or null when the
        // user does not follow that merchant.
        for (JSONObject c : server.store().where("collections", "uid", userId)) {
            if ("1".equals(c.getString("type")) && shopId.equals(c.getString("targetId"))) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void followingAWanshangIsStoredAndShownOnItsPage() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        WanshangHomeMain page = open(me, "2");
        TextView button = page.findViewById(R.id.tv_guanzhu);
        assertEquals("加关注", button.getText().toString());
        ListView list = page.findViewById(R.id.lv_listview);
        // The list holds one item beyond the merchant's stored activities, so position 1 is the
        // first activity.
        assertTrue(waitFor(() -> list.getCount() == 1 + server.store().where("activities", "businessId", "2").size()));
        list.performItemClick(null, 1, 0);
        Intent detail = opened(page, HuodongDetailActivity.class);
        // The detail intent carries the id of an activity that belongs to merchant 2.
        assertEquals("2", server.store().find("activities", detail.getStringExtra("huodongid")).getString("businessId"));

        // The follow is first checked in the store, then read back by a freshly built page.
        button.performClick();
        assertTrue(waitFor(() -> follow(me, "2") != null));
        WanshangHomeMain reopened = open(me, "2");
        TextView again = reopened.findViewById(R.id.tv_guanzhu);
        assertEquals("已经关注", again.getText().toString());
        // The shown count must be 5 more than the stored type 1 follows of merchant 2; with only
        // this user's follow, the text ends in 6关注.
        int fans = 5 + (int) server.store().where("collections", "targetId", "2").stream().filter(c -> "1".equals(c.getString("type"))).count();
        assertTrue(((TextView) reopened.findViewById(R.id.tv_guanzhunum)).getText().toString().endsWith(fans + "关注"));
        // Once followed, the button is disabled.
        assertFalse(again.isEnabled());
    }

    @Test
    public void favouritesAndFollowsAreListedAndCanBeRemoved() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        JSONObject kept = new JSONObject();
        kept.put("uid", me);
        kept.put("type", "2");
        kept.put("targetId", "1");
        // A favourite of activity 1, inserted into the store before the screen loads its list.
        server.store().insert("collections", kept);
        ShoucangMianActivity favourites = Robolectric.buildActivity(ShoucangMianActivity.class).setup().get();
        assertTrue(waitFor(() -> {
            ListView l = favourites.findViewById(R.id.lv_listview);
            // Both the adapter count and the child count must be one, so a laid-out row exists to
            // read and tap.
            return l != null && l.getCount() == 1 && l.getChildCount() == 1;
        }));
        ListView list = favourites.findViewById(R.id.lv_listview);
        assertEquals("山水户外", ((TextView) list.getChildAt(0).findViewById(R.id.tv_huodong_name)).getText().toString());
        assertNotNull(server.store().find("collections", kept.getString("id")));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_good)).setChecked(false);
        // Unchecking the heart removes the row from the list and deletes the collection from the
        // store.
        assertTrue(waitFor(() -> list.getCount() == 0));
        assertNull(server.store().find("collections", kept.getString("id")));

        // the second tab: the followed wanshang, unfollowed from its row
        JSONObject followed = new JSONObject();
        followed.put("uid", me);
        followed.put("type", "1");
        followed.put("targetId", "2");
        server.store().insert("collections", followed);
        // A second screen is built so that its list loads with the new follow present.
        ShoucangMianActivity again = Robolectric.buildActivity(ShoucangMianActivity.class).setup().get();
        View page = again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof Fragmentshoucang_wangshang).findFirst().get().getView();
        // The merchant tab's list is taken from its own fragment's view, because other lists on
        // the screen share the same id.
        ListView shops = page.findViewById(R.id.lv_listview);
        ((ViewPager) again.findViewById(R.id.viewpager_shouchang)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // its first load waits 150 ms
        assertTrue(waitFor(() -> shops.getCount() == 1 && shops.getChildCount() == 1));
        assertEquals("童趣乐园", ((TextView) shops.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Tapping the follow text on the row unfollows, and both the row and the store entry must
        // go.
        shops.getChildAt(0).findViewById(R.id.tv_guanzhu).performClick();
        assertTrue(waitFor(() -> follow(me, "2") == null && shops.getCount() == 0));
    }

    @Test
    public void twoFavouritesUncheckedTogetherAreBothRemoved() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        // Two favourites, for activities 1 and 2.
        for (String id : new String[] {"1", "2"}) {
            server.store().insert("collections", new JSONObject().fluentPut("uid", me).fluentPut("type", "2").fluentPut("targetId", id));
        }
        ShoucangMianActivity favourites = Robolectric.buildActivity(ShoucangMianActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.lv_listview);
        assertTrue(waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2));
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_good)).setChecked(false);
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_good)).setChecked(false);
        // Both hearts are unchecked before anything is awaited, and the store must end with no
        // collections for this user.
        assertTrue(waitFor(() -> list.getCount() == 0));
        assertTrue(server.store().where("collections", "uid", me).isEmpty());
    }

    @Test
    public void thePlayerHomeShowsTheProfileAndWanshangAddLeadsToItsPage() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        // The player page takes the user id as the userid extra, and the nickname appearing shows
        // that its profile has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WanjiaHomeMain.class).putExtra("userid", me);
        WanjiaHomeMain home = Robolectric.buildActivity(WanjiaHomeMain.class, intent).setup().get();
        TextView nick = home.findViewById(R.id.tv_nick);
        assertTrue(waitFor(() -> "番友".equals(nick.getText().toString())));

        WanshangAdd add = Robolectric.buildActivity(WanshangAdd.class).setup().get();
        // Submitting opens the merchant home page.
        add.findViewById(R.id.tv_submit).performClick();
        opened(add, WanshangHome.class);
        // Building that page with no extras must complete setup without throwing.
        Robolectric.buildActivity(WanshangHome.class).setup();
    }
}
