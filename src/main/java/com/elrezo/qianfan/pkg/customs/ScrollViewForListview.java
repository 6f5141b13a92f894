package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List measured at its full height for use inside a scroll view; the same view as ChildListView.
 */
public class ScrollViewForListview extends ChildListView {

	public ScrollViewForListview(Context context) {
		super(context);
	}

	public ScrollViewForListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
