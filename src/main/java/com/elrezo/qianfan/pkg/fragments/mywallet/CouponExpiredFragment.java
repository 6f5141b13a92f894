/*
 * Shows the user's expired coupons in a pull-to-refresh list backed by apiDatas.inqurieCouponList.
 * processLogic makes the first load, a header pull reloads from the start and a footer pull
 * appends the next page. Every reply goes through getNetWorkData, which keeps the accumulated rows
 * in dataList and hands the whole list to the adapter. pageIndex is raised before a footer request
 * and lowered again by endPull when that request does not load.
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
 * 已过期的优惠券
 */

public class CouponExpiredFragment extends BascFragment {

    private TabLayout tabLayout;
    private ListView listView;
    private CouponListAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Holds every row loaded since the last first or header load; the adapter is refilled only
     * from it, so a footer page shows as the old rows plus the new ones.
     */
    private List<CouponListModel.DataEntity.ListEntity> dataList = new ArrayList<>();
    /**
     * Page number of the last footer request; back to 1 after a header pull.
     */
    private int pageIndex = 1;
    private String userId;
    private RelativeLayout coupon_expired_empty;

    public static CouponExpiredFragment newInstance() {
        return new CouponExpiredFragment();
    }

    public void setTabLayouts(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_coupon_expired;
    }

    @Override
    public void initUI() {
        coupon_expired_empty = (RelativeLayout) getViewById(R.id.coupon_expired_empty);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.lv_coupon_expired);
        pullToRefreshListView.setEmptyView(coupon_expired_empty);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(coupon_expired_empty);
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        userId = userinfo.getUserId();
        adapter = new CouponListAdapter(getActivity(), null, "expired");
        listView.setAdapter(adapter);
        // The first load sends an empty page size and page index and has no refresh view, which
        // endPull checks for.
        getNetWorkData(0, null, userId, "", "");
    }


    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (pullToRefreshListView.isHeaderShown()) {
            // The reload sends an empty page index, and pageIndex is set back to 1 so footer
            // paging restarts.
            getNetWorkData(1, refreshView, userId, "", "");
            pageIndex = 1;
        }
        if (pullToRefreshListView.isFooterShown()) {
            // Example: after a header reload pageIndex is 1, so the first footer pull raises it to
            // 2 and asks for "2"; if that load fails, endPull brings it back to 1.
            pageIndex++;
            getNetWorkData(2, refreshView, userId, "", "" + pageIndex);
        }
    }

    /**
     * type 0 is the first load with a null refresh view, 1 a header reload that replaces dataList
     * and 2 a footer append.
     */
    private void getNetWorkData(final int type, final PullToRefreshBase refreshListView, String uid, String pageSize, String pageIndex) {
        //3 已过期;2未使用
        apiDatas.inqurieCouponList(uid, pageSize, pageIndex, "3", new HttpListener() {
            @Override
            public void startLoad() {
            }

            @Override
            public void noNet(HttpTask task) {
                endPull(type, refreshListView);
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                endPull(type, refreshListView);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                endPull(type, refreshListView);
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {


                CouponListModel couponListModel = JSON.parseObject(result.getData(), CouponListModel.class);
                CouponListModel.DataEntity data = couponListModel.getData();
                // Utils.showMsg judges the code, message and data block; when it returns false the
                // reply is handled like a failed load.
                boolean b = Utils.showMsg(getActivity(), couponListModel.getCode(), couponListModel.getMsg(), data);
                if (!b) {
                    endPull(type, refreshListView);
                } else {
                    List<CouponListModel.DataEntity.ListEntity> list = data.getList();
                    switch (type) {
                        case 0:
                            dataList.clear();
                            dataList.addAll(list);
                            break;
                        case 1:
                            dataList.clear();
                            dataList.addAll(list);
                            refreshListView.onRefreshComplete();
                            break;
                        case 2:
                            dataList.addAll(list);
                            refreshListView.onRefreshComplete();
                            break;
                    }
                    // The adapter always receives the full dataList, so a footer page replaces all
                    // rows with the grown list rather than adding to the adapter.
                    adapter.replaceAll(dataList);
                }
            }
        });
    }

    /**
     * Ends a pull that did not load. A footer pull gives back the page it advanced.
     */
    private void endPull(int type, PullToRefreshBase refreshListView) {
        if (type == 2) {
            pageIndex--;
        }
        // Null only for the type 0 first load, which has no pull indicator to close.
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UmengAnalyticsApi.CouponA_ExpiredF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.CouponA_ExpiredF);
    }
}
