/*
 * Shows one tab of the user's order list in a pull-to-refresh list. The which argument picks the
 * tab: which+1 is sent as the status filter to apiDatas.Dingdan, and the same value picks the
 * Umeng page name logged between onResume and onPause. Each onResume calls refresh, which stores
 * userId, reloads page 1 and replaces the adapter contents. Scrolling to the last row requests
 * page index+1 and appends it, using the footer's progress bar and text as the loading indicator.
 * Load-more shares index and userId with refresh, so it relies on a refresh having run first.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Dingdann_Adapter;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BaseFragment_Refresh;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.DingDanModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class DingdanFragment extends BaseFragment_Refresh {


    /**
     * Page number of the last page loaded. A refresh resets it to 1, and load-more raises it
     * before each request and lowers it again when the request fails, so the same page is asked
     * for next time.
     */
    private int index = 1;
    /**
     * Set only in onRefresh from userinfo, and reused by load-more requests.
     */
    private String userId;

    private Dingdann_Adapter adapter;

    /**
     * Read from the "which" argument. onResume and onPause also handle 3, and requests send
     * which+1, so tab 0 sends "1".
     */
    private int which;  //0:待付款1：待使用2：已使用

    /**
     * Footer row added under the list in processLogic; its progress bar and text show the
     * load-more and no-data states.
     */
    private View footerView;
    private ProgressBar progressBar;
    private TextView textView;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it is
     * used to hide the footer after a delay.
     */
    private Handler handler = new Handler();

    @Override
    public void initUI() {
        super.initUI();

    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // With no arguments, getArguments() returns null and the NPE is caught, so which keeps its
        // default 0 and the fragment acts as the first tab.
        try {
            which = getArguments().getInt("which");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // Starts with null data and is filled by onRefresh; which and this fragment are passed so
        // rows can depend on the tab.
        adapter = new Dingdann_Adapter(getActivity(), null, which, this);
        listView.setAdapter(adapter);

        //初始化footerView
        footerView = LayoutInflater.from(MyApllication.getInstance()).inflate(R.layout.layout_footer_view, null);
        // The footer is inflated without a parent and attached after setAdapter; only load-more
        // and refresh change the visibility of its two views.
        listView.addFooterView(footerView);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
        textView = (TextView) footerView.findViewById(R.id.tv_textView);
        em_view.setDatas("");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the Umeng page matching the tab and then reloads page 1 on every resume. onPause
        // ends the same page name, and any which outside 0..3 logs nothing.
        switch (which) {
            case 0:
                MobclickAgent.onPageStart(UmengAnalyticsApi.DingDanA_NoPayF);
                break;
            case 1:
                MobclickAgent.onPageStart(UmengAnalyticsApi.DingDanA_NoUseF);
                break;
            case 2:
                MobclickAgent.onPageStart(UmengAnalyticsApi.DingDanA_UsedF);
                break;
            case 3:
                MobclickAgent.onPageStart(UmengAnalyticsApi.DingDanA_TuiKuanF);
                break;
        }
        //初始化加载刷新
        refresh();

    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLastItemVisible() {
        //加载更多
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText("正在加载更多...");
        // Incremented before the call so the request asks for the next page; for example, after a
        // refresh index is 1 and this requests "2".
        ++index;
        // The page is sent as a string, and the third argument is left empty here and in
        // onRefresh.
        apiDatas.Dingdan(userId, index + "", "", String.valueOf(which + 1), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                // Roll back the page so the next scroll retries it.
                --index;
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                // No data is handled like a failure: the page is rolled back and the footer
                // hidden.
                onLoadFailed(task, result);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                --index;
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
                DingDanModel dingDanModel = JSON.parseObject(result.getData(), DingDanModel.class);

                if (dingDanModel.getCode() == ResultCode.Code_0) {
                    // An empty page keeps the incremented index and leaves the footer text saying
                    // there is no more data.
                    if (dingDanModel.getData().getList().size() == 0) {
                        progressBar.setVisibility(View.GONE);
                        textView.setText("没有更多数据了哦~~ ^_^");
                    } else {
                        adapter.addAll(dingDanModel.getData().getList());
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero result code also rolls back the page and shows the server's
                    // message.
                    --index;
                    ToastUtil.showToast(getActivity(), dingDanModel.getMsg());
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        userId = userinfo.getUserId();
        // Refresh always restarts from page 1 and sends an empty page value, so the next load-more
        // asks for page 2.
        index = 1;
        apiDatas.Dingdan(userId, "", "", String.valueOf(which + 1), new HttpListener() {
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
                // No data on refresh updates em_view only; the adapter keeps its old rows.
                em_view.setDatas("");
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                pullToRefreshListView.onRefreshComplete();
                DingDanModel dingDanModel = JSON.parseObject(result.getData(), DingDanModel.class);

                if (dingDanModel.getCode() == ResultCode.Code_0) {
                    // An empty first page shows a notice in the footer and hides it 5000 ms later.
                    // The delayed runnable posts the hide onto the same handler, so both footer
                    // views go GONE on that handler's thread.
                    if (dingDanModel.getData().getList().size() == 0) {
                        em_view.setDatas("");
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText("暂无数据更新哦~");
                        //延迟5秒消失
                        Runnable runnable = new Runnable() {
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
                        handler.postDelayed(runnable, 5000);
                    } else {
                        // em_view gets a non-empty string when rows exist and an empty one
                        // otherwise.
                        em_view.setDatas("da");
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    }

                    // Rows are replaced on every successful refresh, even by an empty list, which
                    // drops any pages appended earlier.
                    adapter.replaceAll(dingDanModel.getData().getList());
                } else if (dingDanModel.getCode() == ResultCode.Code_9) {
                    // Code_9 gets a fixed server-error toast; other codes show the message from
                    // the response.
                    ToastUtil.showToast(getActivity(), "啊哦~服务器异常");
                } else {
                    ToastUtil.showToast(getActivity(), dingDanModel.getMsg());
                }

            }
        });
    }

    /**
     * Runs the same load as a pull-down, passing the list view as the refresh source.
     */
    public void refresh() {
        onRefresh(pullToRefreshListView);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page that onResume started for the same tab.
        switch (which) {
            case 0:
                MobclickAgent.onPageEnd(UmengAnalyticsApi.DingDanA_NoPayF);
                break;
            case 1:
                MobclickAgent.onPageEnd(UmengAnalyticsApi.DingDanA_NoUseF);
                break;
            case 2:
                MobclickAgent.onPageEnd(UmengAnalyticsApi.DingDanA_UsedF);
                break;
            case 3:
                MobclickAgent.onPageEnd(UmengAnalyticsApi.DingDanA_TuiKuanF);
                break;
        }
    }


}
