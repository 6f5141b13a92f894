/*
 * A white bar at least 48 dp high, built in code, with a back label pinned to the left and a
 * single-line title centred in the bar. Callers set the title text and the back click listener;
 * the label has no action of its own.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left and the title in the middle.
 */
public class TitleView extends RelativeLayout {

	private TextView tv_back;
	private TextView tv_title;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		setBackgroundColor(Color.WHITE);
		setMinimumHeight((int) (48 * density));

		tv_back = new TextView(context);
		tv_back.setText("返回");
		tv_back.setTextColor(Color.DKGRAY);
		tv_back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv_back.setGravity(Gravity.CENTER_VERTICAL);
		// 12 dp of horizontal padding together with the 48 dp height gives a tap area larger than
		// the text alone.
		tv_back.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (48 * density));
		backParams.addRule(ALIGN_PARENT_LEFT);
		backParams.addRule(CENTER_VERTICAL);
		addView(tv_back, backParams);

		tv_title = new TextView(context);
		tv_title.setTextColor(Color.BLACK);
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv_title.setSingleLine(true);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title against the whole bar, so it stays centred whatever
		// the back label's width.
		titleParams.addRule(CENTER_IN_PARENT);
		addView(tv_title, titleParams);
	}

	public void setTitlename(String title) {
		tv_title.setText(title);
	}

	public void setBackListener(OnClickListener listener) {
		tv_back.setOnClickListener(listener);
	}
}
