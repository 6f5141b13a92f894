/*
 * Shows the signed-in user's QianFanKe entries, fetched with inquireTravelerList, in a
 * pull-to-refresh list. An add button opens AddQianFanKeActivity, and row taps open
 * EditQianFanKeActivity. initUI reads the user id and configures the list and empty view.
 * setListener registers this fragment for clicks and refresh events. processLogic installs the
 * adapter and its row callback. Data enters only through the private getNetWorkData, which runs
 * with type 0 from onResume and type 1 from a pull-down. For type 1, every callback closes the
 * refresh header. onResume and onPause open and close an analytics page around the visible period.
 */
package com.elrezo.qianfan.pkg.fragments.generalInformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.generalInformation.AddQianFanKeActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.EditQianFanKeActivity;
import com.elrezo.qianfan.pkg.adapters.generalInformation_adapter.QianFanKeFragmentAdapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.generalInformation.QianFanKeInfoModelList;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class QianFanKeFragment extends BascFragment {

    private View gi_addQianFanKe;
    private RelativeLayout gi_empty;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * User id fixed at initUI time; loads and the add screen both use it, as nothing reassigns it.
     */
    private String tid;
    /**
     * Most recent parsed response, replaced on each completed load.
     */
    private QianFanKeInfoModelList qianFanKeInfoModelList;
    private QianFanKeFragmentAdapter adapter;
    @Override
    protected int initLayout() {
        return R.layout.fragment_qianfanke;
    }

    @Override
    public void initUI() {
        tid = this.userinfo.getUserId();
        gi_addQianFanKe = getViewById(R.id.gi_addQianFanKe);
        gi_empty = (RelativeLayout) getViewById(R.id.gi_empty);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.gi_list_qianFanKe);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置模式从上往下拉
        // 设置刷新并且加载
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));// 下拉刷新，过度加载
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));// 正在加载
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));// 释放

        // The empty view and adapter belong on this inner ListView rather than on the pull
        // wrapper.
        listView = pullToRefreshListView.getRefreshableView();
        // Android swaps in gi_empty whenever the adapter reports no rows.
        listView.setEmptyView(gi_empty);

    }

    @Override
    protected void setListener() {
        gi_addQianFanKe.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Created with null data and uses listView, so initUI must have run first; replaceAll in
        // getNetWorkData is the only place rows are supplied.
        adapter = new QianFanKeFragmentAdapter(getActivity(), null);
        listView.setAdapter(adapter);

        // A row tap sends the entry's id under the key "id" to the edit screen; pos is unused.
        adapter.setListener(new QianFanKeFragmentAdapter.AdapterOnItemListener<QianFanKeInfoModelList.DataEntity>() {
            @Override
            public void OnItemListener(QianFanKeInfoModelList.DataEntity t, int pos) {
               String id =  t.getId();
               Bundle bundle = new Bundle();
               bundle.putString("id",id);
               IntentActivity(EditQianFanKeActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gi_addQianFanKe:
                Bundle bundle = new Bundle();
                // The add screen receives the user id under the key "tid", and whatever reads the
                // Bundle must match that key.
                bundle.putString("tid",tid);
                IntentActivity(AddQianFanKeActivity.class,bundle);
                break;

        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Only a pull from the top triggers a reload, as type 1 carrying the view whose header the
        // callbacks must close.
        if (pullToRefreshListView.isHeaderShown()) {
            // 下拉刷新数据
            getNetWorkData(1, refreshView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UmengAnalyticsApi.GeneralInforA_QianFanKeF); //统计页面
        // Each resume reloads with type 0 and no view, which leaves the header untouched;
        // returning from the add or edit screen resumes this fragment, so their changes are
        // fetched then.
        getNetWorkData(0, null);
    }

    // type: 0 = first load, 1 = pull-down refresh
    private void getNetWorkData(final int type,final  PullToRefreshBase refreshView){
        // Every outcome callback ends a pull refresh (type 1 with a non-null view); missing it in
        // any branch would leave the spinner running.
        apiDatas.inquireTravelerList(tid, new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                if (type == 1 && refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                qianFanKeInfoModelList = JSON.parseObject(result.getData(), QianFanKeInfoModelList.class);
                final List<QianFanKeInfoModelList.DataEntity> dataEntityList = qianFanKeInfoModelList.getData();
                // Utils.showMsg decides from the code and list whether there is anything to show;
                // on false the list is hidden and the adapter keeps its old rows.
                boolean hasData = Utils.showMsg(getActivity(), qianFanKeInfoModelList.getCode(), dataEntityList);
                if (!hasData) {
                    listView.setVisibility(View.GONE);
                    if (type == 1 && refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                } else {
                    // Visibility is restored because an earlier response without rows may have
                    // hidden the list.
                    listView.setVisibility(View.VISIBLE);
                    adapter.replaceAll(dataEntityList);
                    if (type == 1 && refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                if (type == 1 && refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                if (type == 1 && refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume under the same key; the two calls must stay
        // paired.
        MobclickAgent.onPageEnd(UmengAnalyticsApi.GeneralInforA_QianFanKeF);
    }
}
