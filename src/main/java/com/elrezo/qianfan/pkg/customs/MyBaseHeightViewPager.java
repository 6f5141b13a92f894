/*
 * Sizes the pager to its tallest child by measuring every page with an unbounded height before the
 * normal measurement runs.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager as high as its highest page (for use inside a scroll view).
 */
public class MyBaseHeightViewPager extends ViewPager {

	public MyBaseHeightViewPager(Context context) {
		super(context);
	}

	public MyBaseHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// UNSPECIFIED lets each page report its natural height: pages 200 px and 350 px high
			// give a pager 350 px high.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// With no children, or only zero-height ones, the incoming height spec is kept unchanged.
		if (height > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
