/*
 * Shows a player comment's pictures as a thumbnail grid and opens a full viewer on tap. Each cell
 * loads the picture's crop URL with a 200 by 200 size suffix, then resizes and center-crops it to
 * 200 by 200 in RGB_565, with the default avatar shown while loading and on error. A tap collects
 * every picture's content URL from the adapter data and starts PhotosActivity at the tapped
 * position.
 */
package com.elrezo.qianfan.pkg.adapters.playsuppliers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.PhotosActivity;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_CommentModelList;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩家----玩家评论gridview
 */

public class PS_PicGridViewAdapter extends CommonAdapter<PlaySuppliers_CommentModelList.DataEntity.ListEntity.PicsEntity> {

    public PS_PicGridViewAdapter(Context context, List<PlaySuppliers_CommentModelList.DataEntity.ListEntity.PicsEntity> data) {
        super(context, R.layout.item_picgridview_ps, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, PlaySuppliers_CommentModelList.DataEntity.ListEntity.PicsEntity item, final int position) {
        ImageView imageView = (ImageView) helper.retrieveView(R.id.item_ps_pic);
        // RGB_565 takes 2 bytes per pixel instead of 4, so a 200 by 200 thumbnail holds 80,000
        // bytes rather than 160,000.
        GlideImageLoad.getPicasso(context)
                .load(QiniuCropUtil.getCropUrl(item.getContent()) + QiniuCropUtil.setWidthAndHight(200, 200))
                .resize(200, 200)
                .config(Bitmap.Config.RGB_565)
                .error(R.mipmap.default_avatar_l)
                .placeholder(R.mipmap.default_avatar_l)
                .centerCrop()
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets the uncropped content strings, not the thumbnail URLs, with
                // position as the start index: tapping the third cell opens it at index 2.
                BigImages(getPics(data),position);
            }
        });

    }


    /**
     * 获取图片网址集合
     */
    public List<String> getPics(List<PlaySuppliers_CommentModelList.DataEntity.ListEntity.PicsEntity> data){
        // When ArrayUtil.isEmptyList reports the data empty, an empty list is returned; otherwise
        // one content string per entry, in grid order.
        List<String> pics = new ArrayList<>();
        if (!ArrayUtil.isEmptyList(data)){
            for (PlaySuppliers_CommentModelList.DataEntity.ListEntity.PicsEntity model : data) {
                pics.add(model.getContent());
            }
        }
       return pics;
    }
    public void BigImages(List<String> urls, int index) {
        Intent intent = new Intent(context, PhotosActivity.class);
        intent.putExtra(PhotosActivity.urlindex, index);
        // The cast needs an ArrayList; getPics always builds one, so calls made from onUpdate meet
        // it.
        intent.putStringArrayListExtra(PhotosActivity.urlkey, (ArrayList<String>) urls);
        context.startActivity(intent);
    }
}
