/*
 * Exercises publishing and browsing routes. AddWanfaActivity's form is filled in and submitted,
 * the server store is checked for the saved route, and the user's list, the shared list and the
 * detail page are read back from that store. Each test logs in first. Form fields are reached
 * through sibling, because the form's title field and its content rows share view ids. Likes,
 * favourites, edits and deletion are checked both on screen and in the store.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.activitys.PoiAroundActivity;
import com.elrezo.qianfan.pkg.activitys.wanfa.AddWanfaActivity;
import com.elrezo.qianfan.pkg.activitys.wanfa.MyPlayListActivity;
import com.elrezo.qianfan.pkg.activitys.wanfa.WanfaDetailActivity;
import com.elrezo.qianfan.pkg.activitys.wanfa.WanfaListActivity;
import com.elrezo.qianfan.pkg.model.wanfa.MyPlayList;
import com.elrezo.qianfan.pkg.model.wanfa.PlaysList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Play routes of the other version on the old ShopPlayInfo API. */
public class WanfaTest extends AppTestBase {

    /** The view with this id beside the given one (the content rows repeat the form's ids). */
    private static View sibling(View view, int id) {
        // Only the direct children of the view's parent are scanned, and the first child with the
        // id wins; null means none has it. Applied to layout_concrete, it reaches the route's own
        // title field beside it rather than the one inside the content rows.
        ViewGroup parent = (ViewGroup) view.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPublishedRouteIsStoredAndListedUnderMyRoutes() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        AddWanfaActivity add = Robolectric.buildActivity(AddWanfaActivity.class).setup().get();
        ((EditText) sibling(add.findViewById(R.id.layout_concrete), R.id.tv_wfbt)).setText("歌乐山骑行");
        ((EditText) add.findViewById(R.id.tv_wfjj)).setText("半天骑完");
        ((EditText) add.findViewById(R.id.layout_concrete).findViewById(R.id.tv_wfbt)).setText("出发");
        // The location field opens the place picker. receiveResult then hands back a picked place
        // as if the picker had returned, and its POI_NAME becomes the stored area.
        add.findViewById(R.id.tv_location).performClick();
        Intent place = opened(add, PoiAroundActivity.class);
        shadowOf(add).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("POI_NAME", "歌乐山"));
        add.findViewById(R.id.btn_commit).performClick();
        // The store is read only after the form has finished, which follows the commit.
        assertTrue(waitFor(add::isFinishing));
        JSONObject route = server.store().first("routes", "title", "歌乐山骑行");
        assertEquals("歌乐山", route.getString("area"));
        assertEquals(me, route.getString("uid"));
        assertEquals("半天骑完", route.getString("desc"));
        // The text typed into the first content row is stored as the first entry of content.
        assertEquals("出发", route.getJSONArray("content").getJSONObject(0).getString("title"));

