/*
 * Binds each ConcernModel_GuanZhu entry to a row showing a cropped logo, name, description,
 * activity and fan counts, a distance in kilometres, and an optional check box. The box state
 * lives on the item, so every rebind restores it from item.isCheck().
 */
package com.elrezo.qianfan.pkg.adapters.personal_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.personals.ConcernModel_GuanZhu;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

public class GuanZhuAdapter extends CommonAdapter<ConcernModel_GuanZhu.DataEntity.ListEntity> {
    /**
     * Refers to the box of the row bound most recently. Click handlers read this field when they
     * run, not when they were created.
     */
    CheckBox cb_checkbox;
    public GuanZhuAdapter(Context context, List<ConcernModel_GuanZhu.DataEntity.ListEntity> data) {
        super(context,R.layout.layout_item_gaunzhu, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final ConcernModel_GuanZhu.DataEntity.ListEntity item, int position) {
        //设置头像
        String finalUrl = null;
        // A null logo is passed through unchanged. Otherwise a 500 by 400 crop suffix is appended
        // to the logo URL.
        if (item.getLogo()==null){
            finalUrl=item.getLogo();
        }else{
            finalUrl = QiniuCropUtil.getCropUrl(item.getLogo()) + QiniuCropUtil.setWidthAndHight(500, 400);
        }
        GlideImageLoad.getPicasso(context).load(finalUrl).config(Bitmap.Config.RGB_565).into((ImageView)helper.retrieveView(R.id.cv_header_icon));

        // Loads again through loadError with the default avatar as the fallback image, using the
        // uncropped logo URL.
        new GlideImageLoad().loadError(context, R.mipmap.default_avatar_l,
                (ImageView) helper.retrieveView(R.id.cv_header_icon), item.getLogo());
        helper.setText(R.id.tv_title_name, item.getName());
        helper.setText(R.id.tv_miaosu, item.getDes());
        helper.setText(R.id.tv_huodong_num, item.getActivitySum());
        helper.setText(R.id.tv_guangzhu_num,item.getFansSum());
        // The distance is in metres as text and is divided by 1000. For example, "2350" becomes
        // 2.35 before Utils.getDecimal1 formats it and "KM" is appended.
        helper.setText(R.id.tv_km,
                Utils.getDecimal1(StringUtil.strToDouble(item.getDistance())/1000)+"KM");
        helper.setVisible(R.id.cb_checkbox,item.isVisable());
        helper.setChecked(R.id.cb_checkbox,item.isCheck());
        cb_checkbox= (CheckBox) helper.retrieveView(R.id.cb_checkbox);
        cb_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the item's flag. notifyDataSetChanged then rebinds every row, and
                // setChecked sets each visible box again from its own item.
                if (item.isCheck()){
                    item.setCheck(false);
                    cb_checkbox.setChecked(false);
                }else {
                    item.setCheck(true);
                    cb_checkbox.setChecked(true);
                }
                notifyDataSetChanged();
            }
        });
    }
}
