/*
 * Adapts a list of order records for a list view, with each row built from its own order item
 * layout by the common adapter base class.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Dingdan;

import java.util.List;

public class DingdanDaifukuanAdapter extends CommonAdapter<Dingdan> {

	public DingdanDaifukuanAdapter(Context context, List<Dingdan> dingdanDaifukuanList) {
		super(context, dingdanDaifukuanList, R.layout.layout_dingdan_daifukuan_item);
	}

	@Override
	public void convert(ViewHolder holder, Dingdan dingdanDaifukuan) {

	}
}
