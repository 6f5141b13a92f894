// Stand-in for the RY AR engine (not served): where the engine reports a recognised target.
package com.ry.ar.lib;

import javax.microedition.khronos.opengles.GL10;

public interface ArCallBack {

    void onArChange(int x, int y, int w, int h, GL10 gl);
}
