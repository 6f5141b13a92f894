/*
 * Lists system notifications for the signed-in user in a pull-to-refresh list and opens one in
 * NotifyActivity when tapped. processLogic builds the adapter, triggers the first fetch with type
 * 0 and wires the tap callback; onRefresh fetches again with type 1 for pull-down or type 2 for
 * the next page. getDataNetWork parses each reply into MyMessage_SystemNotifyListModel and merges
 * it into the lists field, which is what the adapter shows. pageIndex is shared between onRefresh
 * and the failure handler, and onResume and onPause bracket the page for Umeng analytics.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.NotifyActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.InfromsAdapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.fragments.BaseFragment_Refresh;
import com.elrezo.qianfan.pkg.models.personals.MyMessage_SystemNotifyListModel;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知页面
 */
public class MessageInformFragment extends BaseFragment_Refresh {
    private InfromsAdapter adapter;
    /**
     * Rows from every page fetched since the last reload; the adapter is given this whole list
     * after each successful merge.
     */
    private List<MyMessage_SystemNotifyListModel.DataEntity.ListEntity> lists = new ArrayList<MyMessage_SystemNotifyListModel.DataEntity.ListEntity>();
    /**
     * Makes the first fetch run only once per instance even if processLogic runs again.
     */
    private boolean isFristEnter = true;
    /**
     * Current page, starting at 1; it is sent as a string together with pageSize, so each request
     * asks for up to 10 rows of that page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void initUI() {
            super.initUI();
        em_view = (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setEmptyView(em_view);
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnLastItemVisibleListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        adapter = new InfromsAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        if (isFristEnter) {
            // The first load sends page 1 with a null refresh view; type 0 opens no indicator, so
            // the handlers below only touch refreshView for types 1 and 2.
            getDataNetWork(0, null, userinfo.getUserId(), "" + pageIndex, "" + pageSize);
            isFristEnter = false;
        }
        adapter.setOnClick(new InfromsAdapter.CallBack_InfromsAdapter() {
            @Override
            public void callBack_Onclicke(List<TextView> list, ImageView imageView,MyMessage_SystemNotifyListModel.DataEntity.ListEntity item) {
                // Greys each text view of the tapped row and sets its icon to
                // icon_system_tonzhi_old before opening the item; the icon is set inside the loop,
                // so a row passed with no text views keeps its icon.
                for(int i=0;i<list.size();i++){
                    list.get(i).setTextColor(getResources().getColor(R.color.hint_color));
                    imageView.setImageResource(R.mipmap.icon_system_tonzhi_old);
                }
                // A null item cannot be opened, so only a toast is shown; otherwise the item id
                // goes to NotifyActivity under notifyIdKey.
                if(item==null){
                    ToastUtil.showToast(getActivity(),"未知错误");
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString(NotifyActivity.notifyIdKey,item.getId());
                    IntentActivity(NotifyActivity.class,bundle);
                }
            }
        });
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
        if (pullToRefreshListView.isHeaderShown()) {
            // Pull-down resets to page 1 before the request; pull-up advances first, so from page
            // 3 the request asks for "4".
            pageIndex = 1;
            getDataNetWork(1, refreshView, userinfo.getUserId(), "" + pageIndex, "" + pageSize);
        } else if (pullToRefreshListView.isFooterShown()) {
            pageIndex++;
            getDataNetWork(2, refreshView, userinfo.getUserId(), "" + pageIndex, "" + pageSize);
        }
    }

    private void getDataNetWork(final int type, final PullToRefreshBase refreshView, String uid, String PageIndex, String PageSize) {
        apiDatas.getSystemNotifyList(uid, PageIndex, PageSize, "1", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                // Rolls back a failed next page, e.g. 4 back to 3, so the next pull retries it;
                // type 0 has no indicator to close.
                if (type == 2) {
                    pageIndex--;
                }
                if (type == 1 || type == 2) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                // Empty replies count as failures: a toast, then the same rollback and gesture end
                // as noNet.
                onLoadFailed(task, result);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                ToastUtil.showToast(getActivity(),"加载失败");
                noNet(task);
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                MyMessage_SystemNotifyListModel myMessage_systemNotifyListModel=JSON.parseObject(result.getData(),MyMessage_SystemNotifyListModel.class);
                if(myMessage_systemNotifyListModel.getCode()==0){
                    MyMessage_SystemNotifyListModel.DataEntity data=myMessage_systemNotifyListModel.getData();
                    // Missing data or a missing list leaves the shown rows unchanged but still
                    // ends a pull gesture.
                    if(data==null){
                        ToastUtil.showToast(getActivity(),"没有数据哦");
                        if (type == 1 || type == 2) {
                            refreshView.onRefreshComplete();
                        }
                    }else{
                        List<MyMessage_SystemNotifyListModel.DataEntity.ListEntity> list=data.getList();
                        if(list==null){
                            ToastUtil.showToast(getActivity(),"没有评论了");
                            if (type == 1 || type == 2) {
                                refreshView.onRefreshComplete();
                            }
                        }else{
                            // Types 0 and 1 replace the rows and type 2 appends the new page to
                            // them.
                            switch (type) {
                                case 0:
                                    lists.clear();
                                    lists.addAll(list);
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
                    FailedUtil.ResultCodeToast(getActivity(),myMessage_systemNotifyListModel.getCode(),myMessage_systemNotifyListModel.getMsg());
                    if (type == 1 || type == 2) {
                        refreshView.onRefreshComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start and end calls bracket the time this page is in front for analytics, so they
        // must stay paired across onResume and onPause.
        MobclickAgent.onPageStart(UmengAnalyticsApi.MyMsgA_MessageInfoF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.MyMsgA_MessageInfoF);
    }
}
