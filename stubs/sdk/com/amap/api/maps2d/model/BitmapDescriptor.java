// Stand-in for the AMap 2D SDK (not served): a marker icon (nothing is drawn).
package com.amap.api.maps2d.model;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
