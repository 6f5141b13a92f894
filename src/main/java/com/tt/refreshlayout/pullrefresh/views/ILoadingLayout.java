/*
 * Declares what a loading indicator lets callers customise: the text shown at each pull stage, its
 * drawable, and the typeface used for its text.
 */
package com.tt.refreshlayout.pullrefresh.views;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setLoadingDrawable(Drawable drawable);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    /**
     * 设置字体类型
     * @param tf
     */
    void setTextTypeface(Typeface tf);
}
