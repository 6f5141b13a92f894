/*
 * Scroll callback: one float, or four ints shaped like View.onScrollChanged arguments.
 */
package com.elrezo.qianfan.pkg.interfaces;

public interface PullScrollLisenter {
    void PullScroll(float s);
    void PullScrollChange(int l, int t, int oldl, int oldt);
}
