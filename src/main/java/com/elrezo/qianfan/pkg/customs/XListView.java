/*
 * A ListView with a hidden header row and a footer row that drives refresh and load-more through
 * one listener. While the user drags down from the top, touch handling shows the header, and
 * releasing past 60 dp starts a refresh. The footer starts a load when tapped, or when autoLoad is
 * on and a scroll stops at the last row. The refreshing and loading flags block repeat requests
 * until stopRefresh or stopLoadMore, and no load starts during a refresh. The view registers
 * itself as scroll listener and forwards every event to the caller's listener.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with pull-down refresh (a header row) and load-more (a footer row, tapped or reached).
 * The header always occupies position 0.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private OnScrollListener userScrollListener;

	private LinearLayout header;
	private TextView headerText;
	private TextView headerTime;
	private TextView footer;

	private boolean pullRefresh = true;
	/**
	 * Off by default, so the footer stays hidden and no load starts until setPullLoadEnable(true).
	 */
	private boolean pullLoad;
	private boolean autoLoad;
	private boolean refreshing;
	private boolean loading;

	private float downY = -1;
	private int pullDistance;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		pullDistance = (int) (60 * density);
		int pad = (int) (10 * density);

		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER);
		headerText = new TextView(context);
		headerText.setTextColor(Color.GRAY);
		headerText.setPadding(0, pad, 0, 0);
		headerTime = new TextView(context);
		headerTime.setTextColor(Color.GRAY);
		headerTime.setTextSize(12);
		headerTime.setPadding(0, 0, 0, pad);
		header.addView(headerText);
		header.addView(headerTime);
		header.setVisibility(GONE);
		// Added in the constructor, before any adapter is set; isSelectable false keeps the row
		// out of item clicks.
		addHeaderView(header, null, false);

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(Color.GRAY);
		footer.setPadding(0, pad, 0, pad);
		footer.setText("查看更多");
		footer.setVisibility(GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);

		// super is needed because the override below only stores the caller's listener and does
		// not register it.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
		if (!enable) {
			header.setVisibility(GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoad = enable;
	}

	public void setRefreshTime(String time) {
		headerTime.setText("最近更新：" + time);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void startRefresh() {
		if (refreshing || listener == null) {
			return;
		}
		refreshing = true;
		headerText.setText("正在刷新...");
		header.setVisibility(VISIBLE);
		listener.onRefresh();
	}

	private void startLoadMore() {
		// pullLoad gates both the tap and auto-load, and a load is refused while a refresh runs.
		if (!pullLoad || loading || refreshing || listener == null) {
			return;
		}
		loading = true;
		footer.setText("正在加载...");
		listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// The header appears only while the first row is visible and the finger has moved
				// down further than the touch slop; the prompt text switches once the drag passes
				// pullDistance.
				if (pullRefresh && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
						&& ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					header.setVisibility(VISIBLE);
					headerText.setText(ev.getY() - downY > pullDistance ? "松开刷新数据" : "下拉刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// CANCEL is treated like UP. Example at density 2: pullDistance is 120 px, so a
				// release 150 px below the down point refreshes, while a release at 80 px hides
				// the header.
				if (pullRefresh && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
						&& ev.getY() - downY > pullDistance) {
					startRefresh();
				} else if (!refreshing) {
					header.setVisibility(GONE);
				}
				// Reset so that a later MOVE without a fresh DOWN cannot show the header.
				downY = -1;
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is only stored, so this view stays the registered listener and
		// forwards events to it.
		userScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// a scroll that ends at the last row loads more
		if (autoLoad && scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
