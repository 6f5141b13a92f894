/*
 * Provides a horizontal LinearLayout that fills its parent's width, wraps its height and centres
 * its children horizontally, all set in init from the single constructor.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 常规的linearLayout
 */
public class LinearLayout_define extends LinearLayout {

    public LinearLayout_define(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        // Setting params on the view itself means a parent calling addView without params uses
        // these.
        LayoutParams linearLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(linearLayoutParam);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }
}
