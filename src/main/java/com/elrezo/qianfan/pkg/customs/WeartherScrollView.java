/*
 * Shows a horizontally scrolling strip of seven day items, each with a weekday label, an icon
 * picked by a code and two text rows. init builds the item container, fills the parallel day lists
 * through get7DaysDatas, draws placeholder items through setDate and selects index 0. Later
 * callers pass real codes and texts to setDate. Each item's view id is its index, and onClick uses
 * that id both to move the selection and to pick the matching datadatas entry for the registered
 * tab listener.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TtabEndOnclicklisenter;
import com.elrezo.qianfan.pkg.interfaces.TtabOnclicklisenter;
import com.elrezo.qianfan.pkg.utils.WeartherUtil;
import com.tt.runnerlib.utils.DateUtil;
import com.tt.runnerlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeartherScrollView extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Holds the seven item views in day order; the ids set in getDateItem also run 0 to 6.
     */
    private LinearLayout lldate;
    private LinearLayout.LayoutParams defaultLayoutParams;
    private int endonclick=6;
    /**
     * Parallel lists filled by get7DaysDatas, one entry per day at indexes 0 to 6, the same as the
     * item views: weeks labels the items and datadatas is the value handed to the click listener.
     */
    private List<String> weeks;
    private List<String> datess;
    private List<String> datadatas;
    /**
     * defaults and integers hold the placeholder texts and icon codes for the first draw, before
     * real data comes in through setDate.
     */
    private List<String> defaults;
    private List<Integer> integers;
    private TtabOnclicklisenter ttabOnclicklisenter;
    private TtabEndOnclicklisenter ttabEndOnclicklisenter;


    public WeartherScrollView(Context context) {
        super(context);
        init();
    }

    public WeartherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
       init();
    }

    public void init(){
        setHorizontalScrollBarEnabled(false);
        setBackgroundResource(R.color.runner_whirte);
        // The row fills the scroll view's width and wraps its height; the seven items are laid
        // side by side and centred inside it.
        defaultLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lldate = new LinearLayout(getContext());
        lldate.setOrientation(LinearLayout.HORIZONTAL);
        lldate.setGravity(Gravity.CENTER);
        lldate.setLayoutParams(defaultLayoutParams);
        lldate.setPadding(5, 5, 5, 5);
        addView(lldate);
        // Order matters here. get7DaysDatas must fill weeks, defaults and integers before setDate
        // reads them, and setDate must create the items before SelectDateIndex can mark one.
        // Passing null starts the days from the current time.
        get7DaysDatas(null);
        // The same placeholder list feeds both text rows of every item.
        setDate(integers,defaults,defaults);
        SelectDateIndex(0);
    }

    /**
     * 设置头部数据
     * */
    public void setDate(List<Integer> codes,List<String> bottom1,List<String> bottom){
        // Rebuilds all seven items from scratch, so each list must hold at least seven entries or
        // get throws IndexOutOfBoundsException. No selection is reapplied here; init selects index
        // 0 after its own call.
        lldate.removeAllViews();
        for(int i=0;i<7;i++){
            lldate.addView(
                    getDateItem(
                            i,
                            codes.get(i),
                            weeks.get(i),
                            bottom1.get(i),
                            bottom.get(i)
                    )
            );
        }
    }

    /**
     * 选中指定日期
     * */
    private void SelectDateIndex(int index){
        // Compares each child's id with index rather than its position. Because ids come from
        // getDateItem, an index outside 0..6 leaves every item unselected.
        for(int i=0;i<lldate.getChildCount();i++){
            View view = lldate.getChildAt(i);
            int id= view.getId();
            view.setSelected(id == index);
        }
    }

    private View getDateItem(int index,int codeid,String week,String cloud,String tempure){
        // Inflated with a null parent, so the layout_ attributes on the item's root are not
        // applied, and addView in setDate gives the item default LinearLayout params.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.layout_wearther_item,null);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_wearther = (TextView) view.findViewById(R.id.tv_wearther);
        TextView tv_tempure = (TextView) view.findViewById(R.id.tv_tempure);
        ImageView icon_wearther=(ImageView) view.findViewById(R.id.icon_wearther);
        // codeid indexes the collection returned by getWeartherIcons. The placeholder code 100
        // from get7DaysDatas goes through the same lookup, so that collection needs an entry for
        // it.
        icon_wearther.setImageResource(WeartherUtil.getWeartherIcons().get(codeid));

        tv_date.setText(week);
        // The item index becomes the view id, which SelectDateIndex and onClick read back as the
        // day index.
        view.setId(index);
        tv_wearther.setText(cloud);
        tv_tempure.setText(tempure);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * 点击接口
     * */
    public void setTabOnclickLisenter(TtabOnclicklisenter onclickLisenter){
        ttabOnclicklisenter=onclickLisenter;
    }

    public void setTtabEndOnclicklisenter(TtabEndOnclicklisenter onclicklisenter){
        ttabEndOnclicklisenter=onclicklisenter;
    }
    @Override
    public void onClick(View v) {
        // v.getId() is the day index. The clicked item is selected first, then datadatas at the
        // same index, which is the printCalendar_ text for that day, goes to the listener. With no
        // listener set, only the selection changes.
        SelectDateIndex(v.getId());
        if(ttabOnclicklisenter!=null){
            ttabOnclicklisenter.tabOnclicklisenter(v,datadatas.get(v.getId()));
        }
    }

    /**
     * 获取7天的数据
     * */
    private void get7DaysDatas(String date) {
        // New lists on every call, so a repeated call replaces the day data instead of appending
        // to it.
        weeks = new ArrayList<String>();
        datess = new ArrayList<String>();
        datadatas = new ArrayList<String>();
        defaults = new ArrayList<String>();
        integers = new ArrayList<Integer>();
        // A null or empty date starts from the current time, which goes through GetDateStr and
        // then setCalendar. Any other value is given to setCalendar as it stands.
        Calendar cl = StringUtil.isEmpty(date) ? DateUtil.setCalendar(DateUtil.GetDateStr(System.currentTimeMillis())) : DateUtil.setCalendar(date);
        System.currentTimeMillis();
        for (int i = 0; i < 7; i++) {
            Calendar temp;
            long lon;
            // Index 0 uses offset 0 from cl, and every later index calls getAfterDayCalendar with
            // offset 1 on the same cl. Each pass adds one weekday label, one getToDate text and
            // one printCalendar_ text from the resulting calendar.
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
            // Every day gets icon code 100 and the same placeholder text, and init uses these for
            // its first draw.
            integers.add(100);
            defaults.add("加载中");
        }
    }
}
