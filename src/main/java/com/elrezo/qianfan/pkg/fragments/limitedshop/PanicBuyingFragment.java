/*
 * Shows the limited-time sales still running, in the same two-way pull-to-refresh list as the
 * ended list. processLogic installs the adapter with a click handler and a countdown handler, then
 * makes the first page-one request. A pull-down reloads page one through getNetWorkData, which
 * replaces all rows, and a pull-up asks getNextData for the next page and appends it. Both paths
 * share pageIndex, which getNextData lowers again whenever a next page brings no rows. Tapping a
 * row opens its detail screen unless it is sold out, and rows whose countdown ends are removed
 * locally.
 */
package com.elrezo.qianfan.pkg.fragments.limitedshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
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
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购中的限时商品
 */
public class PanicBuyingFragment extends BascFragmentNormal {

    /**
     * Handed to the ListView as its empty view, so it shows whenever the adapter has no rows.
     */
    private RelativeLayout empty;// 这个是数据为空布局
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private LimitedListViewAdatper adatper;
    /**
     * The last page asked for. getNextData lowers it by one on every empty or failed answer,
     * without comparing it to the page that was sent.
     */
    private int pageIndex = 1;// 请求的页码
    /**
     * Sent as text as the page-size argument of every request, first page and next pages alike.
     */
    private int pageSize = 10;

    /**
     * Guards the first load in processLogic; onDestroy sets it back to true.
     */
    private boolean isFristEnter = true;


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
        // BOTH enables pull-down and pull-up, which onRefresh tells apart by which indicator is
        // shown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //实例化ListView
        listView = pullToRefreshListView.getRefreshableView();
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

        // The adapter starts without rows; replaceAll, addAll and remove in this class change its
        // contents.
        adatper = new LimitedListViewAdatper(getActivity(),null);
        listView.setAdapter(adatper);

        adatper.setOnItemClicke(new LimitedListViewAdatper.LimitedAdapter_OnItemClicke() {
            @Override
            public void onItemClicke(LimitedShopListModel.DataBean.ListBean item, int position) {

                // A row is sold out when purchasenum is not above ygcount. Values of 5 and 5, or 5
                // and 7, show the sold-out toast. Values of 5 and 3 open TTActivityDetailsActivity
                // with entry value 5 and the row's id.
                if (item.getPurchasenum()==item.getYgcount() || (item.getPurchasenum()-item.getYgcount())<0){
                    ToastUtil.showToast(getActivity(),HintContent.NO_DATA_Limited_soldOut);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putInt(TTActivityDetailsActivity.whichEnterKey,5);
                    bundle.putString(TTActivityDetailsActivity.activityidkey,item.getId());
                    IntentActivity(TTActivityDetailsActivity.class,bundle);
                }
            }
        });

        // When the adapter reports that a row's countdown has ended, that row is dropped from the
        // adapter without a new request.
        adatper.timeOutFinlish(new LimitedListViewAdatper.TimeOutListener() {
            @Override
            public void timeOut(LimitedShopListModel.DataBean.ListBean item, int pos) {
                LogUtil.e("TimeOut","倒计时结束啦啦啦啦啦啦");
                adatper.remove(item);
            }
        });


