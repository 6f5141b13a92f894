/*
 * Shows the limited-time sales that have ended, in a list that can be pulled both down and up.
 * initUI binds the views and setListener sends pulls to onRefresh. processLogic installs the
 * adapter that the request callbacks later fill. Page one is loaded through getNetWorkData, which
 * replaces every row: under a loading dialog on the first onUserVisible, silently on later ones,
 * and on a pull-down. A pull-up goes through getNextData, which appends rows. Both paths share
 * pageIndex, which rollBackPage lowers again when a next page brings nothing, and tapping a row
 * only shows a toast.
 */
package com.elrezo.qianfan.pkg.fragments.limitedshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.LimitedListViewAdatper;
import com.elrezo.qianfan.pkg.apis.HintContent;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BascFragmentNormal;
import com.elrezo.qianfan.pkg.models.LimitedShopListModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 已结束的限时抢购
 */
public class EndedFragment extends BascFragmentNormal {

    /**
     * Handed to the ListView as its empty view, so it appears whenever the adapter holds no rows.
     */
    private RelativeLayout empty;// 这个是数据为空布局
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private LimitedListViewAdatper adatper;
    /**
     * The last page asked for, starting at 1. A pull-down resets it to 1, a pull-up raises it
     * before calling getNextData, and rollBackPage lowers it when that page adds nothing.
     */
    private int pageIndex = 1;// 请求的页码


    /**
     * True until the first onUserVisible, where it picks the load with a dialog over the silent
     * reload; onDestroy sets it back to true.
     */
    private boolean isFristEnter=true;

    @Override
    protected int initLayout() {
        return R.layout.fragment_limited_list;
    }

