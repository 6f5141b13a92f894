// Stand-in for the RY AR engine's camera view (not served): a plain surface that shows nothing.
package com.ry.ar.lib;

import android.content.Context;
import android.view.SurfaceView;

public class GLView extends SurfaceView {

    private Renderer renderer;

    public GLView(Context context) {
        super(context);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    /** For tests only: the renderer the app set. */
    public Renderer getRenderer() {
        return renderer;
    }
}
