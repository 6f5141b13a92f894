/*
 * Binds favourite activity rows: a cropped cover image, title, intro, minimum price, address,
 * distance in kilometres and an activity state label from Utils. The item's visible flag shows or
 * hides each row's checkbox, and the box reflects the item's check flag. A click flips the flag on
 * the item and refreshes the list, so selection lives in the models rather than in the views.
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.ConcernModel_Collect;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

/**
 * 收藏的适配器
 */
public class CollectAdapter extends CommonAdapter<ConcernModel_Collect.DataEntity.ListEntity> {

    CheckBox cb_checkbox;

    public CollectAdapter(Context context, List<ConcernModel_Collect.DataEntity.ListEntity> data) {
        super(context, R.layout.layout_soucang, data);

    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final ConcernModel_Collect.DataEntity.ListEntity item, int position) {
        if (item != null) {
            String url;

            // A null picture goes to the loader unchanged. Otherwise QiniuCropUtil rewrites the
            // URL and a 500 by 400 size suffix is appended.
            if (item.getPic() == null) {
                url = item.getPic();
            } else {
                url = QiniuCropUtil.getCropUrl(item.getPic()) + QiniuCropUtil.setWidthAndHight(500, 400);
            }
            // fit() scales the image to the target ImageView, and RGB_565 uses two bytes per
            // pixel. The same load_image drawable is shown while loading and on error.
            GlideImageLoad.getPicasso(context)
                    .load(url)
                    .fit()
                    .placeholder(R.mipmap.load_image)
                    .error(R.mipmap.load_image)
                    .config(Bitmap.Config.RGB_565)
                    .into(helper.<ImageView>retrieveView(R.id.iv_imageView));

            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_state, item.getIntroduce());
            helper.setText(R.id.tv_money, "￥" + item.getMinPrice());
            // After the address, the distance text in metres is divided by 1000, formatted by
            // getDecimal1 and given a "KM" suffix, so "1500" starts as 1.5. Null or empty text
            // shows blank.
            helper.setText(R.id.tv_address, item.getAddress());
                    /*显示距离*/
            if (!TextUtils.isEmpty(item.getDistance()))
                helper.setText(R.id.tv_km, Utils.getDecimal1(StringUtil.strToDouble(item.getDistance()) / 1000) + "KM");
            else
                helper.setText(R.id.tv_km, "");
                    /*显示活动状态*/
            String activityState = Utils.getActivityState(item.getState());

            helper.setText(R.id.tv_loading, activityState);
            helper.setVisible(R.id.cb_checkbox, item.isVisable());
            helper.setChecked(R.id.cb_checkbox, item.isCheck());
            cb_checkbox = helper.retrieveView(R.id.cb_checkbox);
            cb_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model flag is toggled first. notifyDataSetChanged then rebinds each
                    // visible row from isCheck, so the boxes show the models' state.
                    if (item.isCheck()) {    //如果已选中
                        item.setCheck(false);
                        cb_checkbox.setChecked(false);
                    } else {
                        item.setCheck(true);
                        cb_checkbox.setChecked(true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

}
