/*
 * Shows the user's bean balance, read from the Intent's bean extra, above a pull-to-refresh list
 * of account records fetched with account type "3". Three load types drive it: the initial load
 * with a loading dialog, a top pull to reload and a bottom pull to append. Unlike the points
 * screen, pageIndex is advanced only after a bottom pull succeeds, and the request asks for
 * pageIndex + 1, so no rollback is needed. dataList collects records across pages and is pushed
 * whole to the adapter after each successful load.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.os.Bundle;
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
 * 我的千番豆
 */
public class QianFanDouActivity extends BascActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    private RelativeLayout gi_empty;
    private PullToRefreshListView pullToRefreshListView;
    private TextView tv_myWallet_qianfandou;
    private Button btn_myWallet_qianfandou;
    private ListView listView;
    /**
     * Key of the int extra holding the balance shown in tv_myWallet_qianfandou.
     */
    private final String BEAN = "bean";

    //用户Id 适配器
    private String userId;
    /**
     * Created in initData with no initial rows and filled through replaceAll after each successful
     * load.
     */
    private CommonAccountListViewAdapter adapter;

    //数据页数
    private int pageIndex = 1;
    //数据源
    private List<CommontAccountModels.DataEntity.ListEntity> dataList = new ArrayList<>();

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mywallet_qianfandou;
    }

    @Override
    public void initUI() {
        setTitleName("千番豆");
        gi_empty = getViewById(R.id.gi_empty);
        pullToRefreshListView = getViewById(R.id.lv_myWallet_qiankandou);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(gi_empty);
        tv_myWallet_qianfandou = getViewById(R.id.tv_myWallet_qianfandou);
        btn_myWallet_qianfandou = getViewById(R.id.btn_myWallet_qianfandou);
        btn_myWallet_qianfandou.setVisibility(View.GONE);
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
            Bundle bundle = getIntent().getExtras();
            // The null check stops a launch without extras from reaching the catch, and the
            // balance text then stays as laid out; a missing key still yields 0.
            if (bundle != null) {
                int bean = bundle.getInt(BEAN);
                tv_myWallet_qianfandou.setText(bean + "粒");
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        userId = userinfo.getUserId();
        adapter = new CommonAccountListViewAdapter(this, null, "wallet_bean");
        listView.setAdapter(adapter);
        // The first load sends an empty page size and page index and shows the blocking dialog.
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
            // pageIndex returns to 1 as soon as the reload is sent, whatever its outcome.
            pageIndex = 1;
        }
        // A bottom pull asks for the page after the last one appended, without changing pageIndex
        // yet. Example: with pageIndex 2 it requests "3"; success makes pageIndex 3, while failure
        // leaves it at 2, so the next pull asks for "3" again.
        if (pullToRefreshListView.isFooterShown()) {
            //当上拉操作
            getNetWork(userId, "", (pageIndex + 1) + "", 2, refreshView);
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
            // Only the first load uses the blocking dialog; types 1 and 2 use the list's own
            // indicator.
            DialogUtils.showLoading(this);
        }
        ApiDatas apiDatas = new ApiDatas(this);
        //千番豆类型--3
        apiDatas.inqurieUserAccount(uid, pageSize, pageIndex, "3", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                stopLoading(type, refreshView);
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                stopLoading(type, refreshView);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                stopLoading(type, refreshView);
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                CommontAccountModels commontAccountModels = JSON.parseObject(result.getData(), CommontAccountModels.class);
                CommontAccountModels.DataEntity data = commontAccountModels.getData();
                // The boolean from Utils.showMsg picks the branch; when false, nothing is added to
                // dataList, pageIndex stays as it was, and only the indicators are closed.
                boolean hasData = Utils.showMsg(getApplication(), commontAccountModels.getCode(), commontAccountModels.getMsg(), data);
                if (!hasData) {
                    if ((type == 1 || type == 2) && refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    if (type==0){
                        DialogUtils.hideLoading();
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
                            // The page counter moves only here, after the next page has actually
                            // arrived.
                            QianFanDouActivity.this.pageIndex++;
                            // Appends to the existing rows; types 0 and 1 clear the list first, so
                            // a reload does not repeat earlier pages.
                            dataList.addAll(list);
                            refreshView.onRefreshComplete();
                            break;
                    }
                    // On success the adapter is given the full accumulated list.
                    adapter.replaceAll(dataList);
                }
            }
        });
    }

    /**
     * Shared end for no network, no data and failed requests: type 0 closes the dialog, and any
     * other type completes the pull indicator when one was passed.
     */
    private void stopLoading(int type, PullToRefreshBase refreshView) {
        if (type == 0) {
            DialogUtils.hideLoading();
        } else if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    /**
     * 页面统计
     */
    @Override
    protected void onResume() {
        // Umeng page start and end use the same key, bracketing the time the screen is visible.
        MobclickAgent.onPageStart(UmengAnalyticsApi.QianFanDouA);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.QianFanDouA);
        super.onPause();
    }
}
