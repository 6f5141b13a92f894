/*
 * Shows a pull-to-refresh list of activities for one supplier, whose id comes from the "id"
 * fragment argument, and opens an activity's detail screen when an item is clicked. initUI binds
 * the views, setListener routes pull, last-item and scroll events to this fragment, and
 * processLogic asks for page 1 and attaches the adapter. Each request goes through ActivityList to
 * the shared activitylisthttpListener. That listener turns the response entries into
 * HotActivitysModel items and either replaces or appends them, depending on Loadmore. The
 * pageindex, Loadmore and beforeadapter fields carry the paging state between onRefresh and that
 * listener.
 */
package com.elrezo.qianfan.pkg.fragments.playsuppliers;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.HotActivitysAdapter;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 支持玩出商-》活动 的碎片
 *
 */
public class ActivityFragment extends BascFragment implements
        AbsListView.OnScrollListener {

    /**
     * The ListView shows this in place of the rows whenever the adapter has no items, including
     * after a pull-down returns an empty page.
     */
    private RelativeLayout gi_empty;
    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    private HotActivitysAdapter hotActivitysAdapter;
    /**
     * Supplier id from the arguments, sent with every list request so that only that supplier's
     * activities come back.
     */
    private String id;

    @Override
    protected int initLayout() {
        return R.layout.fragment_activity_playsuppliers;
    }

    /**
     * The id and views are set only when arguments exist. Mode.BOTH turns on both pull-down, which
     * reloads from page 1, and pull-up, which loads the next page. onRefresh tells the two apart
     * by which end is shown.
     */
    @Override
    public void initUI() {
        Bundle arguments =getArguments();
        if(arguments!=null){
            id = arguments.getString("id");
            gi_empty = (RelativeLayout) getViewById(R.id.gi_empty);
            pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list_);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(
                    getString(R.string.touch_start_loading));// 下拉刷新
            pullToRefreshListView.getLoadingLayoutProxy()
                    .setRefreshingLabel(getString(R.string.loading));// 正在刷新时显示的label
            pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
                    getString(R.string.touch_end_loading));// 释放后刷新
            listView = pullToRefreshListView.getRefreshableView();
            listView.setEmptyView(gi_empty);
        }
    }

    /**
     * Needs initUI to have bound pullToRefreshListView and listView first. This fragment handles
     * the refresh, last-item and scroll events itself.
     */
    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        listView.setOnScrollListener(this);
    }

    /**
     * Asks for the first page and then creates the adapter with no items. The response fills it
     * through activitylisthttpListener while Loadmore is still false, so it replaces the contents.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        ActivityList(1);
        hotActivitysAdapter = new HotActivitysAdapter(getActivity(), null);
        listView.setAdapter(hotActivitysAdapter);
        // A click opens the detail screen, passing the item's activity id and the fixed value 8
        // under whichEnterKey.
        hotActivitysAdapter.settAdapterItemonClickListener(new TAdapteronClickListener<HotActivitysModel>() {
            @Override
            public void AdapterOnclickListener(View v, HotActivitysModel hotActivitysModel, int pos) {
                Bundle bundle = new Bundle();
                bundle.putString(TTActivityDetailsActivity.activityidkey,hotActivitysModel.getActivityid());
                bundle.putInt(TTActivityDetailsActivity.whichEnterKey, 8);
                IntentActivity(TTActivityDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * True from a pull-up until the next pull-down. The listener reads it to choose between append
     * and replace, and to decide whether a failure steps pageindex back.
     */
    private boolean Loadmore = false;
    /**
     * Adapter count when the latest pull-up began. It is compared after the response to tell
     * whether any rows were added.
     */
    private int beforeadapter = 0;
    /**
     * Pull-down resets to page 1 and replaces the list; pull-up moves to the next page and
     * appends. For example, with 20 rows shown after page 2, a pull-up asks for page 3 and sets
     * beforeadapter to 20.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if(pullToRefreshListView.isHeaderShown()){
            Loadmore = false;
            pageindex =1;
            ActivityList(pageindex);
        }
        if(pullToRefreshListView.isFooterShown()){
            Loadmore = true;
            pageindex++;
            beforeadapter =hotActivitysAdapter.getCount();
            ActivityList(pageindex);
        }
    }

    /**
     * Builds the list request from the user's id and location, the page number, the inherited
     * pageSize and the supplier id; the other filter slots are sent empty. Every page uses the
     * same listener, which reads Loadmore when the response arrives.
     */
    private void ActivityList(int pageindex) {
        apiDatas.ActivityList(userinfo.getUserId(),
                pageindex+"",pageSize+"","",
                "","","",id,
                "","","","", userinfo.getLongitude(),
                userinfo.getLatitude(),"", activitylisthttpListener);
    }

    /**
     * Every outcome except a code-0 success stops the pull indicator and, after a pull-up, steps
     * pageindex back, so the list stays as it was.
     */
    private HttpListener activitylisthttpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask httpTask) {
            if(Loadmore){
                pageindex--;
            }
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void noData(HttpTask httpTask, HttpResult httpResult) {
            if(Loadmore){
                pageindex--;
            }
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
            if(Loadmore){
                pageindex--;
            }
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
            LogUtil.e("activitylisthttpListener-->",httpResult.getData());
            // Only a response with code 0 updates the list. The refresh indicator always ends.
            ActivityListModel model=  JSON.parseObject(httpResult.getData(),ActivityListModel.class);
            if(model.getCode()== 0){
                List<HotActivitysModel> models = new ArrayList<HotActivitysModel>();
                // With no data or no list, models stays empty. A pull-down then clears the
                // adapter, and a pull-up leaves the count unchanged.
                if(model.getData()!=null && model.getData().getList()!=null)
                for(ActivityListModel.DataEntity.ListEntity listmodel :model.getData().getList() ){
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
                    // The tag text joins the tags1 names with "&", so names "A" and "B" give
                    // "A&B". When there are no tags1, the title is used instead.
                    String tags="";
                    if(ArrayUtil.isEmptyList(listmodel.getTags1())){
                        tags = listmodel.getTitle();
                    }else {
                        int index = 0;
                        for (ActivityListModel.DataEntity.ListEntity.TagEntity tag : listmodel.getTags1()) {
                            if (index == 0) {
                                tags = tag.getBqname();
                            } else {
                                tags = tags + "&" + tag.getBqname();
                            }
                            index++;
                        }
                    }
                    hotActivitysModel.setTags(tags);
                    hotActivitysModel.setPic(listmodel.getPic());
                    hotActivitysModel.setState(listmodel.getState());
                    hotActivitysModel.setMinPrice(listmodel.getMinPrice());
                    // The hot label joins the tags2 names with single spaces, so "A" and "B" give
                    // "A B". When there are no tags2, it is the string "0".
                    String hotlabelname="";
                    if(ArrayUtil.isEmptyList(listmodel.getTags2())){
                        hotlabelname = "0";
                    }else {
                        int index = 0;
                        for (ActivityListModel.DataEntity.ListEntity.TagEntity tag : listmodel.getTags2()) {
                            if (index == 0) {
                                hotlabelname = tag.getBqname();
                            } else {
                                hotlabelname = hotlabelname + " " + tag.getBqname();
                            }
                            index++;
                        }
                    }
                    hotActivitysModel.setHotlabelname(hotlabelname);
                    models.add(hotActivitysModel);
                }
                // A pull-up adds the new page after the existing rows; a pull-down or the first
                // load replaces them all.
                if(Loadmore){
                    hotActivitysAdapter.addAll(models);
                }else {
                    hotActivitysAdapter.replaceAll(models);
                }
                // After a pull-up, if the count equals the one recorded when it started, pageindex
                // is stepped back. The next pull-up then asks for the same page again instead of
                // skipping ahead.
                if(Loadmore && beforeadapter- hotActivitysAdapter.getCount()==0){
                    pageindex--;
                }
            }
            // A non-zero code reaches this point without touching the adapter or pageindex.
            pullToRefreshListView.onRefreshComplete();
        }
    };

    /**
     * Tells the adapter whether the list is moving: true for touch scrolling and flinging, false
     * once idle. Any other state leaves the flag as it was.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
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
}
