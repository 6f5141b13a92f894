/*
 * A GridView that asks to fill its parent in both directions and uses a transparent selector. It
 * also keeps a haveScrollbar flag that can be set through setHaveScrollbar.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class Gridview_Define01 extends GridView {
    /**
     * 是否显示滚动条
     */
    private boolean haveScrollbar = true;


    public Gridview_Define01(Context context) {
        super(context);
        init(context);
    }

    public Gridview_Define01(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Gridview_Define01(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Unlike Gridview_Define, the column count and scrolling are left at the GridView defaults.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Width and height are both MATCH_PARENT, so the grid takes all the space its parent gives
        // it.
        this.setLayoutParams(layoutParams);
        // A transparent drawable, so tapped or selected cells are not highlighted.
        this.setSelector(new ColorDrawable(0));
        setHaveScrollbar(false);
    }


    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }

}
