/*
 * Adapts this package's listener types to RefreshLayout's own by wrapping each in an anonymous
 * listener that forwards the single call. A null listener is passed on as null, not wrapped.
 */
package com.elrezo.qianfan.pkg.swippull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.elrezo.qianfan.pkg.customs.RefreshLayout;

/**
 * Pull-to-refresh layout with load-more (customs.RefreshLayout) under the names the old screens
 * use: this package's OnRefreshListener / OnLoadMoreListener and setLoadingMore.
 */
public class SwipeRefreshExpandLayout extends RefreshLayout {

	public SwipeRefreshExpandLayout(Context context) {
		super(context);
	}

	public SwipeRefreshExpandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Overloads the inherited setter rather than overriding it, because the parameter type
	 * differs. The parameter is fully qualified to keep it apart from
	 * SwipeRefreshLayout.OnRefreshListener, and passing that type still reaches the inherited
	 * method.
	 */
	public void setOnRefreshListener(final com.elrezo.qianfan.pkg.swippull.OnRefreshListener listener) {
		super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
	}

	/**
	 * Passing null clears the load listener; otherwise each onLoad becomes onLoadMore.
	 */
	public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
		setOnLoadListener(listener == null ? null : new OnLoadListener() {
			@Override
			public void onLoad() {
				listener.onLoadMore();
			}
		});
	}

	public void setLoadingMore(boolean loadingMore) {
		setLoading(loadingMore);
	}
}
