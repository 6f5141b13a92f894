/*
 * Fills a grid with question categories, each showing a title and an image loaded from its picture
 * URL, with a default avatar as placeholder and error image. Tapping a cell hands its category
 * entry to the callback set through setCallBackListener.
 */
package com.elrezo.qianfan.pkg.adapters.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.service.QuestionClassificationModelList;
import com.tt.runnerlib.utils.GlideImageLoad;

import java.util.List;

public class NoScrollGridViewAdapter extends CommonAdapter<QuestionClassificationModelList.DataEntity> {

	public NoScrollGridViewAdapter (Context context, List<QuestionClassificationModelList.DataEntity> data) {
		super(context, R.layout.item_gridview, data);

	}

	private CallBack_QuestionInformation callBackQuestionInformation;

	public void setCallBackListener (CallBack_QuestionInformation callBack) {
		this.callBackQuestionInformation = callBack;
	}

	@Override
	public void onUpdate (BaseAdapterHelper helper, final QuestionClassificationModelList.DataEntity item, final int position) {

		helper.setText(R.id.tv_item_gridView, item.getTitle());
		String imageUrl = item.getPicurl();

		// Images are decoded as RGB_565, two bytes per pixel instead of four for ARGB_8888.
		GlideImageLoad.getPicasso(context)
				.load(imageUrl)
				.config(Bitmap.Config.RGB_565)
				.placeholder(R.mipmap.default_avatar_l)
				.error(R.mipmap.default_avatar_l)
				.into((ImageView) helper.retrieveView(R.id.iv_item_gridView));

		helper.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View view) {
				// The callback must be registered through setCallBackListener before any cell is
				// tapped, since it is called directly here.
				callBackQuestionInformation.callBack(item);
			}
		});

	}

	public interface CallBack_QuestionInformation {
		void callBack (QuestionClassificationModelList.DataEntity item);
	}
}
