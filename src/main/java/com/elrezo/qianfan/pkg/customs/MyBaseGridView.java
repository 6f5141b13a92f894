package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid measured at its full height; the same view as NoScrollGridView.
 */
public class MyBaseGridView extends NoScrollGridView {

	public MyBaseGridView(Context context) {
		super(context);
	}

	public MyBaseGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBaseGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
