/*
 * Shows a user's inquiries, each row with the asker's avatar, nickname, text and time. When a
 * message carries a reply, a reply block is shown with the shop name and reply text. In that case
 * the avatar image and time view are also overwritten with the shop logo and the reply's time.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Zixun_message;

import java.util.List;

public class MeZixunAdapter extends CommonAdapter<Zixun_message> {

	public MeZixunAdapter(Context context, List<Zixun_message> datas) {
		super(context, datas, R.layout.layout_zixun_item);
	}

	@Override
	public void convert(ViewHolder holder, Zixun_message zixun_message) {
		RelativeLayout rl_content = (RelativeLayout) holder.getConvertView().findViewById(R.id.rl_content);
		holder.setImageURL(R.id.cs_header, zixun_message.getZixun().getYktxurl());
		holder.setText(R.id.tv_name, zixun_message.getZixun().getNc());
		holder.setText(R.id.tv_content, zixun_message.getZixun().getTsnr());
		holder.setText(R.id.tv_time, zixun_message.getZixun().getTssj());
		// Visibility is set in both branches because rows are recycled. A row that showed a reply
		// may next be bound to a message without one.
		if (zixun_message.getHuifu() != null) {
			rl_content.setVisibility(View.VISIBLE);
			holder.setImageURL(R.id.cs_header, zixun_message.getHuifu().getWslogo());
			holder.setText(R.id.tv_shopname, zixun_message.getHuifu().getShopname());
			holder.setText(R.id.tv_shopcontent, zixun_message.getHuifu().getTsnr());
			holder.setText(R.id.tv_time, zixun_message.getHuifu().getTssj());
		} else {
			rl_content.setVisibility(View.GONE);
		}
	}
}
