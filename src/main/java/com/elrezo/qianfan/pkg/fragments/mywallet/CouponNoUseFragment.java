/*
 * Shows the user's unused coupons in a pull-to-refresh list and opens a target screen when a
 * coupon row is tapped. processLogic makes the first load behind a loading dialog, onRefresh turns
 * header and footer pulls into reloads and appends, and getNetWorkData merges each usable reply
 * into dataList and refills the adapter from it. onItemClick reads dataList directly, so its order
 * must match the rows the adapter shows. pageIndex holds the last footer page that loaded and is
 * raised only after a successful append.
 */
package com.elrezo.qianfan.pkg.fragments.mywallet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.AdContentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.CouponInstructionsActivity;
import com.elrezo.qianfan.pkg.adapters.myWallet_adapter.CouponListAdapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.mywallet.CouponListModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 未使用的嘿卡
 */

public class CouponNoUseFragment extends BascFragment implements AdapterView.OnItemClickListener {

    private TabLayout tabLayout;
    private CouponListAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private int pageIndex = 1;
    private String userId;
    /**
     * Rows loaded since the last first or header load; onItemClick indexes into it and the adapter
     * is refilled from it after every usable reply.
     */
    private List<CouponListModel.DataEntity.ListEntity> dataList = new ArrayList<>();
    private RelativeLayout coupon_nouse_empty;

    public static CouponNoUseFragment newInstance() {
        return new CouponNoUseFragment();
    }

    public void setTabLayouts(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_coupon_nouse;
    }

    @Override
    public void initUI() {
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.lv_coupon_nouse);
        coupon_nouse_empty = (RelativeLayout) getViewById(R.id.coupon_nouse_empty);
        pullToRefreshListView.setEmptyView(coupon_nouse_empty);//自定义空视图在这里初始化
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(coupon_nouse_empty);//自定义空视图在这里被调用
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        // Item taps are taken on the refresh wrapper, and onItemClick treats its positions as one
        // ahead of dataList.
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        adapter = new CouponListAdapter(getActivity(), null, "noUse");
        listView.setAdapter(adapter);
        userId = userinfo.getUserId();
        // First load: empty page size and page index, type 0 and no refresh view.
        getNetWorkData(userId, "", "", 0, null);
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
            getNetWorkData(userId, "", "", 1, refreshView);
            // The reload sends an empty page index and restarts footer paging from page 1.
            pageIndex = 1;
        }
        if (pullToRefreshListView.isFooterShown()) {
            // pageIndex is advanced only after the page loads, so the first footer pull after a
            // reload asks for page 2.
            getNetWorkData(userId, "", "" + (pageIndex + 1), 2, refreshView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is skipped and position i maps to dataList index i - 1; for example, a tap on
        // position 3 opens the coupon at index 2.
        if (i > 0) {
            if (dataList != null) {
                Bundle bundle = new Bundle();
                CouponListModel.DataEntity.ListEntity listEntity = dataList.get(i - 1);
                // Type "2" opens the linked activity's details and type "4" opens the ad content
                // for the subject id, each skipped when that id is null; any other type shows a
                // toast and opens the instructions screen with the coupon's description.
                if (listEntity.getType().equals("2")) {
                    if (listEntity.getSubjectid() != null) {
                        bundle.putInt(TTActivityDetailsActivity.whichEnterKey, 16);//16代表活动，券
                        bundle.putString(TTActivityDetailsActivity.activityidkey, listEntity.getSubjectid());
                        IntentActivity(TTActivityDetailsActivity.class, bundle);
                    }
                } else if (listEntity.getType().equals("4")) {
                    if (listEntity.getSubjectid() != null) {
                        bundle.putString(AdContentActivity.themekey, listEntity.getSubjectid());
                        IntentActivity(AdContentActivity.class, bundle);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "亲，这是全场通用卷哦！");
                    bundle.putString("CouponInstructionsActivity", dataList.get(i - 1).getDes());
                    IntentActivity(CouponInstructionsActivity.class, bundle);
                }
            }
        }
    }

    /**
     * type 0 is the first load with the loading dialog, 1 is a header reload and 2 is a footer
     * append. refreshView is null only for type 0. The status "2" here selects unused coupons.
     */
    private void getNetWorkData(String uid, String pageSize, String pageIndex, final int type, final PullToRefreshBase refreshView) {
        // Only type 0 shows the dialog, and every callback path below hides it again for type 0.
        if (type == 0) {
            DialogUtils.showLoading(getActivity());
        }
        apiDatas.inqurieCouponList(uid, pageSize, pageIndex, "2", new HttpListener() {
            @Override
            public void startLoad() {
            }

            @Override
            public void noNet(HttpTask task) {
                if (type == 0) {
                    DialogUtils.hideLoading();
                } else if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                // A reply without data is handled exactly like having no network: the dialog or
                // pull indicator is closed and the rows stay as they were.
                noNet(task);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                if (type == 0) {
                    DialogUtils.hideLoading();
                } else if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                CouponListModel couponListModel = JSON.parseObject(result.getData(), CouponListModel.class);
                CouponListModel.DataEntity data = couponListModel.getData();
                // Utils.showMsg judges the code, message and data block; false means the reply is
                // not used and only the dialog or indicator is closed.
                boolean b = Utils.showMsg(getActivity(), couponListModel.getCode(), couponListModel.getMsg(), data);
                if (!b) {
                    if (type == 1 || type == 2)
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                    if (type == 0 ) {
                        DialogUtils.hideLoading();
                    }
                } else {
                    List<CouponListModel.DataEntity.ListEntity> list = data.getList();

                    switch (type) {
                        case 0:
                            dataList.clear();
                            dataList.addAll(list);
                            DialogUtils.hideLoading();
                            break;
                        case 1:
                            dataList.clear();
                            dataList.addAll(list);
                            // For types 1 and 2 onRefresh always passes its refresh view, so it is
                            // not null here.
                            refreshView.onRefreshComplete();
                            break;
                        case 2:
                            // Raised only once the page has loaded, so a failed footer pull asks
                            // for the same page next time; with pageIndex 1 the pull asks for "2",
                            // and success makes it 2.
                            CouponNoUseFragment.this.pageIndex++;
                            dataList.addAll(list);
                            refreshView.onRefreshComplete();
                            break;
                    }
                    // Refilling from the whole dataList keeps the shown rows and the indexes
                    // onItemClick uses in step.
                    adapter.replaceAll(dataList);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and is ended in onPause under the same key.
        MobclickAgent.onPageStart(UmengAnalyticsApi.CouponA_NoUseF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.CouponA_NoUseF);
    }
}
