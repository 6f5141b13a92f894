/*
 * Shows the paged list of consult entries (each with its replies) for one activity, and lets an
 * online user post a new entry. processLogic reads the activity id and loads page 1. Pull-down and
 * pull-up go through onRefresh into consult, which maps each response into ReplyParentModel and
 * ReplyChildModel rows and either replaces or appends them in the adapter. The fields index,
 * Loadmore and beforeadapter share the paging state across these calls. The send button posts
 * through httpListener, which appends a locally built row when the server accepts the post.
 */
package com.elrezo.qianfan.pkg.fragments.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityConsultAdapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.customs.LoadingView;
import com.elrezo.qianfan.pkg.fragments.BascFragmentNormal;
import com.elrezo.qianfan.pkg.models.ResultModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityConsultModel;
import com.elrezo.qianfan.pkg.models.message.ReplyChildModel;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.DateUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @function activity评论界面
 */
public class ConsultDetailsFragment extends BascFragmentNormal {

    private LinearLayout bottom;
    private EditText edit_content;
    private Button btn_send;
    protected ListView listView;
    public PullToRefreshListView pullToRefreshListView;
    /**
     * Stays empty when the arguments carry no id; the list is then requested by user instead and
     * the input bar is hidden.
     */
    private String activityid = "";
    /**
     * Filled only when activityid is empty, so the list request is filtered either by activity or
     * by the current user.
     */
    private String userid = "";
    /**
     * Text of the last post; addConsult reuses it to build the local row once the server accepts
     * the post.
     */
    private String commentcontent = "";
    private ActivityConsultAdapter activityConsultAdapter;
    protected EmptyView em_view;
    private LoadingView loadingview;
    /**
     * Holds only the page mapped most recently; each successful load reassigns it before handing
     * it to the adapter.
     */
    private List<ReplyParentModel> consults = new ArrayList<ReplyParentModel>();
    /**
     * Adapter row count taken just before a load-more request, and compared after the load to see
     * whether the page added any rows.
     */
    private int beforeadapter = 0;
    /**
     * Page number, starting at 1. It is raised before a load-more and lowered again on failure or
     * an empty page, so the next pull-up retries the same page.
     */
    private int index = 1;
    private int pageSize = 10;
    /**
     * True while the pending request is a pull-up page; it decides append versus replace and
     * whether index is rolled back.
     */
    private boolean Loadmore = false;

    @Override
    protected int initLayout() {
        return R.layout.activity_tdetails_fragment_comment;
    }

    @Override
    public void initUI() {
        em_view = getViewById(R.id.em_view);
        loadingview = getViewById(R.id.loadingview);

        pullToRefreshListView = getViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down refresh and pull-up load-more; onRefresh tells them apart by
        // whether the header or the footer is shown.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        // The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
        listView = pullToRefreshListView.getRefreshableView();

        edit_content = getViewById(R.id.edit_content);
        btn_send = getViewById(R.id.btn_send);
        bottom = getViewById(R.id.bottom);
    }

    @Override
    protected void setListener() {
        // The fragment itself handles both refresh gestures and the send button.
        pullToRefreshListView.setOnRefreshListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Bundle bd = getArguments();
        // Without arguments nothing is loaded and no adapter is created.
        if (bd != null) {
            activityid = getArguments().getString(TTActivityDetailsActivity.activityidkey);
            // With no activity id, the list is requested for the signed-in user and the post input
            // is hidden.
            if (StringUtil.isEmpty(activityid)) {
                userid = userinfo.getUserId();
                bottom.setVisibility(View.GONE);
            }
            activityConsultAdapter = new ActivityConsultAdapter(getActivity(), consults);
            listView.setAdapter(activityConsultAdapter);
            // Whichever consult callback answers first stops this loading view.
            loadingview.start();
            consult(1);
        }
    }

