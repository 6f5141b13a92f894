package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager whose RecyclerView takes the size of all its items (for use inside a
 * scroll view or list).
 */
public class TFullyLayoutManager extends LinearLayoutManager {

	public TFullyLayoutManager(Context context) {
		super(context);
		setAutoMeasureEnabled(true);
	}

	public TFullyLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
		setAutoMeasureEnabled(true);
	}

	@Override
	public boolean canScrollVertically() {
		return getOrientation() == VERTICAL ? false : super.canScrollVertically();
	}
}
