/*
 * Binds order records to rows of the order item layout through the common adapter base. Each row
 * gets the event image, shop name, title, address, validity text, count and two amounts. It also
 * gets a status label, which is picked from the order's status code.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Dingdan;

import java.util.List;

public class DingdanAdapter extends CommonAdapter<Dingdan> {

	public DingdanAdapter(Context context, List<Dingdan> dingdanList) {
		super(context, dingdanList, R.layout.layout_dingdan_item);
	}

	@Override
	public void convert(ViewHolder holder, Dingdan dingdan) {

		holder.setImageURL(R.id.iv_picurl, dingdan.getHdztpurl());
		holder.setText(R.id.tv_name, dingdan.getShopname());
		holder.setText(R.id.tv_title, dingdan.getHdbt());
		holder.setText(R.id.tv_address, dingdan.getXsaddress());
		holder.setText(R.id.tv_loadingtype, dingdan.getYxq());
		holder.setText(R.id.tv_dingdanshuliang, dingdan.getYjyds());
		holder.setText(R.id.tv_money, dingdan.getOrdermoney());
		holder.setText(R.id.tv_zhekou, dingdan.getTruepaymoney());
		// The status view is looked up on the row itself because its text is chosen here rather
		// than copied from a model field.
		TextView tv_fukuan = (TextView) holder.getConvertView().findViewById(R.id.tv_fukuan);
		// Status codes are compared as strings. "1" through "9" each map to one fixed label, so
		// "3" shows 已消费. Any other code, such as "0" or "10", falls to the unknown-error label.
		String type = dingdan.getJszt();
		if (type.equals("1")) {
			tv_fukuan.setText("已预订");
		} else if (type.equals("2")) {
			tv_fukuan.setText("已取消");
		} else if (type.equals("3")) {
			tv_fukuan.setText("已消费");
		} else if (type.equals("4")) {
			tv_fukuan.setText("已结算");
		} else if (type.equals("5")) {
			tv_fukuan.setText("待付款");
		} else if (type.equals("6")) {
			tv_fukuan.setText("待收货");
		} else if (type.equals("7")) {
			tv_fukuan.setText("待评价");
		} else if (type.equals("8")) {
			tv_fukuan.setText("退换货");
		} else if (type.equals("9")) {
			tv_fukuan.setText("未晒单");
		} else {
			tv_fukuan.setText("未知错误");
		}
	}
}
