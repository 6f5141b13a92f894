/*
 * Shows the user's balance and a pull-to-refresh list of account records requested with type "2".
 * The amount comes from an Intent extra formatted by Utils.getDecimal2. The records come from
 * ApiDatas.inqurieUserAccount, whose result handling depends on a mode flag: 0 is the first load
 * behind a loading dialog, 1 is a pull-down refresh and 2 is a pull-up load-more. Modes 0 and 1
 * replace dataList, mode 2 appends to it, and the adapter then receives the whole dataList.
 * pageIndex is raised before a load-more request and lowered again on any failure or empty result,
 * so the next pull-up asks for the same page.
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
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends BascActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {

    /********************* 控件 ***************************/
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Empty view shown by the list while the adapter has no rows.
     */
    private RelativeLayout gi_empty;
    private ListView listView;
    private Button btn_balance_recharge;
    private Button btn_balance_tiXian;
    private TextView tv_balance_money;

    /********************* 数据 ***************************/
    private final String BALANCE = "balance";
    /**
     * Taken from the base class's userinfo in initData and sent with every request.
     */
    private String userId;
    /**
     * Page counter for load-more. It is reset to 1 on pull-down and moved only by onRefresh,
     * stopLoading and the no-data branch.
     */
    private int pageIndex = 1;
    /**
     * Record type filter sent with every request from this screen.
     */
    private final String TYPE = "2";
    /**
     * Accumulates rows across pages; the adapter is always handed this whole list.
     */
    private List<CommontAccountModels.DataEntity.ListEntity> dataList = new ArrayList<>();
    private CommonAccountListViewAdapter adapter;
    private String balance;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_mywallet_balance;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initUI() {
        setTitleName("余额");
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.lv_myWallet_balance);
        gi_empty = (RelativeLayout) getViewById(R.id.gi_empty);
        // Mode.BOTH enables both header and footer pulls, and onRefresh tells them apart by which
        // one is shown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上下都可以拉动
        //设置显示的文字
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();//获取到listview
        listView.setEmptyView(gi_empty);
        btn_balance_recharge = (Button) getViewById(R.id.btn_balance_recharge);
        btn_balance_recharge.setVisibility(View.GONE);
        tv_balance_money = (TextView) getViewById(R.id.tv_balance_money);

    }

    @Override
    protected void setListener() {
        // Both listeners are this activity. onLastItemVisible is empty, so load-more is triggered
        // only by pulling the footer.
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void initData() {
        try {
            // Any exception from reading or formatting the extra, such as missing extras, is
            // caught and only logged, so the amount view keeps the text its layout gives it.
            balance = getIntent().getExtras().getString(BALANCE);
            tv_balance_money.setText(Utils.getDecimal2(balance) + "元");
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }


        userId = userinfo.getUserId();
        // The adapter starts with a null list; rows arrive through replaceAll once a request
        // succeeds.
        adapter = new CommonAccountListViewAdapter(this, null, "wallet_balance");
        listView.setAdapter(adapter);

        // First load in mode 0, which shows the loading dialog. The page size and page index go
        // out as empty strings and there is no refresh view.
        getNetWork(userId, "", "", TYPE, 0, null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_balance_recharge:
                ToastUtil.showToast(getApplication(), Utils.NODO);
                break;
        }
    }


    /**
     * * 请求网络
     *
     * @param uid
     * @param pageSize
     * @param pageIndex
     * @param type
     * @param mode      0:加载动画 1:下拉刷新、 2：加载更多
     */
    private void getNetWork(String uid, String pageSize, String pageIndex, String type, final int mode, final PullToRefreshBase refreshView) {
        // Only mode 0 shows the dialog, and the cleanup paths hide it only for mode 0.
        if (mode == 0) DialogUtils.showLoading(this);
        ApiDatas apiDatas = new ApiDatas(this);
        // Every failure callback routes to stopLoading, so the dialog or the pull indicator is
        // always ended and a load-more page is rolled back.
        apiDatas.inqurieUserAccount(uid, pageSize, pageIndex, type, new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask httpTask) {
                stopLoading(mode, refreshView);
            }

            @Override
            public void noData(HttpTask httpTask, HttpResult result) {
                stopLoading(mode, refreshView);
            }

            @Override
            public void onLoadFailed(HttpTask httpTask, HttpResult result) {
                stopLoading(mode, refreshView);
            }

            @Override
            public void onLoadFinish(HttpTask httpTask, HttpResult result) {
                CommontAccountModels commontAccountModels = JSON.parseObject(result.getData(), CommontAccountModels.class);
                CommontAccountModels.DataEntity data = commontAccountModels.getData();
                //判断返回的数据能否为空
                boolean hasData = Utils.showMsg(getApplication(), commontAccountModels.getCode(), commontAccountModels.getMsg(), data);
                if (!hasData) {
                    if (mode == 1 || mode == 2) {
                        if (refreshView != null) refreshView.onRefreshComplete();
                    }

                    if (mode == 0) {
                        DialogUtils.hideLoading();
                    }
                    // Rolls back the page bump made in onRefresh. For example, a pull-up moves
                    // pageIndex from 2 to 3, and an empty answer puts it back to 2.
                    if (mode == 2) BalanceActivity.this.pageIndex -= 1;
                } else {
                    List<CommontAccountModels.DataEntity.ListEntity> list = data.getList();
                    // Modes 0 and 1 start the list over, while mode 2 keeps the earlier pages and
                    // adds the new one to the end.
                    switch (mode) {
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
                    // The adapter is given the full accumulated list, so what it shows always
                    // mirrors dataList.
                    adapter.replaceAll(dataList);
                }

            }
        });
    }


    /**
     * Shared cleanup for noNet, noData and onLoadFailed. It ends the indicator that the given mode
     * started and undoes a load-more page bump.
     */
    private void stopLoading(int mode, PullToRefreshBase refreshView) {
        if (mode == 0) DialogUtils.hideLoading();
        if ((mode == 1 || mode == 2) && refreshView != null) refreshView.onRefreshComplete();
        if (mode == 2) pageIndex -= 1;
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull-down request sends an empty page index. pageIndex is then reset to 1, so the next
        // load-more asks for page 2.
        if (pullToRefreshListView.isHeaderShown()) {   //下拉刷新
            getNetWork(userId, "", "", TYPE, 1, refreshView);
            pageIndex = 1;
        }
        // The counter is raised before the request is sent. For example, after a refresh pageIndex
        // goes from 1 to 2 and the request carries "2". A failure lowers it back to 1.
        if (pullToRefreshListView.isFooterShown()) {
            pageIndex += 1;
            getNetWork(userId, "", pageIndex + "", TYPE, 2, refreshView);

        }
    }



    @Override
    protected void onResume() {
        // onPageStart here pairs with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart(UmengAnalyticsApi.BalanceA); //统计页面
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.BalanceA);
        super.onPause();
    }
}
