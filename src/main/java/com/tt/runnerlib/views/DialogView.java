package com.tt.runnerlib.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without title bar that shows the given layout.
 */
public class DialogView extends Dialog {

    public DialogView(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
