/*
 * Builds one dot view per page of a ViewPager's adapter and recolours them as pages change.
 * setViewPager clears old dots, adds new ones, paints the current page's dot, then registers a
 * page listener that calls select. Because select repaints every child, the dots should be the
 * only children of this layout.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under a ViewPager, one per page; the dot of the current page is highlighted.
 */
public class EmojiPointView extends LinearLayout {

	public EmojiPointView(Context context) {
		this(context, null);
	}

	public EmojiPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setViewPager(ViewPager viewPager) {
		removeAllViews();
		if (viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Dot side is 6 dp in pixels: on a density-2 screen that is 12 px, with a 6 px margin on
		// each side, so neighbouring dots sit 12 px apart.
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			View dot = new View(getContext());
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(dot, params);
		}
		// The dots have no background until select runs, so this call makes them visible before
		// any page change.
		select(viewPager.getCurrentItem());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	private void select(int position) {
		// Each child gets a fresh oval: white at the given position and grey elsewhere, so a
		// position out of range leaves every dot grey.
		for (int i = 0; i < getChildCount(); i++) {
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == position ? Color.WHITE : Color.GRAY);
			getChildAt(i).setBackgroundDrawable(shape);
		}
	}
}
