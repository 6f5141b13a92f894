/*
 * Shows a paged, pull-to-refresh list of activities for one tag, filtered by date, by a tag picked
 * from a list passed in the launching Intent, and by a sort order. initData reads the tag data
 * from the Intent, attaches the adapter and requests page 1. Each popup choice or pull gesture
 * first sets the shared paging state (index, Loadmore, ischoice) and then calls getActivitysTags.
 * A single listener turns each response into HotActivitysModel rows and either replaces or appends
 * them. The listener reads Loadmore to choose between replacing and appending, and to undo the
 * page step when a load-more fails or brings nothing, so those flags must be set before every
 * request.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.HotActivitysAdapter;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityFlAdapter;
import com.elrezo.qianfan.pkg.customs.ChildListView;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.customs.LoadingView;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityListModel;
import com.elrezo.qianfan.pkg.models.hots.BiaoQianFeiLeiModel;
import com.elrezo.qianfan.pkg.models.hots.TagsListModel;
import com.squareup.timessquare.CalendarPickerView;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotActivitys extends BascActivity implements
        PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, AbsListView.OnScrollListener {

    private LinearLayout ll_back, ll_header, ll_date, ll_fl;
    /**
     * Intent extra keys read in initData: the tag id, name and type as strings, the tag list as a
     * Serializable list of BiaoQianFeiLeiModel, and the starting position in that list as an int.
     */
    public static String tagidkey = "tagid";
    public static String tagnamekey = "tagname";
    public static String tagtypekey = "tagtype";
    public static String tagtypelistkey = "tagtypelist";//标签标题集合
    public static String tagtypeindexkey = "tagtypeindex";//那个标签标题点击 0 1 2 3......

    private LoadingView loadingview;
    protected EmptyView em_view;
    private TextView header_title, header_px;
    private TextView bqdate, bqname;
    private RelativeLayout rl_headerview;

    public PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    private HotActivitysAdapter hotActivitysAdapter;

    private List<HotActivitysModel> models = new ArrayList<>();
    private List<BiaoQianFeiLeiModel> biaoQianFeiLeiModels;
    private String tagid = "";
    private String tagname = "";
    /**
     * Compared with "1" in getActivitysTags to decide which ActivityList argument carries tagid;
     * initData overwrites this default with the Intent extra.
     */
    private String tagtype = "1";
    /**
     * Adapter row count taken just before a load-more request; after the response, an unchanged
     * count means the page added nothing.
     */
    private int beforeadapter = 0;
    /**
     * True only while the footer pull is loading the next page; it switches the listener from
     * replaceAll to addAll, and makes a failure roll index back.
     */
    private boolean Loadmore = false;

    private Map<String, TagsListModel.DataEntity> tagsmaps = new HashMap<>();
    /**
     * Position in biaoQianFeiLeiModels picked by the launching screen; it selects the first label
     * shown and the row the tag popup highlights.
     */
    private int typeindex = 0;

    private int currentYear;
    private int currentMonth;

    private CalendarPickerView calendarView;
    private PopupWindow popupWindow;
    /**
     * Calendar range for the date popup, from today (lastYear is moved by zero years) to three
     * years ahead.
     */
    private Calendar nextYear, lastYear;
    private String tagnamestr = "";
    SimpleDateFormat format;
    private ChildListView child_fllistivew, child_pxlistivew;
    /**
     * Rows highlighted in the tag and sort popups; these are static, so their values are shared by
     * every instance of this activity.
     */
    private static int choiceindexpl = 0, choiceindexpx = 0;
    /**
     * Sort labels; a label's position plus one, as a string, becomes orderby, so the third entry
     * gives orderby "3".
     */
    private String[] pxdatas = new String[]{"默认", "离我最近", "人气最高", "价格从低到高", "价格从高到低", "最新上线", "最近开始"};
    private String currentdate;
    /**
     * index is the 1-based page requested from the server, with pageSize rows per page.
     */
    private int index = 1, pageSize = 10;
    /**
     * "1" is the first sort option; popudatepx subtracts 1 from it to highlight the current row.
     */
    private String orderby = "1";

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_hotactivitys;
    }

    @Override
    public void initUI() {
        loadingview = getViewById(R.id.loadingview);
        em_view = getViewById(R.id.em_view);
        ll_header = getViewById(R.id.ll_header);
        ll_date = getViewById(R.id.ll_date);
        bqdate = getViewById(R.id.tv_bqdate);
        bqname = getViewById(R.id.tv_bqname);
        ll_fl = getViewById(R.id.ll_fl);
        ll_back = getViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        header_title = getViewById(R.id.header_title);
        header_px = getViewById(R.id.header_px);
        rl_headerview = getViewById(R.id.rl_headerview);

        pullToRefreshListView = getViewById(R.id.pull_refresh_list);
        // BOTH turns on the header pull (reload page 1) and the footer pull (next page); both
        // arrive in onRefresh, which checks which end is shown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();

    }

    @Override
    protected void setListener() {
        listView.setOnScrollListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        // These three clicks are handled by onClick below, each of which opens a popup.
        ll_date.setOnClickListener(this);
        ll_fl.setOnClickListener(this);
        header_px.setOnClickListener(this);
    }

    @Override
    public void initData() {

        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 3);
        lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, 0);

        // currentdate is produced with this pattern and sent unchanged as the date filter; an
        // empty currentdate means no date filter.
        format = new SimpleDateFormat("yyyy-MM-dd");

        Intent intentdata = getIntent();
        if (intentdata != null) {
            tagid = intentdata.getStringExtra(tagidkey);
            tagname = intentdata.getStringExtra(tagnamekey);
            tagtype = intentdata.getStringExtra(tagtypekey);
            // A NullPointerException, for example when the tag list extra is absent, is caught
            // here; bqname and tagnamestr then keep their defaults and the tag popup opens with no
            // rows.
            try {
                biaoQianFeiLeiModels = (List<BiaoQianFeiLeiModel>) intentdata.getSerializableExtra(tagtypelistkey);
                typeindex = intentdata.getIntExtra(tagtypeindexkey, 0);
                // Keeps the tag popup's highlight in line with the tag the screen was opened with.
                choiceindexpl = typeindex;
                LogUtil.e("biaoQianFeiLeiModels", biaoQianFeiLeiModels.toString());
                bqname.setText("" + biaoQianFeiLeiModels.get(typeindex).getTagname());
                // Saved so that every successful response can replace the Intent's tagname in the
                // header with the tag label currently chosen.
                tagnamestr = "" + bqname.getText().toString();
            } catch (NullPointerException n) {
                n.printStackTrace();
            }
            header_title.setText(tagname);
            hotActivitysAdapter = new HotActivitysAdapter(HotActivitys.this, models);
            listView.setAdapter(hotActivitysAdapter);

            hotActivitysAdapter.settAdapterItemonClickListener(new TAdapteronClickListener<HotActivitysModel>() {
                @Override
                public void AdapterOnclickListener(View v, HotActivitysModel model, int pos) {
                    Bundle bd = new Bundle();
                    bd.putInt(TTActivityDetailsActivity.whichEnterKey, 0);
                    bd.putString(TTActivityDetailsActivity.activityidkey, model.getActivityid());
                    IntentActivity(TTActivityDetailsActivity.class, bd);
                }
            });

            // Starts with no date filter; the label matches the "all" choice in the date popup.
            currentdate = "";
            bqdate.setText("全部数据");
            // The first load runs while ischoice is still true, so the full-screen loading view is
            // shown.
            getActivitysTags(1, tagid);
        }

    }

    @Override
    public void onClick(View v) {
        // The sort popup drops below the whole header, the tag popup below ll_header, and the date
        // popup below its own tab; the selected state marks the open tab.
        switch (v.getId()) {
            case R.id.header_px:
                //排序
                popudatepx(rl_headerview);
                break;
            case R.id.ll_date:
                popudate2(ll_date);
                ll_date.setSelected(true);
                ll_fl.setSelected(false);
                break;
            case R.id.ll_fl:
                popudatefl(ll_header);
                ll_fl.setSelected(true);
                ll_date.setSelected(false);
                break;
        }
    }

    /**
     * Handles every list request; each failure path stops the loading view only when a popup
     * choice or the initial load started the request, then rolls back paging.
     */
    private HttpListener activitylisthttpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            if (ischoice)
                loadingview.stop();
            endFailedLoad();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            if (ischoice)
                loadingview.stop();
            endFailedLoad();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            if (ischoice)
                loadingview.stop();
            endFailedLoad();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            LogUtil.e("activitylisthttpListener-->", result.getData());
            if (ischoice)
                loadingview.stop();
            // Nothing here checks that parsing succeeded; a nonzero code leaves the adapter as it
            // is, but the empty view and refresh completion below still run.
            ActivityListModel model = JSON.parseObject(result.getData(), ActivityListModel.class);
            if (model.getCode() == 0) {
                List<HotActivitysModel> models = new ArrayList<>();
                for (ActivityListModel.DataEntity.ListEntity listmodel : model.getData().getList()) {
                    HotActivitysModel hotActivitysModel = new HotActivitysModel();
                    hotActivitysModel.setActivityid(listmodel.getId());
                    hotActivitysModel.setIsCollection(listmodel.getIsCollection());
                    hotActivitysModel.setAddress(listmodel.getAddress());
                    hotActivitysModel.setDistance(listmodel.getDistance());
                    hotActivitysModel.setIntroduce(listmodel.getIntroduce());
                    hotActivitysModel.setTitle(listmodel.getTitle());
                    hotActivitysModel.setMacketPrice(listmodel.getMacketPrice());
                    hotActivitysModel.setTypename(listmodel.getTypename());
                    hotActivitysModel.setViewcount(listmodel.getViewcount());
                    // The names of the first tag group are joined with "&", so tags A and B give
                    // "A&B"; when the group is empty, the title is used instead.
                    String tags = "";
                    if (ArrayUtil.isEmptyList(listmodel.getTags1())) {
                        tags = listmodel.getTitle();
                    } else {
                        int i = 0;
                        for (ActivityListModel.DataEntity.ListEntity.TagEntity tag : listmodel.getTags1()) {
                            if (i == 0) {
                                tags = tag.getBqname();
                            } else {
                                tags = tags + "&" + tag.getBqname();
                            }
                            i++;
                        }
                    }
                    hotActivitysModel.setTags(tags);
                    hotActivitysModel.setPic(listmodel.getPic());
                    hotActivitysModel.setState(listmodel.getState());
                    hotActivitysModel.setMinPrice(listmodel.getMinPrice());
                    // The second tag group is joined with "|", so A and B give "A|B"; when it is
                    // empty, the value is "0".
                    String hotlabelname = "";
                    if (ArrayUtil.isEmptyList(listmodel.getTags2())) {
                        hotlabelname = "0";
                    } else {
                        int i = 0;
                        for (ActivityListModel.DataEntity.ListEntity.TagEntity tag : listmodel.getTags2()) {
                            if (i == 0) {
                                hotlabelname = tag.getBqname();
                            } else {
                                hotlabelname = hotlabelname + "|" + tag.getBqname();
                            }
                            i++;
                        }
                    }
                    hotActivitysModel.setHotlabelname(hotlabelname);
                    models.add(hotActivitysModel);
                }
                // A footer pull appends the page; page 1, a popup choice or a header pull replaces
                // the whole list.
                if (Loadmore) {
                    hotActivitysAdapter.addAll(models);
                } else {
                    hotActivitysAdapter.replaceAll(models);
                }
            }

            // Passes a non-empty string when the adapter holds rows and an empty one otherwise.
            if (hotActivitysAdapter.getDatas().size() != 0)
                em_view.setDatas("datas");
            else
                em_view.setDatas("");
            // A load-more that left the row count unchanged steps index back. For example, with 20
            // rows at page 3 and an empty reply, the count stays at 20 and index returns to 2, so
            // the next footer pull asks for page 3 again.
            if (Loadmore && beforeadapter - hotActivitysAdapter.getCount() == 0) {
                index--;
            }
            // Must run on every path, or the pull indicator stays visible.
            pullToRefreshListView.onRefreshComplete();
            header_title.setText("" + tagnamestr);
        }
    };

    /**
     * Undoes the ++index from onRefresh when a footer pull fails, so a failed move from page 2 to
     * page 3 leaves index at 2 and the next pull retries page 3.
     */
    private void endFailedLoad() {
        if (Loadmore) {
            index--;
        }
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * True for the initial load and for popup choices, false after a pull gesture; it decides
     * whether the full-screen loading view is started and stopped around a request.
     */
    private boolean ischoice = true;

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // Pull gestures rely on the list's own indicator instead of the loading view.
        ischoice = false;
        // A header pull reloads from page 1 and replaces the rows.
        if (pullToRefreshListView.isHeaderShown()) {
            index = 1;
            Loadmore = false;
            getActivitysTags(index, tagid);
        }
        if (pullToRefreshListView.isFooterShown()) {
            // The count is recorded before index advances, so the listener can tell whether the
            // new page added any rows.
            beforeadapter = hotActivitysAdapter.getCount();
            Loadmore = true;
            getActivitysTags(++index, tagid);
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Tells the adapter whether the list is moving: true during a touch scroll or a fling,
        // false once it is idle.
        switch (scrollState) {
            // 当前状态静止
            case SCROLL_STATE_IDLE:
                hotActivitysAdapter.setScrollState(false);
                break;
            // 当前状态由触屏引起
            case SCROLL_STATE_TOUCH_SCROLL:
                hotActivitysAdapter.setScrollState(true);
                break;
            // 当前状态由快速滑动引起
            case SCROLL_STATE_FLING:
                hotActivitysAdapter.setScrollState(true);
                break;
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * A new date popup is built on each call and stored in popupWindow, which the listeners use to
     * dismiss it. Picking a date, or the "all" choice, resets to page 1 and replaces the rows.
     */
    public void popudate2(View view) {
        View viewpicker = LayoutInflater.from(this).inflate(R.layout.layout_datepicker_view3, null);
        popupWindow = new PopupWindow(viewpicker, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        calendarView = (CalendarPickerView) viewpicker.findViewById(R.id.calendar_view);
        TextView tv_all = (TextView) viewpicker.findViewById(R.id.tv_all);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ll_date.setSelected(false);
                ll_fl.setSelected(false);
            }
        });

        //日历控件选择监听
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {
                // Set before the request, so the loading view starts and the response replaces the
                // list rather than appending to it.
                ischoice = true;
                Loadmore = false;
                currentdate = format.format(date);
                index = 1;
                getActivitysTags(index, tagid);
                bqdate.setText(currentdate);

                popupWindow.dismiss();
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ischoice = true;
                Loadmore = false;
                currentdate = "";
                index = 1;
                getActivitysTags(index, tagid);
                bqdate.setText("全部数据");
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, so a tap outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
        // The calendar is given its range only after the popup is shown, from lastYear (today) to
        // nextYear.
        calendarView.init(lastYear.getTime(), nextYear.getTime());
    }

    /**
     * Turns biaoQianFeiLeiModels into rows with each 1-based position stored in page. Picking a
     * row sets the tag, resets to page 1 and updates the label used for the header.
     */
    public void popudatefl(View view) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_popuwindow_listview, null);
        child_fllistivew = (ChildListView) layout.findViewById(R.id.child_fllistivew);
        List<TagsListModel.DataEntity> data = new ArrayList<>();
        if (!ArrayUtil.isEmptyList(biaoQianFeiLeiModels))
            for (int i = 0; i < biaoQianFeiLeiModels.size(); i++) {
                TagsListModel.DataEntity dataEntity = new TagsListModel.DataEntity();
                dataEntity.setId(biaoQianFeiLeiModels.get(i).getTagid());
                dataEntity.setBqname(biaoQianFeiLeiModels.get(i).getTagname());
                dataEntity.setPage("" + (i + 1));
                data.add(dataEntity);
            }
        ActivityFlAdapter fladapter = new ActivityFlAdapter(HotActivitys.this, data, choiceindexpl);
        child_fllistivew.setAdapter(fladapter);
        fladapter.settAdapteronClickListener(new TAdapteronClickListener<TagsListModel.DataEntity>() {

            @Override
            public void AdapterOnclickListener(View v, TagsListModel.DataEntity dataEntity, int pos) {
                ischoice = true;
                Loadmore = false;
                bqname.setText(dataEntity.getBqname());
                tagnamestr = "" + dataEntity.getBqname();
                tagid = dataEntity.getId();
                // Converts the stored position back to a 0-based index, so the third row (page
                // "3") gives choiceindexpl 2, which is highlighted the next time the popup opens.
                choiceindexpl = StringUtil.strToInt(dataEntity.getPage()) - 1;
                popupWindow.dismiss();
                index = 1;
                getActivitysTags(1, tagid);

            }
        });
        popupWindow = new PopupWindow(layout, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ll_date.setSelected(false);
                ll_fl.setSelected(false);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * Reuses the tag list layout and its list id for the sort options; the highlighted row comes
     * from orderby, so orderby "4" highlights row 3.
     */
    public void popudatepx(View view) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_popuwindow_listview, null);
        child_pxlistivew = (ChildListView) layout.findViewById(R.id.child_fllistivew);
        List<TagsListModel.DataEntity> data = new ArrayList<>();

        for (int i = 0; i < pxdatas.length; i++) {
            TagsListModel.DataEntity dataEntity = new TagsListModel.DataEntity();
            dataEntity.setBqname(pxdatas[i]);
            dataEntity.setPage("" + (i + 1));
            data.add(dataEntity);
        }

        ActivityFlAdapter fladapter = new ActivityFlAdapter(HotActivitys.this, data, StringUtil.strToInt(orderby) - 1);
        child_pxlistivew.setAdapter(fladapter);
        fladapter.settAdapteronClickListener(new TAdapteronClickListener<TagsListModel.DataEntity>() {

            @Override
            public void AdapterOnclickListener(View v, TagsListModel.DataEntity dataEntity, int pos) {
                ischoice = true;
                Loadmore = false;
                // The chosen position string becomes the sort order sent to the server, and the
                // list reloads from page 1.
                orderby = dataEntity.getPage();
                choiceindexpx = StringUtil.strToInt(dataEntity.getPage()) - 1;
                popupWindow.dismiss();
                index = 1;
                getActivitysTags(1, tagid);

            }
        });
        // Unlike the other two popups, this one has no dismiss listener, so the tab selection
        // states are left as they are.
        popupWindow = new PopupWindow(layout, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /*根据标签ID获取活动列表*/
    private void getActivitysTags(int index, String tagid) {
        if (ischoice)
            loadingview.start();
        if (tagtype.equals("1")) {
            apiDatas.ActivityList(userinfo.getUserId(), "" + index, "" + pageSize, "", "", "", "", "", tagid, currentdate, "", "", userinfo.getLongitude(), userinfo.getLatitude(), orderby, activitylisthttpListener);
        } else {
            apiDatas.ActivityList(userinfo.getUserId(), "" + index, "" + pageSize, "", "", tagid, "", "", "", currentdate, "", "", userinfo.getLongitude(), userinfo.getLatitude(), orderby, activitylisthttpListener);
        }
    }
}
