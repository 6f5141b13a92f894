/*
 * Shows the signed-in user's browsing history in a pull-to-refresh list, loads it page by page
 * from the server, and lets the user wipe it after confirming a dialog. initUI binds the views,
 * setListener makes the activity the handler for refresh, clicks and item taps, and initData
 * attaches an empty adapter and starts the first load. onRefresh picks a header reload or a footer
 * page load, and getNetWorkData merges each response into dataList before pushing the whole list
 * to the adapter. The pageIndex field is shared between onRefresh and the network callbacks, which
 * step it back when a page load does not deliver rows.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.HistoryActivity_ListViewAdapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.models.personals.HistoryModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.dilog.BounceEnter.BounceTopEnter;
import com.tt.runnerlib.dilog.CustomBaseDialog;
import com.tt.runnerlib.dilog.SlideExit.SlideBottomExit;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh, last-item and item-click listener, so every list event is handled in
 * this class.
 */
public class HistoryActivity extends BascActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {
    private TextView back;
    private TextView title, tv_register;


    protected EmptyView em_view;
    public PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    private HistoryActivity_ListViewAdapter adapter;
    /**
     * Holds the rows shown; the adapter gets the whole list through replaceAll after each change,
     * and onItemClick indexes into it, so it must match what is displayed.
     */
    private List<HistoryModel.DataEntity.ListEntity> dataList = new ArrayList<>();
    /**
     * Starts at 1, is reset to 1 on a header refresh, and is incremented before a footer load. It
     * is decremented if that load fails or is empty: at page 1 a pull-up requests 2, and with no
     * network it falls back to 1.
     */
    private int pageIndex = 1;

    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_history;
    }

    @Override
    public void initUI() {

        back = (TextView) getViewById(R.id.back);
        title = (TextView) getViewById(R.id.title);

        tv_register = (TextView) getViewById(R.id.tv_register);
        em_view = (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);

        // BOTH enables pull-down and pull-up, which is why onRefresh has to check whether the
        // header or the footer is showing.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));

        listView = pullToRefreshListView.getRefreshableView();
        // em_view appears whenever the adapter has no rows, for example right after the history is
        // cleared.
        listView.setEmptyView(em_view);


        title.setText("浏览记录");

        tv_register.setText("清空");

    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        // Both text views send taps to this activity's onClick.
        back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts with no data; rows only arrive through replaceAll once the first load
        // finishes.
        adapter = new HistoryActivity_ListViewAdapter(this, null);
        listView.setAdapter(adapter);
        // Type 0 passes no refresh view, so its callbacks must not use refreshView. Page size and
        // page index are sent as empty strings.
        getNetWorkData(0, null, userinfo.getUserId(), "", "", "", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.tv_register:
                // The history is only cleared once the dialog's button is pressed; the dialog is
                // shown before its title, listener and animation are set.
                CustomBaseDialog customBaseDialog = new CustomBaseDialog(this);
                customBaseDialog.show();
                customBaseDialog.setTitle("是否清空浏览记录？", "", "", "");
                customBaseDialog.setBottonLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clearData only starts the request, so the dialog is dismissed without
                        // waiting for the server's answer.
                        clearData();

                        customBaseDialog.dismiss();
                    }
                });
                customBaseDialog.setAnim(new BounceTopEnter(), new SlideBottomExit());
                break;
            default:
                break;
        }
    }

    /**
     * 获取浏览记录
     *
     * @param type        : (0表示初始化 ,1表示下拉刷新, 2表示加载更多)
     * @param refreshView : 刷新视图
     * @param uid         : 用户ID
     * @param pageSize    . 每页多少条
     * @param pageIndex   : 分页号
     * @param lng         : 经度
     * @param lat         : 纬度
     */
    private void getNetWorkData(final int type, final PullToRefreshBase refreshView, String uid, String pageSize,
                                String pageIndex, String lng, String lat) {
        // Only the first load shows the blocking loading dialog; refreshes rely on the pull
        // indicator, while hideLoading is still called on the other paths.
        if (type == 0)
            DialogUtils.showLoading(this);
        ApiDatas apiDatas = new ApiDatas(this);
        // The lng and lat arguments are not forwarded; coordinates come from userinfo instead. The
        // pageIndex parameter shadows the field, which is why the callbacks write
        // HistoryActivity.this.pageIndex.
        apiDatas.inquriePlaySupplierList_Activity_JiLu(3, uid, pageSize
                , pageIndex, userinfo.getLongitude(), userinfo.getLatitude(), new HttpListener() {
                    @Override
                    public void startLoad() {
                    }

                    @Override
                    public void noNet(HttpTask task) {
                        ToastUtil.showToast(HistoryActivity.this, "网络丢失在外太空了~");
                        // Rolls back the page that was never received, then closes the indicator
                        // through the field, which also covers type 0, where refreshView is null.
                        if (type == 2)
                            HistoryActivity.this.pageIndex--;
                        pullToRefreshListView.onRefreshComplete();
                        DialogUtils.hideLoading();
                    }

                    @Override
                    public void noData(HttpTask task, HttpResult result) {
                        if (type == 2)
                            HistoryActivity.this.pageIndex--;
                        pullToRefreshListView.onRefreshComplete();
                        DialogUtils.hideLoading();
                    }

                    @Override
                    public void onLoadFailed(HttpTask task, HttpResult result) {
                        if (type == 2)
                            HistoryActivity.this.pageIndex--;
                        pullToRefreshListView.onRefreshComplete();
                        DialogUtils.hideLoading();
                    }

                    @Override
                    public void onLoadFinish(HttpTask task, HttpResult result) {
                        // getData is read before the code is checked; it is only used when the
                        // code is 0.
                        HistoryModel historyModel = JSON.parseObject(result.getData(),
                                HistoryModel.class);
                        HistoryModel.DataEntity listData = historyModel.getData();
                        if (historyModel.getCode() == 0) {
                            // A success code with no data block is treated as an empty history:
                            // the page step is undone and a toast is shown.
                            if (null == listData) {
                                if (type == 2)
                                    HistoryActivity.this.pageIndex--;
                                DialogUtils.hideLoading();
                                // refreshView exists only for types 1 and 2; for type 0 it is
                                // null.
                                if (type == 1 || type == 2)
                                    refreshView.onRefreshComplete();
                                ToastUtil.showToast(getApplicationContext(), "没有浏览记录哦！");
                                return;
                            } else {
                                List<HistoryModel.DataEntity.ListEntity> list = listData
                                        .getList();

                                // Types 0 and 1 replace the list, while type 2 appends: with 10
                                // rows shown, a 10-row page makes 20.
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
                                    default:
                                        break;
                                }
                                adapter.replaceAll(dataList);
                            }
                        } else {
                            // A non-zero code is handled like an empty page: undo the page step,
                            // close whichever indicator is open and show a toast.
                            if (type == 2)
                                HistoryActivity.this.pageIndex--;
                            if (type == 0)
                                DialogUtils.hideLoading();
                            if (type == 1 || type == 2)
                                refreshView.onRefreshComplete();
                            ToastUtil.showToast(getApplicationContext(), "没有数据了！");
                        }
                    }

                });
    }

    /**
     * 清空浏览记录
     */
    private void clearData() {
        // Each of the four callbacks below closes this loading window.
        DialogUtils.showWindowLoading(this, null);
        apiDatas.clearHistory(userinfo.getUserId(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                DialogUtils.hideLoading();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                CommonModel commonModel = JSON.parseObject(result.getData(), CommonModel.class);
                // On success the local list is emptied so the empty view shows; on failure the
                // server message is shown and the list is left as it was.
                if (commonModel.getCode() == 0) {
                    dataList.clear();
                    adapter.replaceAll(dataList);
                    DialogUtils.hideLoading();
                } else {
                    DialogUtils.hideLoading();
                    ToastUtil.showToast(getApplicationContext(), commonModel.getMsg());
                }
            }
        });
    }


    /**
     * Left empty; paging is driven by footer pulls in onRefresh.
     */
    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        // A header pull reloads from the start, and resetting pageIndex to 1 makes the next
        // pull-up ask for page 2.
        if (pullToRefreshListView.isHeaderShown()) {
            getNetWorkData(1, refreshView, userinfo.getUserId(), "", "", "", "");
            pageIndex = 1;
        } else if (pullToRefreshListView.isFooterShown()) {
            // Incremented before the request so the next page number is sent; the failure and
            // empty callbacks undo this.
            pageIndex++;
            getNetWorkData(2, refreshView, userinfo.getUserId(), "", pageIndex + "", "", "");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String activityid = "0";
        // Positions are one ahead of dataList, so position 3 opens dataList.get(2), and position 0
        // sends the id "0".
        if (position > 0) {
            activityid = dataList.get(position - 1).getId();
        }
        Bundle bundle = new Bundle();
        // Tells the details screen which entry point was used, plus the chosen activity id.
        bundle.putInt(TTActivityDetailsActivity.whichEnterKey, 9);
        bundle.putString(TTActivityDetailsActivity.activityidkey,
                activityid);
        IntentActivity(TTActivityDetailsActivity.class, bundle);
    }


    @Override
    protected void onResume() {
        // Starts page tracking before super.onResume; onPause ends it with the same key so the
        // start and end calls stay paired.
        MobclickAgent.onPageStart(UmengAnalyticsApi.HistoryA);  //统计页面
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.HistoryA);
        super.onPause();
    }

}
