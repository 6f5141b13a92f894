/*
 * Shows each PicsModel as a thumbnail, with the query string cut from its URL and the
 * QiniuCropUtil size suffix appended. Tapping a thumbnail collects the full URLs of all pictures
 * in this adapter and opens PhotosActivity at the tapped index.
 */
package com.elrezo.qianfan.pkg.adapters.hots;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.PhotosActivity;
import com.elrezo.qianfan.pkg.models.message.PicsModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends CommonRecyclerAdapter<PicsModel> {
    public RecyclerViewAdapter(Context context, List<PicsModel> data) {
        super(context, R.layout.layout_comment_imageurl, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final PicsModel item, final int position) {
        ImageView imageView = helper.retrieveView(R.id.imageview);
        String tempurl = item.getContent();
        // Only text before the first "?" is kept, e.g. "a.jpg?v=1" becomes "a.jpg". getContent()
        // must be non-null, since contains() is called on it.
        if (tempurl.contains("?")) {
            tempurl = tempurl.substring(0, tempurl.indexOf("?"));
        }
        LogUtil.e("tempurl========", tempurl);
        // The size suffix is appended after the stripped URL, so any original query parameters are
        // replaced rather than merged.
        GlideImageLoad.getPicasso(context).load(tempurl + QiniuCropUtil.setWidthAndHight(70)).into(imageView);//加载图片
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the unmodified URLs, query strings included, while only the
                // thumbnails use the cropped form.
                BigImages(getPics(data), position);
            }
        });
    }

    /**
     * Returns an ArrayList holding each model's content in list order; BigImages relies on that
     * concrete type for its cast.
     */
    public List<String> getPics(List<PicsModel> datas) {
        List<String> picssmodels = new ArrayList<>();
        for (PicsModel model : datas) {
            picssmodels.add(model.getContent());
        }
        return picssmodels;
    }

    /**
     * pos indexes into pics, so it must come from the same data list that produced pics.
     */
    public void BigImages(List<String> pics, int pos) {
        Bundle bd = new Bundle();
        bd.putInt(PhotosActivity.urlindex, pos);
        bd.putStringArrayList(PhotosActivity.urlkey, (ArrayList<String>) pics);
        IntentActivity(PhotosActivity.class, bd);
    }

}