    @Override
    public void initUI() {
        //实例化空布局
        empty = (RelativeLayout) getViewById(R.id.gi_empty);
        //实例化刷新控件
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.lv_limited);
        // BOTH enables pull-down and pull-up, which onRefresh tells apart with isHeaderShown and
        // isFooterShown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //实例化ListView
        listView = pullToRefreshListView.getRefreshableView();
        // Since the empty branches call replaceAll with an empty list, any empty first-page answer
        // leaves the adapter empty and brings up this layout.
        listView.setEmptyView(empty);

    }

    @Override
    protected void setListener() {
        //添加刷新监听
        pullToRefreshListView.setOnRefreshListener(this);
        //加载更多被激活
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The adapter starts without rows; getNetWorkData fills it with replaceAll and getNextData
        // extends it with addAll.
        adatper = new LimitedListViewAdatper(getActivity(),null);
        listView.setAdapter(adatper);

        // A tap on any row only shows a toast and opens nothing.
        adatper.setOnItemClicke(new LimitedListViewAdatper.LimitedAdapter_OnItemClicke() {
            @Override
            public void onItemClicke(LimitedShopListModel.DataBean.ListBean item, int position) {
                ToastUtil.showToast(getActivity(),"亲，你来晚了，活动都结束咯！");
            }
        });

    }

    @Override
    protected void onUserVisible() {
        // The first call uses type 0, which shows the loading dialog and hides it in every
        // callback. Later calls reset pageIndex and use type 2, which matches no case in the
        // callbacks, so that reload shows neither a dialog nor a refresh indicator but still
        // replaces the rows.
        if (isFristEnter){
            getNetWorkData(0,"1");
            isFristEnter=false;
        }else {
            pageIndex = 1;
            getNetWorkData(2,"1");
        }

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 滑动到底部
     */
    @Override
    public void onLastItemVisible() {
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // 下拉刷新
        if (pullToRefreshListView.isHeaderShown()){
            // A pull-down always restarts from page 1 and replaces all rows, dropping pages added
            // by earlier pull-ups.
            pageIndex = 1;
            getNetWorkData(1,pageIndex + "");
        }
        // 上提加载更多
        if (pullToRefreshListView.isFooterShown()){
            // The page is raised before the request and sent as text, so rollBackPage can compare
            // it with the string that was sent; on page 2 a pull-up asks for "3".
            pageIndex++;
            getNextData(pageIndex + "");
        }

    }

    /**
     * 请求网路数据
     */
    private void getNetWorkData(final int type,String pageIndex) {
        // 0 没有下拉刷新 1 是下拉刷新

        if (type==0){
            // Type 2 is the silent reload used by onUserVisible after the first entry.
            DialogUtils.showWindowLoading(getActivity(), "正在加载中。。。");
        }
        // Sends the page, a page size of "10", a third argument of "2" and the user's latitude and
        // longitude; the in-progress list sends "1" as the third argument.
        apiDatas.limitedShopList(pageIndex, "10","2", userinfo.getLatitude(), userinfo.getLongitude(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                // Stops the indicator this request started before the body is read; type 2 started
                // none and matches no case.
                switch (type) {
                    case 0://初始化网络请求
                        DialogUtils.hideLoading();
                        break;
                    case 1://下拉刷新
                        pullToRefreshListView.onRefreshComplete();
                        break;
                }

                // An empty body, an empty list or missing data clears the rows and shows a toast.
                if (!StringUtil.isEmpty(result.getData())) {
                    LimitedShopListModel limitedListDTO = JSON.parseObject(result.getData(), LimitedShopListModel.class);
                    // A non-zero code keeps the rows already shown and only shows a toast built
                    // from the code and message.
                    if (limitedListDTO.getCode() == 0) {// // 请求成功
                        if (limitedListDTO.getData() != null) {
                            List<LimitedShopListModel.DataBean.ListBean> myBookingListDTOList = limitedListDTO.getData().getList();
                            if (myBookingListDTOList != null && myBookingListDTOList.size() != 0) {
                                adatper.replaceAll(myBookingListDTOList);
                            } else {
                                // 数据为空了 显示空布局
                                adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                                ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_end);
                            }
                        } else {
                            // 数据为空了 显示空布局
                            adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                            ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_end);
                        }
                    } else {// 请求失败了
                        FailedUtil.ResultCodeToast(getActivity(), limitedListDTO.getCode(), limitedListDTO.getMsg());

                    }
                } else {
                    // 数据为空了 显示空布局
                    adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                    ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_end);
                }
            }

            // In this callback and in noNet and onLoadFailed, only the indicator is stopped; the
            // rows on screen stay as they were.
            @Override
            public void noData(HttpTask task, HttpResult result) {
                // 数据为空了 显示空布局
                switch (type) {
                    case 0://初始化网络请求
                        DialogUtils.hideLoading();
                        break;
                    case 1://下拉刷新
                        pullToRefreshListView.onRefreshComplete();
                        break;

                }

            }

            @Override
            public void noNet(HttpTask task) {
                // 没有网络
                switch (type) {
                    case 0://初始化网络请求
                        DialogUtils.hideLoading();
                        break;
                    case 1://下拉刷新
                        pullToRefreshListView.onRefreshComplete();
                        break;

                }
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                // 请求失败
                switch (type) {
                    case 0://初始化网络请求
                        DialogUtils.hideLoading();
                        break;
                    case 1://下拉刷新
                        pullToRefreshListView.onRefreshComplete();
                        break;

                }
            }


        });

    }





    /**
     * 请求下一页数据
     *
     * @param str 页码
     */
    private void getNextData(String str) {
        // Same query as getNetWorkData but for page str, and results are appended instead of
        // replacing the list.
        apiDatas.limitedShopList(str, "10","2", userinfo.getLatitude(), userinfo.getLongitude(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                // The footer indicator is released first, whatever the outcome.
                pullToRefreshListView.onRefreshComplete();
                if (!StringUtil.isEmpty(result.getData())) {
                    LimitedShopListModel limitedListDTO = JSON.parseObject(result.getData(), LimitedShopListModel.class);
                    if (limitedListDTO.getCode() == 0) {// // 请求成功
                        if (limitedListDTO.getData() != null) {
                            List<LimitedShopListModel.DataBean.ListBean> myBookingListDTOList = limitedListDTO.getData().getList();
                            if (myBookingListDTOList != null && myBookingListDTOList.size() != 0) {
                                adatper.addAll(myBookingListDTOList);
                            } else {
                                // An empty list, missing data or a non-zero code rolls the page
                                // back, so the next pull-up asks for the same page again; rows
                                // already shown are kept.
                                rollBackPage(str);
                                ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                            }
                        } else {
                            rollBackPage(str);
                            ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                        }
                    } else {// 请求失败了
                        rollBackPage(str);
                        FailedUtil.ResultCodeToast(getActivity(), limitedListDTO.getCode(), limitedListDTO.getMsg());
                    }
                } else {
                    // 数据为空了 显示空布局
                    rollBackPage(str);
                    ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                }
            }

            // The no-data, no-network and failure callbacks add no rows; they roll the page back
            // and release the footer.
            @Override
            public void noData(HttpTask task, HttpResult result) {
                // 数据为空了 显示空布局
                rollBackPage(str);
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void noNet(HttpTask task) {
                // 没有网络
                rollBackPage(str);
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                // 请求失败
                rollBackPage(str);
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Lowers pageIndex only while it still equals the page that was sent. A pull-up sends "3" with
     * pageIndex at 3, so an empty answer sets it to 2. If a pull-down has meanwhile reset
     * pageIndex to 1, "1" differs from "3" and the value is left alone.
     */
    private void rollBackPage(String str) {
        if (String.valueOf(pageIndex).equals(str)) {
            pageIndex--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page record under the ended-list key; onPause closes it with the
        // same key.
        MobclickAgent.onPageStart(UmengAnalyticsApi.LimitedShopListA_EndedF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.LimitedShopListA_EndedF);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes the next onUserVisible on this instance take the first-load path again, dialog
        // included.
        isFristEnter=true;
    }
}
