/*
 * Shows a paged, pull-to-refresh list of posts for the area id stored in preferences, lets the
 * user like or dislike a post, and opens an editor to add one. initData starts a count request and
 * a first-page request. Both, and each like/dislike request, report back to onLoadFinish, which
 * tells them apart by comparing the finished task with the three stored HttpTask fields. The count
 * response sets maxPage, which pull-up checks before asking for the next page. Pull-down and a
 * successful return from the editor clear the list and reload from page 1.
 */
package com.elrezo.qianfan.pkg.daolan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.fragment.BasicFragment;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.elrezo.qianfan.pkg.daolan.mod_show.adapter.ShowAdapter;
import com.elrezo.qianfan.pkg.daolan.mod_show.bean.Show;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity.EditCommentActivity;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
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

public class ShowFragment extends BasicFragment {

    /**
     * Views of the most recently tapped row's like and dislike buttons. The adapter listeners
     * capture them, and onLoadFinish updates them when the reply arrives, so only the latest tap's
     * row changes.
     */
    private ImageView myShowImageView,badImageView;
    private ImageView zambiaImageView;
    private TextView zambiaTextView;
    private TextView badTextView;
    private PullToRefreshListView showPullToRefreshListView;

    /**
     * Each request replaces its field with a new task, and onLoadFinish matches by identity, so a
     * late reply from an older task of the same kind matches no field and is ignored.
     */
    private HttpTask getShowListHttpTask, getShowlistCountHttpTask, clickZamOrBadHttpTask;

    private List<Show> showList = new ArrayList<Show>();
    private ShowAdapter showAdapter;
    /**
     * Stays 0 until the count reply arrives. A pull-up before then makes pageNum 2, which exceeds
     * 0, so it shows the no-more message.
     */
    private int maxPage = 0;
    private int pageNum = 1;//分页加载页数
    private int pageSize = 5;//每页条数

    /**
     * Message code handled by the handler below when a pull-up asks past the last page.
     */
    public static final int NO_MORE = 1001;

    /**
     * type holds CLICK_ZAN or CLICK_CAI, set just before the request so onLoadFinish knows which
     * stored views to update. zcnums keeps the last count returned by a like/dislike reply.
     */
    private String type,zcnums;
    private static final String CLICK_ZAN = "click_zan";
    private static final String CLICK_CAI = "click_cai";

    @Override
    public int initLayout() {
        return R.layout.fragment_show;
    }

