package com.elrezo.qianfan.pkg.daolan.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout; subclasses bind a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);

    /** Replaces the rows with a copy of the given list. */
    public void resetData(List<T> list) {
        // The caller's list may be this adapter's own list.
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        datas.clear();
        datas.addAll(copy);
        notifyDataSetChanged();
    }

    /** Appends a page of rows below the ones shown. */
    public void addData(ListView listView, List<T> list) {
        if (list != null && list != datas) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }
}
