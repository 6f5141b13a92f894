package com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicActivity;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.elrezo.qianfan.pkg.daolan.common.view.CommonTitleBar;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.adapter.SpotCommentAdapter;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.Comment;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the title bar and as the HttpTask callback, since both
 * receive this.
 */
public class CommentListActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private CommonTitleBar commonTitleBar;
    private PullToRefreshListView commentPullToRefreshListView;
    private SpotCommentAdapter spotCommentAdapter;
    private HttpTask searchCommentHttpTask;
    private HttpTask searchCommentNumHttpTask;
    private List<Comment> commentList = new ArrayList<>();

    //景点id
    private String jdid = "";

    //最多多少页
    private int maxPage = 1;
    //当前页
    private int pageNum = 1;
    //每页显示多少条
    private int pageSize = 10;

    /**
     * Message code for the case where a pull-up has gone past the last known page.
     */
    public static final int NO_MORE = 1001;
    /**
     * Stops the refresh spinner and shows a "no more" toast on the main thread when NO_MORE
     * arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NO_MORE:
                    commentPullToRefreshListView.onRefreshComplete();
                    ToastUtil.toast(CommentListActivity.this, "没有更多了~");
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public int initLayout() {
        return R.layout.activity_spot_comment;
    }

    @Override
    public void initUI() {
        initStatusbar();
        commonTitleBar = (CommonTitleBar) $(R.id.commonTitleBar);
        commonTitleBar.setTitle("景点评论");
        commonTitleBar.setLeftImageBg(R.mipmap.common_titlebar_back);
        commonTitleBar.setRightTextView("发布评论");
        commonTitleBar.setOnClickListener(this);
        commentPullToRefreshListView = (PullToRefreshListView) $(R.id.commentPullToRefreshListView);
        spotCommentAdapter = new SpotCommentAdapter(this, commentList);
        commentPullToRefreshListView.setAdapter(spotCommentAdapter);
        // BOTH enables pull-down refresh and pull-up loading, handled by the two callbacks below.
        commentPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        commentPullToRefreshListView.setOnItemClickListener(this);
        commentPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(CommentListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The list is emptied and paging restarts at 1 before the request, so the response
                // is appended to an empty list instead of duplicating rows.
                commentList.clear();
                pageNum = 1;
                //刷新数据 刷新数据就是要重新加载
                getAllTouristDpappByTid(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(CommentListActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |
                                DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                //刷新数据 点击加载更多判断数据是否全部加载
                pageNum++;
                // maxPage stays 1 until the count response arrives, so a pull-up before then
                // reports no more pages; pageNum keeps rising on each extra pull, and only a
                // pull-down or a successful post resets it to 1.
                if (pageNum <= maxPage) {
                    getAllTouristDpappByTid(pageNum);
                } else {
                    handler.sendEmptyMessage(NO_MORE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Without a non-empty "jdid" extra, no request is made and the list stays empty.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("jdid"))) {
            jdid = getIntent().getStringExtra("jdid");
            DebugUtils.E(TAG, "收到的jdid = " + jdid);
            // The count and the first page are requested together; their answers can arrive in
            // either order.
            getCommentNums();
            getAllTouristDpappByTid(pageNum);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImageView:
                // Reports RESULT_OK to the caller when the back image is tapped.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.rightTextView:
                Intent intent = new Intent(this, EditCommentActivity.class);
                intent.putExtra("jdid", jdid);
                intent.putExtra("type", "COMMENT");
                // Request code 0 matches the case handled in onActivityResult.
                this.startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void getCommentNums() {
        HashMap<String, String> parHashMap = new HashMap<String, String>();
        parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);
        // The request is selected by this key with an empty value; the page request uses a
        // different key on the same URL.
        parHashMap.put("commentnums", "");
        parHashMap.put("tableid", jdid);
        parHashMap.put("hdlx", "4");
        parHashMap.put("tablename", "shop_goods_travelarea_jd");
        HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Comments.action", true);
        searchCommentNumHttpTask = new HttpTask(this, this);
        httpParam.setParams(parHashMap);
        searchCommentNumHttpTask.execute(httpParam);
        // The loading dialog is shown only for the count request, but onLoadFinish dismisses it
        // for every response.
        pd.loadDialog();
    }

    private void getAllTouristDpappByTid(int pageNum) {
        HashMap<String, String> parHashMap = new HashMap<String, String>();
        parHashMap = CommonDataUtil.getCommonParams(this, parHashMap);
        parHashMap.put("getAllTouristDpappByTid", "");
        parHashMap.put("pagenums", pageNum + "");
        parHashMap.put("pagesize", pageSize + "");
        parHashMap.put("tableid", jdid);
        parHashMap.put("hdlx", "4");
        parHashMap.put("tablename", "shop_goods_travelarea_jd");
        HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Comments.action", false);
        searchCommentHttpTask = new HttpTask(this, this);
        httpParam.setParams(parHashMap);
        searchCommentHttpTask.execute(httpParam);
    }

    @Override
    public void onLoadFinish(HttpTask task, HttpResult result) {
        pd.removeDialog();
        commentPullToRefreshListView.onRefreshComplete();
        // An empty or missing response still stops the spinner and closes the dialog above before
        // returning.
        if (result == null || StringUtil.isEmpty(result.getData())) return;
        DebugUtils.E(TAG, result.getData());
        // Stops before parsing when the activity is finishing.
        if (this == null || this.isFinishing()) return;
        try {
            JSONObject jsonObject = new JSONObject(result.getData());
            // The task is matched against the most recent HttpTask in each field, so a response
            // from an older task matches neither branch.
            if (task == searchCommentNumHttpTask) {//评论条数请求
                // maxindexs must be an integer string.
                int maxSize = Integer.parseInt(jsonObject.getString("maxindexs"));
                // 总页数
                if (maxSize <= pageSize) {
                    // For example, with pageSize 10: a total of 0 to 10 gives 1 page, 30 gives 3,
                    // and 25 gives 25 / 10 + 1 = 3.
                    maxPage = 1;
                } else if (maxSize % pageSize == 0) {
                    maxPage = maxSize / pageSize;
                } else {
                    maxPage = maxSize / pageSize + 1;
                }
            }

            // Page rows are appended to commentList, so page 2 follows page 1 in the list.
            if (task == searchCommentHttpTask) {//评论内容请求
                JSONArray jsonArray = jsonObject.getJSONArray("pinglun");
                // An empty or absent page adds no rows; the adapter is still given the current list.
                if (jsonArray != null && jsonArray.length() > 0) {
                    initComment(jsonArray);
                } else {
                    spotCommentAdapter.resetData(commentList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initComment(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each JSON object is mapped to a Comment by its field names; a malformed element
            // throws JSONException, and the catch in onLoadFinish handles it.
            Comment comment = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Comment.class);
            commentList.add(comment);
        }
        if (commentList != null && commentList.size() > 0) {
            spotCommentAdapter.resetData(commentList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // After a successful post, paging restarts and both the count and page 1 are
                // reloaded so the new comment and the new page total appear.
                if (resultCode == RESULT_OK) {//评论成功返回列表刷新评论列表
                    commentList.clear();
                    pageNum = 1;
                    getCommentNums();
                    getAllTouristDpappByTid(1);
                }
                break;
        }

    }
}
