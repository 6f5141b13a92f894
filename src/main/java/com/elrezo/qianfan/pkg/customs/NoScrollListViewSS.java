package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * List measured at its full height (no scrolling of its own); the same view as ChildListView.
 */
public class NoScrollListViewSS extends ChildListView {

	public NoScrollListViewSS(Context context) {
		super(context);
	}

	public NoScrollListViewSS(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListViewSS(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
