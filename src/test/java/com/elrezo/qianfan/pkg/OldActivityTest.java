/*
 * Drives the older activity screens on the old API against the test server's store. It covers the
 * activity detail with favourites, follows, consults and joining, the map, and the consult and
 * comment lists. It also covers tag lists with sorting, search, city choice, subject lists and the
 * home ad gallery. intent builds launch intents from key/value string pairs, and collection looks
 * up what a user saved in the store's collections table, so UI clicks are checked by the records
 * they leave. The list checks read their first entry at position 1, after waiting for more than
 * two rows.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.City;
import com.elrezo.qianfan.pkg.activitys.ZhuTiContentDetails;
import com.elrezo.qianfan.pkg.activitys.search.CanjiaActivity;
import com.elrezo.qianfan.pkg.activitys.search.HuodongActivity;
import com.elrezo.qianfan.pkg.activitys.search.HuodongDetailActivity;
import com.elrezo.qianfan.pkg.activitys.search.MapActivity;
import com.elrezo.qianfan.pkg.activitys.search.PinglunActivity;
import com.elrezo.qianfan.pkg.activitys.search.SearchActivity;
import com.elrezo.qianfan.pkg.activitys.search.ZixunActivity;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicFragmentActivity;
import com.elrezo.qianfan.pkg.fragments.FragmentHome;
import com.elrezo.qianfan.pkg.model.Pinglun;
import com.elrezo.qianfan.pkg.model.SearchActivityModel;
import com.elrezo.qianfan.pkg.utils.ShareUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The older generation's activity screens on the old API: city, subject, search, list, detail, map, consults, comments. */
public class OldActivityTest extends AppTestBase {

    /**
     * Takes the strings as key, then value; an odd count throws, because the last key has no value
     * at extras[i + 1].
     */
    private static Intent intent(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * Returns the user's collection record of the given type for the given target, or null when
     * none exists yet; if there are several, the first match wins.
     */
    private JSONObject collection(String uid, String type, String target) {
        for (JSONObject c : server.store().where("collections", "uid", uid)) {
            if (type.equals(c.getString("type")) && target.equals(c.getString("targetId"))) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void theDetailShowsTheActivityAndFavouritesFollowsAndJoins() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        HuodongDetailActivity detail = Robolectric.buildActivity(HuodongDetailActivity.class,
                intent(HuodongDetailActivity.class, HuodongDetailActivity.ID_HUODONG, "1")).setup().get();
        TextView title = detail.findViewById(R.id.tv_hdbt);
        // The title comes from the server, so it is read only after waitFor sees it.
        assertTrue(waitFor(() -> "南山露营之夜".equals(title.getText().toString())));
        assertEquals("山水户外", ((TextView) detail.findViewById(R.id.tv_shopname)).getText().toString());

        // nav_good saves the activity as a type 2 collection and tv_sfgz as type 1, both targeting
        // activity 1.
        detail.findViewById(R.id.nav_good).performClick();
        assertTrue(waitFor(() -> collection(me, "2", "1") != null));
        detail.findViewById(R.id.tv_sfgz).performClick();
        assertTrue(waitFor(() -> collection(me, "1", "1") != null));

        detail.findViewById(R.id.btn_zixun).performClick();
        // The consult box is a separate window, not part of the activity's view tree, so it is
        // found among the window manager's views. The last window holding the input wins, and if
        // none holds it, frame stays null.
        View frame = null;
        ShadowWindowManagerImpl windows = Shadow.extract(detail.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            frame = v.findViewById(R.id.et_woyaozixun) != null ? v : frame;
        }
        ((EditText) frame.findViewById(R.id.et_woyaozixun)).setText("能带狗吗？");
        frame.findViewById(R.id.iv_confirm).performClick();
        assertTrue(waitFor(() -> server.store().first("consults", "content", "能带狗吗？") != null));
        // The consult is stored under the logged-in user's id.
        assertEquals(me, server.store().first("consults", "content", "能带狗吗？").getString("uid"));
        assertTrue(waitFor(() -> ShadowToast.showedToast("咨询发送成功")));

        detail.findViewById(R.id.tv_dingdan_join).performClick();
        Intent join = opened(detail, CanjiaActivity.class);
        // Joining opens CanjiaActivity with the activity id under "shopid".
        assertEquals("1", join.getStringExtra("shopid"));
    }

    @Test
    public void aDetailThatCannotLoadSaysSo() throws Exception {
        // With the server unreachable, the detail must report that loading failed rather than stay
        // blank.
        serverUnreachable();
        Robolectric.buildActivity(HuodongDetailActivity.class, intent(HuodongDetailActivity.class, HuodongDetailActivity.ID_HUODONG, "1")).setup();
        assertTrue(waitFor(() -> ShadowToast.showedToast("加载失败")));
    }

    @Test
    public void theMapShowsTheVenue() throws Exception {
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent(MapActivity.class, MapActivity.MAP_NAME, "南山营地",
                MapActivity.MAP_ADDRESS, "重庆南山", MapActivity.MAP_LAT, "29.55", MapActivity.MAP_LNG, "106.62")).setup().get();
        assertEquals("南山营地", ((TextView) map.findViewById(R.id.tv_map_name)).getText().toString());
    }

    @Test
    public void theConsultAndCommentListsShowWhatIsStored() throws Exception {
        // Sets the first reply of stored consult 1 to 10:00 three days ago, so the list's date
        // column can be checked against day(-3).
        server.store().find("consults", "1").getJSONArray("reply").getJSONObject(0).put("date", day(-3) + " 10:00:00");
        ZixunActivity consults = Robolectric.buildActivity(ZixunActivity.class, intent(ZixunActivity.class, "huodongid", "1")).setup().get();
        ListView consultList = consults.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> consultList.getCount() > 2));
        // Row 1 shows only the date part of the reply's timestamp, without the 10:00:00 time.
        assertEquals(day(-3), text(consultList.getAdapter().getView(1, null, consultList), R.id.tv_shoptssj));

