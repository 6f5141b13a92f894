/*
 * Paged comment list for an activity-details screen: pulling down reloads the list, and pulling up
 * loads the next page. processLogic reads the activity id from the arguments and requests page 1.
 * onRefresh sets index and Loadmore, then calls comment, whose success callback either appends to
 * or replaces the adapter data. Each server comment becomes a ReplyParentModel, with its replies
 * turned into ReplyChildModel items and its pictures into PicsModel items. When a load-more
 * request fails or brings no new rows, index is stepped back so the next pull-up asks for the same
 * page again.
 */
package com.elrezo.qianfan.pkg.fragments.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityCommentAdapter;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.customs.LoadingView;
import com.elrezo.qianfan.pkg.fragments.BascFragmentNormal;
import com.elrezo.qianfan.pkg.models.hots.ActivityCommentModel;
import com.elrezo.qianfan.pkg.models.message.PicsModel;
import com.elrezo.qianfan.pkg.models.message.ReplyChildModel;
import com.elrezo.qianfan.pkg.models.message.ReplyParentModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailsFragment extends BascFragmentNormal {

    protected EmptyView em_view;
    protected ListView listView;
    public PullToRefreshListView pullToRefreshListView;

    private ActivityCommentAdapter activityCommentAdapter;

    /**
     * Filled from the arguments in processLogic and sent with every comment request.
     */
    private String activityid = "";
    /**
     * Set to the logged-in user's id only when no activity id was passed, so the request is then
     * keyed by user rather than by activity.
     */
    private String userid = "";
    /**
     * Adapter row count taken just before a load-more request and compared after it to detect a
     * page that added nothing.
     */
    private int beforeadapter = 0;

    @SuppressWarnings("deprecation")
    protected int initLayout() {
        return R.layout.activity_tdetails_fragment_consult;
    }

    private LoadingView loadingView;

    @SuppressWarnings("deprecation")
    @Override
    public void initUI() {
        em_view = getViewById(R.id.em_view);
        loadingView = getViewById(R.id.loadingview);
        pullToRefreshListView = getViewById(R.id.pull_refresh_list);
        // BOTH enables pulling down on the header for a reload and pulling up on the footer for
        // the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Bundle bd = getArguments();
        // Without arguments no adapter is attached and nothing is loaded.
        if (bd != null) {
            activityid = getArguments().getString(TTActivityDetailsActivity.activityidkey);
            if (StringUtil.isEmpty(activityid)) {
                userid = userinfo.getUserId();
            }
            activityCommentAdapter = new ActivityCommentAdapter(getActivity(), null);
            listView.setAdapter(activityCommentAdapter);
            // The loading view runs until one of comment's callbacks stops it, whichever outcome
            // arrives.
            loadingView.start();
            comment(1);
        }
    }

    @Override
    protected void onUserVisible() {
        // Page start is logged when the fragment becomes visible, and the matching page end is
        // logged in onPause.
        MobclickAgent.onPageStart(UmengAnalyticsApi.ActivityA_CommentDetailsF);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * 1-based page number of the most recent request; every request asks for pageSize rows.
     */
    private int index = 1;
    private int pageSize = 10;
    /**
     * True while the pending request should append rows rather than replace them.
     */
    private boolean Loadmore = false;

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pulling on the header resets to page 1 in replace mode.
        if (pullToRefreshListView.isHeaderShown()) {
            index = 1;
            Loadmore = false;
            comment(index);
        }

        // Pulling on the footer records the current row count and advances to the next page, e.g.
        // from index 2 to 3.
        if (pullToRefreshListView.isFooterShown()) {
            beforeadapter = activityCommentAdapter.getCount();
            Loadmore = true;
            index++;
            comment(index);
        }
    }

    private void comment(int pageindex){
        // The page and size are sent as strings, e.g. "3" and "10" for the third page; the other
        // optional filters are left empty.
        apiDatas.ActivityComment(activityid, userid, "", pageindex + "", pageSize + "", "", new HttpListener() {
            @Override
            public void startLoad() {
            }

            @Override
            public void noNet(HttpTask task) {
                loadingView.stop();
                // A failed load-more undoes the page advance (3 back to 2), so the next pull-up
                // retries the same page. A failed reload leaves index at 1.
                if (Loadmore) {
                    index--;
                }
                pullToRefreshListView.onRefreshComplete();
                ToastUtil.showToast(MyApllication.getInstance(), "网络链接失败，请检查网络链接！");
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                loadingView.stop();
                if (Loadmore) {
                    index--;
                }
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                loadingView.stop();
                if (Loadmore) {
                    index--;
                }
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                LogUtil.e("result-comment", result.getData());
                loadingView.stop();
                // Starts empty, so a non-zero code or missing data still runs the code below; in
                // replace mode that empties the list.
                List<ReplyParentModel> comments = new ArrayList<ReplyParentModel>();
                ActivityCommentModel model = JSON.parseObject(result.getData(), ActivityCommentModel.class);
                if (model.getCode() == 0) {
                    if (model.getData() != null) {

                        // Copies each server comment field by field into the adapter's
                        // ReplyParentModel.
                        for (int i = 0; i < model.getData().getList().size(); i++) {
                            ActivityCommentModel.DataEntity.ListEntity listEntity = model.getData().getList().get(i);
                            ReplyParentModel replyParentModel = new ReplyParentModel();
                            replyParentModel.setActivityId(listEntity.getActivityId() + "");
                            replyParentModel.setActivityPic(listEntity.getActivityPic());
                            replyParentModel.setActivityTitle(listEntity.getActivityTitle());
                            replyParentModel.setContent(listEntity.getContent());
                            replyParentModel.setDate(listEntity.getDate());
                            replyParentModel.setId(listEntity.getId());
                            replyParentModel.setLikeCount(listEntity.getLikeCount());
                            replyParentModel.setOrderCount(listEntity.getOrderCount());
                            replyParentModel.setOrderTitle(listEntity.getOrderTitle());
                            replyParentModel.setUserName(listEntity.getUserName());
                            replyParentModel.setUserPic(listEntity.getUserPic());
                            if (!ArrayUtil.isEmptyList(listEntity.getReply())) {
                                List<ReplyChildModel> replyChildModels = new ArrayList<ReplyChildModel>();

                                for (int j = 0; j < listEntity.getReply().size(); j++) {
                                    ActivityCommentModel.DataEntity.ListEntity.ReplyEntity replyEntity = listEntity.getReply().get(j);
                                    ReplyChildModel replyChildModel = new ReplyChildModel();
                                    replyChildModel.setSendername(replyEntity.getUserName());
                                    // In each child reply, the receiver's name, picture and id
                                    // come from the parent comment, and the sender's name and id
                                    // come from the reply entry.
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

                            // Pictures are copied only when present, so a comment without pictures
                            // keeps whatever default its model holds.
                            if (!ArrayUtil.isEmptyList(listEntity.getPics())) {
                                List<PicsModel> pics = new ArrayList<PicsModel>();

                                for (int j = 0; j < listEntity.getPics().size(); j++) {
                                    ActivityCommentModel.DataEntity.ListEntity.PicsEntity picsEntity = listEntity.getPics().get(j);
                                    PicsModel picsModel = new PicsModel();
                                    picsModel.setType(picsEntity.getType());
                                    picsModel.setContent(picsEntity.getContent());
                                    pics.add(picsModel);
                                }
                                replyParentModel.setPics(pics);
                            }
                            comments.add(replyParentModel);
                        }

                    }
                }

                // A load-more request appends the new rows; a reload replaces the whole list.
                if (Loadmore) {
                    activityCommentAdapter.addAll(comments);
                } else {
                    activityCommentAdapter.replaceAll(comments);
                }

                // em_view receives a non-empty string when the adapter holds rows and an empty one
                // when it holds none.
                if (activityCommentAdapter.getDatas().size() != 0) {
                    em_view.setDatas("datas");
                } else {
                    em_view.setDatas("");
                }
                // If load-more left the count unchanged (for example 20 before and 20 after), the
                // page was empty, so index steps back and the next pull-up asks for it again.
                if (Loadmore && beforeadapter - activityCommentAdapter.getCount() == 0) {
                    index--;
                }
                // Every callback ends with onRefreshComplete, so the pull indicator is always
                // released.
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the page start logged in onUserVisible.
        MobclickAgent.onPageEnd(UmengAnalyticsApi.ActivityA_CommentDetailsF);
    }
}
