// Stand-in for the RY AR engine's renderer (not served): renders nothing; a test hands it what the engine would report.
package com.ry.ar.lib;

public class Renderer {

    private final ArCallBack callBack;

    public Renderer(ArCallBack callBack) {
        this.callBack = callBack;
    }

    /** For tests only: report a recognised target at this rectangle (there is no GL context). */
    public void reportForTests(int x, int y, int w, int h) {
        callBack.onArChange(x, y, w, h, null);
    }
}
