/*
 * A RelativeLayout that keeps the same five per-day lists and the same seven-day builder as the
 * horizontal weather strip. Both constructors run init.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tt.runnerlib.utils.DateUtil;
import com.tt.runnerlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeartherVerScrollView extends RelativeLayout {
    /**
     * Parallel per-day lists, seven entries each once get7DaysDatas has run, indexed by day from
     * 0.
     */
    private List<String> weeks;
    private List<String> datess;
    private List<String> datadatas;
    private List<String> defaults;
    private List<Integer> integers;
    public WeartherVerScrollView(Context context) {
        super(context);
        init();
    }

    public WeartherVerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public void init(){
    }
    /**
     * 设置头部数据
     * */
    public void setDate(List<Integer> codes,List<String> bottom1,List<String> bottom){
    }
    /**
     * 获取7天的数据
     * */
    private void get7DaysDatas(String date) {
        // Each call replaces the lists rather than appending to them.
        weeks = new ArrayList<String>();
        datess = new ArrayList<String>();
        datadatas = new ArrayList<String>();
        defaults = new ArrayList<String>();
        integers = new ArrayList<Integer>();
        // A null or empty date means the current time, passed through GetDateStr into setCalendar;
        // otherwise the given string goes straight to setCalendar.
        Calendar cl = StringUtil.isEmpty(date) ? DateUtil.setCalendar(DateUtil.GetDateStr(System.currentTimeMillis())) :DateUtil.setCalendar(date);
        System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            Calendar temp;
            long lon;
            // Day 0 takes offset 0 from cl, and each later day calls getAfterDayCalendar with
            // offset 1 on the same cl.
            if (i == 0) {
                temp = DateUtil.getAfterDayCalendar(cl, 0);
                lon = temp.getTimeInMillis();
                weeks.add(DateUtil.getCalendarToWeek(temp));
                datess.add(DateUtil.getToDate(lon));
                datadatas.add(DateUtil.printCalendar_(temp));
            } else {
                temp = DateUtil.getAfterDayCalendar(cl, 1);
                lon = temp.getTimeInMillis();
                weeks.add(DateUtil.getCalendarToWeek(temp));
                datess.add(DateUtil.getToDate(lon));
                datadatas.add(DateUtil.printCalendar_(temp));

            }
            // Each day gets icon code 100 and the fixed placeholder text.
            integers.add(100);
            defaults.add("加载中");
        }
    }
}
