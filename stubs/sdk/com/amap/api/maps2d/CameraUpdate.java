// Stand-in for the AMap 2D SDK (not served): a camera move (no map is drawn, so it moves nothing).
package com.amap.api.maps2d;

public class CameraUpdate {

    CameraUpdate() {
    }
}
