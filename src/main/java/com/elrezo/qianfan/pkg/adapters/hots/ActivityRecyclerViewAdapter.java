/*
 * Fills each row of a picture list with one image of a CommentModel entry, loading its URL with
 * Picasso straight into the row's ImageView without resizing or click handling.
 */
package com.elrezo.qianfan.pkg.adapters.hots;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.hots.CommentModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ActivityRecyclerViewAdapter extends CommonRecyclerAdapter<CommentModel.DataEntity.ListEntity.PicEntity> {
    public ActivityRecyclerViewAdapter(Context context, List<CommentModel.DataEntity.ListEntity.PicEntity> data) {
        super(context, R.layout.layout_comment_imageurl, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CommentModel.DataEntity.ListEntity.PicEntity item, int position) {
        ImageView imageView = helper.retrieveView(R.id.imageview);
        // getPic() must be non-null because toString() is called on it; the appended "" has no
        // further effect on the URL.
        Picasso.with(context).load(item.getPic().toString() + "").into(imageView);
    }
}
