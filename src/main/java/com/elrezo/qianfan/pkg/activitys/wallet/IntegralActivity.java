/*
 * Shows the user's points balance, read from the Intent's integral extra, above a pull-to-refresh
 * list of account records requested with account type "1". initData makes the first load (type 0,
 * with a blocking loading dialog); a pull from the top reloads (type 1), and a pull from the
 * bottom appends the next page (type 2). Each HttpListener callback except startLoad closes the
 * indicator that its load opened. pageIndex and dataList are shared between onRefresh and the
 * async callbacks: dataList collects pages and is pushed whole to the adapter after each
 * successful load.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.myWallet_adapter.CommonAccountListViewAdapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.models.mywallet.CommontAccountModels;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class IntegralActivity extends BascActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

    private RelativeLayout gi_empty;
    private PullToRefreshListView pullToRefreshListView;
    private TextView tv_myWallet_integer;
    private Button btn_myWallet_integral;
    private ListView listView;
    private final String INTEGRAL = "integral";
    private String userId;

    //适配器
    private CommonAccountListViewAdapter adapter;

    /**
     * Page number for bottom pulls; it is raised before the request and rolled back if the request
     * fails or returns no data, so it ends at the last page that loaded.
     */
    private int pageIndex = 1;
    /**
     * Holds every loaded record across pages; cleared for types 0 and 1, appended to for type 2.
     */
    private List<CommontAccountModels.DataEntity.ListEntity> dataList = new ArrayList<>();

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mywallet_integral;
    }

    @Override
    public void initUI() {
        setTitleName("积分");
        gi_empty = getViewById(R.id.gi_empty);
        pullToRefreshListView = getViewById(R.id.lv_myWallet_integer);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
        // The empty view shows while the adapter has no rows, including before the first response
        // arrives.
        listView.setEmptyView(gi_empty);
        tv_myWallet_integer = getViewById(R.id.tv_myWallet_integer);
        btn_myWallet_integral = getViewById(R.id.btn_myWallet_integral);
        btn_myWallet_integral.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void initData() {
        try {
            //赋值操作
            int integral = getIntent().getExtras().getInt(INTEGRAL);
            tv_myWallet_integer.setText(integral + "分");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        userId = userinfo.getUserId();
        adapter = new CommonAccountListViewAdapter(this, null, "wallet_integral");
        listView.setAdapter(adapter);
        // The first load sends an empty page size and an empty page index.
        getNetWork(userId, "", "", 0, null);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //进行所有刷新操作
        if (pullToRefreshListView.isHeaderShown()) {
            //当下拉刷新
            //当为下拉数据操作
            getNetWork(userId, "", "", 1, refreshView);
            // Reset after the request is issued; that request sends an empty page index, so the
            // reset only affects later bottom pulls.
            pageIndex = 1;
        }
        if (pullToRefreshListView.isFooterShown()) {
            //当上拉操作
            pageIndex++;
            // Example: with pageIndex 1, a bottom pull sets it to 2 and requests page "2"; on
            // failure endFailedLoad brings it back to 1, so the next pull asks for page 2 again.
            getNetWork(userId, "", pageIndex + "", 2, refreshView);
        }
    }

    /**
     * 进行网络请求
     *
     * @param uid
     * @param pageSize
     * @param pageIndex
     * @param type      0--进行第一次初始化  1--为下拉刷新 2--为上拉刷新操作
     */
    private void getNetWork(String uid, String pageSize, String pageIndex, final int type, final PullToRefreshBase refreshView) {
        if (type == 0) {
            // Only the first load shows the blocking dialog; refresh types use the list's own
            // header or footer indicator.
            DialogUtils.showLoading(this);
        }
        ApiDatas apiDatas = new ApiDatas(this);
        //积分类型--1
        apiDatas.inqurieUserAccount(uid, pageSize, pageIndex, "1", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                endFailedLoad(type, refreshView);
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                endFailedLoad(type, refreshView);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                endFailedLoad(type, refreshView);
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                CommontAccountModels commontAccountModels = JSON.parseObject(result.getData(), CommontAccountModels.class);
                CommontAccountModels.DataEntity data = commontAccountModels.getData();
                // Utils.showMsg gets the code, message and data, and its boolean picks the branch:
                // false means nothing is added to dataList and only the indicators are closed.
                boolean hasData = Utils.showMsg(getApplication(), commontAccountModels.getCode(), commontAccountModels.getMsg(), data);
                if (!hasData) {
                    if ((type == 1 || type == 2) && refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    if (type==0){
                        DialogUtils.hideLoading();
                    }
                    if (type == 2) {
                        // Undoes the increment made in onRefresh, as endFailedLoad does for a
                        // network failure.
                        IntegralActivity.this.pageIndex--;
                    }
                } else {
                    List<CommontAccountModels.DataEntity.ListEntity> list = data.getList();
                    switch (type) {
                        case 0:
                            dataList.clear();
                            dataList.addAll(list);
                            DialogUtils.hideLoading();
                            break;
                        case 1:
                            dataList.clear();
                            dataList.addAll(list);
                            refreshView.onRefreshComplete();
                            break;
                        case 2:
                            dataList.addAll(list);
                            refreshView.onRefreshComplete();
                            break;
                    }
                    // On success the adapter receives the whole accumulated list, not just the new
                    // page.
                    adapter.replaceAll(dataList);
                }
            }
        });
    }


    /**
     * Shared cleanup for no network, no data and failed requests: it closes whichever indicator
     * the load type opened and rolls back a pre-incremented page number for type 2.
     */
    private void endFailedLoad(int type, PullToRefreshBase refreshView) {
        if (type == 0) {
            DialogUtils.hideLoading();
        }
        if ((type == 1 || type == 2) && refreshView != null) {
            refreshView.onRefreshComplete();
        }
        if (type == 2) {
            pageIndex--;
        }
    }

    /**
     * 页面统计
     */
    @Override
    protected void onResume() {
        // Page start and end are reported to Umeng analytics under the same key, so the pair
        // brackets the time the screen is visible.
        MobclickAgent.onPageStart(UmengAnalyticsApi.IntegralA);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.IntegralA);
        super.onPause();
    }
}