    @Override
    public void initUI() {
        myShowImageView = (ImageView) $(R.id.myShowImageView);
        myShowImageView.setOnClickListener(this);

        showPullToRefreshListView = (PullToRefreshListView) $(R.id.showPullToRefreshListView);
        showAdapter = new ShowAdapter(getActivity(), showList);
        showPullToRefreshListView.setAdapter(showAdapter);
        showPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//支持下拉刷新和上拉加载更多
        showPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // Clearing before the request makes page 1's rows replace the old list instead of
                // being appended to it.
                showList.clear();
                pageNum = 1;
                getShowapplist(pageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新的时间
                refreshView.getLoadingLayoutProxy()
                        .setLastUpdatedLabel(label);
                // With maxPage 3 and pageNum 3, pageNum becomes 4, which exceeds 3, so no request
                // is made and NO_MORE is sent.
                pageNum++;
                if (pageNum <= maxPage) {
                    getShowapplist(pageNum);
                } else {
                    // No request runs here, so onLoadFinish never completes the pull. The handler
                    // message ends the indicator and shows the toast instead.
                    handler.sendEmptyMessage(NO_MORE);
                }
            }
        });

        showAdapter.setOnZambiaClickListener(new ShowAdapter.OnZambiaClickListener() {
            @Override
            public void onZambiaClick(View v,String tableid) {
                type = CLICK_ZAN;
                // Assumes the tapped view is a LinearLayout with the icon as child 0 and the count
                // label as child 1. Any other layout fails the casts.
                zambiaImageView = (ImageView) ((LinearLayout)v).getChildAt(0);
                zambiaTextView = (TextView) ((LinearLayout)v).getChildAt(1);
                // "1" is sent as dzlx for a like. The dislike listener sends "2".
                clickZamOrBad("1",tableid);
            }
        });

        showAdapter.setOnBadClickListener(new ShowAdapter.OnBadClickListener() {
            @Override
            public void onBadClick(View v,String tableid) {
                type = CLICK_CAI;
                badImageView = (ImageView) ((LinearLayout)v).getChildAt(0);
                badTextView = (TextView) ((LinearLayout)v).getChildAt(1);
                clickZamOrBad("2",tableid);
            }
        });
    }

    @Override
    public void initData() {
        // Both requests are started back to back, and onLoadFinish handles each whenever it
        // returns. A pull-up that comes before the count reply sees maxPage 0.
        getShowlistCount();
        getShowapplist(pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myShowImageView:
                Intent intent = new Intent(getActivity(), EditCommentActivity.class);
                intent.putExtra("type","SHOW");
                intent.putExtra("jqid", SharedPreferencesUtil.getJQID(getActivity()));
                // Request code 0 is the case onActivityResult checks to reload after a post.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 获取晒一晒总条数
     */
    private void getShowlistCount() {
        HashMap<String, String> parHashMap = new HashMap<String, String>();
        // Shared parameters are filled first, then this request's own keys are added. The list
        // request posts to the same URL and differs by its empty-valued getShowapplist key.
        parHashMap = CommonDataUtil.getCommonParams(getActivity(), parHashMap);
        parHashMap.put("getShowlistCount", "");
        parHashMap.put("tableid", SharedPreferencesUtil.getJQID(getActivity()));
        parHashMap.put("tablename", "shop_goods_travelarea");
        HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Shopgoodstravelarea.action", true);
        getShowlistCountHttpTask = new HttpTask(getActivity(), this);
        httpParam.setParams(parHashMap);
        getShowlistCountHttpTask.execute(httpParam);
        // The loading dialog is shown only for the count request, but onLoadFinish removes it on
        // every reply.
        pd.loadDialog();
    }

    /**
     * 获取晒照列表
     *
     * @param pageNum
     */
    private void getShowapplist(int pageNum) {
        HashMap<String, String> parHashMap = new HashMap<String, String>();
        parHashMap = CommonDataUtil.getCommonParams(getActivity(), parHashMap);
        parHashMap.put("getShowapplist", "");
        // Page numbers start at 1 and match pageNum.
        parHashMap.put("pagenums", pageNum + "");//默认从第一页开始
        parHashMap.put("pagesize", pageSize + "");
        parHashMap.put("tableid", SharedPreferencesUtil.getJQID(getActivity()));
        parHashMap.put("userid", SharedPreferencesUtil.getUserId(getActivity()));
        parHashMap.put("tablename", "shop_goods_travelarea");
        HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Shopgoodstravelarea.action", true);
        getShowListHttpTask = new HttpTask(getActivity(), this);
        httpParam.setParams(parHashMap);
        getShowListHttpTask.execute(httpParam);
    }

    /**
     * 点赞/取赞/踩/取踩
     *
     * @param type
     */
    private void clickZamOrBad(String type,String tableid) {
        HashMap<String, String> parHashMap = new HashMap<String, String>();
        parHashMap = CommonDataUtil.getCommonParams(getActivity(), parHashMap);
        parHashMap.put("zaninfo", "");
        // The current user's id is sent under the key toursitid.
        parHashMap.put("toursitid", SharedPreferencesUtil.getUserId(getActivity()));
        parHashMap.put("dzlx", type);
        parHashMap.put("tableid", tableid);
        parHashMap.put("tablename", "shop_goods_travelarea");
        HttpParam httpParam = new HttpParam("http://api.example/zxxt-front/Comments.action", true);
        clickZamOrBadHttpTask = new HttpTask(getActivity(), this);
        httpParam.setParams(parHashMap);
        clickZamOrBadHttpTask.execute(httpParam);
    }

    @Override
    public void onLoadFinish(HttpTask task, HttpResult result) {
        // Runs on every reply, including failed or empty ones, so the dialog and the pull
        // indicator are always reset before any parsing.
        pd.removeDialog();
        showPullToRefreshListView.onRefreshComplete();
        if (result != null) DebugUtils.E(TAG, result.getData());
        // Skips parsing when the fragment has no activity or the activity is finishing, so views
        // and resources are never touched after teardown.
        if (result != null && !StringUtil.isEmpty(result.getData()) && getActivity() != null && !getActivity().isFinishing()) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result.getData());
                if (task == getShowlistCountHttpTask) {
                    // Ceiling division of the total by pageSize 5. For 12 rows, 12/5 is 2 with
                    // remainder 2, giving maxPage 3. For 10 rows it gives 2. For any total of 5 or
                    // less, including 0, maxPage is 1.
                    int maxSize = Integer.parseInt(jsonObject.getString("maxindexs"));
                    if (maxSize <= pageSize) {
                        maxPage = 1;
                    } else {
                        if (maxSize % pageSize == 0) {
                            maxPage = maxSize / pageSize;
                        } else {
                            maxPage = (maxSize / pageSize) + 1;
                        }
                    }
                }

                if (task == getShowListHttpTask) {
                    // If the showlist key is missing, getJSONArray throws and the catch below
                    // handles it. An empty array leaves the current list unchanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("showlist");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        initShow(jsonArray);
                    }
                }

                if (task == clickZamOrBadHttpTask) {
                    String resultStr = jsonObject.getString("result");
                    zcnums = jsonObject.getString("zcnums");
                    if (type.equals(CLICK_ZAN)) {
                        // result "1" means the like was turned on and "2" means it was withdrawn.
                        // Any other value leaves the views as they were.
                        if ("1".equals(resultStr)) {
                            DebugUtils.E(TAG, "赞了");
                            zambiaImageView.setImageResource(R.mipmap.spot_zambia_press);
                            zambiaTextView.setText(zcnums);
                            zambiaTextView.setTextColor(getResources().getColor(R.color.zambia_press));
                        }

                        if ("2".equals(resultStr)) {
                            DebugUtils.E(TAG, "取赞");
                            zambiaImageView.setImageResource(R.mipmap.spot_zambia_normal);
                            zambiaTextView.setText(zcnums);
                            zambiaTextView.setTextColor(getResources().getColor(R.color.common_text_balck));
                        }
                    }

                    if (type.equals(CLICK_CAI)) {
                        if ("1".equals(resultStr)) {
                            DebugUtils.E(TAG, "踩了");
                            badImageView.setImageResource(R.mipmap.spot_bad_press);
                            badTextView.setText(zcnums);
                            badTextView.setTextColor(getResources().getColor(R.color.bad_press));
                        }

                        if ("2".equals(resultStr)) {
                            DebugUtils.E(TAG, "取踩");
                            badImageView.setImageResource(R.mipmap.spot_bad_normal);
                            badTextView.setText(zcnums);
                            badTextView.setTextColor(getResources().getColor(R.color.common_text_balck));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 数据处理
     * @param jsonArray
     */
    private void initShow(JSONArray jsonArray) {
        // Rows are appended to showList, so pages accumulate until a refresh clears the list.
        for (int i = 0; i < jsonArray.length(); i++) {
            Show show = null;
            try {
                show = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Show.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showList.add(show);
        }

        if (showList != null && showList.size() > 0) {
            // The adapter was built over this same list, and resetData hands it the grown list so
            // the new rows appear.
            showAdapter.resetData(showList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful post, the page count is refetched and the list reloads
                    // from page 1, so the new entry is counted and shown.
                    getShowlistCount();
                    showList.clear();
                    pageNum = 1;
                    getShowapplist(pageNum);
                }
                break;
        }
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, and messages
     * run on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case NO_MORE:
                    showPullToRefreshListView.onRefreshComplete();
                    // Reached only from pull-up when the requested page is beyond maxPage.
                    ToastUtil.toast(getActivity(), "没有更多了~");
                    break;
                default:
                    break;
            }
        }
    };

}
