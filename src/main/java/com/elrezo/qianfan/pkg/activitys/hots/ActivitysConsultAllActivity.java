/*
 * Shows a paged, pull-to-refresh list of consultation posts for one activity, whose id arrives in
 * the launching Intent. initData reads the id, binds the adapter and fetches page 1. onRefresh
 * either restarts at page 1 (header pull) or moves to the next page (footer pull), and both paths
 * go through consult. consult's callback turns each returned entry and its replies into
 * ReplyParentModel and ReplyChildModel objects, then replaces or appends the adapter data
 * depending on Loadmore. The page counter is stepped back after a failed, empty or fruitless
 * load-more, so the next pull asks for the same page again.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityConsultAdapter;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.models.hots.ActivityConsultModel;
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

public class ActivitysConsultAllActivity extends BascActivity implements
        PullToRefreshBase.OnRefreshListener {
    private TextView tv_title;
    private LinearLayout ll_back;
    protected EmptyView em_view;
    protected ListView listView;
    public PullToRefreshListView pullToRefreshListView;
    private TextView tv_commit;
    /**
     * Intent extra key under which the caller supplies the activity id that initData reads.
     */
    public static String activityidkey = "activityid";
    public String activityid = "";
    private ActivityConsultAdapter activityConsultAdapter;
    private List<ReplyParentModel> consults = new ArrayList<>();

    /**
     * Adapter row count captured just before a load-more request, compared afterwards to tell
     * whether that page added anything.
     */
    private int beforeadapter = 0;
    /**
     * 1-based number of the last requested page. A header refresh resets it to 1, a footer pull
     * increments it before requesting, and the callbacks undo that increment when a load-more
     * brings nothing.
     */
    private int index = 1;
    private int pageSize = 10;
    /**
     * True while the pending request is a footer load-more. It decides whether results are
     * appended or replace the list, and whether index is rolled back.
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
                ActivitysConsultAllActivity.this.onBackPressed();
            }
        });
        tv_title = (TextView) getViewById(R.id.tv_title);
        tv_title.setText("咨询");
        tv_commit = (TextView) getViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                // Passes the current activity id to the reply screen under the key "replyid".
                bd.putString("replyid",activityid);
                IntentActivity(ReplyMessageActivity.class,bd);
            }
        });

        em_view = (EmptyView) getViewById(R.id.em_view);

        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);
        // BOTH enables pull-down at the header and pull-up at the footer, which onRefresh tells
        // apart.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(
                getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(
                getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(
                getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();

    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        Intent intentdata = getIntent();
        // Without an intent, no id is read, no adapter is set and nothing is loaded.
        if (intentdata != null) {
            activityid = intentdata.getStringExtra(activityidkey);
            // The results of each response are later pushed into the adapter through replaceAll or
            // addAll.
            activityConsultAdapter = new ActivityConsultAdapter(ActivitysConsultAllActivity.this, consults);
            listView.setAdapter(activityConsultAdapter);
            // The first load runs with Loadmore still false, so its results replace the list.
            consult(1);

        }


    }

    @Override
    public void onClick(View v) {

    }

    private void consult(int pageindex) {
        // Only the activity id, the page number and the page size are filled in; the other
        // arguments are sent as empty strings.
        apiDatas.ActivityConsult(activityid, "", "", pageindex + "", pageSize + "", "", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                // A failed load-more undoes the index++ from onRefresh, so the next pull-up
                // retries the same page; for example, index goes from 3 back to 2.
                if (Loadmore) {
                    index--;
                }
                // Called on every outcome so the pull indicator stops spinning.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                // An empty response is handled exactly like having no network.
                noNet(task);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                if (Loadmore) {
                    index--;
                }
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                LogUtil.e("result-consult", result.getData());
                // A fresh list per response holds only this page's converted items.
                consults = new ArrayList<ReplyParentModel>();
                ActivityConsultModel model = JSON.parseObject(result.getData(), ActivityConsultModel.class);
                // A nonzero code or null data leaves consults empty. A refresh then clears the
                // list, and a load-more appends nothing.
                if (model.getCode() == 0 && model.getData() != null) {
                    for (int i = 0; i < model.getData().getList().size(); i++) {
                        ActivityConsultModel.DataEntity.ListEntity listEntity = model.getData().getList().get(i);
                        ReplyParentModel replyParentModel = new ReplyParentModel();
                        replyParentModel.setActivityId(listEntity.getActivityId() + "");
                        replyParentModel.setActivityPic(listEntity.getActivityPic());
                        replyParentModel.setActivityTitle(listEntity.getActivityTitle());
                        replyParentModel.setContent(listEntity.getContent());
                        replyParentModel.setDate(listEntity.getDate());
                        replyParentModel.setId(listEntity.getId());
                        replyParentModel.setUserName(listEntity.getUserName());
                        replyParentModel.setUserPic(listEntity.getUserPic());
                        // The child list is only set when the entry has replies.
                        if (!ArrayUtil.isEmptyList(listEntity.getReply())) {
                            List<ReplyChildModel> replyChildModels = new ArrayList<ReplyChildModel>();
                            for (int j = 0; j < listEntity.getReply().size(); j++) {
                                ActivityConsultModel.DataEntity.ListEntity.ReplyEntity entity = listEntity.getReply().get(j);
                                ReplyChildModel replyChildModel = new ReplyChildModel();
                                replyChildModel.setSendername(entity.getUserName());
                                // Each child reply records the parent post's author and id as its
                                // renderer, and it takes the user picture from the parent entry
                                // rather than from the reply.
                                replyChildModel.setRendername(listEntity.getUserName());
                                replyChildModel.setUserPic(listEntity.getUserPic());
                                replyChildModel.setRenderid(listEntity.getId());
                                replyChildModel.setSenderid(entity.getId());
                                replyChildModel.setContent(entity.getContent());
                                replyChildModel.setDate(entity.getDate());
                                replyChildModels.add(replyChildModel);
                            }
                            replyParentModel.setReply(replyChildModels);
                        }

                        consults.add(replyParentModel);
                    }
                }
                if (Loadmore) {
                    activityConsultAdapter.addAll(consults);
                } else {
                    activityConsultAdapter.replaceAll(consults);
                }
                if (activityConsultAdapter.getDatas().size() != 0) {
                    // EmptyView gets a non-empty string when the adapter has rows, and an empty
                    // string otherwise.
                    em_view.setDatas("datas");
                } else {
                    em_view.setDatas("");
                }
                // A load-more that brought no new items stays on the current page
                if (Loadmore && beforeadapter - activityConsultAdapter.getCount() == 0) {
                    // For example, if beforeadapter was 20 and the count is still 20 after
                    // appending an empty page, index drops from 3 back to 2.
                    index--;
                }

                pullToRefreshListView.onRefreshComplete();
            }
        });

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The header and footer are checked by separate ifs, and the one that is shown determines
        // which end triggered the refresh.
        if (pullToRefreshListView.isHeaderShown()) {
            index = 1;
            Loadmore = false;
            consult(index);

        }

        if (pullToRefreshListView.isFooterShown()) {
            // The count is taken before the request so onLoadFinish can compare it after
            // appending.
            beforeadapter = activityConsultAdapter.getCount();
            Loadmore = true;
            // The page is advanced before requesting; the callbacks step it back if nothing new
            // arrives.
            index++;
            consult(index);
        }
    }
}
