// Replacement for the CommonAdapter library's BaseAdapterHelper (not served): one list row, its views found by id once.
package com.classic.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseAdapterHelper {

    private final View view;
    private final SparseArray<View> views = new SparseArray<View>();

    BaseAdapterHelper(View view) {
        this.view = view;
    }

    /** The row's root view. */
    public View getView() {
        return view;
    }

    /** The row's view with this id, looked up once and then kept. */
    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = view.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    public void setText(int viewId, CharSequence text) {
        TextView v = retrieveView(viewId);
        v.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView v = retrieveView(viewId);
        v.setTextColor(color);
    }

    /** Visible, or else gone. */
    public void setVisible(int viewId, boolean visible) {
        View v = retrieveView(viewId);
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChecked(int viewId, boolean checked) {
        Checkable v = (Checkable) retrieveView(viewId);
        v.setChecked(checked);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView v = retrieveView(viewId);
        v.setImageResource(resId);
    }
}
