/*
 * Hook notified when a load-more action begins.
 */
package com.elrezo.qianfan.pkg.swippull;

public interface SwipeLoadMoreTrigger {

    void onLoadMore();

}
