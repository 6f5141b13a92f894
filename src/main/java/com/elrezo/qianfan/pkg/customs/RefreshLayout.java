package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that also loads more: pulling down at the top refreshes, pushing up at the
 * bottom of the content loads more. setRefreshing(false) / setLoading(false) end them.
 */
public class RefreshLayout extends SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener loadListener;
	private boolean loading;
	private float downY = -1;
	private int touchSlop;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.loadListener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (downY >= 0 && downY - ev.getY() > touchSlop && canLoad()) {
					loading = true;
					loadListener.onLoad();
				}
				downY = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean canLoad() {
		if (loadListener == null || loading || isRefreshing() || getChildCount() == 0) {
			return false;
		}
		// the content is the last child (SwipeRefreshLayout adds its spinner first)
		View content = getChildAt(getChildCount() - 1);
		return !content.canScrollVertically(1);
	}
}
