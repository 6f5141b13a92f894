/*
 * Binds each SpotFile to one row of the spot list: picture, name and, when present, a formatted
 * duration from the millisecond text in fulltime. Tapping a row forwards that row's images, file
 * URL, id and time to the listener registered through setOnSpeckClickListener.
 */
package com.elrezo.qianfan.pkg.daolan.mod_spotspeck.adapter;

import android.content.Context;
import android.view.View;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.daolan.mod_spotspeck.bean.Imgs;
import com.elrezo.qianfan.pkg.daolan.mod_spotspeck.bean.SpotFile;
import com.elrezo.qianfan.pkg.daolan.util.DateUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.utils.TextUtils;

import java.util.List;

public class SpotSpeckListAdapter extends CommonAdapter<SpotFile> {
	private OnSpeckClickListener onSpeckClickListener;
	private static final String TAG = SpotSpeckListAdapter.class.getSimpleName();
	private List<Imgs> imglist;
	private String fileUrl;

	public SpotSpeckListAdapter(Context context, List<SpotFile> beanList) {
		super(context, beanList, R.layout.adapter_mod_spotspeck);
	}

	@Override
	public void convert(ViewHolder holder, final SpotFile spotFile) {
		holder.setImageURL(R.id.speckShowImageView, spotFile.getFirstpicurl());
		holder.setText(R.id.speckNameTextView, spotFile.getFilename());
		// 时间
		if (!StringUtil.isEmpty(spotFile.getFulltime())) {
			String fulltime = spotFile.getFulltime();
			// ms starts at 0, so DateUtil.formatTime receives 0 when the text is "null".
			Long ms = Long.parseLong("0");
			if (!TextUtils.isNull(fulltime)) {
				// fulltime must be a plain integer string: "125000" becomes 125000 ms for
				// DateUtil.formatTime, while non-numeric text makes parseLong throw
				// NumberFormatException.
				ms = Long.parseLong(fulltime);
			}
			holder.setText(R.id.fullTimeTextView, DateUtil.formatTime(ms));
		}

		// These fields are overwritten on every convert call, so they hold the values of whichever
		// row was bound last; the click handler below reads from its own spotFile instead.
		imglist = spotFile.getBgimgList();
		fileUrl = spotFile.getFileurl();
		holder.getView(R.id.rootLinearLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A listener must be registered before any row is tapped, because it is called
				// directly here.
				onSpeckClickListener.onSpeckClick(v,spotFile.getBgimgList(),spotFile.getFileurl(),spotFile.getId(), spotFile.getFulltime());
			}
		});
	}

	public void setOnSpeckClickListener(OnSpeckClickListener onClickListener) {
		this.onSpeckClickListener = onClickListener;
	}

	public interface OnSpeckClickListener {
		public void onSpeckClick(View view, List<Imgs> imglist, String fileUrl, String id, String time);
	}

}
