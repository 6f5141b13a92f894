// Stand-in for the AMap 2D SDK's map view (not served): a plain view that draws no map, only a marker's info window.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    private final Runnable loadedTask = new Runnable() {
        @Override
        public void run() {
            map.mapLoaded();
        }
    };

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    /** The map counts as loaded once, after the first resume. */
    public void onResume() {
        if (!loaded) {
            loaded = true;
            handler.post(loadedTask);
        }
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        handler.removeCallbacks(loadedTask);
    }

    void showInfoWindow(View window) {
        removeAllViews();
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
