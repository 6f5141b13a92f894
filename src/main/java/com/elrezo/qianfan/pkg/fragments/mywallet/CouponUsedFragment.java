/*
 * Shows the current user's coupons in a pull-to-refresh list, fetched page by page through
 * apiDatas.inqurieCouponList. processLogic sets up the adapter and issues the first load as type
 * 0. Pulling from the top reloads from scratch as type 1, and pulling from the bottom requests the
 * next page as type 2. Every response goes through one listener that merges rows into dataList
 * according to the type and hands the whole list to the adapter. Failures go to loadFailed, which
 * undoes a page advance and stops the refresh animation.
 */
package com.elrezo.qianfan.pkg.fragments.mywallet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.myWallet_adapter.CouponListAdapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.mywallet.CouponListModel;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：我的钱包  失效优惠券Fragment
 */
public class CouponUsedFragment extends BascFragment {

    private TabLayout tabLayout;
    private ListView listView;
    private PullToRefreshListView pullToRefreshListView;
    private String userId;

    /**
     * Rows gathered across all loaded pages; the adapter is refilled from this list after every
     * successful response.
     */
    private List<CouponListModel.DataEntity.ListEntity> dataList =
            new ArrayList<CouponListModel.DataEntity.ListEntity>();
    private RelativeLayout coupon_used_empty;//没有数据时 显示的界面
    private CouponListAdapter adapter;
    /**
     * Page of the last bottom-pull request, starting at 1. It is advanced before a type 2 request
     * and moved back by one if that request fails or the server rejects it.
     */
    private int pageIndex = 1;


    public static CouponUsedFragment newInstance() {
        return new CouponUsedFragment();
    }

    //给fragment 所在的tabLayout 赋值
    public void setTabLayouts(TabLayout tabLayouts) {
        this.tabLayout = tabLayouts;
    }


    @Override
    protected int initLayout() {
        return R.layout.fragment_coupon_used;
    }

    @Override
    public void initUI() {

        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.lv_coupon_used);
        coupon_used_empty = (RelativeLayout) getViewById(R.id.coupon_used_empty);
        pullToRefreshListView.setEmptyView(coupon_used_empty);
        // BOTH enables the header pull that reloads and the footer pull that pages; onRefresh
        // tells them apart with isHeaderShown and isFooterShown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(coupon_used_empty);
    }


    @Override
    protected void setListener() {
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        pullToRefreshListView.setOnRefreshListener(this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        userId = userinfo.getUserId();
        // The adapter starts with no rows and is filled only by replaceAll after a successful
        // load.
        adapter = new CouponListAdapter(getActivity(),null,"used");
        listView.setAdapter(adapter);

        // type: 0 首次加载, 1 下拉刷新, 2 上拉加载更多
        getNetWorkData(userId, "","",0,null);
    }

    @Override
    protected void onUserVisible() {

    }



    @Override
    public void onClick(View v) {

    }

    //上拉
    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A top pull reloads with an empty page index. Resetting the field after the call does not
        // change the request, which takes its page from the argument.
        if(pullToRefreshListView.isHeaderShown()){
            getNetWorkData(userId, "","", 1,refreshView);
            pageIndex = 1;
        }

        // A bottom pull advances first, so from pageIndex 1 the first load-more asks for page "2",
        // and a failed attempt puts it back to 1.
        if (pullToRefreshListView.isFooterShown()){
            pageIndex++;
            getNetWorkData(userId, "",pageIndex+"",2,refreshView);
        }
    }

    /**
     * The pageIndex parameter shadows the field, so the listener reaches the field through
     * CouponUsedFragment.this. Type 0 passes a null refresh view, which is why the failure paths
     * check it before use.
     */
    private void getNetWorkData(String uid, String pageSize, String pageIndex,final int type,final PullToRefreshBase refreshListView) {
        apiDatas.inqurieCouponList(uid, pageSize, pageIndex, "1", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                loadFailed(type, refreshListView);
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                loadFailed(type, refreshListView);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                loadFailed(type, refreshListView);
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                CouponListModel couponListModel = JSON.parseObject(result.getData(), CouponListModel.class);
                final CouponListModel.DataEntity data = couponListModel.getData();
                // A response counts as a success only when Utils.showMsg returns true for its
                // code, message and data.
                boolean b = Utils.showMsg(getActivity(), couponListModel.getCode(), couponListModel.getMsg(), data);
                if (!b) {//后台返回失败，减载进度条
                    // On rejection, types 1 and 2 stop the refresh animation and type 2 also gives
                    // back its page step; type 0 has no refresh view to stop.
                    if (type==1 || type==2){
                        if (type == 2) {
                            CouponUsedFragment.this.pageIndex--;
                        }
                        if(refreshListView != null){
                            refreshListView.onRefreshComplete();
                        }
                    }
                } else {
                    List<CouponListModel.DataEntity.ListEntity> list = data.getList();
                    switch (type) {
                        case 0: {
                            dataList.clear();
                            dataList.addAll(list);
                            break;
                        }
                        case 1: {
                            dataList.clear();
                            dataList.addAll(list);
                            // refreshListView is not null here because types 1 and 2 only come
                            // from onRefresh, which passes its own view.
                            refreshListView.onRefreshComplete();
                            break;
                        }
                        case 2: {
                            // Only a load-more appends; types 0 and 1 drop the earlier rows first.
                            dataList.addAll(list);
                            refreshListView.onRefreshComplete();
                            break;
                        }
                    }

                    // The adapter always receives the whole gathered list, not only the new page.
                    adapter.replaceAll(dataList);

                }
            }
        });
    }

    /**
     * Shared by all three failure callbacks: rolls back a bottom-pull page step and ends any
     * running refresh animation.
     */
    private void loadFailed(int type, PullToRefreshBase refreshListView) {
        if (type == 2) {
            pageIndex--;
        }
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same key, so the analytics page span matches
        // the time the fragment is resumed.
        MobclickAgent.onPageStart(UmengAnalyticsApi.CouponA_UsedF);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.CouponA_UsedF);
    }
}
