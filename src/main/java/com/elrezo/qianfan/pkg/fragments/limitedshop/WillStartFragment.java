/*
 * Shows a paged, pull-to-refresh list of limited-time shop entries loaded through
 * apiDatas.limitedShopList with the user's latitude and longitude. processLogic builds the
 * adapter, sends row taps to the details screen and removes rows whose time runs out, then makes
 * the first load behind a loading dialog; later visits reload page 1 silently through
 * onUserVisible. onRefresh sends a header pull to getNetWorkData, which replaces all rows, and a
 * footer pull to getNextData, which appends the next page. Both paths share pageIndex: a
 * successful page 1 reload sets it to 1 and each footer page with rows raises it by one.
 */
package com.elrezo.qianfan.pkg.fragments.limitedshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.LimitedListViewAdatper;
import com.elrezo.qianfan.pkg.apis.HintContent;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BascFragmentNormal;
import com.elrezo.qianfan.pkg.models.LimitedShopListModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WillStartFragment extends BascFragmentNormal {


    private RelativeLayout empty;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Holds the rows actually shown; replaceAll and addAll on it are what change the list.
     */
    private LimitedListViewAdatper adatper;

    /**
     * This is the 1-based number of the page last loaded. A page 1 reload resets it to 1, and it
     * is advanced when a footer page arrives, so the first footer pull asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Sent as the page size by both getNetWorkData and getNextData and never changed.
     */
    private int pageSize = 10;

    private boolean isHaveData = true;
    private boolean isHaveMuchData = true;

    /**
     * Kept in step with the loaded pages: cleared and refilled on a page 1 reload, appended on a
     * footer page.
     */
    private List<LimitedShopListModel.DataBean.ListBean> listBeen;
    /**
     * True until processLogic has started the dialog load, so that load runs once and
     * onUserVisible reloads only after it; onDestroy sets it back to true.
     */
    private boolean isFristEnter = true;
    @Override
    protected int initLayout() {
        return R.layout.fragment_limited_list;
    }

    @Override
    public void initUI() {
        empty = (RelativeLayout) getViewById(R.id.gi_empty);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.lv_limited);
        // BOTH enables the header and footer pulls that onRefresh tells apart.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        // ListView shows this layout whenever the adapter has no rows, which the clearing branches
        // of getNetWorkData rely on.
        listView.setEmptyView(empty);
    }

    @Override
    protected void setListener() {
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        listBeen = new ArrayList<>();
        // The adapter starts with no rows; the first reply fills it.
        adatper = new LimitedListViewAdatper(getActivity(), null);
        listView.setAdapter(adatper);
        adatper.setOnItemClicke(new LimitedListViewAdatper.LimitedAdapter_OnItemClicke() {
            @Override
            public void onItemClicke(LimitedShopListModel.DataBean.ListBean item, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(TTActivityDetailsActivity.whichEnterKey,5);//5代表限时抢购进入
                bundle.putString(TTActivityDetailsActivity.activityidkey,item.getId());
                IntentActivity(TTActivityDetailsActivity.class,bundle);
            }
        });
        // When the adapter reports that an item's time has run out, its row is dropped without a
        // reload.
        adatper.timeOutFinlish(new LimitedListViewAdatper.TimeOutListener() {
            @Override
            public void timeOut(LimitedShopListModel.DataBean.ListBean item, int pos) {
                LogUtil.e("TimeOut","倒计时结束啦啦啦啦啦啦");
                WillStartFragment.this.adatper.remove(item);
            }
        });
        if (isFristEnter) {
            getNetWorkData(0,""+pageIndex);
            isFristEnter = false;
        }
    }

    @Override
    protected void onUserVisible() {
        if (!isFristEnter) {
            // Type 2 has no dialog and no pull indicator, so none of the callback switches act for
            // it, but a successful reply still replaces the rows and resets pageIndex to 1.
            getNetWorkData(2,1+"");
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onLastItemVisible() {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The header and footer checks are independent. The header case replaces the list with
        // page 1, and the footer case requests the page after pageIndex and appends it.
        if (pullToRefreshListView.isHeaderShown()) {
            pageIndex = 1;
            getNetWorkData(1,""+pageIndex);
        }
        if (pullToRefreshListView.isFooterShown()) {
            getNextData(""+(pageIndex + 1));
        }
    }

    /**
     * 获取数据
     */
    private void getNetWorkData(final int type, String pageIndex) {
        // type 0 is the first load, 1 a header pull and 2 the silent reload from onUserVisible.
        // The pageIndex parameter shadows the field of the same name.
        if (type == 0) {
            DialogUtils.showWindowLoading(getActivity(), "正在加载中。。。");
        }
        apiDatas.limitedShopList(pageIndex, "" + pageSize, "0", userinfo.getLatitude(), userinfo.getLongitude(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                // Error and empty replies only close what this request opened, the dialog for type
                // 0 or the header indicator for type 1, and leave the rows as they were.
                switch (type) {
                    case 0:
                        DialogUtils.hideLoading();
                        break;
                    case 1:
                        pullToRefreshListView.onRefreshComplete();
                        break;
                }
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                switch (type) {
                    case 0:
                        DialogUtils.hideLoading();
                        break;
                    case 1:
                        pullToRefreshListView.onRefreshComplete();
                        break;
                }
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                switch (type) {
                    case 0:
                        DialogUtils.hideLoading();
                        break;
                    case 1:
                        pullToRefreshListView.onRefreshComplete();
                        break;
                }
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                // The dialog or indicator is closed before the body is parsed, so it is dismissed
                // even when the reply is rejected below.
                switch (type) {
                    case 0:
                        DialogUtils.hideLoading();
                        break;
                    case 1:
                        pullToRefreshListView.onRefreshComplete();
                        break;
                }
                // A non-zero code leaves the current rows unchanged and only shows a toast. An empty
                // body, a null data block or an empty list clear the rows.
                if (!StringUtil.isEmpty(result.getData())) {
                    LimitedShopListModel model = JSON.parseObject(result.getData(), LimitedShopListModel.class);
                    if (model.getCode() == 0) {
                        if (model.getData() != null) {
                            List<LimitedShopListModel.DataBean.ListBean> list = model.getData().getList();
                            if (list != null && list.size() != 0) {
                                // Written through WillStartFragment.this because of the shadowing
                                // parameter; for example, after footer pages 2 and 3 raised it to
                                // 3, a header reload puts it back to 1 and the next footer pull
                                // asks for page 2.
                                WillStartFragment.this.pageIndex = 1;
                                listBeen.clear();
                                listBeen.addAll(list);
                                adatper.replaceAll(list);
                            } else {
                                adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                                ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_willStart);
                            }
                        } else {
                            adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                            ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_willStart);
                        }
                    } else {
                        // FailedUtil turns the server code and message into a toast.
                        FailedUtil.ResultCodeToast(getActivity(), model.getCode(), model.getMsg());
                    }
                } else {
                    adatper.replaceAll(new ArrayList<LimitedShopListModel.DataBean.ListBean>());
                    ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_willStart);
                }
            }
        });
    }

    /**
     * Requests the page after the current one for a footer pull and appends it. Each of the four
     * result callbacks closes the footer indicator first, and the field is raised only when the
     * page has rows, so a failed or empty pull asks for the same page again.
     */
    private void getNextData(String pageIndex) {
        apiDatas.limitedShopList(pageIndex, "" + pageSize, "0", userinfo.getLatitude(), userinfo.getLongitude(), new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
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
                if (!StringUtil.isEmpty(result.getData())) {
                    LimitedShopListModel model = JSON.parseObject(result.getData(), LimitedShopListModel.class);
                    if (model.getCode() == 0) {
                        if (model.getData() != null) {
                            List<LimitedShopListModel.DataBean.ListBean> list = model.getData().getList();
                            if (list != null && list.size() != 0) {
                                // Example: with pageIndex at 1 the request asked for "2"; a
                                // non-empty page 2 lifts it to 2, so the next pull asks for "3".
                                WillStartFragment.this.pageIndex++;
                                listBeen.addAll(list);
                                adatper.addAll(list);
                            } else {
                                // An empty page leaves the rows and pageIndex as they are and only
                                // shows a toast.
                                ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                        }
                    } else {
                        FailedUtil.ResultCodeToast(getActivity(), model.getCode(), model.getMsg());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), HintContent.NO_DATA_Limited_n);
                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing starts here and is ended in onPause under the same key.
        MobclickAgent.onPageStart(UmengAnalyticsApi.LimitedShopListA_WillStartF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.LimitedShopListA_WillStartF);
    }

    @Override
    public void onDestroy() {
        isFristEnter = true;
        super.onDestroy();
    }
}
