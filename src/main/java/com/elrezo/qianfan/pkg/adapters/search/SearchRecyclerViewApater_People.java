/*
 * Binds recommended-people entries to recycler rows, each showing an image loaded from the entry
 * URL. The click listener passed to setOnItemClickLitener is attached to a row only when the row
 * is bound, so it must be registered before binding. getIntentTags turns the adapter's data into
 * tag models carrying each entry's id and name.
 */
package com.elrezo.qianfan.pkg.adapters.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.hots.BiaoQianFeiLeiModel;
import com.elrezo.qianfan.pkg.models.search.PeopleTuiJianModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchRecyclerViewApater_People extends CommonRecyclerAdapter<PeopleTuiJianModel.DataEntity> {

	private TAdapteronClickListener<PeopleTuiJianModel.DataEntity> mOnItemClickLitener;

	public SearchRecyclerViewApater_People (Context context, List<PeopleTuiJianModel.DataEntity> data) {
		super(context, R.layout.layout_item_search_people, data);
		LogUtil.d("================================== data.size()==" + data.size());
	}

	public void setOnItemClickLitener (TAdapteronClickListener<PeopleTuiJianModel.DataEntity> mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	@Override
	public void onUpdate (BaseAdapterHelper helper, final PeopleTuiJianModel.DataEntity item, final int position) {
		// Null entries are skipped, leaving the row as it was bound before.
		if (item != null) {
			String url;

			// A null URL goes to the loader unchanged; any other URL is rewritten to its crop form
			// with a 300 by 300 size suffix from QiniuCropUtil.
			if (item.getBqurl() == null) {
				url = item.getBqurl();
			} else {
				url = QiniuCropUtil.getCropUrl(item.getBqurl()) + QiniuCropUtil.setWidthAndHight(300, 300);
			}

			// The decoded image is resized to 114 by 120 dp, converted to pixels for the current
			// screen density.
			GlideImageLoad.getPicasso(context)
			.load(url)
					.config(Bitmap.Config.RGB_565)
					.resize(StringUtil.dip2px(context, 114.0F), StringUtil.dip2px(context, 120.0F))
					.placeholder(R.mipmap.load_image)
					.error(R.mipmap.load_image)
					.into((ImageView) helper.retrieveView(R.id.iv_search_people));

			View view = helper.getView();
			// With no listener registered, no click handler is set on this row.
			if (mOnItemClickLitener != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick (View view) {
						mOnItemClickLitener.AdapterOnclickListener(view, item, position);
					}
				});
			}
		}
	}

	public List<BiaoQianFeiLeiModel> getIntentTags () {
		List<BiaoQianFeiLeiModel> models = new ArrayList<>();
		// An empty data list yields an empty result instead of entering the loop.
		if (!ArrayUtil.isEmptyList(data)) {
			for (PeopleTuiJianModel.DataEntity model : data) {
				BiaoQianFeiLeiModel model_ = new BiaoQianFeiLeiModel();
				model_.setTagid(model.getId());
				model_.setTagname(model.getBqname());
				models.add(model_);
			}
		}
		return models;
	}
}
