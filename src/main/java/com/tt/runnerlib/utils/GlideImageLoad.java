package com.tt.runnerlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 图片加载 through Picasso.
 */
public class GlideImageLoad {

    public static Picasso getPicasso(Context context) {
        return Picasso.with(context);
    }

    /**
     * Loads the url into the view; an empty url leaves the view as it is.
     */
    public void load(Context context, ImageView imageView, String url) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        getPicasso(context).load(url).into(imageView);
    }

    /**
     * Loads the url, showing errorRes while loading, on failure and for an empty url.
     */
    public void loadError(Context context, int errorRes, ImageView imageView, String url) {
        if (StringUtil.isEmpty(url)) {
            imageView.setImageResource(errorRes);
            return;
        }
        getPicasso(context).load(url).placeholder(errorRes).error(errorRes).into(imageView);
    }
}
