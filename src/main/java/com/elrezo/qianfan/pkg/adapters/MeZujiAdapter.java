/*
 * Shows history entries with time, title, cover image and a booked or not-booked label. Each row
 * also has a button that opens the ShaiDan screen for that entry.
 */
package com.elrezo.qianfan.pkg.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.ShaiDan;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.model.Zuj;

import java.util.List;

public class MeZujiAdapter extends CommonAdapter<Zuj> {

	public MeZujiAdapter(Context context, List<Zuj> datas) {
		super(context, datas, R.layout.layout_zuji_item);
	}

	@Override
	public void convert(ViewHolder holder, final Zuj zuj) {
		holder.setText(R.id.tv_zjtime, zuj.getTime());
		holder.setText(R.id.tv_zjtitle, zuj.getTitle());
		// isDD() false shows the not-booked label; true shows the booked one.
		if (!zuj.isDD()) {
			holder.setText(R.id.tv_zjyuding, "未预定");
		} else {
			holder.setText(R.id.tv_zjyuding, "已预定");
		}
		holder.setImageURL(R.id.iv_picurl, zuj.getPicurl());
		final TextView btn = (TextView) holder.getConvertView().findViewById(R.id.tv_zjshaihuodong);
		// A new listener is attached on every bind, so a recycled row's button always opens the
		// entry it currently shows. The id, title and picture URL are passed as intent extras.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				bd.putString("id", zuj.getId());
				bd.putString("title", zuj.getTitle());
				bd.putString("picurl", zuj.getPicurl());
				context.startActivity(new Intent(context, ShaiDan.class).putExtras(bd));
			}
		});
	}
}
