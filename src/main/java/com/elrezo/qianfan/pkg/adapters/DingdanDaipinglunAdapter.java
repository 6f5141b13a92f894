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

public class DingdanDaipinglunAdapter extends CommonAdapter<Dingdan> {

	public DingdanDaipinglunAdapter(Context context, List<Dingdan> dingdanDaipingluns) {
		super(context, dingdanDaipingluns, R.layout.layout_dingdan_daipinglun_item);
	}

	@Override
	public void convert(ViewHolder holder, Dingdan dingdanDaipinglun) {

	}
}
