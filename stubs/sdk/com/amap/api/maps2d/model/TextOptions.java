// Stand-in for the AMap 2D SDK (not served): what a text label is built from.
package com.amap.api.maps2d.model;

import android.graphics.Typeface;

/**
 * Unlike the SDK, every option here is ignored and nothing is stored.
 */
public class TextOptions {

    public TextOptions position(LatLng position) {
        return this;
    }

    public TextOptions text(String text) {
        return this;
    }

    public TextOptions fontColor(int color) {
        return this;
    }

    public TextOptions backgroundColor(int color) {
        return this;
    }

    public TextOptions fontSize(int size) {
        return this;
    }

    public TextOptions rotate(float angle) {
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        return this;
    }

    public TextOptions zIndex(float zIndex) {
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        return this;
    }
}
