/*
 * Shows the comments for one supplier, identified by the "id" argument, in a pull-to-refresh list
 * built on BaseFragment_Refresh. Every load goes through getNetWork, whose type argument picks the
 * mode. Type 0 is the first load from processLogic, type 1 reloads from the start on pull-down or
 * when the fragment becomes visible, and type 2 appends the next page on pull-up. Loaded comments
 * build up in lists, which is handed whole to the adapter after each successful load, and failures
 * go through endFailedLoad.
 */
package com.elrezo.qianfan.pkg.fragments.playsuppliers;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.playsuppliers.PlaySupplier_CommentsAdapter;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.fragments.BaseFragment_Refresh;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_CommentModelList;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持玩出商-》评论 的碎片
 * */
public class CommentFragment extends BaseFragment_Refresh{

    private PlaySupplier_CommentsAdapter adapter;//数据填充
    private String shopid;

    /**
     * Makes the type 0 load in processLogic happen once per fragment instance.
     */
    private boolean isFristEnter=true;
    /**
     * Every comment loaded so far, in page order. Types 0 and 1 clear it, and type 2 extends it.
     */
    private List<PlaySuppliers_CommentModelList.DataEntity.ListEntity> lists=new ArrayList<>();

    /**
     * Relies on super.initUI to bind pullToRefreshListView and listView. em_view is shown while
     * the adapter is empty.
     */
    @Override
    public void initUI() {
        super.initUI();
        em_view= (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEmptyView(em_view);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Bundle arguments =getArguments();
        if(arguments!=null){
            shopid=arguments.getString("id");
            adapter=new PlaySupplier_CommentsAdapter(getActivity(),null);
            listView.setAdapter(adapter);
            if(isFristEnter){
                getNetWork(0,null,shopid,"");
                isFristEnter=false;
            }

        }
    }


    /**
     * Reloads the first page and replaces the list. pageindex is reset after the call, which does
     * not affect the request because type 1 sends an empty page string.
     */
    @Override
    protected void onUserVisible() {
        if(isVisible()){
            getNetWork(1,pullToRefreshListView,shopid,"");
            pageindex=1;
        }
    }
    @Override
    public void onClick(View v) {

    }
    @Override
    public void onLastItemVisible() {

    }
    /**
     * Pull-down reloads from the start. Pull-up increments pageindex first, so the request asks
     * for the next page, for example page 2 after page 1.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (pullToRefreshListView.isHeaderShown()) {
            getNetWork(1,refreshView,shopid,"");
            pageindex=1;
        } else if (pullToRefreshListView.isFooterShown()) {
            pageindex++;
            getNetWork(2,refreshView,shopid,pageindex+"");
        }
    }

    /**
     * The pageindex parameter is the page string sent to the server and hides the field of the
     * same name; it is empty for types 0 and 1. refreshView is null only for the first load.
     */
    private void getNetWork(final int type,final PullToRefreshBase refreshView,String shopid, String pageindex){
        apiDatas.ActivityComment("","",shopid,
                pageindex,"","",new HttpListener() {
                    @Override
                    public void startLoad() {

                    }

                    @Override
                    public void noNet(HttpTask httpTask) {
                        endFailedLoad(type, refreshView);
                    }

                    @Override
                    public void noData(HttpTask httpTask, HttpResult httpResult) {
                        endFailedLoad(type, refreshView);
                    }

                    @Override
                    public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
                        endFailedLoad(type, refreshView);
                    }

                    @Override
                    public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
                        LogUtil.d("=========================res" + httpResult.getData());
                        PlaySuppliers_CommentModelList playSuppliers_commentModelList= JSON.parseObject(httpResult.getData(),PlaySuppliers_CommentModelList.class);

                        // A code-0 response with no data or no list shows a "no more comments"
                        // toast and leaves lists and pageindex unchanged.
                        if (playSuppliers_commentModelList.getCode() == 0) {
                            PlaySuppliers_CommentModelList.DataEntity data=playSuppliers_commentModelList.getData();
                            if(data==null){
                                ToastUtil.showToast(getActivity(), "没有评论了");
                                if (refreshView != null) {
                                    refreshView.onRefreshComplete();
                                }
                                DialogUtils.hideLoading();
                                return;
                            }
                            List<PlaySuppliers_CommentModelList.DataEntity.ListEntity> list=data.getList();
                            if(list==null){
                                ToastUtil.showToast(getActivity(), "没有评论了");
                                // the first load passes no refresh view
                                if (refreshView != null) {
                                    refreshView.onRefreshComplete();
                                }
                                DialogUtils.hideLoading();
                                return;
                            }
                            // Only type 0 hides the loading dialog here. Types 1 and 2 call
                            // refreshView without a null check, because only type 0 passes null.
                            switch (type){
                                case 0:
                                    lists.clear();
                                    lists.addAll(list);
                                    DialogUtils.hideLoading();
                                    break;
                                case 1:
                                    lists.clear();
                                    lists.addAll(list);
                                    refreshView.onRefreshComplete();
                                    break;
                                case 2:
                                    lists.addAll(list);
                                    refreshView.onRefreshComplete();
                                    break;
                            }
                            // The adapter always receives the full accumulated list, so an
                            // appended page appears after the earlier ones.
                            adapter.replaceAll(lists);
                        } else {
                            // Any other code shows the server message through FailedUtil and stops
                            // the indicator, without stepping pageindex back.
                            FailedUtil.ResultCodeToast(getActivity(), playSuppliers_commentModelList.getCode(), playSuppliers_commentModelList.getMsg());
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }
                            DialogUtils.hideLoading();
                        }
                    }

                }
        );
    }

    /**
     * Shows a "load failed" toast, stops any pull indicator and hides the loading dialog. For a
     * failed pull-up it undoes the increment, for example 3 back to 2, so the next pull-up asks
     * for the same page again.
     */
    private void endFailedLoad(int type, PullToRefreshBase refreshView) {
        ToastUtil.showToast(getActivity(), "加载失败");
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        DialogUtils.hideLoading();
        if (type == 2) {
            pageindex--;
        }
    }

}
