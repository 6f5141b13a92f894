/*
 * Keeps its own ArrayList and copies the caller's items into it. Later changes to the caller's
 * list reach the adapter only through updateList or addList. Each mutator calls
 * notifyDataSetChanged so the attached list redraws. getView only delegates to getConvertView.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items; subclasses build the rows in getConvertView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> list = new ArrayList<T>();

	public MyBaseAdapter(Context context, List<T> list) {
		this.context = context;
		if (list != null) {
			this.list.addAll(list);
		}
	}

	/** Replaces the items. */
	public void updateList(List<T> list) {
		this.list.clear();
		if (list != null) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** Appends items. */
	public void addList(List<T> list) {
		if (list != null) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// Out-of-range positions are ignored without a notify, so -1 or size() does nothing.
		if (position >= 0 && position < list.size()) {
			list.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(position, convertView, parent);
	}

	public abstract View getConvertView(int position, View convertView, ViewGroup parent);
}
