/*
 * Shows the activities that match a search keyword taken from the launching Intent, fetched page
 * by page from the activity-list API and shown in a pull-to-refresh list. initData reads the
 * keyword, sets up the adapter and requests page 1. Pulling down reloads page 1 and replaces the
 * rows, and pulling up asks for the next page and appends it. The fields index, Loadmore, ischoice
 * and beforeadapter are set before each request and read by activitylisthttpListener when the
 * reply arrives. The listener turns each server entry into a HotActivitysModel, updates the result
 * count and empty view, and ends the pull gesture.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.HotActivitysAdapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.customs.LoadingView;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityListModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultActivitys extends BascActivity implements PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnLastItemVisibleListener, AbsListView.OnScrollListener {

    private TextView back;

    private TextView tv_keyword, tv_result;

    private TextView edit_search;

    public PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    protected EmptyView em_view;
    private HotActivitysAdapter hotActivitysAdapter;
    private List<HotActivitysModel> models = new ArrayList<>();
    private String keyword = "";
    /**
     * Row count captured just before a load-more request, so the reply handler can tell whether
     * that page added any rows.
     */
    private int beforeadapter = 0;

    /**
     * True while the pending request is a pull-up append. It decides between addAll and
     * replaceAll, and whether a failed request rolls index back.
     */
    private boolean Loadmore = false;

    private LoadingView loadingview;
    /**
     * Stays true only until the first pull gesture, which sets it false for good. While it is
     * true, each request shows and hides the full-screen loadingview. After that the list's own
     * pull indicator is the only progress shown.
     */
    private boolean ischoice = true;

    /**
     * Page number sent with the next request, starting at 1, with pageSize rows asked per page. A
     * pull-down resets it to 1 and each pull-up adds one.
     */
    private int index = 1;
    private int pageSize = 10;

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_searchresultactivitys;
    }

    @Override
    public void initUI() {
        loadingview = getViewById(R.id.loadingview);
        back = getViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        em_view = getViewById(R.id.em_view);
        tv_keyword = getViewById(R.id.tv_keyword);
        edit_search = getViewById(R.id.edit_search);
        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_result = getViewById(R.id.tv_result);
        pullToRefreshListView = getViewById(R.id.pull_refresh_list);
        // BOTH turns on the header (pull down) and the footer (pull up), which onRefresh tells
        // apart with isHeaderShown and isFooterShown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        // The inner ListView is the view that takes the adapter and the scroll listener, not the
        // refresh wrapper around it.
        listView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void initData() {
        // The activity joins the shared static list here, and onDestroy removes it. The two calls
        // must stay paired, or the list keeps a reference to a finished activity.
        TabMainActivity.activities.add(this);
        Intent intentdata = getIntent();
        if (intentdata != null) {
            keyword = intentdata.getStringExtra(keywordkey);

            tv_keyword.setText(keyword);
            edit_search.setText(keyword);
            // The adapter starts with no data. Rows arrive only through replaceAll or addAll in
            // activitylisthttpListener.
            hotActivitysAdapter = new HotActivitysAdapter(this, null);
            listView.setAdapter(hotActivitysAdapter);
            hotActivitysAdapter.setScrollState(true);
            hotActivitysAdapter.setTAdapterOnclickLisenter(new TAdapteronClickListener<HotActivitysModel>() {
                @Override
                public void AdapterOnclickListener(View v, HotActivitysModel obj, int pos) {

                }
            });
            // A row tap opens TTActivityDetailsActivity with the row's activity id and entry code
            // 13.
            hotActivitysAdapter.settAdapterItemonClickListener(new TAdapteronClickListener<HotActivitysModel>() {
                @Override
                public void AdapterOnclickListener(View v, HotActivitysModel obj, int pos) {
                    Bundle bd = new Bundle();
                    bd.putInt(TTActivityDetailsActivity.whichEnterKey, 13);
                    bd.putString(TTActivityDetailsActivity.activityidkey, obj.getActivityid());
                    IntentActivity(TTActivityDetailsActivity.class, bd);
                }
            });
            // The first load runs with ischoice still true, so the loading view is shown. It asks
            // for page 1, matching the field's initial value.
            getActivitysTags(1);
        }
    }

    public static String keywordkey = "keyword";

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down starts again from page 1 with Loadmore off, so the reply replaces every row.
        if (pullToRefreshListView.isHeaderShown()) {
            ischoice = false;
            index = 1;
            Loadmore = false;
            getActivitysTags(index);
        }

        // Pull-up records the current row count and moves to the next page. For example, with 10
        // rows on page 1, beforeadapter becomes 10 and page 2 is requested.
        if (pullToRefreshListView.isFooterShown()) {
            ischoice = false;
            beforeadapter = hotActivitysAdapter.getCount();
            Loadmore = true;
            index++;
            getActivitysTags(index);
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter gets false only when scrolling stops (idle). Touch scrolling and flinging
        // both set it to true.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                hotActivitysAdapter.setScrollState(false);
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                hotActivitysAdapter.setScrollState(true);
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                hotActivitysAdapter.setScrollState(true);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * 请求活动列表
     */
    private void getActivitysTags(int index) {
        if (ischoice) {
            loadingview.start();
        }
        // Sends the page number and page size as strings, the keyword as the search term, and the
        // user's longitude and latitude. The reply goes to activitylisthttpListener.
        apiDatas.ActivityList(userinfo.getUserId(), "" + index, "" + pageSize, "", keyword, "", "", "", "", "", "", "", userinfo.getLongitude(), userinfo.getLatitude(), "1", activitylisthttpListener);
    }

    private HttpListener activitylisthttpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            // Every failure path (no network, no data, load failed) stops the loading view only
            // when this request started it.
            if (ischoice) {
                loadingview.stop();
            }
            endFailedLoad();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            if (ischoice) {
                loadingview.stop();
            }
            endFailedLoad();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            if (ischoice) {
                loadingview.stop();
            }
            endFailedLoad();
        }

        // Takes back the index++ from a failed pull-up so the next pull-up asks for the same page.
        // For example, index 3 after a pull-up becomes 2 again when the request fails. It also
        // ends the pull indicator.
        private void endFailedLoad() {
            if (Loadmore) {
                index--;
            }
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            LogUtil.e("activitylisthttpListener-->", result.getData());
            if (ischoice) {
                loadingview.stop();
            }
            // Any reply sets the adapter's scroll flag to true, the same as during a scroll.
            hotActivitysAdapter.setScrollState(true);
            ActivityListModel model = JSON.parseObject(result.getData(), ActivityListModel.class);
            // Rows change only when the reply code is 0. For any other code the rows are kept, but
            // the count label, empty view and refresh end are still updated below.
            if (model.getCode() == 0) {
                // Collects this page's converted rows; it is a local list that shadows the models
                // field.
                List<HotActivitysModel> models = new ArrayList<HotActivitysModel>();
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
                    String tags = "";
                    // Display tags are the tags1 names joined with "&", or the title when tags1 is
                    // empty. For example, names "A" and "B" give "A&B".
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
                    String hotlabelname = "";
                    // The hot label joins the tags2 names with "|", or is "0" when tags2 is empty.
                    // For example, "x", "y" and "z" give "x|y|z".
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
                if (Loadmore) {
                    hotActivitysAdapter.addAll(models);
                } else {
                    hotActivitysAdapter.replaceAll(models);
                }
            }
            // The label counts the rows now in the adapter, not a server total. For example, two
            // appended pages of 10 show "20条结果".
            tv_result.setText(hotActivitysAdapter.getCount() + "条结果");
            if (hotActivitysAdapter.getDatas().size() != 0) {
                em_view.setDatas("datas");
            } else {
                em_view.setDatas("");
            }
            // If a load-more request left the row count unchanged, the page number is stepped back so
            // the next load-more asks for the same page again. Example: 20 rows, page 3 returns
            // nothing, the count stays 20, and index goes back to 2.
            if (Loadmore && (beforeadapter - hotActivitysAdapter.getCount()) == 0) {
                index--;
            }
            // Ends the pull indicator on success, as endFailedLoad does on failure.
            pullToRefreshListView.onRefreshComplete();
        }
    };

    @Override
    protected void onResume() {
        // Page timing starts here and ends in onPause under the same page name, so both calls must
        // use the same constant.
        MobclickAgent.onPageStart(UmengAnalyticsApi.SearchResultA);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.SearchResultA);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TabMainActivity.activities.remove(this);
    }
}
