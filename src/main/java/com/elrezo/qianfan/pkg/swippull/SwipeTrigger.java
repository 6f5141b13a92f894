/*
 * Hooks for each phase of a swipe gesture: preparing, moving, release, completion and reset.
 */
package com.elrezo.qianfan.pkg.swippull;

public interface SwipeTrigger {

    void onPrepare();

    void onSwipe(int y, boolean isComplete);

    void onRelease();

    void complete();

    void onReset();

}
