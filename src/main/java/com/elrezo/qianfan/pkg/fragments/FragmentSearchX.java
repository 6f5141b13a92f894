/*
 * Builds the same search screen as a single scrolling ListView. The label and category sections
 * live in a header view above the recommended-shop rows, and the list sits inside a
 * SwipeRefreshExpandLayout that reports pull-to-refresh and load-more gestures. Init adds the
 * header, sets the adapter, looks up the header's views and attaches listeners before initData
 * starts three requests. Each request's callback fills its own section through updateBiaoqian,
 * updateFenlei or updateTuijian, and every tap leads to HuodongActivity, SearchActivity or
 * WanfaListActivity. RefreshData and LoadData run the base behaviour and then clear the swipe
 * layout's progress indicator.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.search.HuodongActivity;
import com.elrezo.qianfan.pkg.activitys.search.SearchActivity;
import com.elrezo.qianfan.pkg.activitys.wanfa.WanfaListActivity;
import com.elrezo.qianfan.pkg.adapters.ShopBasicInfoAdapter;
import com.elrezo.qianfan.pkg.model.Shopbasicinfo;
import com.elrezo.qianfan.pkg.model.Shopbasicinfos;
import com.elrezo.qianfan.pkg.model.Shopbq;
import com.elrezo.qianfan.pkg.model.Shopbqs;
import com.elrezo.qianfan.pkg.model.Shophd;
import com.elrezo.qianfan.pkg.model.Shophds;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FragmentSearchX extends BaseFragment {
    /**
     * Shared by all nine label views: the tapped view's current text is sent as the name with type
     * "biaoqian". The cast requires the source to be a TextView.
     */
    private View.OnClickListener mBiaoqiaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(((TextView) v).getText().toString(), "biaoqian");
        }
    };

    /**
     * Shared by the category views. Their text begins with the space added in updateFenlei, so the
     * name sent is " name" and not "name".
     */
    private View.OnClickListener mFenleiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(((TextView) v).getText().toString(), "fenlei");
        }
    };

    private TextView mTvBiaoqian1;
    private TextView mTvBiaoqian2;
    private TextView mTvBiaoqian3;
    private TextView mTvBiaoqian4;
    private TextView mTvBiaoqian5;
    private TextView mTvBiaoqian6;
    private TextView mTvBiaoqian7;
    private TextView mTvBiaoqian8;
    private TextView mTvBiaoqian9;
    /**
     * Element i receives label i from the server list, so the array order must match the id order
     * 1 to 9.
     */
    private TextView[] mTvBiaoqians;

    private TextView mTvFenlei1;
    private TextView mTvFenlei2;
    private TextView mTvFenlei3;
    private TextView mTvFenlei4;
    private TextView mTvFenlei5;
    private TextView mTvFenlei6;
    private TextView mTvFenlei7;
    private TextView mTvFenlei8;
    /**
     * Eight slots; updateFenlei never fills more than this many.
     */
    private TextView[] mTvFenleis;

    private ShopBasicInfoAdapter mAdapter;
    private ListView listView;
    /**
     * Wraps the list and reports refresh and load-more gestures back to this fragment.
     */
    private SwipeRefreshExpandLayout swipe_refresh;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_searchx);
    }
    public void onDestroy() {
        super.onDestroy();
    }

    public void Init(View view) {
        super.Init(view);
        swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
        listView = (ListView) view.findViewById(R.id.lv_listview);
        // The header is added before setAdapter; on older Android versions a ListView rejects
        // headers added after its adapter is set.
        listView.addHeaderView((LayoutInflater.from(getActivity())).inflate(R.layout.layout_search_header, null));
        mAdapter = new ShopBasicInfoAdapter(getActivity(), null);
        listView.setAdapter(mAdapter);
        // A divider height of 0 removes the gap between rows.
        listView.setDividerHeight(0);
        // Passing this means the fragment, through BaseFragment, acts as both listener types; the
        // gestures arrive in RefreshData and LoadData.
        swipe_refresh.setOnLoadMoreListener(this);
        swipe_refresh.setOnRefreshListener(this);

        // ListView's lookup also searches its header views, so these ids are found inside the
        // header added above.
        mTvBiaoqian1 = (TextView) listView.findViewById(R.id.tv_biaoqian_1);
        mTvBiaoqian2 = (TextView) listView.findViewById(R.id.tv_biaoqian_2);
        mTvBiaoqian3 = (TextView) listView.findViewById(R.id.tv_biaoqian_3);
        mTvBiaoqian4 = (TextView) listView.findViewById(R.id.tv_biaoqian_4);
        mTvBiaoqian5 = (TextView) listView.findViewById(R.id.tv_biaoqian_5);
        mTvBiaoqian6 = (TextView) listView.findViewById(R.id.tv_biaoqian_6);
        mTvBiaoqian7 = (TextView) listView.findViewById(R.id.tv_biaoqian_7);
        mTvBiaoqian8 = (TextView) listView.findViewById(R.id.tv_biaoqian_8);
        mTvBiaoqian9 = (TextView) listView.findViewById(R.id.tv_biaoqian_9);
        mTvBiaoqians = new TextView[]{mTvBiaoqian1, mTvBiaoqian2, mTvBiaoqian3, mTvBiaoqian4, mTvBiaoqian5, mTvBiaoqian6, mTvBiaoqian7, mTvBiaoqian8, mTvBiaoqian9};

        mTvFenlei1 = (TextView) listView.findViewById(R.id.tv_fenlei_1);
        mTvFenlei2 = (TextView) listView.findViewById(R.id.tv_fenlei_2);
        mTvFenlei3 = (TextView) listView.findViewById(R.id.tv_fenlei_3);
        mTvFenlei4 = (TextView) listView.findViewById(R.id.tv_fenlei_4);
        mTvFenlei5 = (TextView) listView.findViewById(R.id.tv_fenlei_5);
        mTvFenlei6 = (TextView) listView.findViewById(R.id.tv_fenlei_6);
        mTvFenlei7 = (TextView) listView.findViewById(R.id.tv_fenlei_7);
        mTvFenlei8 = (TextView) listView.findViewById(R.id.tv_fenlei_8);
        mTvFenleis = new TextView[]{mTvFenlei1, mTvFenlei2, mTvFenlei3, mTvFenlei4, mTvFenlei5, mTvFenlei6, mTvFenlei7, mTvFenlei8};

        // Listeners are attached only after both arrays are complete.
        for (int i = 0; i < mTvBiaoqians.length; i++) {
            mTvBiaoqians[i].setOnClickListener(mBiaoqiaoClickListener);
        }
        for (int i = 0; i < mTvFenleis.length; i++) {
            mTvFenleis[i].setOnClickListener(mFenleiClickListener);
        }
        // The fragment itself handles these four ids in onClick.
        view.findViewById(R.id.iv_weekend).setOnClickListener(this);
        view.findViewById(R.id.iv_fujin).setOnClickListener(this);
        view.findViewById(R.id.iv_wanfa).setOnClickListener(this);
        view.findViewById(R.id.et_search).setOnClickListener(this);

        // Called last, because the callbacks write into the arrays and the adapter set up above.
        initData();
    }

    /**
     * Starts three independent requests. Each success updates only its own part of the screen, and
     * a failed request leaves that part unchanged.
     */
    private void initData() {
        NetUtil.getSearchWithBiaoqian(new INetCallback<Shopbqs>() {
            @Override
            public void onSuccess(Shopbqs shopbqs) {
                updateBiaoqian(shopbqs);
            }

            @Override
            public void onError(String error) {

            }
        });

        NetUtil.getSearchWithFenlei(new INetCallback<Shophds>() {
            @Override
            public void onSuccess(Shophds shophds) {
                updateFenlei(shophds);
            }

            @Override
            public void onError(String error) {

            }
        });

        NetUtil.getSearchWithTuijian(new INetCallback<Shopbasicinfos>() {
            @Override
            public void onSuccess(Shopbasicinfos shopbasicinfos) {
                updateTuijian(shopbasicinfos);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Copies label names into the views by position. A null list leaves every view alone; with
     * four names only views 1 to 4 change.
     */
    public void updateBiaoqian(Shopbqs shopbqs) {
        List<Shopbq> ss = shopbqs.getShopbqs();
        if (ss == null) return;

        int size = ss.size();
        for (int i = 0; i < size; i++) {
            mTvBiaoqians[i].setText(ss.get(i).getBqname());
        }
    }

    /**
     * Sets the category names and asynchronously loads one icon per category. A null list returns
     * early.
     */
    public void updateFenlei(Shophds shophds) {
        List<Shophd> ss = shophds.getShophds();
        if (ss == null) return;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Bounds the loop by both lengths: 12 categories fill all 8 views, while 3 categories
        // leave views 4 to 8 untouched.
        int size = Math.min(ss.size(), mTvFenleis.length);
        for (int i = 0; i < size; i++) {
            // The space keeps the text apart from the icon that may be set on its left.
            mTvFenleis[i].setText(" " + ss.get(i).getBqname());
            // The listener fires after the loop has advanced, so it keeps its own copy of the
            // index to find the right view.
            final int finalI = i;
            imageLoader.loadImage(ss.get(i).getBqurl(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // A null bitmap is skipped, and the other callbacks do nothing, so the view
                    // stays text only.
                    if (bitmap != null) {
                        mTvFenleis[finalI].setCompoundDrawablePadding(5);
                        // Places the icon on the left at its intrinsic size, spaced 5 pixels from
                        // the text by the call above.
                        mTvFenleis[finalI].setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(mTvFenleis[finalI].getResources(), bitmap), null, null, null);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    /**
     * Replaces the list rows below the header with the recommended shops; a null list leaves them
     * unchanged.
     */
    public void updateTuijian(Shopbasicinfos shopbasicinfos) {
        List<Shopbasicinfo> ss = shopbasicinfos.getShopbasicinfo();
        if (ss == null) return;

        mAdapter.updateList(ss);
    }

    /**
     * Overloads the Fragment method by signature. An empty or null name stops here, so tapping a
     * label whose text is still empty does nothing.
     */
    private void startActivity(String name, String type) {
        if (name == null || name.isEmpty()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("ssmz", name);
        bundle.putString("type", type);
        IntentActivity(HuodongActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        // The weekend and nearby images reuse the label path with fixed names, so they reach
        // HuodongActivity in the same way.
        switch (v.getId()) {
            case R.id.et_search:
                IntentActivity(SearchActivity.class, null);
                break;
            case R.id.iv_weekend:
                startActivity("本周末", "benzhoumo");
                break;
            case R.id.iv_fujin:
                startActivity("附近", "fujin");
                break;
            case R.id.iv_wanfa:
                IntentActivity(WanfaListActivity.class, null);
                break;
        }
    }

    @Override
    public void RefreshData() {
        super.RefreshData();
        hideRefreshProgress(swipe_refresh);
    }
    @Override
    public void LoadData() {
        super.LoadData();

        hideLoadProgress(swipe_refresh);
    }
}
