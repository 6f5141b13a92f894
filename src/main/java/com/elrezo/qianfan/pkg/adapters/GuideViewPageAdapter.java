/*
 * Creates a fresh ImageView for each page on demand, stretching the drawable to fill the pager
 * with FIT_XY, and removes it when the pager destroys that page. The view itself is the page key,
 * so isViewFromObject is an identity check.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Guide pages: one full-screen image per drawable id.
 */
public class GuideViewPageAdapter extends PagerAdapter {

    private List<Integer> images;
    private Activity activity;

    public GuideViewPageAdapter(List<Integer> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // images must not be null here; an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(images.get(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
