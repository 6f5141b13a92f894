/*
 * Callback invoked when the content should be refreshed.
 */
package com.elrezo.qianfan.pkg.swippull;

public interface OnRefreshListener {
    void onRefresh();
}
