/*
 * A ScrollView that wraps a single vertical LinearLayout created in init, and setScrollContentView
 * appends children to that layout. Scroll events go to the registered PullScrollLisenter: every
 * change reports the new top offset, and a change that reaches the bottom also reports all four
 * coordinates.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elrezo.qianfan.pkg.interfaces.PullScrollLisenter;

public class TContentScrollView extends ScrollView {
	private LinearLayout contentview;
	private PullScrollLisenter pullScrollLisenter;
	public TContentScrollView(Context context) {
		super(context);
		init();
	}
	public TContentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init() {
		contentview=new LinearLayout(getContext());
		contentview.setLayoutParams(getLayoutParamsMatch());
		contentview.setOrientation(LinearLayout.VERTICAL);
		addView(contentview);
	}

	/**
	 * Null is ignored. Each call appends the view below the earlier ones rather than replacing
	 * them.
	 */
	public void setScrollContentView(View view) {
		if(view!=null){
			contentview.addView(view);
		}
	}

	private ViewGroup.LayoutParams getLayoutParamsWrap() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	private ViewGroup.LayoutParams getLayoutParamsMatch() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(pullScrollLisenter!=null){
			pullScrollLisenter.PullScroll(t);
		}
		// The bottom is reached when the visible height plus the offset reaches the scroll range.
		// For example, with height 800 and range 2000, this fires once t reaches 1200.
		if (getHeight() + t >= computeVerticalScrollRange()) {
			if(pullScrollLisenter!=null){
				pullScrollLisenter.PullScrollChange(l, t, oldl, oldt);
			}
		}
	}
	
	/**
	 * Replaces any earlier listener, because only one is held.
	 */
	public  void addScrollListener(PullScrollLisenter lisenter){
		this.pullScrollLisenter=lisenter;
	}
}
