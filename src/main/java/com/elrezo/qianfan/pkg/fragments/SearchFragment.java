/*
 * Builds the search tab: a horizontal row of people tags, a paged grid of topic tags with dot
 * indicators, and an embedded web page, plus entries to the search and QR-scan screens. Tag lists
 * are first read from DAO caches keyed by the user id and shown. processLogic then requests fresh
 * lists through apiDatas.TagsList. On success, those handlers replace the cached rows and call the
 * matching set*Data method again to rebuild the view. A tag click in either list opens
 * PlaySuppliersHotActivity with the tag, its list and its index. Page views are reported to
 * MobclickAgent between onResume and onPause.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.Search_WebView_Activity;
import com.elrezo.qianfan.pkg.activitys.hots.PlaySuppliersHotActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ScanActivity;
import com.elrezo.qianfan.pkg.activitys.hots.SearchActivity;
import com.elrezo.qianfan.pkg.adapters.search.GridViewAdapter;
import com.elrezo.qianfan.pkg.adapters.AdPagerAdapter;
import com.elrezo.qianfan.pkg.adapters.search.SearchRecyclerViewApater_People;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.MyBaseHeightViewPager;
import com.elrezo.qianfan.pkg.customs.TFullyLayoutManager;
import com.elrezo.qianfan.pkg.dao.Search_PeopleTuiJian_ModelDao;
import com.elrezo.qianfan.pkg.dao.Search_ZhuTiTuiJian_ModelDao;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.models.search.PeopleTuiJianModel;
import com.elrezo.qianfan.pkg.models.search.ZhuTiTuiJianModel;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BascFragment {

    private RecyclerView recyclerView;
    private WebView webView;
    /**
     * Last URL returned by the getWebViewUrl request and loaded into webView.
     */
    private String url;
    private ImageView iv_qr;
    private MyBaseHeightViewPager viewPager;
    /**
     * Container for the page indicator dots under the topic pager; setPoint appends to it.
     */
    private LinearLayout ll;
    private RelativeLayout rl_search;

    @Override
    protected int initLayout() {
        return R.layout.fragment_search02;
    }

    @Override
    public void initUI() {
        recyclerView = (RecyclerView) getViewById(R.id.rv_search_people_tuiJian);
        webView = (WebView) getViewById(R.id.wb_search);
        viewPager = (MyBaseHeightViewPager) getViewById(R.id.tdv_search_zhuTi);
        ll = (LinearLayout) getViewById(R.id.ll_search_t);
        rl_search = (RelativeLayout) getViewById(R.id.rl_search);
        iv_qr = (ImageView) getViewById(R.id.iv_qr_scan);
    }

    @Override
    protected void setListener() {
        rl_search.setOnClickListener(this);
        iv_qr.setOnClickListener(this);
        webView.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Cached tags are shown first so the screen fills without waiting on the network, and the
        // two requests at the end refresh both caches and redraw. setWebView installs the clients
        // before it starts the URL request, so link handling is in place when the page loads.
        setPeolpeData();
        setZhuTiData();
        setWebView();
        getPeopleTags();
        getZhuTiTags();
    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void onClick(View v) {
        // Clicks on webView are registered in setListener but match no case here, so they do
        // nothing.
        switch (v.getId()) {
            case R.id.iv_qr_scan:
                // The scan screen opens only while the fragment is visible.
                if (isVisible()) {
                    IntentActivity(ScanActivity.class, null);
                }
                break;
            case R.id.rl_search:
                // Logs the fragment's lifecycle flags, then opens the search screen whatever their
                // values.
                LogUtil.e("isDetached", isDetached() + "");
                LogUtil.e("isHidden", isHidden() + "");
                LogUtil.e("isResumed", isResumed() + "");
                LogUtil.e("isVisible", isVisible() + "");

                IntentActivity(SearchActivity.class, null);
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * Kept as a field because the item click callback reads the current tag list through
     * getIntentTags; each setPeolpeData call replaces it with a new adapter.
     */
    private SearchRecyclerViewApater_People apater_people;

    /**
     * Shows the cached people tags in a horizontal list. A null result from getModels means
     * nothing is cached, so the tags are requested instead, and the request's success handler
     * calls back here to show what it stored.
     */
    private void setPeolpeData() {
        Search_PeopleTuiJian_ModelDao dao = new Search_PeopleTuiJian_ModelDao(getActivity(), userinfo.getUserId());
        List<PeopleTuiJianModel.DataEntity> models = dao.getModels();
        if (models != null) {
            recyclerView.setLayoutManager(new TFullyLayoutManager(MyApllication.getInstance(), LinearLayout.HORIZONTAL, false));
            apater_people = new SearchRecyclerViewApater_People(getActivity(), models);
            recyclerView.setAdapter(apater_people);
            apater_people.setOnItemClickLitener(new TAdapteronClickListener<PeopleTuiJianModel.DataEntity>() {
                @Override
                public void AdapterOnclickListener(View v, PeopleTuiJianModel.DataEntity dataEntity, int postion) {
                    Bundle bundle = new Bundle();
                    bundle.putString(PlaySuppliersHotActivity.tagidkey, dataEntity.getId());
                    bundle.putString(PlaySuppliersHotActivity.tagnamekey, dataEntity.getBqname());
                    bundle.putString(PlaySuppliersHotActivity.tagtypekey, "1");
                    // The cast only succeeds if getIntentTags returns a list that implements
                    // Serializable. The receiving screen gets that whole list plus the tapped
                    // position as the index into it, with type "1" for this list where topic
                    // clicks send "2".
                    bundle.putSerializable(PlaySuppliersHotActivity.tagtypelistkey, (Serializable) apater_people.getIntentTags());
                    bundle.putInt(PlaySuppliersHotActivity.tagtypeindexkey, postion);
                    bundle.putString(PlaySuppliersHotActivity.enterKey, "Search");
                    IntentActivity(PlaySuppliersHotActivity.class, bundle);
                }
            });
        } else {
            getPeopleTags();
        }
    }

    private void getPeopleTags() {
        // Requests tag type "3"; only onLoadFinish acts, so no-net, empty and failed responses
        // leave the current list as it is.
        apiDatas.TagsList("3", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask mTask) {

            }

            @Override
            public void noData(HttpTask mTask, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask mTask, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask mTask, HttpResult result) {
                PeopleTuiJianModel peopleTuiJianModel = JSON.parseObject(result.getData(), PeopleTuiJianModel.class);
                // A code of 0 counts as success; any other code shows the server's message as a
                // toast and leaves the cache untouched.
                if (peopleTuiJianModel.getCode() == 0) {
                    if (peopleTuiJianModel.getData() != null) {
                        List<PeopleTuiJianModel.DataEntity> data = peopleTuiJianModel.getData();
                        Search_PeopleTuiJian_ModelDao dao = new Search_PeopleTuiJian_ModelDao(getActivity(), userinfo.getUserId());
                        // The old rows are deleted before the new ones are added, so the cache
                        // holds only the latest list. A NullPointerException from either call is
                        // printed, and the list is still redrawn from whatever the DAO then holds.
                        try {
                            dao.delete();
                            dao.addModels(data);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // Redraws from the cache just written rather than from data directly.
                        setPeolpeData();
                    }

                } else {
                    ToastUtil.showToast(getActivity(), peopleTuiJianModel.getMsg());
                }
            }
        });
    }

    private List<View> mViewPagerGridList;

    /**
     * 设置主体推荐数据
     */
    private void setZhuTiData() {
        Search_ZhuTiTuiJian_ModelDao dao = new Search_ZhuTiTuiJian_ModelDao(MyApllication.getInstance(), userinfo.getUserId());
        final List<ZhuTiTuiJianModel.DataEntity> models = dao.getModels();
        // A null list means nothing is cached; the else branch requests the topics, and a
        // successful response calls this method again.
        if (models != null) {
            mViewPagerGridList = new ArrayList<View>();
            LayoutInflater inflater = LayoutInflater.from(MyApllication.getInstance());
            if (inflater != null) {
                //分为几页
                int size =(int)(Math.ceil(models.size()*1.0/8));
                for (int i = 0; i < size; i++) {
                    GridView gridView = (GridView) inflater.inflate(R.layout.layout_search_gridview, viewPager, false);
                    // Each page's adapter gets the whole list together with its page index i, and
                    // the click bundle below reads the tag list from that page's own adapter.
                    final GridViewAdapter adapter = new GridViewAdapter(getActivity(), models, i);
                    gridView.setAdapter(adapter);
                    adapter.onItemClick(new GridViewAdapter.onItemClickListener_callBack() {
                        @Override
                        public void onItemClick(ZhuTiTuiJianModel.DataEntity dataEntity, int position) {
                            Bundle bundle = new Bundle();
                            bundle.putString(PlaySuppliersHotActivity.tagidkey, dataEntity.getId());
                            bundle.putString(PlaySuppliersHotActivity.tagnamekey, dataEntity.getBqname());
                            // Type "2" marks a click from the topic grid.
                            bundle.putString(PlaySuppliersHotActivity.tagtypekey, "2");
                            bundle.putSerializable(PlaySuppliersHotActivity.tagtypelistkey, (Serializable) adapter.getIntentTags());
                            bundle.putInt(PlaySuppliersHotActivity.tagtypeindexkey, position);
                            bundle.putString(PlaySuppliersHotActivity.enterKey, "Search");
                            IntentActivity(PlaySuppliersHotActivity.class, bundle);
                        }
                    });

                    mViewPagerGridList.add(gridView);
                }
                // Each inflated GridView becomes one page of the pager; a new list and adapter are
                // built on every call, so a refreshed cache replaces all pages.
                AdPagerAdapter pagerAdapter = new AdPagerAdapter(mViewPagerGridList);
                viewPager.setAdapter(pagerAdapter);
                // setPoint only appends dots, so the container is cleared first; otherwise each
                // call would add another row of dots.
                ll.removeAllViews();
                setPoint(models, 0);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Redraws every dot with the newly selected page filled.
                        ll.removeAllViews();
                        setPoint(models, position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        } else {
            getZhuTiTags();
        }
    }

    /**
     * Same flow as getPeopleTags, for tag type "2": on code 0 it clears the cache table with
     * TableClear, stores the new rows and rebuilds the pager through setZhuTiData.
     */
    private void getZhuTiTags() {
        apiDatas.TagsList("2", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask mTask) {

            }

            @Override
            public void noData(HttpTask mTask, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask mTask, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask mTask, HttpResult result) {
                ZhuTiTuiJianModel zhuTiTuiJianModel = JSON.parseObject(result.getData(), ZhuTiTuiJianModel.class);
                if (zhuTiTuiJianModel.getCode() == 0) {
                    List<ZhuTiTuiJianModel.DataEntity> data = zhuTiTuiJianModel.getData();
                    Search_ZhuTiTuiJian_ModelDao dao = new Search_ZhuTiTuiJian_ModelDao(getActivity(), userinfo.getUserId());

                    try {
                        dao.TableClear();
                        dao.addModels(data);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    setZhuTiData();

                } else {
                    ToastUtil.showToast(getActivity(), zhuTiTuiJianModel.getMsg());
                }
            }
        });
    }

    private void setWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        // Links tapped inside the embedded page open in Search_WebView_Activity instead of
        // navigating here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Bundle bundle = new Bundle();
                bundle.putString(Search_WebView_Activity.WebViewKey, url);
                IntentActivity(Search_WebView_Activity.class, bundle);
                // Reloads the page's original URL, when the view has one, so the embedded view
                // stays on its starting page.
                if (webView.getOriginalUrl() != null) {
                    webView.loadUrl(webView.getOriginalUrl());
                }

                // Returning true tells the WebView the app has handled the URL, so the embedded
                // view does not load it itself.
                return true;
            }
        });
        // The page URL comes from the server; webViewHttpListener loads it once the response
        // arrives.
        apiDatas.getWebViewUrl("1", webViewHttpListener);
    }

    private HttpListener webViewHttpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask mTask) {

        }

        @Override
        public void noData(HttpTask mTask, HttpResult result) {

        }

        @Override
        public void onLoadFailed(HttpTask mTask, HttpResult result) {

        }

        @Override
        public void onLoadFinish(HttpTask mTask, HttpResult result) {
            CommonModel commonModel = JSON.parseObject(result.getData(), CommonModel.class);
            Object data = commonModel.getData();
            // The data field is converted with String.valueOf, stored in url and loaded; the
            // original URL read afterwards is only logged.
            url = String.valueOf(data);
            webView.loadUrl(url);
            String originalUrl = webView.getOriginalUrl();
            LogUtil.d("==================originalUrl===:" + originalUrl);
        }
    };

    /**
     * Adds one dot per page to ll, filling the dot at position. The page count repeats the
     * rounding in setZhuTiData and is stored in pageSize: 17 tags give 17 % 8 = 1, so 17 / 8 + 1 =
     * 3 dots. 16 tags give 16 / 8 = 2, and an empty list gives 0 and no dots.
     */
    private void setPoint(List<ZhuTiTuiJianModel.DataEntity> list, int position) {
        if (list.size() % 8 == 0) {
            pageSize = list.size() / 8;
        } else if ((list.size() % 8) > 0) {
            pageSize = (list.size() / 8) + 1;
        }
        LogUtil.d(TAG, pageSize + "");
        for (int i = 0; i < pageSize; i++) {
            ImageView imageView = new ImageView(MyApllication.getInstance());
            // Padding of 5 dp either side spaces the dots apart and 10 dp below lifts them, each
            // converted to pixels by dip2px.
            imageView.setPadding(StringUtil.dip2px(getActivity(), 5), 0, StringUtil.dip2px(getActivity(), 5), StringUtil.dip2px(getActivity(), 10));
            if (position == i) {
                imageView.setImageResource(R.drawable.circle_not_empty);
            } else {
                imageView.setImageResource(R.drawable.cicrle_empty);
            }
            ll.addView(imageView);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //MobClick统计
        MobclickAgent.onPageStart(UmengAnalyticsApi.TabMainA_SearchF);
    }

    @Override
    public void onPause() {
        super.onPause();
        //MobClick统计
        MobclickAgent.onPageEnd(UmengAnalyticsApi.TabMainA_SearchF);
    }
}
