/*
 * A GridView with two columns, a fixed height from dip2px(250), a transparent selector and no
 * vertical scrollbar. It drops move events, so the grid never scrolls from a drag while taps still
 * reach its items.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tt.runnerlib.utils.StringUtil;

/**
 * 滑动gridview，解决了ScrollView与GridView的滑动冲突自定义
 *
 */

public class Gridview_Define extends GridView {
    /**
     * 是否显示滚动条
     */
    private boolean haveScrollbar = true;


    public Gridview_Define(Context context) {
        super(context);
        init(context);
    }

    public Gridview_Define(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Gridview_Define(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The 250 goes through dip2px before being used as the height.
        int height = StringUtil.dip2px(context, 250);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for the width, and the height is the converted
        // 250.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, height);
        this.setLayoutParams(layoutParams);
        this.setNumColumns(2);
        // ColorDrawable(0) is fully transparent, so pressed or selected cells show no highlight.
        this.setSelector(new ColorDrawable(0));
        setHaveScrollbar(false);
        setVerticalScrollBarEnabled(false);
        // The 10 also goes through dip2px before it is used as the gap between the two columns.
        setHorizontalSpacing(StringUtil.dip2px(context, 10));

    }


    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are consumed here and never reach GridView, which stops drag scrolling; down
        // and up events still pass through, so item taps work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;//禁止gridview的滚动
        }
        return super.dispatchTouchEvent(ev);

    }
}
