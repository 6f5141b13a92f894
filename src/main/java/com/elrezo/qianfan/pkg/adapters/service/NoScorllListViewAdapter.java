/*
 * Lists hot questions with a title and a content line, and tapping a row toggles whether the
 * content is shown. The arrow image changes with that toggle, so the visible state lives on the
 * row views themselves.
 */
package com.elrezo.qianfan.pkg.adapters.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.service.HotQuestionModelList;

import java.util.List;

public class NoScorllListViewAdapter extends CommonAdapter<HotQuestionModelList.DataEntity> {

	public NoScorllListViewAdapter (Context context, List<HotQuestionModelList.DataEntity> data) {
		super(context, R.layout.layout_service_item, data);
	}


	@Override
	public void onUpdate (BaseAdapterHelper helper, HotQuestionModelList.DataEntity item,final int position) {
		String title = item.getTitle();
		String content = item.getContent();
		helper.setText(R.id.item_group_name, title);
		helper.setText(R.id.tv_service_content, content);

		// Both views are captured as finals so the click handler below can read and change them
		// later.
		final TextView tv_content = (TextView) helper.retrieveView(R.id.tv_service_content);

		final ImageView img = (ImageView) helper.retrieveView(R.id.item_group_img);

		helper.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {

				// Only VISIBLE and GONE are handled; a content view in any other visibility state
				// is left untouched on click.
				if(tv_content.getVisibility() == View.VISIBLE) {
					img.setImageResource(R.mipmap.icon_underarrow);
					tv_content.setVisibility(View.GONE);
				} else if (tv_content.getVisibility() == View.GONE) {
					img.setImageResource(R.mipmap.icon_onarrow);
					tv_content.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	private OnClickListener listener;
	public interface OnClickListener {
		void onClickListener(BaseAdapterHelper helper, HotQuestionModelList.DataEntity item, int position);
	}

	public void setListener (OnClickListener listener) {
		this.listener = listener;
	}
}
