/*
 * Lets the user pick a date on a calendar and returns it to the caller as a yyyy-MM-dd string.
 * initUI sets the selectable range, from now or from a date passed in the nowdate extra, up to
 * three years after the current date. initData then installs the selection listener and starts the
 * calendar with that range, so it must run after initUI. Picking a date shows it in a toast, sets
 * a result bundle keyed by TTActivityDetailsActivity.DateStrKey with DateRequestCode, and closes
 * the screen.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.interfaces.PullScrollLisenter;
import com.squareup.timessquare.CalendarPickerView;
import com.tt.runnerlib.utils.DateUtil;
import com.tt.runnerlib.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期
 */
public class TTActivityDateChoiceActivity extends BascActivity implements PullScrollLisenter {
    public static String nowdatekey = "nowdate";
    private CalendarPickerView calendar_view;
    private Calendar lastYear;
    private Calendar nextYear;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_ttdatechoice;
    }

    @Override
    public void initUI() {
        setTitleName("日历");
        lastYear = Calendar.getInstance();
        // Adding zero years leaves the range start at the current moment.
        lastYear.add(Calendar.YEAR, 0);
        calendar_view = getViewById(R.id.calendar_view);
        nextYear = Calendar.getInstance();
        // The range end is always three years from today, even when a nowdate extra moves the
        // start.
        nextYear.add(Calendar.YEAR, 3);
        Intent intent = getIntent();
        if (intent != null) {
            nowdate = intent.getStringExtra(nowdatekey);
            if (!StringUtil.isEmpty(nowdate)) {
                // A non-empty nowdate extra replaces the range start with the calendar
                // DateUtil.setCalendar returns for that string.
                lastYear = DateUtil.setCalendar(nowdate);
            }
        }
    }

    @Override
    protected void setListener() {

    }

    SimpleDateFormat format;

    @Override
    public void initData() {
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Formats the picked date with the yyyy-MM-dd pattern, for example
                // "2024-05-09"-style text, before returning it.
                currentdate = format.format(date);
                Toast.makeText(TTActivityDateChoiceActivity.this, currentdate, Toast.LENGTH_LONG).show();
                Bundle bd = new Bundle();
                bd.putString(TTActivityDetailsActivity.DateStrKey, currentdate);
                // The result bundle is set before onBackPressed closes the screen, so the caller
                // receives it under DateRequestCode.
                IntentSetResult(bd, TTActivityDetailsActivity.DateRequestCode);
                onBackPressed();
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
        // Uses the range built in initUI. Dates outside lastYear to nextYear cannot be selected.
        calendar_view.init(lastYear.getTime(), nextYear.getTime());
    }

    private String currentdate;

    private String nowdate = "";

    @Override
    public void onClick(View v) {
    }

    @Override
    public void PullScroll(float pullDistance) {

    }

    @Override
    public void PullScrollChange(int l, int t, int oldl, int oldt) {

    }
}
