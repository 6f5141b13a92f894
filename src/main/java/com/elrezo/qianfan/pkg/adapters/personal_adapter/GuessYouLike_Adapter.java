/*
 * Shows a list of guess-you-like entries in a ViewPager, two entries per page. getCount rounds
 * half the list size up. instantiateItem inflates item_guess_like for each page, fills the left
 * half from entry position*2 through find and the right half from position*2+1 through find01, and
 * hides either half when its entry is missing. Both helpers build a Qiniu crop url sized to half
 * the screen width, then load it or show load_image, and attach a click that opens
 * TTActivityDetailsActivity with the entry id. destroyItem and isViewFromObject use the inflated
 * view itself as the page key.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeHelper_Model;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;

import java.util.List;

/**
 * 猜您喜欢pageradapter
 */
public class GuessYouLike_Adapter extends PagerAdapter {

    private Context mContext;
    private List<GuessLikeHelper_Model> mImgs;
    /**
     * These hold the halves of the most recently instantiated page; each call to instantiateItem
     * overwrites them.
     */
    private View viewById01;
    private View viewById02;
    int size = 0;

    public GuessYouLike_Adapter(Context context, List<GuessLikeHelper_Model> imgs) {
        mContext = context;
        mImgs = imgs;


    }

    @Override
    public int getCount() {
        // Each page holds two entries, so an odd count needs one extra page: 5 entries give 5/2+1
        // = 3 pages, and 4 entries give 2.
        if (mImgs.size() % 2 > 0) {
            size = mImgs.size() / 2 + 1;
            return size;
        }
        size = mImgs.size() / 2;
        return size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View inflate = null;
        if (mContext != null) {
            try {
                // The layout is inflated without a parent; it is added to the container below and
                // returned as the page key.
                inflate = LayoutInflater.from(mContext).inflate(R.layout.item_guess_like, null);
                if (inflate == null) return null;

                // Page p shows entries 2p and 2p+1. With 5 entries, page 2 has left index 4, which
                // exists, and right index 5, which does not.
                if (mImgs.size() > position * 2) {
                    viewById01 = inflate.findViewById(R.id.ll_LinearLayout01);
                    find(viewById01, position * 2);
                } else {
                    // INVISIBLE keeps the empty half's space in the layout, where GONE would
                    // collapse it.
                    LinearLayout viewById1 = (LinearLayout) inflate.findViewById(R.id.ll_LinearLayout01);
                    viewById1.setVisibility(View.INVISIBLE);
                }

                if (mImgs.size() > position * 2 + 1) { //图片数量多一张为奇数时 不显示右边控件
                    viewById02 = inflate.findViewById(R.id.ll_LinearLayout02);
                    find01(viewById02, position * 2 + 1);
                } else {
                    LinearLayout viewById2 = (LinearLayout) inflate.findViewById(R.id.ll_LinearLayout02);
                    viewById2.setVisibility(View.INVISIBLE);
                }


                container.addView(inflate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns null when the context is null or when inflation throws before inflate is
        // assigned.
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the same view that instantiateItem added to the container.
        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Fills the left half of a page from the entry at position, using the ids without a suffix.
     * find01 does the same for the right half with the ids ending in 01.
     */
    private void find(View inflate, final int position) {
        TextView tv_jingqu = (TextView) inflate.findViewById(R.id.tv_jingqu);
        TextView tv_price = (TextView) inflate.findViewById(R.id.tv_tuijian_price);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        ImageView iv_imageView = (ImageView) inflate.findViewById(R.id.iv_imageView);

        tv_jingqu.setText(mImgs.get(position).getTypeName());
        tv_title.setText(mImgs.get(position).getAddress());
        tv_price.setText("￥" + mImgs.get(position).getMinPrice());

        String pic = mImgs.get(position).getPic();
        DisplayMetrics metrics = SysUtil.getDisplayMetrics();
        // The target width is half the screen minus 10dp and the height is 140dp. For example,
        // with widthPixels 1080 and 10dp converting to 30px, the width is 540 - 30 = 510.
        int width = metrics.widthPixels / 2 - StringUtil.dip2px(mContext, 10);
        String url = pic;
        // Crop parameters are added only to a non-empty picture url. An empty one is not
        // loaded; the placeholder image is shown instead.
        if (!StringUtil.isEmpty(pic)) {
            url = QiniuCropUtil.getCropUrl(pic) + QiniuCropUtil.setWidthAndHight(width, StringUtil.dip2px(mContext, 140));
        }

        iv_imageView.setTag(url);
        if (!StringUtil.isEmpty(url) && iv_imageView.getTag().equals(url)) {
            // The picture is decoded as RGB_565, two bytes per pixel instead of ARGB_8888's four,
            // with load_image as placeholder and error image.
            GlideImageLoad.getPicasso(mContext)
                    .load(url)
                    .error(R.mipmap.load_image)
                    .placeholder(R.mipmap.load_image)
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(iv_imageView);

        } else {
            // An empty url shows the placeholder image directly instead of starting a load.
            iv_imageView.setImageResource(R.mipmap.load_image);
        }

        // position is final, so the handler looks up the entry id in mImgs at click time. It
        // passes the id and the fixed whichEnterKey value 4 to the details screen.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(TTActivityDetailsActivity.activityidkey, mImgs.get(position).getId());
                bundle.putInt(TTActivityDetailsActivity.whichEnterKey,4);
                IntentActivity(TTActivityDetailsActivity.class, bundle);
            }
        });

    }

    private void find01(View inflate, final int position) {

        // Does nothing when no right-half view was found.
        if (inflate != null) {
            TextView tv_jingqu = (TextView) inflate.findViewById(R.id.tv_jingqu01);
            TextView tv_price = (TextView) inflate.findViewById(R.id.tv_tuijian_price01);
            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title01);
            ImageView iv_imageView = (ImageView) inflate.findViewById(R.id.iv_imageView01);

            tv_jingqu.setText(mImgs.get(position).getTypeName());
            tv_title.setText(mImgs.get(position).getAddress());
            tv_price.setText("￥" + mImgs.get(position).getMinPrice());

            String pic = mImgs.get(position).getPic();
            DisplayMetrics metrics = SysUtil.getDisplayMetrics();
            int width = metrics.widthPixels / 2 - StringUtil.dip2px(mContext, 10);
            String url = pic;
            // Uses the same crop sizing as find: half the screen width less 10dp, and 140dp high.
            if (!StringUtil.isEmpty(pic)) {
                url = QiniuCropUtil.getCropUrl(pic) + QiniuCropUtil.setWidthAndHight(width, StringUtil.dip2px(mContext, 140));
            }

            iv_imageView.setTag(url);
            if (!StringUtil.isEmpty(url) && iv_imageView.getTag().equals(url)) {
                GlideImageLoad.getPicasso(mContext)
                        .load(url)
                        .error(R.mipmap.load_image)
                        .placeholder(R.mipmap.load_image)
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .into(iv_imageView);

            } else {
                iv_imageView.setImageResource(R.mipmap.load_image);
            }

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TTActivityDetailsActivity.activityidkey, mImgs.get(position).getId());
                    bundle.putInt(TTActivityDetailsActivity.whichEnterKey,4);
                    IntentActivity(TTActivityDetailsActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Both click handlers open the details screen through this method. A null bundle starts the
     * activity with no extras.
     */
    public void IntentActivity(Class<?> cls, Bundle bd) {
        Intent it = new Intent(mContext, cls);
        if (bd != null) {
            it.putExtras(bd);
        }
        mContext.startActivity(it);
    }
}