        MyPlayListActivity mine = Robolectric.buildActivity(MyPlayListActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.list_view);
        // More than two items means at least one route besides the outer items; position 1 is then
        // the first route, the one just published.
        assertTrue(waitFor(() -> list.getCount() > 2));
        MyPlayList.MyPlay first = (MyPlayList.MyPlay) list.getItemAtPosition(1);
        assertEquals("歌乐山骑行", first.getWfbt());
        // Tapping a published route opens its detail page, keyed by the stored id.
        list.performItemClick(null, 1, 0);
        Intent detail = opened(mine, WanfaDetailActivity.class);
        assertEquals(route.getString("id"), detail.getStringExtra(WanfaDetailActivity.WANFA_DETAIL));
    }

    @Test
    public void aRouteWithoutTitleIsNotSent() throws Exception {
        OldLoginTest.logIn("2");
        AddWanfaActivity add = Robolectric.buildActivity(AddWanfaActivity.class).setup().get();
        // The unchanged request count shows that the empty-title check runs before anything is
        // sent.
        int before = server.requests().size();
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void theRouteListOpensARouteThatCanBeLikedAndCommented() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        WanfaListActivity routes = Robolectric.buildActivity(WanfaListActivity.class).setup().get();
        ListView list = routes.findViewById(R.id.list_view);
        // The shared list is filled from routes already in the store. The route at position 1 has
        // id 51, which the collection and like checks below rely on.
        assertTrue(waitFor(() -> list.getCount() > 2));
        PlaysList.Play play = (PlaysList.Play) list.getItemAtPosition(1);
        assertEquals("南山一日徒步", play.getWfbt());
        assertTrue(waitFor(() -> list.findViewById(R.id.cb_good) != null));
        // The heart on a row stores a collection of type 3 that points at route 51 for this user.
        list.findViewById(R.id.cb_good).performClick();
        assertTrue(waitFor(() -> server.store().where("collections", "uid", me).stream()
                .anyMatch(c -> "3".equals(c.getString("type")) && "51".equals(c.getString("targetId")))));
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(routes).getNextStartedActivity();

        WanfaDetailActivity detail = Robolectric.buildActivity(WanfaDetailActivity.class, next).setup().get();
        TextView title = detail.findViewById(R.id.tv_wfbt);
        assertTrue(waitFor(() -> "南山一日徒步".equals(title.getText().toString())));
        assertEquals("小番", ((TextView) detail.findViewById(R.id.tv_ykxx)).getText().toString());

        // A like adds the user to the route's likes array, and the count shown must then equal
        // that array's size.
        detail.findViewById(R.id.cb_zan).performClick();
        TextView likes = detail.findViewById(R.id.tv_zan);
        assertTrue(waitFor(() -> server.store().find("routes", "51").getJSONArray("likes").contains(me)));
        assertTrue(waitFor(() -> likes.getText().toString().equals(String.valueOf(server.store().find("routes", "51").getJSONArray("likes").size()))));
        detail.findViewById(R.id.layout_pinglun).performClick();
        Intent comments = shadowOf(detail).getNextStartedActivity();
        // The comments screen is started with the route id and the type wanfa.
        assertEquals("51", comments.getStringExtra("PINGLUN_ID"));
        assertEquals("wanfa", comments.getStringExtra("PINGLUN_TYPE"));
    }

    @Test
    public void aSavedRouteIsEditedAndPublishedThenDeleted() throws Exception {
        String me = OldLoginTest.logInNewUser(server);
        AddWanfaActivity add = Robolectric.buildActivity(AddWanfaActivity.class).setup().get();
        ((EditText) sibling(add.findViewById(R.id.layout_concrete), R.id.tv_wfbt)).setText("草稿玩法");
        // Saving rather than committing stores the route with zt 1.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(waitFor(add::isFinishing));
        JSONObject route = server.store().first("routes", "uid", me);
        assertEquals("1", route.getString("zt"));

        MyPlayListActivity mine = Robolectric.buildActivity(MyPlayListActivity.class).setup().get();
        ListView list = mine.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> list.getCount() > 2));
        // Tapping a saved route opens the form for editing, keyed by the route id, not the detail
        // page a published route opens.
        list.performItemClick(null, 1, 0);
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(route.getString("id"), edit.getStringExtra(AddWanfaActivity.WANFA_ADD));

        AddWanfaActivity editor = Robolectric.buildActivity(AddWanfaActivity.class, edit).setup().get();
        EditText title = (EditText) sibling(editor.findViewById(R.id.layout_concrete), R.id.tv_wfbt);
        assertTrue(waitFor(() -> "草稿玩法".equals(title.getText().toString())));
        title.setText("正式玩法");
        editor.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitFor(editor::isFinishing));
        // Committing the edit updates the same route instead of adding another: there is still one
        // route for this user, now titled 正式玩法 with zt 2.
        assertEquals(1, server.store().where("routes", "uid", me).size());
        assertEquals("正式玩法", route.getString("title"));
        assertEquals("2", route.getString("zt"));

        // The long press must be handled and raise a confirm dialog, and its positive button
        // removes the route from the store.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> server.store().find("routes", route.getString("id")) == null));
    }
}
