package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "No data" notice shown in place of an empty list.
 */
public class EmptyView extends LinearLayout {

	private TextView textView;

	public EmptyView(Context context) {
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		textView = new TextView(context);
		textView.setText("暂无数据哦~");
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(15);
		int pad = (int) (20 * getResources().getDisplayMetrics().density);
		textView.setPadding(pad, pad, pad, pad);
		addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setVisibility(GONE);
	}

	/**
	 * @param datas empty when the list has no data (the notice shows), anything else hides it
	 */
	public void setDatas(String datas) {
		setVisibility(datas == null || datas.length() == 0 ? VISIBLE : GONE);
	}
}
