/*
 * Binds each footprint entry to an item_hitstory_listview row. The picture url gets
 * QiniuCropUtil's crop suffix for 500 by 400 and loads through the Picasso instance. Title,
 * introduction, price, state text, address and distance are then written to the row.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.HistoryModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

/**
 * 足迹
 */
public class HistoryActivity_ListViewAdapter extends CommonAdapter<HistoryModel.DataEntity.ListEntity>{
    public HistoryActivity_ListViewAdapter(Context context, List<HistoryModel.DataEntity.ListEntity> datas) {
        super(context,R.layout.item_hitstory_listview,datas);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, HistoryModel.DataEntity.ListEntity item, int position) {

        String url;
        // A null picture url gets no crop suffix and is passed to load unchanged.
        if (item.getPic()==null){
            url=item.getPic();
        }else {
            url= QiniuCropUtil.getCropUrl(item.getPic())+ QiniuCropUtil.setWidthAndHight(500,400);
        }
        // load_image serves as both placeholder and error image for the row picture.
        GlideImageLoad.getPicasso(context)
                .load(url)
                .fit()
                .error(R.mipmap.load_image)
                .placeholder(R.mipmap.load_image)
                .into((ImageView) helper.retrieveView(R.id.iv_imageView_history));

        helper.setText(R.id.tv_title_history, item.getTitle());

        helper.setText(R.id.tv_state_history, item.getIntroduce());

        helper.setText(R.id.tv_money_history, "￥"+item.getMinPrice());

        String state = Utils.getActivityState(item.getState());//活动状态
        helper.setText(R.id.tv_loading_history,state);
        helper.setText(R.id.tv_address_history, item.getAddress());
        // The distance arrives as a string in metres and is divided by 1000 for kilometres. For
        // example, "2350" becomes 2.35, which Utils.getDecimal1 formats before the KM suffix is
        // added.
        double km = StringUtil.strToDouble(item.getDistance())/ 1000.0;
        helper.setText(R.id.tv_km_history, Utils.getDecimal1(km)+"KM");


    }
}