    @Override
    protected void onUserVisible() {
        // Paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(UmengAnalyticsApi.ActivityA_ConsultDetailsF);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // A fresh Userinfo is read on each click, rather than the inherited field, so the
                // check uses the current online state.
                Userinfo userinfo = new Userinfo(getActivity());
                if (userinfo.getOnline()) {
                    commentcontent = edit_content.getText().toString();
                    if (!TextUtils.isEmpty(commentcontent)) {
                        apiDatas.ActivityConsultAdd(activityid, userinfo.getUserId(), commentcontent, httpListener);
                        // The input is cleared as soon as the request starts; the text survives in
                        // commentcontent for addConsult.
                        edit_content.setText("");
                    } else {
                        ToastUtil.showToast(getActivity(), "输入信息不能为空！");
                    }
                } else {
                    // When not online, this opens the login screen with no extras and nothing is
                    // sent.
                    IntentActivity(Login_Activity.class,null);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        if (pullToRefreshListView.isHeaderShown()) {
            // Pull-down starts again from page 1 and later replaces the whole list.
            index = 1;
            Loadmore = false;
            consult(index);
        }
        if (pullToRefreshListView.isFooterShown()) {
            // Example: with 10 rows shown on page 1, this stores 10 and requests page 2.
            beforeadapter = activityConsultAdapter.getCount();
            Loadmore = true;
            index++;
            consult(index);
        }
    }


    private void consult(int pageindex) {
        // The page index and page size are passed as strings; the other blank arguments send no
        // extra filter.
        apiDatas.ActivityConsult(activityid, userid, "", "" + pageindex, "" + pageSize, "", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                loadingview.stop();
                ToastUtil.showToast(getActivity(), "网络链接失败，请检查网络链接！");
                // Only a load-more page is rolled back; a refresh keeps index at 1.
                if (Loadmore) index--;
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                loadingview.stop();
                if (Loadmore) index--;
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                loadingview.stop();
                if (Loadmore) index--;
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {

                LogUtil.e("result-consult", result.getData());

                loadingview.stop();
                // A fresh list receives only this page's mapped rows.
                consults = new ArrayList<ReplyParentModel>();
                ActivityConsultModel model = JSON.parseObject(result.getData(), ActivityConsultModel.class);
                // A non-zero code or missing data leaves the list empty; on a refresh, replaceAll
                // then clears the adapter and the empty view shows.
                if (model.getCode() == 0 && model.getData() != null) {
                    for (int i = 0; i < model.getData().getList().size(); i++) {
                        ActivityConsultModel.DataEntity.ListEntity listEntity = model.getData().getList().get(i);
                        ReplyParentModel replyParentModel = new ReplyParentModel();
                        replyParentModel.setActivityId("" + listEntity.getActivityId());
                        replyParentModel.setActivityPic(listEntity.getActivityPic());
                        replyParentModel.setActivityTitle(listEntity.getActivityTitle());
                        replyParentModel.setContent(listEntity.getContent());
                        replyParentModel.setDate(listEntity.getDate());
                        replyParentModel.setId(listEntity.getId());
                        replyParentModel.setUserName(listEntity.getUserName());
                        replyParentModel.setUserPic(listEntity.getUserPic());
                        if (!ArrayUtil.isEmptyList(listEntity.getReply())) {
                            List<ReplyChildModel> replyChildModels = new ArrayList<ReplyChildModel>();
                            for (int j = 0; j < listEntity.getReply().size(); j++) {
                                ActivityConsultModel.DataEntity.ListEntity.ReplyEntity replyEntity = listEntity.getReply().get(j);
                                ReplyChildModel replyChildModel = new ReplyChildModel();
                                replyChildModel.setSendername(replyEntity.getUserName());
                                // Each reply takes its receiver name, picture and id from the
                                // parent consult entry, and its sender name and id from the reply
                                // itself.
                                replyChildModel.setRendername(listEntity.getUserName());
                                replyChildModel.setUserPic(listEntity.getUserPic());
                                replyChildModel.setRenderid(listEntity.getId());
                                replyChildModel.setSenderid(replyEntity.getId());
                                replyChildModel.setContent(replyEntity.getContent());
                                replyChildModel.setDate(replyEntity.getDate());
                                replyChildModels.add(replyChildModel);
                            }
                            replyParentModel.setReply(replyChildModels);
                        }
                        consults.add(replyParentModel);
                    }
                }

                // Load-more appends this page after the existing rows; a refresh replaces them.
                if (Loadmore) {
                    activityConsultAdapter.addAll(consults);
                } else {
                    activityConsultAdapter.replaceAll(consults);
                }

                // The empty view gets a non-empty marker when the adapter has rows, and an empty
                // string otherwise.
                if (activityConsultAdapter.getDatas().size() != 0)
                    em_view.setDatas("datas");
                else
                    em_view.setDatas("");

                // no new items were added by this page, so step the page index back
                if (Loadmore && (beforeadapter - activityConsultAdapter.getCount()) == 0) {
                    // Example: 10 rows before, page 2 returns nothing, the count stays 10, so
                    // index drops from 2 to 1 and the next pull-up asks for page 2 again.
                    index--;
                }
                // Ends the pull animation on success, as every failure callback does too.
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Handles only the post request from onClick; the list loads use their own listener in
     * consult.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(getActivity(), "网络链接失败，请检查网络链接！");
            // With no network, posting closes the screen through a back press.
            getActivity().onBackPressed();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {

        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            ToastUtil.showToast(getActivity(), "网络链接超时！");
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            ResultModel resultModel = JSON.parseObject(result.getData(), ResultModel.class);
            // Code 0 appends a local row without refetching; code 9 means the server refused
            // because this consult was already answered.
            if (resultModel.getCode() == 0) {
                ToastUtil.showToast(getActivity(), "发送成功");
                em_view.setDatas("datas");
                addConsult();
            } else if (resultModel.getCode() == 9) {
                Log.i("cy", "code===>" + resultModel.getCode());
                ToastUtil.showToast(getActivity(), "发送失败,当前咨询已经回过哦~亲");
            } else {
                ToastUtil.showToast(getActivity(), "发送失败,请重试！");
            }
        }
    };

    /**
     * Builds the new row from commentcontent, the current date and the inherited userinfo's nick
     * and picture. The post response is read only for its code, so the id, activity picture and
     * title stay blank; the row goes at the end of the adapter.
     */
    public void addConsult() {
        ReplyParentModel replyParentModel = new ReplyParentModel();
        replyParentModel.setActivityId("" + activityid);
        replyParentModel.setActivityPic("");
        replyParentModel.setActivityTitle("");
        replyParentModel.setContent(commentcontent);
        replyParentModel.setDate(DateUtil.getDate());
        replyParentModel.setId("");
        replyParentModel.setUserName(userinfo.getUserNick());
        replyParentModel.setUserPic(userinfo.getUserpic());
        activityConsultAdapter.add(replyParentModel);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onUserVisible.
        MobclickAgent.onPageEnd(UmengAnalyticsApi.ActivityA_ConsultDetailsF);
    }
}
