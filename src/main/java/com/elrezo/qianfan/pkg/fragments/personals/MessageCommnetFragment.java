/*
 * Shows a pull-to-refresh list of comments for the current user, with an initial load, pull-down
 * refresh and pull-up paging. getNetWork drives all three, and its type argument picks the case: 0
 * for the first load from initUI, 1 for a refresh and 2 for the next page. Rows gather in lists,
 * which goes to the adapter in full after each success. rollbackPage steps pageindex back when a
 * paging request fails or returns nothing.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.playsuppliers.PlaySupplier_CommentsAdapter;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_CommentModelList;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论fragment
 */
public class MessageCommnetFragment extends BascFragment {

    public PullToRefreshListView pullToRefreshListView;
    protected ListView listView;

    protected EmptyView em_view;

    private PlaySupplier_CommentsAdapter adapter;
    private boolean isFristEnter = true;

    /**
     * Every row shown so far; type 0 and 1 loads replace it and type 2 loads append to it.
     */
    private List<PlaySuppliers_CommentModelList.DataEntity.ListEntity> lists = new ArrayList<>();


    /**
     * Next page number. Only the footer branch of onRefresh raises it, and rollbackPage lowers it
     * but never below 1.
     */
    public int pageindex = 1;
    public int pageSize = 10;
    private String uid = "00000000-0000-0000-0000-000000000000";

    @Override
    protected int initLayout() {
        return R.layout.layout_listview_havedivider;
    }


    @Override
    public void initUI() {

        em_view = (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);
        // Both header and footer pulls are enabled, and onRefresh tells them apart.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        listView = pullToRefreshListView.getRefreshableView();
        listView.setEmptyView(em_view);
        adapter = new PlaySupplier_CommentsAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        // Starts the first load as type 0 with a null refreshView, since no pull is in progress.
        getNetWork(0, null, userinfo.getUserId(), "");
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Reloads as a refresh whenever the fragment is shown again and isVisible holds; the list's
     * own pull view is passed so its indicator completes.
     */
    @Override
    protected void onUserVisible() {
        if (isVisible()) {
            getNetWork(1, pullToRefreshListView, userinfo.getUserId(), "");
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * Pull-down sends an empty page index and resets pageindex to 1. Pull-up raises pageindex
     * first and sends it, so from 1 it requests "2".
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (pullToRefreshListView.isHeaderShown()) {
            getNetWork(1, refreshView, userinfo.getUserId(), "");
            pageindex = 1;
        } else if (pullToRefreshListView.isFooterShown()) {
            pageindex++;
            getNetWork(2, refreshView, userinfo.getUserId(), pageindex + "");
        }
    }

    /**
     * Only paging requests undo the step, and only above 1. With pageindex 2, a failed type 2
     * request returns it to 1, while type 0 or 1 leaves it unchanged.
     */
    private void rollbackPage(int type) {
        if (type == 2 && pageindex > 1) {
            pageindex--;
        }
    }

    /**
     * The pageindex parameter is the string sent in the request and hides the field of the same
     * name; the empty strings in the call are passed as they are.
     */
    private void getNetWork(final int type, final PullToRefreshBase refreshView, String uid, String pageindex) {
        apiDatas.ActivityComment("", uid, "", pageindex, "", "", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");
                rollbackPage(type);
                // refreshView is null for type 0, so completion is called only for types 1 and 2.
                if (type == 1 || type == 2) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                rollbackPage(type);
                if (type == 1 || type == 2) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                ToastUtil.showToast(getActivity(), "加载失败");
                rollbackPage(type);
                if (type == 1 || type == 2) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                LogUtil.d("=========================res" + result.getData());
                PlaySuppliers_CommentModelList playSuppliers_commentModelList = JSON.parseObject(result.getData(), PlaySuppliers_CommentModelList.class);
                if (playSuppliers_commentModelList.getCode() == 0) {// 处理结果
                    PlaySuppliers_CommentModelList.DataEntity data = playSuppliers_commentModelList.getData();
                    // A missing data object or a missing list is handled like a failed page:
                    // toast, rollback and completion.
                    if (data == null) {//没有评论显示empty

                        ToastUtil.showToast(getActivity(), "没有评论了");
                        rollbackPage(type);
                        if (type == 1 || type == 2) {
                            refreshView.onRefreshComplete();
                        }

                    } else {//有评论的

                        List<PlaySuppliers_CommentModelList.DataEntity.ListEntity> list = data.getList();
                        if (list == null) {//没有评论显示empty
                            ToastUtil.showToast(getActivity(), "没有评论了");
                            rollbackPage(type);
                            if (type == 1 || type == 2) {
                                refreshView.onRefreshComplete();
                            }
                        } else {
                            // Types 0 and 1 replace the gathered rows and type 2 appends, then the
                            // adapter receives the whole of lists.
                            switch (type) {
                                case 0: // 第一次进不用refreshview
                                    lists.clear();
                                    lists.addAll(list);
                                    break;
                                case 1: // 下拉刷新
                                    lists.clear();
                                    lists.addAll(list);
                                    refreshView.onRefreshComplete();
                                    break;
                                case 2: // 上拉加载更多
                                    lists.addAll(list);
                                    refreshView.onRefreshComplete();
                                    break;
                                default:
                                    break;
                            }
                            adapter.replaceAll(lists);
                        }

                    }
                } else { // 提示用户有错误
                    // Any non-zero code is reported through FailedUtil, and the page step is
                    // undone as on other failures.
                    FailedUtil.ResultCodeToast(getActivity(), playSuppliers_commentModelList.getCode(),
                            playSuppliers_commentModelList.getMsg());
                    rollbackPage(type);

                    if (type == 1 || type == 2) {
                        refreshView.onRefreshComplete();
                    }
                }
            }
        });
    }
}
