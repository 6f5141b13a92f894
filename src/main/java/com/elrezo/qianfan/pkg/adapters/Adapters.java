package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * Base of the old list adapters: holds the context; subclasses inflate their row in getView
 * and bind it in Init.
 */
public abstract class Adapters extends BaseAdapter {

    /** Rows shown by adapters that bind a static layout and keep no list of their own. */
    private static final int STATIC_ROWS = 5;

    protected Context mcontext;

    public Adapters(Context mcontext) {
        this.mcontext = mcontext;
    }

    @Override
    public int getCount() {
        return STATIC_ROWS;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Binds the row view for this position. */
    public void Init(View view, int postion) {
    }
}
