/*
 * Lists the user's collected entries in a pull-to-refresh list, with a footer row that shows
 * load-more progress and end-of-data text. A top pull, or the first call from processLogic,
 * reloads page one into concernModelCollects and the adapter. Reaching the last item fetches the
 * next page and appends it; index tracks that page, and loadMoreFailed rolls it back. A long press
 * puts every row into selection mode and shows a delete bar, where delete sends one cancel request
 * per checked row and each successful reply reloads the list. A plain tap opens
 * TTActivityDetailsActivity for the tapped row's id.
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
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.CollectAdapter;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.ConcernModel_Collect;
import com.elrezo.qianfan.pkg.utils.CatDialog_define;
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
 * 我的收藏
 */
public class CollectFragment extends BascFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener{


    /**
     * Told through setDatas whether the last reload returned rows: an empty string when none, a
     * non-empty marker otherwise.
     */
    protected EmptyView em_view;

    /**
     * Backing rows kept in step with the adapter; the check and visible flags used for selection
     * live on these entries.
     */
    private List<ConcernModel_Collect.DataEntity.ListEntity> concernModelCollects=new ArrayList<>();
    private CollectAdapter collectAdapter;
    protected ListView listView;
    public PullToRefreshListView pullToRefreshListView;

    private String uid;
    /**
     * Page last requested by load-more; every reload sets it back to 1.
     */
    private int index=1;

    /**
     * Delete and cancel bar, hidden until a long press shows it.
     */
    private LinearLayout ll_btn_delete;
    private TextView tv_delete,tv_cancle;
    /**
     * Ids picked for deletion, cleared at the start of each delete.
     */
    private List<String> list;
    /**
     * Progress dialog shown while cancel requests run and dismissed by httpListener.
     */
    private CatDialog_define catDialog_define;
    /**
     * Footer row added in processLogic, made of a spinner and a status text.
     */
    private View footerView;private ProgressBar progressBar;private TextView textView;

