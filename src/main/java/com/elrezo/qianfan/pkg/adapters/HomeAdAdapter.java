package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Jxzt;

import java.util.List;

/**
 * Each Jxzt row shows only its getZtprurl() image in layout_homead_item.
 */
public class HomeAdAdapter extends CommonAdapter<Jxzt> {

	public HomeAdAdapter(Context context, List<Jxzt> jx_zts) {
		super(context, jx_zts, R.layout.layout_homead_item);
	}

	@Override
	public void convert(ViewHolder holder, Jxzt jx_zt) {
		holder.setImageURL(R.id.iv_picurl, jx_zt.getZtprurl());
	}
}
