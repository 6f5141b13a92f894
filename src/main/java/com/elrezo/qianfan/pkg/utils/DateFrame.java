/*
 * Builds a Dialog whose content is a ListView backed by a CalendarViewAdapter. Tapping a row
 * closes the dialog and then passes that row's CustomDate to the callback. The constructor only
 * builds the dialog; show must be called to display it.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.utils.datepicker.CalendarViewAdapter;
import com.elrezo.qianfan.pkg.utils.datepicker.CustomDate;

/**
 * Dialog that offers the days set with CalendarViewAdapter.setSelectableDate and reports the one chosen.
 */
public class DateFrame {

	public interface onDateCallback {
		void onDateSeleted(CustomDate date);
	}

	private Dialog dialog;

	public DateFrame(Activity activity, final onDateCallback callback) {
		dialog = new Dialog(activity);
		dialog.setTitle("选择日期");
		ListView listView = new ListView(activity);
		final CalendarViewAdapter adapter = new CalendarViewAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes on every tap, even when callback is null.
				dialog.dismiss();
				if (callback != null) {
					callback.onDateSeleted(adapter.getItem(position));
				}
			}
		});
		dialog.setContentView(listView);
	}

	public void show() {
		dialog.show();
	}
}
