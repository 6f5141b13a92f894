/*
 * Shows the signed-in user's consultation list in a pull-to-refresh list that loads from both
 * ends. getNetWorkData is the single fetch path: processLogic calls it once with type 0 behind a
 * loading dialog, and onRefresh calls it with type 1 for a pull-down reload or type 2 for a
 * pull-up next page. Each successful reply is parsed with fastjson into MyMessage_ConsultsModel,
 * merged into the lists field and handed whole to the adapter. The inherited pageindex counter is
 * shared between onRefresh and the failure path, which rolls it back.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.MyMessage_ConsultsAdapter;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.fragments.BaseFragment_Refresh;
import com.elrezo.qianfan.pkg.models.personals.MyMessage_ConsultsModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询列表
 */
public class MessageConsultFragment extends BaseFragment_Refresh {

    private MyMessage_ConsultsAdapter adapter;
    /**
     * Lets the first fetch run only on the first processLogic call of this instance, so later
     * calls do not issue another type 0 request.
     */
    private boolean isFristEnter = true;
    /**
     * Rows gathered since the last reload; each adapter update passes this whole list, so types 0
     * and 1 clear it first and type 2 appends to it.
     */
    private List<MyMessage_ConsultsModel.DataEntity.ListEntity> lists = new ArrayList<>();

    @Override
    public void initUI() {
        super.initUI();
        em_view = (EmptyView) getViewById(R.id.em_view);
        // BOTH turns on pull-down and pull-up, the two gestures onRefresh tells apart by which of
        // header or footer is shown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEmptyView(em_view);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        adapter = new MyMessage_ConsultsAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        if (isFristEnter) {
            // The first load passes an empty page index and a null refresh view; type 0 never
            // touches refreshView, so null is allowed here.
            getNetWorkData(0, null, userinfo.getUserId(), "");
            isFristEnter = false;
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads without a page index and resets pageindex; pull-up advances pageindex
        // before the call so the request carries the new page, e.g. 1 becomes 2 and "2" is sent.
        if (pullToRefreshListView.isHeaderShown()) {
            getNetWorkData(1, refreshView, userinfo.getUserId(), "");
            pageindex = 1;
        } else if (pullToRefreshListView.isFooterShown()) {
            pageindex++;
            getNetWorkData(2, refreshView, userinfo.getUserId(), pageindex + "");
        }
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    /**
     * 获取网络数据
     */
    private void getNetWorkData(final int type, final PullToRefreshBase refreshView, String uid, String pageIndex) {
        // type picks the indicator to open and later close: 0 uses the full-window loading dialog,
        // while 1 and 2 end the pull gesture through refreshView, so refreshView may be null only
        // for type 0.
        if (type == 0) {
            DialogUtils.showWindowLoading(getActivity(), null);
        }
        apiDatas.ActivityConsult("", uid, "", pageIndex, "", "", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                // Shared cleanup for failures: close whichever indicator type opened, and for a
                // failed next page undo the increment from onRefresh so the next pull asks for the
                // same page again.
                if (type == 0) {
                    DialogUtils.hideLoading();
                }
                if (type == 1 || type == 2) {
                    refreshView.onRefreshComplete();
                }
                if (type == 2) {
                    pageindex--;
                }
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                // An empty reply is handled as a failure, so it toasts and then unwinds through
                // noNet.
                onLoadFailed(task, result);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                ToastUtil.showToast(getActivity(), "加载失败");
                noNet(task);
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                MyMessage_ConsultsModel myMessage_consultsModel=JSON.parseObject(result.getData(),MyMessage_ConsultsModel.class);
                // Code 0 means success; any other code goes to FailedUtil together with the server
                // message.
                if(myMessage_consultsModel.getCode()==0){
                    MyMessage_ConsultsModel.DataEntity data=myMessage_consultsModel.getData();
                    // With no data, or with data but no list, nothing is merged and the shown rows
                    // stay as they were; only the open indicator is closed.
                    if(data==null){
                        ToastUtil.showToast(getActivity(),"你没有咨询哦");
                        if(type==0){
                            DialogUtils.hideLoading();
                        }
                        if(type==1||type==2){
                            refreshView.onRefreshComplete();
                        }
                    }else{
                        List<MyMessage_ConsultsModel.DataEntity.ListEntity> list=data.getList();
                        if(list==null){
                            ToastUtil.showToast(getActivity(),"没有评论了");
                            if(type==0){
                                DialogUtils.hideLoading();
                            }
                            if(type==1||type==2){
                                refreshView.onRefreshComplete();
                            }
                        }else{
                            // Types 0 and 1 replace the rows and type 2 appends; e.g. 10 rows
                            // shown plus a 10-row page gives 20 rows passed to the adapter.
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
                            adapter.replaceAll(lists);
                        }
                    }
                }else{
                    FailedUtil.ResultCodeToast(getActivity(),myMessage_consultsModel.getCode(),myMessage_consultsModel.getMsg());
                    if(type==0){
                        DialogUtils.hideLoading();
                    }
                    if(type==1||type==2){
                        refreshView.onRefreshComplete();
                    }
                }
            }
        });
    }

}
