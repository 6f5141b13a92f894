/*
 * Row binder for Jx_hd items. CommonAdapter inflates the layout_shoucang_huodong_item row, and
 * convert fills its picture from getHdztpurl and its title text from getHdbt.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Jx_hd;

import java.util.List;

/**
 * Activity rows of the old home tab and subject pages: picture and title.
 */
public class HomeBottomAdapter extends CommonAdapter<Jx_hd> {

    public HomeBottomAdapter(Context context, List<Jx_hd> datas) {
        super(context, datas, R.layout.layout_shoucang_huodong_item);
    }

    @Override
    public void convert(ViewHolder holder, Jx_hd hd) {
        holder.setImageURL(R.id.iv_image, hd.getHdztpurl());
        holder.setText(R.id.tv_huodong_name, hd.getHdbt());
    }
}
