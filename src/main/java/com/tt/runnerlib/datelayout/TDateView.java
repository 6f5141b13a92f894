/*
 * Month calendar view. It inflates a layout that holds a year-month label and a container, then
 * builds a month of DateInfo cells through TimeUtils.initCalendar and shows them in a seven-column
 * GridView backed by CalendarAdapter. On construction it loads the first day of the current month,
 * and initDataIndex can later load another month, replacing the grid. Tapping a cell of the shown
 * month highlights it, records its day number and hands its date string to the registered
 * DateItemClickLisenter.
 */
package com.tt.runnerlib.datelayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tt.runnerlib.R;
import com.tt.runnerlib.datelayout.dateadapters.CalendarAdapter;
import com.tt.runnerlib.datelayout.datedata.DateInfo;
import com.tt.runnerlib.datelayout.dateutils.DataUtils;
import com.tt.runnerlib.datelayout.dateutils.TimeUtils;
import com.tt.runnerlib.interfaces.DateItemClickLisenter;
import com.tt.runnerlib.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TDateView extends FrameLayout implements AdapterView.OnItemClickListener {
    public CalendarAdapter adapter = null;
    /**
     * The list that tap positions are looked up in; each load points it at the same list as the
     * list field.
     */
    public List<DateInfo> currList = null;
    public List<DateInfo> list = null;
    /**
     * Day-of-month of the last tapped cell; it stays 0 until a cell is tapped.
     */
    public int lastSelected = 0;
    public TextView showYearMonth = null;
    private GridView gridView = null;
    private DateItemClickLisenter dateItemClickLisenter;
    private int currentYear, currentMonth;
    /**
     * Holds the loaded date string, or the tapped cell's date after a tap.
     */
    private String selectdate = "";
    private LinearLayout ll_dataview;

    public TDateView(Context context) {
        super(context);
        init();
    }

    public TDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dateview, this);
        ll_dataview = (LinearLayout) findViewById(R.id.ll_dataview);
        showYearMonth = (TextView) findViewById(R.id.main_year_month);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        Calendar c = Calendar.getInstance();
        // Formats today as yyyy-MM and appends -01, so the first load always starts from day 1 of
        // the current month.
        initDataIndex(f.format(c.getTime()) + "-01");
    }

    /**
     * Expects a yyyy-MM-dd string. Removing all views first keeps only one grid in the container.
     */
    public void initDataIndex(String date) {
        initData(date);
        ll_dataview.removeAllViews();
        ll_dataview.addView(initCalendarView(0));
    }

    /**
     * Loads the month lying the given number of days from today; for example, -1 on the first of a
     * month gives the previous month.
     */
    private void initData(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH) + 1;
        String nowtime = TimeUtils.getFormatDate(currentYear, currentMonth);
        LogUtil.d("formatDate=======>", nowtime);
        selectdate = nowtime;
        showYearMonth.setText(String.format("%04d年%02d月", currentYear, currentMonth));
        LogUtil.d("nowtime", nowtime);
        try {
            list = TimeUtils.initCalendar(nowtime, currentMonth);
            currList = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据日期初始化
    private void initData(String formatDate) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = f.parse(formatDate);
            calendar.setTime(d); //Date转换为Calendar
        } catch (ParseException e) {
            e.printStackTrace();
        }
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 gives 1 to 12, which the label pads to two
        // digits.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        LogUtil.d("formatDate=======>", formatDate);
        selectdate = formatDate;
        showYearMonth.setText(String.format("%04d年%02d月", currentYear, currentMonth));
        LogUtil.d("nowtime", formatDate);
        try {
            list = TimeUtils.initCalendar(formatDate, currentMonth);
            currList = list;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new grid and adapter. The highlight is restored only when position is
     * 500, by mapping lastSelected to a cell index through DataUtils.getDayFlag.
     */
    private GridView initCalendarView(int position) {
        gridView = new GridView(getContext());
        adapter = new CalendarAdapter(getContext(), list);
        if (position == 500) {
            currList = list;
            int pos = DataUtils.getDayFlag(list, lastSelected);
            adapter.setSelectedPosition(pos);
        }

        gridView.setAdapter(adapter);
        gridView.setNumColumns(7);
        // A transparent selector leaves the adapter's red background as the only mark of
        // selection.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setGravity(Gravity.CENTER);
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cells from neighbouring months are ignored.
        if (this.currList.get(position).isThisMonth()) {
            DateInfo info = this.adapter.getItem(position);
            selectdate = info.getSelectDate();
            this.adapter.setSelectedPosition(position);
            // Redraws every cell, so the old highlight clears and the new one appears.
            this.adapter.notifyDataSetInvalidated();
            lastSelected = this.currList.get(position).getDate();
            LogUtil.e("date========>", selectdate);
            if (dateItemClickLisenter != null)
                dateItemClickLisenter.SelectDateItemLisenter(selectdate);
        }
    }

    public void setDateListener(DateItemClickLisenter lisenter) {
        this.dateItemClickLisenter = lisenter;
    }
}
