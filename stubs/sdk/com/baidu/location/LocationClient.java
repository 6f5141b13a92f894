// Stand-in for the Baidu location SDK (not served): start() reports one fix from -Dstub.location.lat / -Dstub.location.lng (default: central Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "39.9087")));
            location.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "116.3975")));
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /** Reports one fix to the registered listeners on the main looper. */
    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    /** A fix not yet delivered is dropped. */
    public void stop() {
        handler.removeCallbacks(report);
    }
}
