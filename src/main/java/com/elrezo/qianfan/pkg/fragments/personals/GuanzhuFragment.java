/*
 * Shows the followed entries for the current user's id in a pull-to-refresh list. Rows can be
 * marked and removed, and tapping a row opens a detail screen. processLogic attaches the adapter
 * and a footer row, then calls onRefresh, which loads the first page through getNetWorkData.
 * Reaching the last row calls onLastItemVisible, which fetches the next page and appends it.
 * concernModelGuanZhus stays in step with the adapter and carries the per-row check and visibility
 * flags that the long-press edit mode toggles. Removal sends one request per checked row through
 * the shared httpListener, and a successful reply reloads from page one.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.PlaySuppliersActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.GuanZhuAdapter;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.ConcernModel_GuanZhu;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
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
 * 关注的玩主列表
 */
public class GuanzhuFragment extends BascFragment implements AdapterView.OnItemLongClickListener
        , AdapterView.OnItemClickListener {


    protected EmptyView em_view;
    public PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    private GuanZhuAdapter guanZhuAdapter;


    /**
     * Entries currently shown, in adapter order. onItemClick and the edit-mode loops index into
     * it, so every load that changes the adapter also updates this list the same way.
     */
    private List<ConcernModel_GuanZhu.DataEntity.ListEntity> concernModelGuanZhus = new ArrayList<>();
    /**
     * Page number for load-more. onRefresh resets it to 1, onLastItemVisible raises it before its
     * request, and loadMoreFailed lowers it again.
     */
    private int index = 1;
    private LinearLayout ll_btn_delete;
    private TextView tv_delete;
    private TextView tv_cancle;
    /**
     * Ids gathered by whoDelect from checked rows; cleared at the start of each removal.
     */
    private List<String> list;

    private ProgressBar progressBar;
    private View footerView;
    private TextView textView;
    /**
     * Used only to hide the footer message some time after an empty refresh.
     */
    private Handler handler = new Handler();
    private String uid;

    /**
     * Binds the views. The delete/cancel bar starts hidden until a long press. uid is read once
     * here, so every later request uses the id held at this point.
     */
    @Override
    public void initUI() {
        ll_btn_delete = (LinearLayout) getViewById(R.id.ll_btn_delete);
        ll_btn_delete.setVisibility(View.GONE);

        em_view = (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);
        // Only pull-down is enabled; further pages come from the last-item-visible callback rather
        // than a pull-up gesture.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
        uid = userinfo.getUserId();
        tv_delete = (TextView) getViewById(R.id.tv_delete);
        tv_cancle = (TextView) getViewById(R.id.tv_cancel);
        list = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_guangzhu_fragment;
    }

    /**
     * Relies on listView from initUI. The adapter starts with no data, the footer becomes the
     * list's last row, and the first page is requested directly without waiting for a pull
     * gesture.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        guanZhuAdapter = new GuanZhuAdapter(getActivity(), null);
        listView.setAdapter(guanZhuAdapter);
        // Inflated with the application context and no parent; its spinner and text are kept in
        // fields so the load callbacks can show or hide them.
        footerView = LayoutInflater.from(MyApllication.getInstance()).inflate(R.layout.layout_footer_view, null);
        listView.addFooterView(footerView);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        textView = (TextView) footerView.findViewById(R.id.tv_textView);
        onRefresh(pullToRefreshListView);

    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Delete removes the checked rows; cancel leaves edit mode and clears every check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                whoDelect();
                break;
            case R.id.tv_cancel:
                hideView();
                break;
            default:
                break;
        }
    }

    /**
     * 取消关注选中的玩主
     */
    private void whoDelect() {
        // The dialog opens before the checked rows are counted, so the else branch below must
        // close it when nothing is checked.
        DialogUtils.showWindowLoading(getActivity(), "正在取消关注中哦,就一下下~");
        list.clear();
        int len = concernModelGuanZhus.size();
        for (int i = 0; i < len; i++) {
            ConcernModel_GuanZhu.DataEntity.ListEntity listEntity = concernModelGuanZhus.get(i);
            if (listEntity.isCheck()) {
                list.add(listEntity.getId());
            }
        }
        // Sends one request per checked id, and all of them share httpListener. Each reply closes
        // the loading dialog and each successful reply reloads the list, so checking three rows
        // can trigger three reloads.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                apiDatas.collection(uid, list.get(i), "1", httpListener);
            }
        } else {
            DialogUtils.hideLoading();
        }
    }

    /**
     * Shows the footer spinner, advances index and requests that page with pageSize. For example,
     * index 1 becomes 2 and page 2 is asked for; any failure path runs loadMoreFailed, which sets
     * index back to 1.
     */
    @Override
    public void onLastItemVisible() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("正在加载更多...");
        index++;
        apiDatas.inquriePlaySupplierList_Activity_JiLu(1, uid, pageSize + "", index + "", userinfo.getLongitude(), userinfo.getLatitude(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");
                pullToRefreshListView.onRefreshComplete();
                loadMoreFailed();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
                loadMoreFailed();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
                loadMoreFailed();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                ConcernModel_GuanZhu concernModelGuanZhu = JSON.parseObject(result.getData(), ConcernModel_GuanZhu.class);
                if (concernModelGuanZhu.getCode() == ResultCode.Code_0) {
                    // An empty page keeps the raised index and leaves the footer showing its
                    // end-of-data text with the spinner hidden.
                    if (concernModelGuanZhu.getData().getList().size() == 0) {
                        progressBar.setVisibility(View.GONE);
                        textView.setText("没有更多数据了哦~~ ^_^");
                    } else {
                        ConcernModel_GuanZhu.DataEntity data = concernModelGuanZhu.getData();
                        List<ConcernModel_GuanZhu.DataEntity.ListEntity> list = data.getList();
                        // New rows start unchecked and without a checkbox even if edit mode is on,
                        // the same state hideAll sets.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCheck(false);
                            list.get(i).setVisable(false);
                        }
                        // Appending to both lists keeps list positions aligned with adapter
                        // positions.
                        concernModelGuanZhus.addAll(list);
                        guanZhuAdapter.addAll(list);
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);

                    }

                } else {
                    // A non-success code shows the server's message through FailedUtil and rolls
                    // the page back.
                    FailedUtil.ResultCodeToast(getActivity(), concernModelGuanZhu.getCode(), concernModelGuanZhu.getMsg());
                    loadMoreFailed();
                }
            }
        });

    }

    /**
     * Undoes the increment from onLastItemVisible and hides the whole footer; only the load-more
     * failure paths call it.
     */
    private void loadMoreFailed() {
        index--;
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }

    /**
     * Resets paging to 1 and reloads, passing empty strings for page size and page index. Besides
     * a pull, processLogic and a successful removal also call it.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        index = 1;
        getNetWorkData(uid, "", "", userinfo.getLongitude(), userinfo.getLatitude());
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so the item click listener does not also fire.
        showView();
        return true;
    }

    /**
     * 显示删除
     */
    public void showView() {
        showAll();
        ll_btn_delete.setVisibility(View.VISIBLE);
        guanZhuAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏删除
     */
    public void hideView() {
        hideAll();
        ll_btn_delete.setVisibility(View.GONE);
        guanZhuAdapter.notifyDataSetChanged();
    }

    /**
     * 显示所有的CheckBox
     */
    private void showAll() {
        for (int i = 0; i < concernModelGuanZhus.size(); i++) {
            concernModelGuanZhus.get(i).setVisable(true);
        }
    }

    /**
     * Also clears every check, so a later delete starts with nothing marked.
     */
    private void hideAll() {
        for (int i = 0; i < concernModelGuanZhus.size(); i++) {
            concernModelGuanZhus.get(i).setVisable(false);
            concernModelGuanZhus.get(i).setCheck(false);
        }
    }


    /**
     * Shared by every removal request from whoDelect; every outcome closes the loading dialog.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {
        }

        @Override
        public void noNet(HttpTask task) {
            DialogUtils.hideLoading();
            ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");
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
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            // Every code closes the loading dialog; only a success code reloads the list. Other
            // codes show the server message.
            if (infoModel.getCode() == ResultCode.Code_0) {
                DialogUtils.hideLoading();
                ToastUtil.showToast(getActivity(), "取消成功~");
                onRefresh(pullToRefreshListView);
            } else {
                DialogUtils.hideLoading();
                ToastUtil.showToast(getActivity(), infoModel.getMsg());
            }
        }
    };


    /**
     * Loads the first page and replaces everything shown. The pull indicator is completed on every
     * outcome, including at the top of onLoadFinish. A non-zero code only shows a toast and keeps
     * the current rows.
     */
    private void getNetWorkData(String uid, String pageSize, String pageIndex, String lng, String lat) {

        apiDatas.inquriePlaySupplierList_Activity_JiLu(1, uid, pageSize, pageIndex, lng, lat, new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
                ConcernModel_GuanZhu concernModelGuanZhu = JSON.parseObject(result.getData(), ConcernModel_GuanZhu.class);
                if (concernModelGuanZhu.getCode() == ResultCode.Code_0) {
                    ConcernModel_GuanZhu.DataEntity data = concernModelGuanZhu.getData();
                    List<ConcernModel_GuanZhu.DataEntity.ListEntity> list = data.getList();
                    // For an empty result, em_view gets an empty string, the backing list is
                    // cleared and the footer shows a no-data message. A non-empty result gets a
                    // non-empty string instead.
                    if (concernModelGuanZhu.getData().getList().size() == 0) {
                        em_view.setDatas("");
                        concernModelGuanZhus.clear();
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("暂无数据更新哦~");
                        //延时自动隐藏
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        textView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        };
                        // After 5000 ms the runnable posts the hiding step back to the same
                        // handler, and that step clears the footer's spinner and text.
                        handler.postDelayed(runnable, 5000);
                    } else {
                        em_view.setDatas("datas");
                        // Fresh rows start unchecked and without a checkbox before they replace
                        // the backing list.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setCheck(false);
                            list.get(i).setVisable(false);
                        }
                        concernModelGuanZhus.clear();
                        concernModelGuanZhus.addAll(list);
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }
                    // Both branches hand the received list to the adapter, so an empty result also
                    // empties the adapter.
                    guanZhuAdapter.replaceAll(list);
                } else {
                    ToastUtil.showToast(getActivity(), concernModelGuanZhu.getMsg());
                }
            }
        });
    }


    /**
     * Positions are treated as offset by one. Position 1 opens the first entry, position 0 keeps
     * the id "0", and a position past the entry count returns without opening anything; for
     * example, position 4 with 3 entries does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String playSupplierId = "0";
        if (position > concernModelGuanZhus.size()) return;
        if (position > 0) {
            playSupplierId = concernModelGuanZhus.get(position - 1).getId();
        }
        Bundle bundle = new Bundle();
        // The flag and the chosen id travel to PlaySuppliersActivity in the Bundle under that
        // activity's keys.
        bundle.putBoolean(PlaySuppliersActivity.guanZhuKey, true);
        bundle.putString(PlaySuppliersActivity.playSupplierIdKey, playSupplierId);
        IntentActivity(PlaySuppliersActivity.class, bundle);
    }

    /**
     * Page tracking starts here and ends in onPause, so each visible period is counted once.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UmengAnalyticsApi.GuanZhuPlaySupplierF); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.GuanZhuPlaySupplierF); //统计页面
    }
}
