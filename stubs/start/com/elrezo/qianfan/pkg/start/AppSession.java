package com.elrezo.qianfan.pkg.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.GuideActivity;
import com.elrezo.qianfan.pkg.activitys.LaunchActivity;
import com.elrezo.qianfan.pkg.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Start glue: starts the backend replacement, creates the Application and the launcher as Android would, follows
 * the activities it opens until the main screen has loaded, then prints its visible texts and writes a screenshot.
 * Not a *Test, so surefire skips it; StartApp.main() runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHostShadow.class, RealTabHostShadow.RealTabSpec.class})
public class AppSession {

    @Test
    public void run() throws Exception {
        BackendServer.start();
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("[app] application " + activity.getApplication().getClass().getName());
        // follow what each screen opens (launcher -> guide or main tabs), as Android would
        for (int hops = 0; hops < 5; hops++) {
            idle(3000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && activity instanceof GuideActivity) {
                // first start: the user goes through the guide pages and taps the button on the last one
                android.support.v4.view.ViewPager pager = activity.findViewById(R.id.vp_guide);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                activity.findViewById(R.id.btn_guide).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            System.out.println("[app] " + activity.getClass().getSimpleName() + " opens " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        idle(3000);
        View decor = activity.getWindow().getDecorView();
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(decor, texts);
        System.out.println("[app] screen " + activity.getClass().getName() + ", texts: " + texts);
        File png = new File(System.getProperty("app.screenshot", "target/screenshots/start.png"));
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[app] screenshot " + png + ", server requests: " + BackendServer.get().requests());
    }

    /** Runs the main looper for the given time, so AsyncTasks finish and post their results. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void collectTexts(View v, Set<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
