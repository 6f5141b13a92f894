/*
 * Hook notified when a refresh action begins.
 */
package com.elrezo.qianfan.pkg.swippull;

public interface SwipeRefreshTrigger {

    /**
     * refreshing
     */
    void onRefresh();

}
