/*
 * Lists the days a date picker may offer, one centred text row per day, shown as yyyy-MM-dd. The
 * days sit in one static list shared by every adapter instance. setSelectableDate must therefore
 * be called before a picker is shown, and it replaces whatever days any earlier picker used.
 */
package com.elrezo.qianfan.pkg.utils.datepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.model.canjia.ActivityDate;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that can be chosen in the date picker (DateFrame), one row each.
 */
public class CalendarViewAdapter extends BaseAdapter {

	private static final List<CustomDate> selectableDates = new ArrayList<CustomDate>();

	private Context context;

	public CalendarViewAdapter(Context context) {
		this.context = context;
	}

	/** Sets the days the next picker offers. */
	public static void setSelectableDate(List<ActivityDate> dates) {
		// Cleared first, so a null argument leaves no days at all rather than the previous
		// picker's days.
		selectableDates.clear();
		if (dates == null) {
			return;
		}
		for (ActivityDate date : dates) {
			// Dates that CustomDate.parse cannot read are dropped, so the count can be smaller
			// than the number of dates passed in.
			CustomDate d = CustomDate.parse(date.getDate());
			if (d != null) {
				selectableDates.add(d);
			}
		}
	}

	@Override
	public int getCount() {
		return selectableDates.size();
	}

	@Override
	public CustomDate getItem(int position) {
		return selectableDates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a new row gets its padding, gravity and text
		// size.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			// 12 dp converted to pixels; on a screen with density 2.0 this is 24 px.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
		}
		tv.setText(getItem(position).toString());
		return tv;
	}
}
