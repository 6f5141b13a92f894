/*
 * Shows a list of plain city-name strings. Each row uses the city item layout, and its name text
 * is set to the string itself.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;

import java.util.List;

public class CityAdapter extends CommonAdapter<String> {

	public CityAdapter(Context context, List<String> datas) {
		super(context, datas, R.layout.layout_city_item);
	}

	@Override
	public void convert(ViewHolder holder, String cityModel) {
		holder.setText(R.id.tv_cityname, cityModel);
	}

}
