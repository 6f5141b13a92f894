package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Picks one text from a list; each text may carry an extra value (same index).
 * The first text is selected until the user taps another one.
 */
public class PickerView extends ListView {

	public interface onSelectListener {
		void onSelect(String text, String extra);
	}

	private ArrayList<String> data = new ArrayList<String>();
	private ArrayList<String> extras;
	private int selected;
	private onSelectListener listener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
				performSelect();
			}
		});
	}

	public void setData(ArrayList<String> data) {
		this.data = data == null ? new ArrayList<String>() : data;
		selected = 0;
		setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, this.data));
		if (!this.data.isEmpty()) {
			setItemChecked(0, true);
		}
	}

	public void setExtras(ArrayList<String> extras) {
		this.extras = extras;
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	/** Reports the selected text (and its extra) to the listener. */
	public void performSelect() {
		if (listener == null || selected >= data.size()) {
			return;
		}
		String extra = extras != null && selected < extras.size() ? extras.get(selected) : null;
		listener.onSelect(data.get(selected), extra);
	}
}
