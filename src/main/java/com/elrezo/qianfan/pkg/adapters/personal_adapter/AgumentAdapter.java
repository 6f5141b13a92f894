/*
 * Shows a grid of bitmaps, each with a delete button. A click removes that bitmap from the
 * adapter's data, reports the row's position to the listener registered through getPio, and then
 * refreshes the grid.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;

import java.util.List;

/**
 * 申请的适配器
 */
public class AgumentAdapter extends CommonAdapter<Bitmap> {

    private ImageView item_grida_image;
    private Button item_grida_bt;
    /**
     * Only getPio sets this. It must be registered before any delete button is clicked, because
     * the click handler calls it without a check.
     */
    private WhichBitmapListener whichBitmapListener;

    public AgumentAdapter(Context context, List<Bitmap> data) {
        super(context, R.layout.layout_agument_item, data);
    }

    @Override
    public void onUpdate(final BaseAdapterHelper helper, final Bitmap item, final int position) {
        item_grida_image = (ImageView) helper.getView().findViewById(R.id.item_grida_image);
        item_grida_bt = (Button) helper.getView().findViewById(R.id.item_grida_bt);

        //设置图片
        item_grida_image.setImageBitmap(item);
        //设置点击事件
        item_grida_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除当前item，并更新
                remove(item);
                // The position was captured when the row was bound, so it is the index the bitmap
                // had before removal. notifyDataSetChanged then rebinds the rows with fresh
                // positions.
                whichBitmapListener.getPosition(position);
                notifyDataSetChanged();
            }
        });


    }

    public void getPio(WhichBitmapListener whichBitmapListener) {
        this.whichBitmapListener = whichBitmapListener;
    }

    public interface WhichBitmapListener {
        void getPosition(int position);
    }
}
