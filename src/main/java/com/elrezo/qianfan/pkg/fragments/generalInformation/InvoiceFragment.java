/*
 * Lists the signed-in user's saved invoice entries in a pull-to-refresh list, with a button that
 * opens an add screen and row taps that open an edit screen. initUI captures the user id and sets
 * up the list and its empty view. setListener registers this fragment for clicks and pull events.
 * processLogic attaches an adapter whose item callback opens the edit screen. The list fills only
 * through getNetWorkData, called with type 0 from onResume and with type 1 from a pull-down. Each
 * callback of a type 1 call closes the refresh header, so the pull gesture always ends.
 */
package com.elrezo.qianfan.pkg.fragments.generalInformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.generalInformation.AddInvoiceActivity;
import com.elrezo.qianfan.pkg.activitys.generalInformation.EditInvoiceActivity;
import com.elrezo.qianfan.pkg.adapters.generalInformation_adapter.InvoiceFragmentAdapter;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.generalInformation.InvoiceModelList;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;

import java.util.List;

public class InvoiceFragment extends BascFragment {

    private View gi_invoice;
    private RelativeLayout gi_empty;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private TextView textView;
    /**
     * User id taken once in initUI and used unchanged by each load and by the add screen.
     */
    private String tid;
    private InvoiceFragmentAdapter adapter;
    @Override
    protected int initLayout() {
        return R.layout.fragment_invoice;
    }

    @Override
    public void initUI() {
        tid = this.userinfo.getUserId();
        gi_invoice = getViewById(R.id.gi_invoice);
        gi_empty = (RelativeLayout) getViewById(R.id.gi_empty);

        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.gi_list_invoice);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置模式从上往下拉
        // 设置刷新并且加载
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));// 下拉刷新，过度加载
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));// 正在加载
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));// 释放

        // Empty view and adapter are set on this inner ListView, not on the wrapper.
        listView = pullToRefreshListView.getRefreshableView();
        // Android displays gi_empty instead of the rows whenever the adapter has none.
        listView.setEmptyView(gi_empty);

        // The label sits inside the add-button view, so it is found through gi_invoice rather than
        // the fragment root.
        textView = (TextView) gi_invoice.findViewById(R.id.add_of_name);
        textView.setText("新增发票抬头");
    }

    @Override
    protected void setListener() {
        gi_invoice.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Starts with null data and depends on listView from initUI; rows arrive only via
        // replaceAll in getNetWorkData.
        adapter = new InvoiceFragmentAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        // A row tap passes that entry's id under the key "id" to EditInvoiceActivity; pos is
        // ignored.
        adapter.setLisenter(new InvoiceFragmentAdapter.AdapterOnItemLisenter<InvoiceModelList.DataEntity>() {
            @Override
            public void OnImtemLiseneter(InvoiceModelList.DataEntity t, int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("id",t.getId());
                IntentActivity(EditInvoiceActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.gi_invoice:
                Bundle bundle = new Bundle();
                // The user id goes to AddInvoiceActivity under the key "tid", which the receiving
                // screen has to read by the same name.
                bundle.putString("tid",tid);
                IntentActivity(AddInvoiceActivity.class,bundle);
                break;

        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reloads only when the top header is being pulled, passing type 1 and the view so the
        // callbacks can end the refresh.
        if (pullToRefreshListView.isHeaderShown()) {
            // 下拉刷新数据
            getNetWorkData(1, refreshView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, including a return from the add or edit screen, with type 0 and
        // no view, so the header is left alone.
        getNetWorkData(0, null);
    }

    // type: 0 = first load, 1 = pull-down refresh
    public void getNetWorkData(final int type, final PullToRefreshBase refreshView) {
        // The type 1 and non-null check repeated in every callback closes the pull header on
        // network loss, failure, empty data and success alike.
        apiDatas.inqurieInvoiceList(tid, new HttpListener() {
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
                // The parsed response stays local here, so nothing from it remains after the
                // callback.
                InvoiceModelList invoiceModelList = JSON.parseObject(result.getData(), InvoiceModelList.class);
                final List<InvoiceModelList.DataEntity> dataEntityList = invoiceModelList.getData();
                // A false result from Utils.showMsg for this code and list hides the list without
                // clearing the adapter.
                boolean hasData = Utils.showMsg(getActivity(), invoiceModelList.getCode(), dataEntityList);
                if (!hasData) {
                    listView.setVisibility(View.GONE);
                    if (type == 1 && refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                } else {
                    // Restores visibility in case an earlier response without rows hid the list.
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
}
