/*
 * Wraps a ListView, built from this view's XML attributes, in the pull-to-refresh layout, and
 * judges from the positions of the first and last children whether the list sits at its top or
 * bottom. A scroll listener records whether the end of the list is in view and tells the
 * OnLastItemVisibleListener when scrolling stops there. Empty-view calls made on the list are
 * routed through this class and back to the list's own setEmptyView.
 */
package com.tt.refreshlayout.pullrefresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tt.refreshlayout.pullrefresh.internal.EmptyViewMethodAccessor;

/**
 * Pull to refresh around a ListView; also tells when the last item has been scrolled into view.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (divider, selector, padding, ...) apply to the list; the id,
        // visibility and background stay on this view.
        ListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setVisibility(VISIBLE);
        // The list received the same XML attributes, so without this it would draw the background
        // a second time inside this view's own.
        listView.setBackgroundDrawable(null);
        // The header row of the pull indicator: the list's rows start at position 1.
        listView.addHeaderView(new View(context), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once each time scrolling stops with the end in view, not on every scroll
                // frame.
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header row. With 21 in total, first 12 and 8
                // visible, the sum of 20 reaches 21 - 1, so the flag is already set while one row
                // is still below.
                lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // When the list is hidden, empty or not yet laid out there is nothing to scroll, so a pull
        // may start at once.
        if (listView.getVisibility() != VISIBLE || listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        // At the top when position 0 is shown and its top edge is not above the list's top
        // padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        if (listView.getVisibility() != VISIBLE || listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        // The last child on screen; its bottom edge must lie within the padded height for the list
        // to count as fully scrolled.
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // The last adapter position must be on screen too, so a tall list that is only partly
        // scrolled does not count as at its end.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * The list shows the view in its place while its adapter is empty.
     */
    public final void setEmptyView(View emptyView) {
        ((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
    }

    /**
     * The list; its setEmptyView goes through this view's setEmptyView.
     */
    private class InternalListView extends ListView implements EmptyViewMethodAccessor {

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // A call made on the list itself goes round through the outer setEmptyView and back
            // into setEmptyViewInternal.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            // Only this path reaches ListView's own setEmptyView; calling this.setEmptyView here
            // would loop back through the outer method without end.
            super.setEmptyView(emptyView);
        }
    }
}
