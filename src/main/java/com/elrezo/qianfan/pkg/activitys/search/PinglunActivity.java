/*
 * Lists the comments for one item five at a time in an XListView that supports pull-to-refresh and
 * pull-to-load-more. The item id and a type arrive as intent extras, and the type chooses the
 * arguments for NetUtil.getPinlunList: "activity" uses "1" and "shop_activey", "wanfa" uses "5"
 * and "shop_wjwf", and any other type sends no request. The first load fills the adapter and
 * replaces the progress bar with the list. Refresh reloads page 1 and resets the page counter,
 * while load-more fetches the next page and appends it. Every refresh and load-more reply, success
 * or error, ends in onLoad, which stops both list animations and stamps the refresh time.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.adapters.PinglunAdapter;
import com.elrezo.qianfan.pkg.customs.XListView;
import com.elrezo.qianfan.pkg.model.Pinglun;
import com.elrezo.qianfan.pkg.model.Pingluns;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PinglunActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    private XListView mListView;
    private ImageView mIvReturn;
    private PinglunAdapter mAdapter;

    /**
     * Number of the last page shown. It starts at 1 because the first load fetches page 1, and
     * load-more asks for mIndex + 1.
     */
    private int mIndex = 1;
    private String mPinglunId;
    private String mPinglunType;

    /**
     * Intent extra keys for the id whose comments are listed and for the type that chooses the
     * request arguments.
     */
    public static final String PINGLUN_ID = "PINGLUN_ID";
    public static final String PINGLUN_TYPE = "PINGLUN_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_pinglun);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mIvReturn = (ImageView) findViewById(R.id.nav_return);
        mListView = (XListView) findViewById(R.id.list_view);
        mIvReturn.setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setRefreshTime(getTime());
        // The adapter starts with a null list and is filled later through updateList or addList.
        mAdapter = new PinglunAdapter(this, null);
        mListView.setAdapter(mAdapter);
        // This overrides the earlier setAutoLoadEnable(true), so the list ends up with auto-load
        // turned off.
        mListView.setAutoLoadEnable(false);
    }

    private void initData() {
        mPinglunId = getIntent().getStringExtra(PINGLUN_ID);
        // Without an id no request is made, and the screen stays as the layout defines it.
        if (mPinglunId == null || mPinglunId.isEmpty()) {
            return;
        }

        mPinglunType = getIntent().getStringExtra(PINGLUN_TYPE);
        if (mPinglunId == null || mPinglunId.isEmpty()) {
            return;
        }
        if ("activity".equals(mPinglunType)) {
            NetUtil.getPinlunList("1", "5", mPinglunId, "1", "shop_activey", new INetCallback<Pingluns>() {
                @Override
                public void onSuccess(Pingluns model) {
                    initialize(model);
                }

                @Override
                public void onError(String errorCode) {
                    doError();
                }
            });
        } else if ("wanfa".equals(mPinglunType)) {
            NetUtil.getPinlunList("1", "5", mPinglunId, "5", "shop_wjwf", new INetCallback<Pingluns>() {
                @Override
                public void onSuccess(Pingluns model) {
                    initialize(model);
                }

                @Override
                public void onError(String errorCode) {
                    doError();
                }
            });
        }

    }

    /**
     * A null comment list is handled like a failed request. An empty list still shows the list
     * view, with no rows.
     */
    private void initialize(Pingluns model) {
        List<Pinglun> pingluns = model.getPinglun();
        if (pingluns == null) {
            doError();
        } else {
            mListView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_no_content).setVisibility(View.GONE);
            findViewById(R.id.progressbar).setVisibility(View.GONE);
            // A page shorter than 5 items is taken as the last one, so pull-to-load is switched
            // off. For example, 3 comments switch it off. Exactly 5 keeps it on, and if no more
            // exist the next load-more returns empty and switches it off then.
            if (pingluns.size() < 5) {
                mListView.setPullLoadEnable(false);
            } else {
                mListView.setPullLoadEnable(true);
            }
            mAdapter.updateList(pingluns);
        }
    }

    /**
     * Shows the no-content text, hides the progress bar and stops any refresh or load-more
     * animation that is running.
     */
    private void doError() {
        findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
        findViewById(R.id.progressbar).setVisibility(View.GONE);
        onLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_return:
                // Calls NetUtil to cancel pending search requests before the screen closes.
                NetUtil.cancelSearchNetRequest();
                finish();
                break;
            default:
                break;
        }
    }

    private void getNoData() {
        findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
        mListView.setPullLoadEnable(false);
    }

    private String getTime() {

        // Formats as month-day hour:minute with the China locale. A new formatter is built on
        // every call.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        return formatter.format(new Date());
    }

    @Override
    public void onRefresh() {
        // Always fetches page 1 again. An error only ends the refresh animation and leaves the
        // current list as it is.
        if ("activity".equals(mPinglunType)) {
            NetUtil.getPinlunList("1", "5", mPinglunId, "1", "shop_activey", new INetCallback<Pingluns>() {
                @Override
                public void onSuccess(Pingluns model) {
                    refresh(model);
                }

                @Override
                public void onError(String errorCode) {
                    onLoad();
                }
            });
        } else if ("wanfa".equals(mPinglunType)) {
            NetUtil.getPinlunList("1", "5", mPinglunId, "5", "shop_wjwf", new INetCallback<Pingluns>() {
                @Override
                public void onSuccess(Pingluns model) {
                    refresh(model);
                }

                @Override
                public void onError(String errorCode) {
                    onLoad();
                }
            });
        }

    }

    private void refresh(Pingluns model) {
        List<Pinglun> pingluns = model.getPinglun();
        if (pingluns == null) {
            onLoad();
            return;
        }
        if (pingluns.size() < 5) {
            mListView.setPullLoadEnable(false);
        } else {
            mListView.setPullLoadEnable(true);
        }
        mAdapter.updateList(pingluns);
        // Reset after the list is replaced, so the next load-more asks for page 2.
        mIndex = 1;
        onLoad();
    }

    @Override
    public void onLoadMore() {
        if ("activity".equals(mPinglunType)) {
            // Asks for the page after the last one shown. mIndex moves only in loadMore, and only
            // after a non-empty reply.
            NetUtil.getPinlunList(String.valueOf(mIndex + 1), "5", mPinglunId, "1", "shop_activey", new INetCallback<Pingluns>() {
                @Override
                public void onSuccess(Pingluns model) {
                    loadMore(model);
                }

                @Override
                public void onError(String errorCode) {
                    onLoad();
                }
            });
        } else if ("wanfa".equals(mPinglunType)) {
            NetUtil.getPinlunList(String.valueOf(mIndex + 1), "5", mPinglunId, "5", "shop_wjwf", new INetCallback<Pingluns>() {
                @Override
                public void onSuccess(Pingluns model) {
                    loadMore(model);
                }

                @Override
                public void onError(String errorCode) {
                    onLoad();
                }
            });
        }

    }

    /**
     * Appends the next page. For example, with mIndex 1: 5 items make mIndex 2 and pull-to-load
     * stays on; 3 items make mIndex 2 and switch it off; 0 items leave mIndex at 1 and switch it
     * off. A null list only ends the animation.
     */
    private void loadMore(Pingluns model) {
        List<Pinglun> pingluns = model.getPinglun();
        if (pingluns == null) {
            onLoad();
            return;
        }
        if (pingluns.size() < 5) {
            mListView.setPullLoadEnable(false);
        }
        if (!pingluns.isEmpty()) {
            mIndex++;
            mAdapter.addList(pingluns);
        }
        onLoad();
    }

    /**
     * Called after each refresh or load-more reply so that neither header nor footer stays in its
     * loading state.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }
}
