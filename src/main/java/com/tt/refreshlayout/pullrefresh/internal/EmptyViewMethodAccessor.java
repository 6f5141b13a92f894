/*
 * Declares two ways to attach a view shown when content is empty.
 */
package com.tt.refreshlayout.pullrefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);

}
