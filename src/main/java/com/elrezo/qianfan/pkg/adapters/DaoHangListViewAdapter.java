/*
 * Binds each row of a map-app choice list from a plain string: each of the two recognised map
 * names gets its own label and icon in item_daohang_listview.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;

import java.util.List;

public class DaoHangListViewAdapter extends CommonAdapter<String> {

    public DaoHangListViewAdapter(Context context, List<String> data) {
        super(context, R.layout.item_daohang_listview, data);
    }

    @Override
    public void onUpdate(BaseAdapterHelper holder, String item, int position) {
        // Only exact matches are handled; any other string sets neither text nor icon, so the row
        // keeps whatever its views already held.
        if ("百度地图".equals(item)) {
            holder.setText(R.id.tv_daohang, "百度地图");
            holder.setImageResource(R.id.icon_daohang, R.mipmap.icon_baidu);
        } else if ("高德地图".equals(item)) {
            holder.setText(R.id.tv_daohang, "高德地图");
            holder.setImageResource(R.id.icon_daohang, R.mipmap.icon_gaode);
        }
    }

}
