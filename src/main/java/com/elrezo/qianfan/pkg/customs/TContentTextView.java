/*
 * A TextView whose two constructors both apply the shared Constants.contentsize size, so instances
 * made in code and from XML start alike. The setTextSize override only passes the value on to
 * TextView.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.apis.Constants;

public class TContentTextView extends TextView {
	/**
	 * 设置普通文本内容（新闻，列表的内容）
	 * @param context
	 */
	public TContentTextView(Context context) {
		super(context);
		setTextSize(Constants.contentsize);
	}
	public TContentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//设置内容大小
		setTextSize(Constants.contentsize);
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
	}
}
