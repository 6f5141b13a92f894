/*
 * Binds ShopArea items into layout_item_daolan rows. The title comes from jqmc, a level line joins
 * starlevel with "A级景区", and the jqzturl image is loaded only when non-empty.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.ShopArea;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

public class TravalAdapter extends CommonAdapter<ShopArea> {

    public TravalAdapter(Context context, List<ShopArea> beanList) {
        super(context, beanList, R.layout.layout_item_daolan);
    }

    @Override
    public void convert(ViewHolder holder, ShopArea shopArea) {
        holder.setText(R.id.tv_title, shopArea.getJqmc());
        // Appends the suffix to the raw star level. For example, starlevel 5 gives "5A级景区".
        holder.setText(R.id.tv_jibie, shopArea.getStarlevel() + "A级景区");
        if (!StringUtil.isEmpty(shopArea.getJqzturl())) {
            holder.setImageURL(R.id.iv_picurl, shopArea.getJqzturl());
        }
    }
}
