/*
 * Binds each guess-you-like entry to an item_guess_like grid cell. The picture loads through the
 * Picasso instance that GlideImageLoad returns, with load_image as both placeholder and error
 * image. Title, minimum price and address are written as text.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeModel;
import com.tt.runnerlib.utils.GlideImageLoad;

import java.util.List;

/**
 * Gridview的适配器
 *
*/
public class GuessGridView_Adapter extends CommonAdapter<GuessLikeModel.DataEntity.ListEntity> {
    private Context context;
    private List<GuessLikeModel.DataEntity.ListEntity> data;
    /**
     * Holds the image view of the most recently bound cell and is overwritten on every bind.
     */
    private ImageView imageView;

    public GuessGridView_Adapter(Context context, List<GuessLikeModel.DataEntity.ListEntity> data) {
        super(context, R.layout.item_guess_like, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, GuessLikeModel.DataEntity.ListEntity item, int position) {
        // Nothing in the cell is written while the backing list is empty.
        if (data.size() != 0) {
            imageView = (ImageView) helper.getView().findViewById(R.id.iv_imageView);
            String url = item.getPic();
            // The url is stored as the view's tag. An empty or null url skips loading and leaves
            // the image view as it was.
            imageView.setTag(url);
            if (imageView.getTag().equals(url)) {
                if (!TextUtils.isEmpty(url)) {
                    GlideImageLoad.getPicasso(context).load(url)
                            .placeholder(R.mipmap.load_image)
                            .error(R.mipmap.load_image)
                            .fit()
                            .into(imageView);
                }
            }
            helper.setText(R.id.tv_title, item.getTitle());
            // The price gets a yen sign in front, so a minimum price of 99 shows as ￥99.
            helper.setText(R.id.tv_price, "￥" + item.getMinPrice());
            helper.setText(R.id.tv_address, item.getAddress());
        }
    }
}
