/*
 * Callback invoked when more items should be loaded.
 */
package com.elrezo.qianfan.pkg.swippull;

public interface OnLoadMoreListener {
    void onLoadMore();
}
