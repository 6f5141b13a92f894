/*
 * Builds a search screen from three network requests: a grid of nine label text views, a row of
 * eight category text views with icons, and a recommended-shop list. Init looks up the views,
 * attaches click listeners and then calls initData, whose three callbacks fill each section on its
 * own through updateBiaoqian, updateFenlei and updateTuijian. Taps on labels, categories and the
 * weekend and nearby images all end in the private startActivity helper, which opens
 * HuodongActivity with the chosen name and a type string. The search box and the iv_wanfa image
 * open their own screens without extras.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.search.HuodongActivity;
import com.elrezo.qianfan.pkg.activitys.search.SearchActivity;
import com.elrezo.qianfan.pkg.activitys.wanfa.WanfaListActivity;
import com.elrezo.qianfan.pkg.adapters.ShopBasicInfoAdapter;
import com.elrezo.qianfan.pkg.customs.ScrollViewForListview;
import com.elrezo.qianfan.pkg.model.Shopbasicinfo;
import com.elrezo.qianfan.pkg.model.Shopbasicinfos;
import com.elrezo.qianfan.pkg.model.Shopbq;
import com.elrezo.qianfan.pkg.model.Shopbqs;
import com.elrezo.qianfan.pkg.model.Shophd;
import com.elrezo.qianfan.pkg.model.Shophds;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FragmentSearch extends BaseFragment implements View.OnClickListener {
    /**
     * Shared by all nine label views: the tapped view's current text becomes the name passed with
     * type "biaoqian". The cast means it must only be attached to TextViews.
     */
    private View.OnClickListener mBiaoqiaoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(((TextView) v).getText().toString(), "biaoqian");
        }
    };

    /**
     * Shared by the category views. The name it sends is the view's full text, so after
     * updateFenlei it carries the leading space added there, for example " name".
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
     * Position i in this array receives item i of the label list in updateBiaoqian, so the order
     * here must follow tv_biaoqian_1 to tv_biaoqian_9.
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
     * Eight slots, which is the cap updateFenlei applies to the category list.
     */
    private TextView[] mTvFenleis;

    private ScrollViewForListview mListView;
    private ShopBasicInfoAdapter mAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_search);
    }
    public void onDestroy() {
        super.onDestroy();
    }

    public void Init(View view) {
        super.Init(view);
        mTvBiaoqian1 = (TextView) view.findViewById(R.id.tv_biaoqian_1);
        mTvBiaoqian2 = (TextView) view.findViewById(R.id.tv_biaoqian_2);
        mTvBiaoqian3 = (TextView) view.findViewById(R.id.tv_biaoqian_3);
        mTvBiaoqian4 = (TextView) view.findViewById(R.id.tv_biaoqian_4);
        mTvBiaoqian5 = (TextView) view.findViewById(R.id.tv_biaoqian_5);
        mTvBiaoqian6 = (TextView) view.findViewById(R.id.tv_biaoqian_6);
        mTvBiaoqian7 = (TextView) view.findViewById(R.id.tv_biaoqian_7);
        mTvBiaoqian8 = (TextView) view.findViewById(R.id.tv_biaoqian_8);
        mTvBiaoqian9 = (TextView) view.findViewById(R.id.tv_biaoqian_9);
        // Both arrays must be built before initData runs, because the network callbacks index into
        // them.
        mTvBiaoqians = new TextView[]{mTvBiaoqian1, mTvBiaoqian2, mTvBiaoqian3, mTvBiaoqian4, mTvBiaoqian5, mTvBiaoqian6, mTvBiaoqian7, mTvBiaoqian8, mTvBiaoqian9};

        mTvFenlei1 = (TextView) view.findViewById(R.id.tv_fenlei_1);
        mTvFenlei2 = (TextView) view.findViewById(R.id.tv_fenlei_2);
        mTvFenlei3 = (TextView) view.findViewById(R.id.tv_fenlei_3);
        mTvFenlei4 = (TextView) view.findViewById(R.id.tv_fenlei_4);
        mTvFenlei5 = (TextView) view.findViewById(R.id.tv_fenlei_5);
        mTvFenlei6 = (TextView) view.findViewById(R.id.tv_fenlei_6);
        mTvFenlei7 = (TextView) view.findViewById(R.id.tv_fenlei_7);
        mTvFenlei8 = (TextView) view.findViewById(R.id.tv_fenlei_8);
        mTvFenleis = new TextView[]{mTvFenlei1, mTvFenlei2, mTvFenlei3, mTvFenlei4, mTvFenlei5, mTvFenlei6, mTvFenlei7, mTvFenlei8};

        for (int i = 0; i < mTvBiaoqians.length; i++) {
            mTvBiaoqians[i].setOnClickListener(mBiaoqiaoClickListener);
        }
        for (int i = 0; i < mTvFenleis.length; i++) {
            mTvFenleis[i].setOnClickListener(mFenleiClickListener);
        }
        // The fragment itself handles these four ids in onClick below.
        view.findViewById(R.id.iv_weekend).setOnClickListener(this);
        view.findViewById(R.id.iv_fujin).setOnClickListener(this);
        view.findViewById(R.id.iv_wanfa).setOnClickListener(this);
        view.findViewById(R.id.et_search).setOnClickListener(this);

        mListView = (ScrollViewForListview) view.findViewById(R.id.listview);
        // The adapter starts with no list; updateTuijian supplies the rows once the recommendation
        // request succeeds.
        mAdapter = new ShopBasicInfoAdapter(getActivity(), null);
        mListView.setAdapter(mAdapter);

        // Runs last so that every view and the adapter exist before any callback can touch them.
        initData();
    }

    /**
     * Sends three separate requests. Each success handler updates only its own section, and a
     * failed request leaves that section as the layout drew it.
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
     * Writes each label name into the view at the same position. A null list changes nothing; with
     * three items only the first three views get new text and the other six keep their layout
     * text.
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
     * Fills the category views with names and asynchronously loads an icon for each. A null list
     * changes nothing.
     */
    public void updateFenlei(Shophds shophds) {
        List<Shophd> ss = shophds.getShophds();
        if (ss == null) return;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Caps the loop at the number of views: with 10 categories only the first 8 are shown, and
        // with 5 the views in slots 6 to 8 are left untouched.
        int size = Math.min(ss.size(), mTvFenleis.length);
        for (int i = 0; i < size; i++) {
            // The leading space separates the text from the icon that may be added to its left.
            mTvFenleis[i].setText(" " + ss.get(i).getBqname());
            // The listener runs later, after the loop has moved on, so it captures its own copy of
            // the index to know which view the bitmap belongs to.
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
                    // Only a delivered bitmap is applied; failed or cancelled loads leave the view
                    // as text only.
                    if (bitmap != null) {
                        mTvFenleis[finalI].setCompoundDrawablePadding(5);
                        // Places the icon on the left at its own size, with a gap of 5 pixels set
                        // by the line above.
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
     * Hands the recommended shops to the adapter; a null list leaves the current rows in place.
     */
    public void updateTuijian(Shopbasicinfos shopbasicinfos) {
        List<Shopbasicinfo> ss = shopbasicinfos.getShopbasicinfo();
        if (ss == null) return;

        mAdapter.updateList(ss);
    }

    /**
     * Overloads the Fragment method by signature. Names that are null or empty are ignored, so a
     * label tapped while its text is still empty opens nothing.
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
        // The weekend and nearby images go through the same helper as label taps, with fixed names
        // and their own type strings.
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
}
