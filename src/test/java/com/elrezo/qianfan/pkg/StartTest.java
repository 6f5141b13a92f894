/*
 * Checks the start path: the Application set-up, LaunchActivity choosing between the guide and the
 * main tabs, the start-page ad it hands on, and the guide's pager. launch builds the launcher,
 * waits until it has started a screen, requires it to finish, and returns the started intent after
 * checking its target class.
 */
package com.elrezo.qianfan.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elrezo.qianfan.pkg.activitys.GuideActivity;
import com.elrezo.qianfan.pkg.activitys.LaunchActivity;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.models.AdvModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Application, the launcher with the start-page ad, and the guide pages. */
public class StartTest extends AppTestBase {

    private Intent launch(Class<?> expected) throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher starts its next screen asynchronously, so the start is polled with peek,
        // which leaves the intent in place for opened to read.
        assertTrue("launcher opened nothing", waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null));
        assertTrue(launcher.isFinishing());
        return opened(launcher, expected);
    }

    @Test
    public void theApplicationIsCreatedWithItsSetUp() {
        // The manifest's Application is QianfanApplication, which registers as MyApllication's
        // instance and has ImageLoader initialised by the time tests run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof QianfanApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApllication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void firstStartOpensTheGuideWithTheStartPageAd() throws Exception {
        // A fresh install counts as a first start, so the guide opens and carries the ad under
        // adkey.
        Intent next = launch(GuideActivity.class);
        AdvModel ad = (AdvModel) next.getSerializableExtra(TabMainActivity.adkey);
        // The ad's picture must match the first entry of the configured advs array.
        String pic = server.store().config().getJSONArray("advs").getJSONObject(0).getString("pic");
        assertEquals(pic, ad.getData().getPic());
    }

    @Test
    public void laterStartsOpenTheMainTabs() throws Exception {
        // Clearing the first-enter flag sends the launcher to TabMainActivity instead.
        new Userinfo(RuntimeEnvironment.getApplication()).setIsFirstEnter(false);
        launch(TabMainActivity.class);
    }

    @Test
    public void withoutTheServerTheLauncherStillOpensWithoutAnAd() throws Exception {
        // With the server unreachable the launcher still moves on to the guide, just with no ad
        // extra.
        serverUnreachable();
        Intent next = launch(GuideActivity.class);
        assertNull(next.getSerializableExtra(TabMainActivity.adkey));
    }

    @Test
    public void theGuideShowsFourPagesAndItsButtonOpensTheMainTabsWithTheExtras() {
        // The k extra checks that the guide hands its own extras on to the main tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("k", "v");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View button = guide.findViewById(R.id.btn_guide);
        assertEquals(4, pager.getAdapter().getCount());
        // The button stays hidden on the earlier pages and shows only on the last, index 3 of 4.
        assertFalse(button.getVisibility() == View.VISIBLE);
        pager.setCurrentItem(2);
        assertFalse(button.getVisibility() == View.VISIBLE);
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Intent next = opened(guide, TabMainActivity.class);
        assertEquals("v", next.getStringExtra("k"));
        // The guide finishes itself after starting the tabs.
        assertTrue(guide.isFinishing());
    }
}
