/*
 * Shows one page of up to eight topic entries from a shared list in a grid. The page index given
 * to the constructor offsets every position, so getCount, getItem, getItemId and getView all map
 * grid position p to list index pageIndex*8+p. getView reuses cells through a ViewHolder tag, sets
 * the entry name and loads its image, and on click passes the entry and its list index to the
 * listener registered through onItemClick. getIntentTags converts the whole list, not just the
 * current page, into tag models.
 */
package com.elrezo.qianfan.pkg.adapters.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.hots.BiaoQianFeiLeiModel;
import com.elrezo.qianfan.pkg.models.search.ZhuTiTuiJianModel;
import com.tt.runnerlib.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private List<ZhuTiTuiJianModel.DataEntity> mDatas = null;
	private LayoutInflater mLayoutInflater;
	/**
	 * Both constructors fix this at 8, so each adapter instance covers list indices mIndex*8 to
	 * mIndex*8+7.
	 */
	private int mPageSize;
	/**当前页*/
	private int mIndex;

	private onItemClickListener_callBack callBack;

	private int columnWidth;

	public GridViewAdapter (Context context, List<ZhuTiTuiJianModel.DataEntity> mDatas, int columnWidth, int pageIndex) {
		this.context = context;
		this.mDatas = mDatas;

		mLayoutInflater = LayoutInflater.from(context);
		this.mIndex = pageIndex;
		mPageSize = 8;

		this.columnWidth = columnWidth;
	}

	public GridViewAdapter (Context context, List<ZhuTiTuiJianModel.DataEntity>mDatas, int pageIndex) {
		this.context = context;
		this.mDatas = mDatas;
		mLayoutInflater = LayoutInflater.from(context);
		this.mIndex = pageIndex;
		mPageSize = 8;
	}

	@Override
	public int getCount () {
		// A full page is 8; the last page gets the remainder. With 20 entries, page 0 gives 8,
		// page 1 gives 8 (20 > 16), and page 2 gives 20-16=4 (20 > 24 is false).
		return mDatas.size() >  (mIndex + 1) * mPageSize ? mPageSize : (mDatas.size() - mIndex * mPageSize);
	}

	@Override
	public Object getItem (int position) {
		// Position is relative to the page, so it is shifted by the page offset before indexing
		// the full list.
		return mDatas.get(mIndex * mPageSize + position);
	}

	@Override
	public long getItemId (int position) {
		return mIndex * mPageSize + position;
	}

	@Override
	public View getView (final int position, View convertView, ViewGroup parent) {
		Log.i("TAG", "position:" + position);
		ViewHolder vh;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_gridview_search_zhuti, parent, false);
			vh = new ViewHolder();
			vh.tv = (TextView)convertView.findViewById(R.id.tv_item_gridView_zhuTi);
			vh.iv = (ImageView)convertView.findViewById(R.id.iv_item_gridView_zhuTi);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Absolute list index, which the click handler captures and reports instead of the cell
		// position.
		final int pos = position + mIndex * mPageSize;

		vh.tv.setText(mDatas.get(pos).getBqname());

		String url = mDatas.get(pos).getBqurl();

		GlideImageLoad.getPicasso(context)
				.load(url)
				.config(Bitmap.Config.RGB_565)
				.placeholder(R.mipmap.default_avatar_l)
				.error(R.mipmap.default_avatar_l)
				.into(vh.iv);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener must be registered through onItemClick before any cell is tapped,
				// since it is called directly here.
				callBack.onItemClick(mDatas.get(pos), pos);
			}
		});

		return convertView;
	}

	public void onItemClick (onItemClickListener_callBack callBack) {
		this.callBack = callBack;
	}

	public interface onItemClickListener_callBack {
		void onItemClick (ZhuTiTuiJianModel.DataEntity entity, int pos);
	}

	/**
	 * Walks every entry in mDatas regardless of mIndex, copying id and name into new tag models in
	 * list order.
	 */
	public List<BiaoQianFeiLeiModel> getIntentTags () {
		List<BiaoQianFeiLeiModel> models = new ArrayList<>();
		for (ZhuTiTuiJianModel.DataEntity model : mDatas) {
			BiaoQianFeiLeiModel model_ = new BiaoQianFeiLeiModel();
			model_.setTagid(model.getId());
			model_.setTagname(model.getBqname());
			models.add(model_);
		}
		return models;
	}

	class ViewHolder {
		public TextView tv;
		public ImageView iv;
	}
}
