/*
 * Horizontal date strip with eight tappable items inside one LinearLayout. Items 0 to 6 come from
 * lists filled by get7DaysDatas for a start date, which defaults to today, and item 7 is a fixed
 * "pick a date" button. Slot 6 is hidden until setChoiceDate fills it with a chosen date. Each
 * item's view id equals its slot index. onClick uses that id to pick the raw date string from
 * datadatas for the tab listener, or calls the end listener for slot 7.
 */
package com.elrezo.qianfan.pkg.customs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TtabEndOnclicklisenter;
import com.elrezo.qianfan.pkg.interfaces.TtabOnclicklisenter;
import com.tt.runnerlib.utils.DateUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateScrollView extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout.LayoutParams defaultLayoutParams;
    private LinearLayout lldate;
    /**
     * Parallel lists indexed by slot: the weekday label, the display date, and the date string
     * passed to the tab listener.
     */
    private List<String> weeks, datess, datadatas;
    private TtabOnclicklisenter ttabOnclicklisenter;
    /**
     * Id of the trailing choose-date item; a click on it goes to the end listener instead of
     * selecting a date.
     */
    private int endonclick = 7;
    private TtabEndOnclicklisenter ttabEndOnclicklisenter;
    /**
     * Set to the first slot's date string by each get7DaysDatas call; neither clicks nor
     * setChoiceDate change it.
     */
    private String tempdate = "";

    public DateScrollView(Context context) {
        super(context);
        init();
    }

    public DateScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        this.setHorizontalScrollBarEnabled(false);// 设置不显示滚动条
        setBackgroundResource(R.color.runner_whirte);
        defaultLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lldate = new LinearLayout(getContext());
        lldate.setOrientation(LinearLayout.HORIZONTAL);
        lldate.setGravity(Gravity.CENTER);
        lldate.setLayoutParams(defaultLayoutParams);
        lldate.setPadding(5, 5, 5, 5);
        addView(lldate);
        // The strip is built for today as soon as the view is constructed.
        setDefaultDate(null);
    }

    /**
     * A null or empty time falls back to today, and slot 0 ends up selected.
     */
    public void setDefaultDate(String time) {
        get7DaysDatas(time);
        setDate(weeks, datess);
        SelectDateIndex(0);
    }


    /**
     * top and bottom need at least seven entries; slots 0 to 6 come from them and slot 7 is the
     * end item.
     */
    public void setDate(List<String> top, List<String> bottom) {
        lldate.removeAllViews();
        for (int i = 0; i < 8; i++) {
            if (i == 7) {
                lldate.addView(getDateItemEnd(i));
            } else {
                lldate.addView(getDateItem(i, top.get(i), bottom.get(i)));
            }
        }
        // Slot 6 is hidden here and only shown once setChoiceDate replaces it.
        lldate.getChildAt(6).setVisibility(GONE);
    }

    public void setChoiceDate(String choicedate) {

        Calendar cl = DateUtil.setCalendar(choicedate);
        long lon = cl.getTimeInMillis();
        String week = DateUtil.getCalendarToWeek(cl);
        String date = DateUtil.getToDate(lon);
        // This always holds after setDate, which leaves eight children.
        if (lldate.getChildCount() > 6)
            lldate.removeViewAt(6);
        // The new item at index 6 is visible, because only the item it replaces was set to GONE.
        lldate.addView(getDateItem(6, week, date), 6);
        // The raw input string is stored so that a later tap on slot 6 passes it back unchanged to
        // the tab listener.
        datadatas.set(6, choicedate);
        SelectDateIndex(6);
    }

    public void SelectDateIndex(int id) {
        // Matches by view id, which is the slot index, so only the child whose id equals the
        // argument is selected; an id that no child has clears every selection.
        for (int i = 0; i < lldate.getChildCount(); i++) {
            View view = lldate.getChildAt(i);
            int pId = view.getId();
            view.setSelected((pId == id));
        }
    }

    public String getDate() {
        return tempdate;
    }

    private View getDateItem(int id, String t, String d) {
        // Inflated with no parent, so the item's root layout params from XML are dropped and
        // lldate gives it its defaults when added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_item, null);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_date.setText(t);
        tv_time.setText(d);
        view.setId(id);
        view.setBackgroundResource(R.drawable.date_bg);
        view.setOnClickListener(this);
        // Slot 0 starts out selected when it is created.
        if (id == 0)
            view.setSelected(true);
        return view;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private View getDateItemEnd(int id) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_item_end, null);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time.setText("选择日期");
        view.setId(id);
        view.setOnClickListener(this);

        return view;

    }

    public void setTabOnclickLisenter(TtabOnclicklisenter onclickLisenter) {
        ttabOnclicklisenter = onclickLisenter;
    }

    public void setTtabEndOnclicklisenter(TtabEndOnclicklisenter ttabEndOnclicklisenter) {
        this.ttabEndOnclicklisenter = ttabEndOnclicklisenter;
    }

    @Override
    public void onClick(View view) {
        // Example: tapping slot 2 selects it and sends datadatas.get(2) to the tab listener;
        // tapping slot 7 only calls the end listener.
        if (view.getId() != endonclick) {
            SelectDateIndex(view.getId());
            if (ttabOnclicklisenter != null)
                ttabOnclicklisenter.tabOnclicklisenter(view, datadatas.get(view.getId()));
        } else {
            if (ttabEndOnclicklisenter != null)
                ttabEndOnclicklisenter.tabEndOnclicklisenter(view);
        }

    }

    private void get7DaysDatas(String time) {
        weeks = new ArrayList<String>();
        datess = new ArrayList<String>();
        datadatas = new ArrayList<String>();
        // Empty or null input is replaced by today's date string.
        if (StringUtil.isEmpty(time)) {
            time = DateUtil.GetDateStr(System.currentTimeMillis());
        }

        Calendar cl = DateUtil.setCalendar(time);
        long currenttime = System.currentTimeMillis();
        // Slot 0 uses offset 0 from cl and slots 1 to 6 use offset 1 from cl; each slot adds a
        // weekday label, a display date and a raw date string.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                Calendar temp = DateUtil.getAfterDayCalendar(cl, 0);
                long lon = temp.getTimeInMillis();
                weeks.add(DateUtil.getCalendarToWeek(temp));
                datess.add(DateUtil.getToDate(lon));
                datadatas.add(DateUtil.CalenderToString(temp));
            } else {
                Calendar temp = DateUtil.getAfterDayCalendar(cl, 1);
                long lon = temp.getTimeInMillis();
                weeks.add(DateUtil.getCalendarToWeek(temp));
                datess.add(DateUtil.getToDate(lon));
                datadatas.add(DateUtil.CalenderToString(temp));
            }
        }
        LogUtil.e("date", time);
        LogUtil.e("weeks", weeks.toString());
        LogUtil.e("datess", datess.toString());
        LogUtil.e("datadatas", datadatas.toString());
        tempdate = datadatas.get(0);
    }
}
