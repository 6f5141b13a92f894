/*
 * Extends ListView to call back an ImBloading when scrolling comes to rest with the adapter's
 * final row on screen. onScroll keeps the index of the last visible row, and onScrollStateChanged
 * compares it with the adapter's last index once the state becomes idle.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.utils.DebugUtils;

/**
 * Description:自定义onScrollListener
 */
public class CsListview extends ListView implements AbsListView.OnScrollListener {
    private int lastItem;
    private ImBloading imBloading;

    public CsListview(Context context) {
        super(context);
    }

    public CsListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(ImBloading loading) {
        this.imBloading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        DebugUtils.E("scrollState===", scrollState + "");
        // Needs an adapter and a prior setLoading call, since both are dereferenced without
        // checks.
        if (lastItem == getAdapter().getCount() - 1 && scrollState== SCROLL_STATE_IDLE) {
            imBloading.loading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 10 with 5 visible gives 14, the last index of a 15-item adapter.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    public interface ImBloading {
        void loading();
    }
}
