/*
 * Shows a vertical, centred stack of a spinner and a grey text, created hidden. start shows the
 * whole view and stop hides it again; nothing is counted, so one stop hides it however many start
 * calls came before.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Spinner with "loading" text, shown between start() and stop().
 */
public class LoadingView extends LinearLayout {

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		TextView textView = new TextView(context);
		textView.setText("正在加载...");
		textView.setTextColor(Color.GRAY);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// GONE rather than INVISIBLE, so the view takes no space until start.
		setVisibility(GONE);
	}

	public void start() {
		setVisibility(VISIBLE);
	}

	public void stop() {
		setVisibility(GONE);
	}
}
