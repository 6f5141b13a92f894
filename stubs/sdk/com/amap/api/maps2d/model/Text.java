// Stand-in for the AMap 2D SDK (not served): a text label on the map (nothing is drawn).
package com.amap.api.maps2d.model;

public class Text {
}
