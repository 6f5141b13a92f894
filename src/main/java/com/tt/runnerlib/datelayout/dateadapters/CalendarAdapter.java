/*
 * Binds each DateInfo to a grid cell that shows the day number and the nongli text. The one
 * selected position is drawn white on red; other cells are coloured by state, with holiday checked
 * before other-month and other-month before weekend. The nongli text is shrunk as its length
 * grows, and each cell is given a height of one seventh of the screen width.
 */
package com.tt.runnerlib.datelayout.dateadapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.tt.runnerlib.R;
import com.tt.runnerlib.datelayout.datedata.DateInfo;
import com.tt.runnerlib.datelayout.dateutils.DataUtils;

import java.util.List;

public class CalendarAdapter extends CommonAdapter<DateInfo> {
    /**
     * -1 means no cell is selected, because positions start at 0.
     */
    private int selectedPosition = -1;

    public CalendarAdapter(Context context, List<DateInfo> list) {
        super(context, R.layout.layout_date_griditem, list);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, DateInfo item, final int position) {
        helper.setText(R.id.item_date, item.getDate() + "");
        helper.setText(R.id.item_nongli_date, item.getNongliDate());
        // Every branch sets the background and both colours, because recycled cell views keep
        // whatever the previous item set.
        if (selectedPosition == position) {
            helper.setTextColor(R.id.item_date, Color.WHITE);
            helper.setTextColor(R.id.item_nongli_date, Color.WHITE);
            helper.getView().setBackgroundColor(Color.RED);
        } else {
            helper.getView().setBackgroundColor(Color.WHITE);
            helper.setTextColor(R.id.item_date, Color.BLACK);
            helper.setTextColor(R.id.item_nongli_date, Color.BLACK);
            if (item.isHoliday()) {
                helper.setTextColor(R.id.item_date, Color.rgb(255, 97, 0));
                helper.setTextColor(R.id.item_nongli_date, Color.rgb(255, 97, 0));
            } else if (!item.isThisMonth()) {
                helper.setTextColor(R.id.item_date, Color.rgb(210, 210, 210));
            } else if (item.isWeekend()) {
                helper.setTextColor(R.id.item_date, Color.rgb(255, 97, 0));
                helper.setTextColor(R.id.item_nongli_date, Color.rgb(255, 97, 0));
            }
        }
        TextView dateTextView = (TextView) helper.getView().findViewById(R.id.item_nongli_date);
        // Remember the layout's original size so a reused cell starts from it again.
        if (dateTextView.getTag(R.id.item_nongli_date) == null) {
            // The tag, keyed by the view's id, stores the original size in pixels as a Float.
            dateTextView.setTag(R.id.item_nongli_date, dateTextView.getTextSize());
        }
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) dateTextView.getTag(R.id.item_nongli_date));
        // Later checks override earlier ones: length 4 gives 10sp, 5 to 9 gives 8sp, 10 or more
        // gives 4sp, and 3 or fewer keeps the original pixel size.
        if (item.getNongliDate().length() > 3) {
            dateTextView.setTextSize(10f);
        }
        if (item.getNongliDate().length() >= 5) {
            dateTextView.setTextSize(8f);
        }
        if (item.getNongliDate().length() >= 10) {
            dateTextView.setTextSize(4f);
        }
        // The height uses integer division; a 1080 px wide screen gives 154 px.
        helper.getView().setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, DataUtils.getScreenWidth(context) / 7));
    }
}
