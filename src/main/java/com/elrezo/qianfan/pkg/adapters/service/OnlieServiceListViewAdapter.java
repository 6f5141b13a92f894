/*
 * Binds online-service chat entries to list rows, copying the name, date, user text and service
 * text of each entry into the row's text views.
 */
package com.elrezo.qianfan.pkg.adapters.service;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.service.OnlieServiceModel;

import java.util.List;

public class OnlieServiceListViewAdapter extends CommonAdapter<OnlieServiceModel> {

	public OnlieServiceListViewAdapter (Context context, List<OnlieServiceModel> data) {
		super(context, R.layout.item_onlieservice_listview, data);
	}

	@Override
	public void onUpdate (BaseAdapterHelper helper, OnlieServiceModel item, int position) {

		helper.setText(R.id.item_tv_name_onlieservice, item.getName());
		// The same name is written to two separate views in the row.
		helper.setText(R.id.item_tv_name_onlieservice_, item.getName());

		helper.setText(R.id.item_tv_time_onlieservice, item.getDate());
		helper.setText(R.id.item_tv_text_onlieservice, item.getUserText());
		helper.setText(R.id.item_tv_servicertext_onlieservice, item.getServicerText());

	}
}
