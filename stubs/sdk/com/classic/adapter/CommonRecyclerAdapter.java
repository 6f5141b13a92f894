// Replacement for the CommonAdapter library's RecyclerView adapter (not served): a copy of a data list shown with one item layout.
package com.classic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerAdapter.Holder> {

    protected final Context context;
    protected final List<T> data;
    private final int layoutResId;

    /** Holds the item's helper. */
    public static class Holder extends RecyclerView.ViewHolder {

        final BaseAdapterHelper helper;

        Holder(View itemView) {
            super(itemView);
            helper = new BaseAdapterHelper(itemView);
        }
    }

    /** The list is copied; null gives an empty one. */
    public CommonRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Binds one item to its view. */
    public abstract void onUpdate(BaseAdapterHelper helper, T item, int position);

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Null past the end, since subclasses may report more items than they hold. */
    public T getItem(int position) {
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        onUpdate(holder.helper, getItem(position), position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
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