        PinglunActivity comments = Robolectric.buildActivity(PinglunActivity.class,
                intent(PinglunActivity.class, "PINGLUN_ID", "1", "PINGLUN_TYPE", "activity")).setup().get();
        ListView commentList = comments.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> commentList.getCount() > 2));
        assertEquals("星空很美，营地干净。", ((Pinglun) commentList.getItemAtPosition(1)).getTsnr());
        // Layout must finish before the picture grid has a height; a height above zero shows the
        // row's pictures were measured and laid out.
        settle();
        RecyclerView pictures = commentList.getChildAt(1).findViewById(R.id.recyclerview);
        assertTrue(pictures.getHeight() > 0);
    }

    @Test
    public void aTagListAndASearchFindTheirActivities() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        HuodongActivity tag = Robolectric.buildActivity(HuodongActivity.class,
                intent(HuodongActivity.class, HuodongActivity.URL_NAME, "漂流")).setup().get();
        ListView list = tag.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getCount() > 2));
        assertEquals("乌江漂流一日游", ((SearchActivityModel) list.getItemAtPosition(1)).getHdbt());
        // The favourite checkbox exists only once rows are laid out, so the test waits for it.
        assertTrue(waitFor(() -> list.findViewById(R.id.cb_good) != null));
        list.findViewById(R.id.cb_good).performClick();
        // Checking the box on the first row saves activity 2 as a type 2 collection.
        assertTrue(waitFor(() -> collection(me, "2", "2") != null));
        // Clicking position 1, the same first row, opens the detail for activity 2.
        list.performItemClick(null, 1, 0);
        assertEquals("2", shadowOf(tag).getNextStartedActivity().getStringExtra(HuodongDetailActivity.ID_HUODONG));

        HuodongActivity family = Robolectric.buildActivity(HuodongActivity.class,
                intent(HuodongActivity.class, HuodongActivity.URL_NAME, "亲子")).setup().get();
        ListView familyList = family.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> familyList.getCount() > 3));
        assertEquals("亲子自然课堂", ((SearchActivityModel) familyList.getItemAtPosition(1)).getHdbt());
        family.findViewById(R.id.iv_sort).performClick();
        ListView sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Position 4 of the sort popup must order the rows by zdqj from highest to lowest, which
        // changes the first row.
        sorts.performItemClick(null, 4, 4);
        assertTrue(waitFor(() -> !"亲子自然课堂".equals(((SearchActivityModel) familyList.getItemAtPosition(1)).getHdbt())));
        // Compares each row with the one before it, from position 1 up to the second-to-last
        // position. Values 120, 80, 80 pass; 80 followed by 120 fails.
        for (int i = 2; i < familyList.getCount() - 1; i++) {
            double before = Double.parseDouble(((SearchActivityModel) familyList.getItemAtPosition(i - 1)).getZdqj());
            assertTrue(before >= Double.parseDouble(((SearchActivityModel) familyList.getItemAtPosition(i)).getZdqj()));
        }

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("亲子");
        // Pressing Enter on the search field starts the search without a separate button.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = search.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> found.getCount() > 2));
        assertEquals("亲子自然课堂", ((SearchActivityModel) found.getItemAtPosition(1)).getHdbt());
    }

    @Test
    public void aCityIsChosenAndASubjectShowsItsActivities() throws Exception {
        City city = Robolectric.buildActivity(City.class).setup().get();
        assertTrue(waitFor(() -> ((ListView) city.findViewById(R.id.lv_listview)).getCount() >= 2));
        ListView cities = city.findViewById(R.id.lv_listview);
        cities.performItemClick(null, 1, 1);
        // Choosing a city saves its list item as "cityname" and closes the screen.
        assertEquals(cities.getItemAtPosition(1), ShareUtils.getParam(city, "cityname", ""));
        assertTrue(city.isFinishing());

        Intent subject = new Intent(RuntimeEnvironment.getApplication(), ZhuTiContentDetails.class).putExtra(ZhuTiContentDetails.keysubjectId, "1");
        ZhuTiContentDetails details = Robolectric.buildActivity(ZhuTiContentDetails.class, subject).setup().get();
        assertTrue(waitFor(() -> ((ListView) details.findViewById(R.id.lv_listview)).getCount() >= 2));
    }

    @Test
    public void aRefreshedSubjectKeepsOneRowPerEntry() throws Exception {
        Intent subject = new Intent(RuntimeEnvironment.getApplication(), ZhuTiContentDetails.class).putExtra(ZhuTiContentDetails.keysubjectId, "1");
        ZhuTiContentDetails details = Robolectric.buildActivity(ZhuTiContentDetails.class, subject).setup().get();
        ListView list = details.findViewById(R.id.lv_listview);
        // Entry rows are views added into one LinearLayout inside the list, so their number is
        // that layout's child count.
        LinearLayout rows = list.findViewById(R.id.ll_typelist);
        assertTrue(waitFor(() -> rows.getChildCount() > 0));
        int count = rows.getChildCount();
        int before = server.requests().size();
        details.RefreshData();
        // A refresh sends at least two requests; once they settle, the layout must hold the same
        // rows, not a second copy of each.
        assertTrue(waitFor(() -> server.requests().size() >= before + 2));
        settle();
        assertEquals(count, rows.getChildCount());
    }

    @Test
    public void theOldHomeTurnsItsAdsWhileShownOnly() throws Exception {
        // Adds two type 1 themes, ids 8 and 9, for the home ad gallery.
        for (String id : new String[] {"8", "9"}) {
            JSONObject theme = new JSONObject();
            theme.put("id", id);
            theme.put("type", "1");
            theme.put("pic", "http://img.playhost.example/theme1.jpg");
            server.store().insert("themes", theme);
        }
        ActivityController<BasicFragmentActivity> host = Robolectric.buildActivity(BasicFragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentHome()).commitNow();
        Gallery ads = host.get().findViewById(R.id.ad_gallery);
        // Four ads in all once the themes have loaded.
        assertTrue(waitFor(() -> ads.getCount() == 4));
        settle();
        host.pause().stop();
        // While the host is paused and stopped, ten seconds pass on the clock without moving the
        // gallery from position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, ads.getSelectedItemPosition());
        host.start().resume();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After resume, the same ten seconds move the gallery one step, to position 1.
        assertEquals(1, ads.getSelectedItemPosition());
    }
}
