// Replacement for the CommonAdapter library's list adapter (not served): a copy of a data list shown with one row layout.
package com.classic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final List<T> data;
    private final int layoutResId;

    /** The list is copied; null gives an empty one. */
    public CommonAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Binds one item to its row. */
    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    /** Null past the end, since subclasses may report more rows than items. */
    @Override
    public T getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper;
        if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper) {
            helper = (BaseAdapterHelper) convertView.getTag();
        } else {
            View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            helper = new BaseAdapterHelper(view);
            view.setTag(helper);
        }
        onUpdate(helper, getItem(position), position);
        return helper.getView();
    }

    public List<T> getDatas() {
        return data;
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    /** Opens an activity, with the extras when a bundle is given. */
    public void IntentActivity(Class clz, Bundle bd) {
        Intent intent = new Intent(context, clz);
        if (bd != null) {
            intent.putExtras(bd);
        }
        context.startActivity(intent);
    }
}
