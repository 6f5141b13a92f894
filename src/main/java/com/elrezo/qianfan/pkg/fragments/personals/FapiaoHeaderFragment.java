/*
 * Loads the user's saved invoice header strings from apiDatas.company and shows them as a
 * single-choice list. The first entry is preselected, and the chosen text is kept in msg. The exit
 * button returns msg to the host activity in an "info" extra with result -1 and finishes it, while
 * the add row opens AddInvoiceActivity. onResume shows the loading dialog, builds a fresh adapter,
 * reads userId and requests the list. Pull-to-refresh repeats the request through the same shared
 * httpListener, whose completion callbacks all end the refresh and dismiss the dialog.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.generalInformation.AddInvoiceActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.FapiaoHeaderAdapter;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.FapiaoHeader_Model;
import com.elrezo.qianfan.pkg.models.personals.FapiaoHelpModle;
import com.elrezo.qianfan.pkg.utils.CatDialog_define;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;

import java.util.ArrayList;
import java.util.List;

public class FapiaoHeaderFragment extends BascFragment implements AdapterView.OnItemClickListener {

    private CatDialog_define catDialog_define = null;
    private String userId;
    private TextView empty_tv;
    private RelativeLayout rl_add;
    private Button btn_exit;
    /**
     * Rows behind the adapter, rebuilt from each successful non-empty response; item clicks keep
     * at most one of them checked.
     */
    private List<FapiaoHelpModle> data;
    private FapiaoHeaderAdapter adapter;
    /**
     * Text of the selected header, returned on exit. It is null before any load finishes and after
     * an empty response.
     */
    private String msg;
    private onFeachLisenter lisenter;
    protected RelativeLayout gi_empty;
    public PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    /**
     * Same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK = -1;

    public interface onFeachLisenter {
        void getmsgs(String msg);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_invoice2;
    }

    public static FapiaoHeaderFragment newInstance() {
        return new FapiaoHeaderFragment();
    }

    public void getmsg(onFeachLisenter lisenter) {
        this.lisenter = lisenter;
    }

    @Override
    public void initUI() {

        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.gi_list_invoice);
        rl_add = (RelativeLayout) getViewById(R.id.rl_add);
        btn_exit = (Button) getViewById(R.id.btn_exit);
        empty_tv = (TextView)getViewById(R.id.empty_tv);
        gi_empty = (RelativeLayout)getViewById(R.id.gi_empty);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        // The inner ListView, which receives the adapter and item clicks.
        listView = pullToRefreshListView.getRefreshableView();
        data = new ArrayList<>();
        catDialog_define = new CatDialog_define(getActivity());
    }

    @Override
    protected void setListener() {
        //第1步：设置PullTorefreshListView下拉时的监听
        pullToRefreshListView.setOnRefreshListener(this);
        //第2步：设置PullTorefreshListView最后一行可以见时的监听
        pullToRefreshListView.setOnLastItemVisibleListener(this);

        // Item, add and exit clicks all come back to this fragment.
        listView.setOnItemClickListener(this);
        rl_add.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Text of the empty view that gi_empty shows when there are no headers.
        empty_tv.setText("没有更多数据了~去添加一个吧");
    }

    @Override
    protected void onUserVisible() {


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                Intent intent = new Intent();
                // msg may still be null if nothing was loaded or the list came back empty, and is
                // put in the extra as is.
                intent.putExtra("info", msg);
                getActivity().setResult(RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.rl_add:
                Bundle bundle = new Bundle();
                // userId is set in onResume. The new header shows up after returning because
                // onResume reloads the list.
                bundle.putString("tid", userId);
                IntentActivity(AddInvoiceActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reuses the shared listener. The dialog is not shown for a pull-down, but its dismiss
        // still runs in each callback.
        apiDatas.company(userId, httpListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clear every mark first so only one row stays checked.
        for (FapiaoHelpModle cm : data) {
            cm.setChecked(false);
        }
        // Click positions are one ahead of data indexes, so position 3 selects data index 2.
        // Position 0 leaves all rows unchecked and msg unchanged.
        if (position > 0) {
            data.get(position - 1).setChecked(true);
            msg = data.get(position - 1).getMsg();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog stays up until a listener callback dismisses it.
        catDialog_define.show();
        // A new empty adapter is set on every resume, so the list is blank until the response
        // arrives.
        adapter = new FapiaoHeaderAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        userId = userinfo.getUserId();
        apiDatas.company(userId, httpListener);
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            pullToRefreshListView.onRefreshComplete();
            catDialog_define.dismiss();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            pullToRefreshListView.onRefreshComplete();
            catDialog_define.dismiss();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            pullToRefreshListView.onRefreshComplete();
            catDialog_define.dismiss();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            pullToRefreshListView.onRefreshComplete();
            // Parses the raw response body into the model.
            FapiaoHeader_Model fapiaoHeader_model = JSON.parseObject(result.getData(), FapiaoHeader_Model.class);
            if (fapiaoHeader_model.getCode() == ResultCode.Code_0) {
                catDialog_define.dismiss();
                gi_empty.setVisibility(View.GONE);
                // Only a non-empty list replaces the rows. An empty one clears the rows and msg
                // and shows the empty view.
                List<String> datas = fapiaoHeader_model.getData();
                if (datas.size() != 0) {
                    if (data.size() > 0) {
                        data.clear();
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        // Index 0 becomes the default choice. For two strings, both become rows,
                        // the first is checked and its text is copied into msg.
                        if (i == 0) {
                            FapiaoHelpModle fapiaoHelpModle = new FapiaoHelpModle();
                            fapiaoHelpModle.setMsg(datas.get(0));
                            msg = datas.get(0);
                            fapiaoHelpModle.setChecked(true);
                            data.add(fapiaoHelpModle);
                        } else {
                            FapiaoHelpModle fapiaoHelpModle = new FapiaoHelpModle();
                            fapiaoHelpModle.setMsg(datas.get(i));
                            data.add(fapiaoHelpModle);
                        }
                    }
                    adapter.replaceAll(data);
                } else {
                    data.clear();
                    msg = null;
                    adapter.replaceAll(data);
                    gi_empty.setVisibility(View.VISIBLE);
                }
            } else {
                // A non-zero code shows the empty view and leaves data and msg unchanged.
                catDialog_define.dismiss();
                gi_empty.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case the fragment is destroyed before a callback has closed it.
        if (catDialog_define != null) {
            catDialog_define.dismiss();
        }
    }
}