        // The first load runs here with type 2, which neither shows a dialog nor ends a refresh
        // indicator. Because onUserVisible is empty, becoming visible again does not reload.
        if (isFristEnter){
            getNetWorkData(2,""+pageIndex);
            isFristEnter=false;
        }

    }

    @Override
    protected void onUserVisible() {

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
        if (pullToRefreshListView.isHeaderShown()) {
            // A pull-down restarts from page 1 and replaces every row, dropping pages added by
            // pull-ups.
            pageIndex = 1;
            getNetWorkData(1, pageIndex + "");
        }
        // 上提加载更多
        if (pullToRefreshListView.isFooterShown()) {
            // The page is raised before the request; on page 2 a pull-up asks for "3", and a
            // failure brings pageIndex back to 2.
            pageIndex++;
            getNextData(pageIndex + "");
        }

    }

    /**
     * 请求网路数据
     */
    private void getNetWorkData(final int type, String pageIndex) {
        // 0 没有下拉刷新 1 是下拉刷新

        if (type==0 && getActivity()!=null){
            DialogUtils.showWindowLoading(getActivity(), "正在加载中。。。");
        }
        // Same request as the ended list, except that the third argument is "1" and the page size
        // comes from pageSize.
        apiDatas.limitedShopList(pageIndex, "" + pageSize, "1", userinfo.getLatitude(), userinfo.getLongitude(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                // Stops the indicator this request started before the body is read; type 2 from
                // processLogic matches no case.
                switch (type) {
                    case 0://初始化网络请求
                        DialogUtils.hideLoading();
                        break;
                    case 1://下拉刷新
                        pullToRefreshListView.onRefreshComplete();
                        break;

                }

                // Any empty outcome clears the listed rows and shows the in-progress empty toast.
                if (!StringUtil.isEmpty(result.getData())) {
                    LimitedShopListModel limitedListDTO = JSON.parseObject(result.getData(), LimitedShopListModel.class);
                    // A non-zero code keeps the current rows and only shows a toast built from the
                    // code and message.
                    if (limitedListDTO.getCode() == 0) {// // 请求成功
                        if (limitedListDTO.getData() != null) {
                            List<LimitedShopListModel.DataBean.ListBean> myBookingListDTOList = limitedListDTO.getData().getList();
                            if (myBookingListDTOList != null && myBookingListDTOList.size() != 0) {
                                adatper.replaceAll(myBookingListDTOList);
                            } else {
                                // 数据为空了 显示空布局
                                adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                                ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_ing);
                            }
                        } else {
                            // 数据为空了 显示空布局
                            adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                            ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_ing);
                        }
                    } else {// 请求失败了
                        FailedUtil.ResultCodeToast(getActivity(), limitedListDTO.getCode(), limitedListDTO.getMsg());

                    }
                } else {
                    // 数据为空了 显示空布局
                    adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                    ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_ing);
                }
            }

            // A no-data answer also clears every row, which brings up the empty layout; the ended
            // list keeps its rows here.
            @Override
            public void noData(HttpTask task, HttpResult result) {
                // 数据为空了 显示空布局
                adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                switch (type) {
                    case 0://初始化网络请求
                        DialogUtils.hideLoading();
                        break;
                    case 1://下拉刷新
                        pullToRefreshListView.onRefreshComplete();
                        break;

                }

            }

            // No network and request failure only stop the indicator and leave the rows as they
            // were.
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
        // Same query as getNetWorkData but for page str, appending results instead of replacing
        // the list.
        apiDatas.limitedShopList(str, "" + pageSize, "1", userinfo.getLatitude(), userinfo.getLongitude(), new HttpListener() {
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
                                // An empty page lowers pageIndex again, so after a pull-up from
                                // page 2 asks for "3", an empty list returns it to 2.
                                pageIndex--;
                                ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                            }
                        } else {
                            pageIndex--;
                            ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                        }
                    } else {// 请求失败了
                        // A non-zero code also lowers the page before the error toast, so the same
                        // page is asked for next time.
                        pageIndex--;
                        FailedUtil.ResultCodeToast(getActivity(), limitedListDTO.getCode(), limitedListDTO.getMsg());
                    }
                } else {
                    // 数据为空了 显示空布局
                    pageIndex--;
                    ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                }
            }

            // Failures release the footer and roll pageIndex back, so the next pull-up asks for
            // the same page again.
            @Override
            public void noData(HttpTask task, HttpResult result) {
                // 数据为空了 显示空布局
                pageIndex--;
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void noNet(HttpTask task) {
                // 没有网络
                pageIndex--;
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                // 请求失败
                pageIndex--;
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }




    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page record under the in-progress key; onPause closes it with the
        // same key.
        MobclickAgent.onPageStart(UmengAnalyticsApi.LimitedShopListA_PanicBuyingF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.LimitedShopListA_PanicBuyingF);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the next processLogic on this instance make the first load again.
        isFristEnter = true;


    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
