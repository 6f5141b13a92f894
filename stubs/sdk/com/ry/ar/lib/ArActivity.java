// Stand-in for the RY AR engine (not served): no camera and no recognition; the calls just return.
package com.ry.ar.lib;

import android.content.Context;

public class ArActivity {

    public void setKey(Context context) {
    }

    public void nativeInit() {
    }

    public void nativeRotationChange(boolean portrait) {
    }

    public void onrus() {
    }

    public void onpus() {
    }

    public void ondes() {
    }
}