    @Override
    public void initUI() {
        ll_btn_delete = (LinearLayout) getViewById(R.id.ll_btn_delete);
        ll_btn_delete.setVisibility(View.GONE);
        em_view = (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);
        // Only the top pull is enabled; paging comes from onLastItemVisible and the footer row
        // instead of a bottom pull.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();

        // The user id is read once here and reused by every request this fragment sends.
        uid = userinfo.getUserId();

        tv_delete = (TextView) getViewById(R.id.tv_delete);
        tv_cancle = (TextView) getViewById(R.id.tv_cancel);

        list = new ArrayList<String>();
        catDialog_define = new CatDialog_define(getActivity());
        catDialog_define.setTitle("正在取消关注中哦,就一下下~");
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

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        collectAdapter = new CollectAdapter(getActivity(), null);
        listView.setAdapter(collectAdapter);

        footerView = LayoutInflater.from(MyApllication.getInstance()).inflate(R.layout.layout_footer_view, null);
        // The footer counts as a list position after the data rows, which onItemClick must skip.
        listView.addFooterView(footerView);

        progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        textView = (TextView) footerView.findViewById(R.id.tv_textView);

        // The first load goes through onRefresh, so it also sets index to 1.
        onRefresh(pullToRefreshListView);
    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_delete:
                whoDelect();
                break;
            case R.id.tv_cancel:
                hideView();
                break;
        }

    }

    /**
     * Gathers the ids of checked rows and sends one cancel request, with action "2", per id, all
     * sharing httpListener. When nothing is checked, no request is sent and the bar stays. For
     * example, rows A, B and C with A and C checked send two requests, and each one that succeeds
     * reloads the list.
     */
    private void whoDelect() {
        list.clear();
        int len = concernModelCollects.size();
        for (int i = 0; i < len; i++) {
            ConcernModel_Collect.DataEntity.ListEntity listEntity = concernModelCollects.get(i);
            if (listEntity.isCheck()){
                list.add(listEntity.getId());
            }
        }
        if(list.size()!=0){
            catDialog_define.show();
            for (int i = 0; i < list.size(); i++) {
                apiDatas.collection(uid,list.get(i),"2",httpListener);
            }
            // The bar is hidden at once, while the rows keep their visible flags until a reload
            // brings fresh entries with both flags false.
            ll_btn_delete.setVisibility(View.GONE);

        }
    }



    @Override
    public void onLastItemVisible() {
        // Shows the spinner and a loading text in the footer while the next page is fetched.
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("正在加载更多...");
        // This is raised before the request, so from the initial 1 the first load-more asks for
        // page "2". A pull refresh sends an empty page index and resets this value to 1.
        index ++;
        apiDatas.inquriePlaySupplierList_Activity_JiLu(2, uid, ""+pageSize, ""+index, userinfo.getLongitude(), userinfo.getLatitude(), new HttpListener() {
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
                ConcernModel_Collect concernModelCollect = JSON.parseObject(result.getData(), ConcernModel_Collect.class);
                if (concernModelCollect.getCode() == ResultCode.Code_0) {
                    // An empty page means no more data: the spinner goes but the text stays. index
                    // is not rolled back, so the next load-more asks for the page after it.
                    if (concernModelCollect.getData().getList().size()==0){
                        progressBar.setVisibility(View.GONE);
                        textView.setText("没有更多数据了哦~~ ^_^");
                    }else{
                        ConcernModel_Collect.DataEntity data = concernModelCollect.getData();
                        List<ConcernModel_Collect.DataEntity.ListEntity> list = data.getList();
                        // New rows start unchecked and without a checkbox, even while selection
                        // mode is on for the rows already shown.
                        for (int i = 0; i < 	list.size(); i++) {
                            list.get(i).setCheck(false);
                            list.get(i).setVisable(false);
                        }
                        // concernModelCollects must stay in step with the adapter rows, because
                        // selection and onItemClick index into it by row position.
                        concernModelCollects.addAll(list);
                        collectAdapter.addAll(list);
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }
                }else{
                    // A non-zero code is shown as a toast and the page step is undone.
                    FailedUtil.ResultCodeToast(getActivity(), concernModelCollect.getCode(), concernModelCollect.getMsg());
                    loadMoreFailed();
                }
            }
        });
    }

    /**
     * Undoes a failed load-more: moves index back by one, for example from 3 to 2, and hides the
     * whole footer.
     */
    private void loadMoreFailed() {
        index--;
        progressBar.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resets paging and reloads with an empty page size and page index. It also runs on first
        // load and after each successful cancel.
        index = 1;
        getNetWorkData(uid, "", "");

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showView();

        // Returning true consumes the long press, so the list does not also deliver an item
        // click on release.
        return true;
    }

    /**
     * Runs the delayed hiding of the footer after an empty reload.
     */
    private Handler handler = new Handler();

    /**
     * Enters selection mode by flagging every backing row visible and then asking the adapter to
     * redraw.
     */
    public void showView(){
        showAll();
        ll_btn_delete.setVisibility(View.VISIBLE);
        collectAdapter.notifyDataSetChanged();
    }
    /**
     * Leaves selection mode and clears both the visible and check flags on every row, so no
     * earlier pick carries over to the next long press.
     */
    public void hideView(){
        hideAll();
        ll_btn_delete.setVisibility(View.GONE);
        collectAdapter.notifyDataSetChanged();
    }

    private void showAll() {
        for (int i = 0; i < concernModelCollects.size(); i++) {
            concernModelCollects.get(i).setVisable(true);
        }
    }

    private void hideAll() {
        for (int i = 0; i < concernModelCollects.size(); i++) {
            concernModelCollects.get(i).setVisable(false);
            concernModelCollects.get(i).setCheck(false);
        }
    }



    /**
     * Reloads the first page. The refresh animation ends in every callback except startLoad, and
     * on success before the response is parsed.
     */
    private void getNetWorkData(String uid, String pageSize, String pageIndex) {
        apiDatas.inquriePlaySupplierList_Activity_JiLu(2, uid, pageSize, pageIndex, userinfo.getLongitude(), userinfo.getLatitude(), new HttpListener() {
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
                ConcernModel_Collect concernModelCollect = JSON.parseObject(result.getData(), ConcernModel_Collect.class);
                if (concernModelCollect.getCode() == ResultCode.Code_0) {
                    ConcernModel_Collect.DataEntity data = concernModelCollect.getData();
                    List<ConcernModel_Collect.DataEntity.ListEntity> list = data.getList();
                    if (concernModelCollect.getData().getList().size()==0){
                        // An empty reload clears the backing rows, tells em_view there is no data
                        // and shows the footer text.
                        em_view.setDatas("");
                        concernModelCollects.clear();
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("暂无数据更新哦~");
                        Runnable runnable=new Runnable() {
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
                        // After 5000 ms the outer runnable posts another runnable to the same
                        // handler, and that one hides the footer again.
                        handler.postDelayed(runnable,5000);
                    }else{
                        em_view.setDatas("datas");
                        for (int i = 0; i < 	list.size(); i++) {
                            list.get(i).setCheck(false);
                            list.get(i).setVisable(false);
                        }
                        // The backing list is cleared on an empty page and refilled when the page
                        // has rows. The adapter is replaced in both cases.
                        concernModelCollects.clear();
                        concernModelCollects.addAll(list);
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }
                    collectAdapter.replaceAll(list);
                }else{
                    // On a non-zero code the current rows and adapter stay as they were.
                    FailedUtil.ResultCodeToast(getActivity(), concernModelCollect.getCode(), concernModelCollect.getMsg());
                }
            }
        });
    }

    /**
     * Shared by every cancel request from whoDelect. Every reply dismisses the dialog, and a
     * success also shows a toast and reloads through onRefresh, so deleting two rows can reload
     * twice.
     */
    private HttpListener httpListener=new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");
            catDialog_define.dismiss();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            catDialog_define.dismiss();
            ToastUtil.showToast(getActivity(), "取消失败~");
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            catDialog_define.dismiss();
            ToastUtil.showToast(getActivity(), "取消失败~");
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            if (infoModel.getCode() == ResultCode.Code_0) {
                catDialog_define.dismiss();
                ToastUtil.showToast(getActivity(), "取消成功~");
                onRefresh(pullToRefreshListView);
            }else{
                catDialog_define.dismiss();
                FailedUtil.ResultCodeToast(getActivity(), infoModel.getCode(), infoModel.getMsg());
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps outside the data rows, such as the load-more footer, open nothing.
        if (position <= 0 || position > concernModelCollects.size()) {
            return;
        }
        String activityid = "0";
        // position 0 是下拉刷新头部, 末尾是加载更多的尾部
        if (position>0 && position - 1 < concernModelCollects.size()) {
            // Rows are shifted by one for the header: with three rows, positions 1 to 3 map to
            // indexes 0 to 2, and position 4, the footer, was already turned away above.
            activityid = concernModelCollects.get(position - 1).getId();
        }
        Bundle bundle = new Bundle();
        // The entry code and the row id go to the details screen in the bundle.
        bundle.putInt(TTActivityDetailsActivity.whichEnterKey, 7);
        bundle.putString(TTActivityDetailsActivity.activityidkey, activityid);
        IntentActivity(TTActivityDetailsActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same key, so the analytics page span covers
        // only the time the fragment is resumed.
        MobclickAgent.onPageStart(UmengAnalyticsApi.CollectActivityF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.CollectActivityF);
    }

}
