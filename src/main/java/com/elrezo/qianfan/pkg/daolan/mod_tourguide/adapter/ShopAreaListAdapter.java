/*
 * Binds each ShopArea to one row of the adapter_mod_tourguide_shoparea layout, filling in its
 * name, a star-level label and a cover image, while CommonAdapter supplies the holder and calls
 * convert for each item.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.adapter;

import android.content.Context;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.ShopArea;
import com.tt.runnerlib.utils.StringUtil;

import java.util.List;

public class ShopAreaListAdapter extends CommonAdapter<ShopArea> {
    private static final String TAG = ShopAreaListAdapter.class.getSimpleName();

    public ShopAreaListAdapter(Context context, List<ShopArea> beanList) {
        super(context, beanList, R.layout.adapter_mod_tourguide_shoparea);
    }

    @Override
    public void convert(ViewHolder holder, ShopArea shopArea) {
        holder.setText(R.id.nameTextView, shopArea.getJqmc());
        // The star level is joined to the suffix as it is, so a level of 5 reads "5A级景区".
        holder.setText(R.id.levelTextView, shopArea.getStarlevel()+"A级景区");
        // An empty URL skips the load and leaves the image view as it was.
        if (!StringUtil.isEmpty(shopArea.getJqzturl())) {
            holder.setImageURL(R.id.jqzuImageView, shopArea.getJqzturl());
        }
    }
}
