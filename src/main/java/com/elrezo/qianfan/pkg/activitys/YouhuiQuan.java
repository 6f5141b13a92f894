/*
 * Shows the user's coupon list in a ListView inside a SwipeRefreshExpandLayout. Init and onRefresh
 * request coupons for info.getId() through ApiMeDatasUtils with refreshCallback. That callback
 * parses the reply with Gson as a JSON array of Yhq and replaces the adapter's rows. onLoadMore
 * sends no request and only clears the load-more indicator. No request is made while the inherited
 * info is null.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.YouhuiQuanAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Yhq;
import com.elrezo.qianfan.pkg.swippull.OnLoadMoreListener;
import com.elrezo.qianfan.pkg.swippull.OnRefreshListener;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YouhuiQuan extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private TitleView title_bar;
    private SwipeRefreshExpandLayout mSwipeRefresh;
    private ListView mlistview_yhq;
    /**
     * The adapter is built over this list; after that, replies change the rows through the
     * adapter's resetData and addData rather than through this field.
     */
    private List<Yhq> yhqList = new ArrayList<Yhq>();
    private YouhuiQuanAdapter youhuiQuanAdapter;
    private ApiMeDatasUtils meDatasUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_youhuiquan);
    }

    @Override
    public void Init() {
        super.Init();
        mSwipeRefresh = (SwipeRefreshExpandLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setOnLoadMoreListener(this);
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("优惠券");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mlistview_yhq = (ListView) findViewById(R.id.mlistview_yhq);
        youhuiQuanAdapter = new YouhuiQuanAdapter(YouhuiQuan.this, yhqList);
        mlistview_yhq.setAdapter(youhuiQuanAdapter);
        mlistview_yhq.setDividerHeight(0);
        // info comes from BaseActivity. When it is null, no helper is created here and the list
        // stays empty until a later refresh finds info set.
        if (info != null) {
            meDatasUtils = new ApiMeDatasUtils(YouhuiQuan.this, refreshCallback);
            meDatasUtils.Youhuiquan(info.getId());
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already started the spinner, so it must be cleared here; otherwise
        // it keeps spinning with no request to end it.
        if (info == null) {
            hideRefreshProgress();
            return;
        }
        // A new helper is built on every refresh, which also covers the case where Init skipped
        // creating one because info was null at that time.
        meDatasUtils = new ApiMeDatasUtils(YouhuiQuan.this, refreshCallback);
        meDatasUtils.Youhuiquan(info.getId());
    }

    @Override
    public void onLoadMore() {
        hideLoadMoreProgress();
    }

    private DatasIms refreshCallback = new DatasIms() {
        @Override
        public void Loading(int lengths, int threadID) {

        }

        @Override
        public void SuccessDatas(String datastring) {
            // The spinner stops before parsing, so it ends even when the reply is empty or is not
            // a list.
            hideRefreshProgress();
            DebugUtils.E("result", "" + datastring);
            // TypeToken keeps the generic ArrayList<Yhq> type at runtime, so Gson builds Yhq
            // elements instead of generic maps.
            Type resultype = new TypeToken<ArrayList<Yhq>>() {
            }.getType();
            if (!TextUtils.isNull(datastring)) {
                List<Yhq> list = new Gson().fromJson(datastring, resultype);
                // Gson yields null when the reply is the JSON literal null, and that case is
                // reported as having no more data instead of clearing the list.
                if (list != null) {
                    youhuiQuanAdapter.resetData(list);
                } else {
                    ToastUtil.toast(YouhuiQuan.this, "没有更多数据");
                }
            } else {
                ToastUtil.toast(YouhuiQuan.this, "服务器连接失败");
            }
        }

        @Override
        public void FailedDatas(String datastring) {

        }
    };

    /**
     * Parses replies the same way as refreshCallback but appends the rows through addData with the
     * ListView, and stops the load-more indicator instead of the refresh spinner.
     */
    private DatasIms loadMoreCallback = new DatasIms() {
        @Override
        public void Loading(int lengths, int threadID) {

        }

        @Override
        public void SuccessDatas(String datastring) {
            hideLoadMoreProgress();
            DebugUtils.E("result-load", "" + datastring);
            Type resultype = new TypeToken<ArrayList<Yhq>>() {
            }.getType();
            if (!TextUtils.isNull(datastring)) {
                List<Yhq> list = new Gson().fromJson(datastring, resultype);
                if (list != null) {
                    youhuiQuanAdapter.addData(mlistview_yhq, list);
                } else {
                    ToastUtil.toast(YouhuiQuan.this, "没有更多数据");
                }
            } else {
                ToastUtil.toast(YouhuiQuan.this, "服务器连接失败");
            }
        }

        @Override
        public void FailedDatas(String datastring) {

        }
    };

    /**
     * Shared by the refresh callback and by onRefresh's early return when info is null.
     */
    public void hideRefreshProgress() {
        mSwipeRefresh.setRefreshing(false);
    }

    public void hideLoadMoreProgress() {
        mSwipeRefresh.setLoadingMore(false);
    }
}
