/*
 * Lists every comment on one activity in a pull-to-refresh list, fetched page by page. initData
 * reads the activity id from the intent and loads page 1. onRefresh reloads from page 1 when the
 * header is pulled, or asks for the next page when the footer is pulled. The comment callback
 * turns each server comment into a ReplyParentModel with its replies and pictures, then either
 * replaces the adapter rows or appends to them. Loadmore and index are shared state, and a failed
 * or empty load-more rolls index back one page.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityCommentAdapter;
import com.elrezo.qianfan.pkg.customs.EmptyView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 评论all
 */
public class ActivitysCommentAllActivity extends BascActivity implements PullToRefreshBase.OnRefreshListener {
    /**
     * Intent extra key that callers use to pass the activity id read in initData.
     */
    public static String activityidkey = "activityid";
    public String activityid = "";
    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView tv_commit;
    /**
     * Adapter row count taken just before a load-more, used to tell whether the new page added
     * anything.
     */
    private int beforeadapter = 0;
    private ActivityCommentAdapter activityCommentAdapter;
    /**
     * One-based page number of the last page requested; each page holds pageSize (10) comments.
     */
    private int index = 1;
    private int pageSize = 10;


    protected EmptyView em_view;
    protected ListView listView;
    public PullToRefreshListView pullToRefreshListView;

    /**
     * True while the current request is a footer load-more, which appends rows; false for a header
     * refresh, which replaces them.
     */
    private boolean Loadmore = false;

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_activitycommentall;
    }

    @Override
    public void initUI() {
        ll_back = (LinearLayout) getViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitysCommentAllActivity.this.onBackPressed();
            }
        });

        tv_title = (TextView) getViewById(R.id.tv_title);
        tv_title.setText("评论");

        tv_commit = (TextView) getViewById(R.id.tv_commit);
        tv_commit.setVisibility(View.GONE);

        em_view = (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);

        // BOTH enables pull-down refresh and pull-up load-more, the two branches handled in
        // onRefresh.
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
    public void initData() {
        Intent intentdata = getIntent();
        if (intentdata != null) {
            activityid = intentdata.getStringExtra(activityidkey);

            // The adapter starts with no list; rows arrive only through replaceAll or addAll in
            // the comment callback.
            activityCommentAdapter = new ActivityCommentAdapter(this, null);

            listView.setAdapter(activityCommentAdapter);
            //获取评论数据
            comment(1);
        }
    }

    @Override
    public void onClick(View v) {

    }

    //获取评论数据
    private void comment(int pageindex) {
        // Only the activity id, page number and page size are sent; the other arguments are empty
        // strings.
        apiDatas.ActivityComment(activityid, "", "", pageindex + "", pageSize + "", "", new HttpListener() {
            @Override
            public void noNet(HttpTask task) {
                loadAborted();
            }

            @Override
            public void startLoad() {

            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                loadAborted();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                loadAborted();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                LogUtil.e("result-comment", result.getData());
                List<ReplyParentModel> comments = new ArrayList<ReplyParentModel>();
                ActivityCommentModel model = JSON.parseObject(result.getData(), ActivityCommentModel.class);
                // Rows are built only when the code is 0 and data is present; otherwise comments
                // stays empty, which still clears the adapter on a header refresh.
                if (model.getCode() == 0 && model.getData() != null) {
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

                        // Each reply becomes a child row whose receiver name and id are the parent
                        // comment's, and whose user picture also comes from the parent entry.
                        if (!ArrayUtil.isEmptyList(listEntity.getReply())) {
                            List<ReplyChildModel> replyChildModels = new ArrayList<ReplyChildModel>();
                            ReplyChildModel replyChildModel = null;
                            for (int j = 0; j < listEntity.getReply().size(); j++) {
                                ActivityCommentModel.DataEntity.ListEntity.ReplyEntity replyEntity = listEntity.getReply().get(j);
                                replyChildModel = new ReplyChildModel();
                                replyChildModel.setSendername(replyEntity.getUserName());
                                replyChildModel.setRendername(listEntity.getUserName());
                                replyChildModel.setUserPic(listEntity.getUserPic());//设置评论的用户图片
                                replyChildModel.setRenderid(listEntity.getId());//设置父评论的id
                                replyChildModel.setSenderid(replyEntity.getId());
                                replyChildModel.setContent(replyEntity.getContent());
                                replyChildModel.setDate(replyEntity.getDate());
                                replyChildModels.add(replyChildModel);
                            }
                            replyParentModel.setReply(replyChildModels);
                        }

                        // Pictures are copied with their type and content; comments without
                        // pictures leave pics unset.
                        if (!ArrayUtil.isEmptyList(listEntity.getPics())) {
                            List<PicsModel> pics = new ArrayList<PicsModel>();
                            PicsModel picsModel = null;
                            for (int j = 0; j < listEntity.getPics().size(); j++) {
                                ActivityCommentModel.DataEntity.ListEntity.PicsEntity picsEntity = listEntity.getPics().get(j);
                                picsModel = new PicsModel();
                                picsModel.setType(picsEntity.getType());
                                picsModel.setContent(picsEntity.getContent());
                                pics.add(picsModel);
                            }
                            replyParentModel.setPics(pics);
                        }
                        comments.add(replyParentModel);
                    }
                }
                // Page 1 and refreshes replace every row; load-more appends the new page after the
                // existing rows.
                if (Loadmore) {
                    activityCommentAdapter.addAll(comments);
                } else {
                    activityCommentAdapter.replaceAll(comments);
                }
                // The empty view gets a non-empty string when the adapter holds rows and an empty
                // one when it has none.
                if (activityCommentAdapter.getDatas().size() != 0) {
                    em_view.setDatas("datas");
                } else {
                    em_view.setDatas("");
                }
                // If a load-more added no rows, index goes back one page: with 20 rows, a pull to
                // page 3 that returns nothing leaves the count at 20, so index returns to 2 and
                // the next pull asks for page 3 again.
                if (Loadmore && beforeadapter - activityCommentAdapter.getCount() == 0) {
                    index--;
                }
                pullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Shared by no-network, no-data and failed outcomes: a failed load-more undoes the page
     * increment, and the refresh indicator is always stopped.
     */
    private void loadAborted() {
        if (Loadmore) {
            index--;
        }
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A header pull resets to page 1 in replace mode.
        if (pullToRefreshListView.isHeaderShown()) {
            index = 1;
            Loadmore = false;
            comment(index);
        }
        // A footer pull records the current row count, switches to append mode and asks for the
        // next page.
        if (pullToRefreshListView.isFooterShown()) {
            beforeadapter = activityCommentAdapter.getCount();
            Loadmore = true;
            index++;
            comment(index);
        }
    }
}
