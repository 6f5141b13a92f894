package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrezo.qianfan.pkg.server.BackendServer;
import com.elrezo.qianfan.pkg.start.RealTabHostShadow;
import com.squareup.okhttp.ConnectionPool;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Shared set-up: the backend replacement runs and the proxy settings point the app's fixed URLs at it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class})
public abstract class AppTestBase {

    protected BackendServer server;

    /** Each test starts on the seed data, whatever the tests before it stored. */
    @Before
    public void startServer() {
        server = BackendServer.start();
        server.store().reset();
    }

    /** Points the proxy at a closed port and drops pooled connections: every request fails to connect. */
    protected void serverUnreachable() {
        System.setProperty("http.proxyPort", "1");
        ConnectionPool.getDefault().evictAll();
    }

    /**
     * Runs the main looper until the server has had no request and no toast has shown for half a second (5 s at
     * most), so that what the test's screens still load or pay is answered in this test, not in the next one.
     */
    @After
    public void answersArrived() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests().size() + ShadowToast.shownToastCount();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    @After
    public void serverReachable() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Runs the main looper for a while, so what a screen loads on start has arrived. */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper (AsyncTasks post their results there) until the condition holds, 10 s at most. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper until the list holds that many rows besides its headers and footers, 10 s at most. */
    protected static boolean holds(ListView list, int rows) throws InterruptedException {
        return waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
    }

    /** The activity the screen started last, once checked to be the expected one. */
    protected static Intent opened(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Thirteen copies of activity 1, so that a tag's list runs past its first page of ten. */
    protected void copiesOfActivityOne() {
        for (int i = 0; i < 13; i++) {
            JSONObject copy = (JSONObject) server.store().find("activities", "1").clone();
            copy.remove("id");
            server.store().insert("activities", copy);
        }
    }

    /** The list shows page 1 (ten rows), and a pull-up adds page 2 of that list. */
    protected static void pageOneThenTwo(PullToRefreshListView pull) throws InterruptedException {
        ListView list = pull.getRefreshableView();
        assertTrue(holds(list, 10));
        pull.setRefreshing(false);
        assertTrue(holds(list, 15));
    }

    /** The screen's fragment of the type, once it has its view; or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The latest shown dialog whose content holds the view id, or null. */
    protected static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    /** The date offset days from today, as yyyy-MM-dd. */
    protected static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** The text of the TextView with the id under the view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with the id. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The visible texts under the view, joined with "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
