/*
 * Fills a grid of recommended activities, each cell showing a picture, title, type name and
 * minimum price. Tapping a cell opens the activity detail screen, finishes the current screen and
 * logs an analytics event carrying the title.
 */
package com.elrezo.qianfan.pkg.adapters.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeModel;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.SysUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityGrideAdapter extends CommonAdapter<GuessLikeModel.DataEntity.ListEntity> {
	/**
	 * Defaults that apply only until the constructor computes the size from the screen.
	 */
	private int width = 300;
	private int height = 250;

	public ActivityGrideAdapter(Context context, List<GuessLikeModel.DataEntity.ListEntity> list) {
		super(context, R.layout.layout_activity_grideview_item, list);
		// The cell image is half the screen width less 20 pixels, with a height of 0.8 times that;
		// a 1080-pixel screen gives 520 by 416.
		width = (SysUtil.getDisplayMetrics().widthPixels / 2 - 20);
		height = (int) (width * 0.8);
	}

	@Override
	public void onUpdate(BaseAdapterHelper baseAdapterHelper, final GuessLikeModel.DataEntity.ListEntity listEntity, int i) {
		ImageView imageView = baseAdapterHelper.retrieveView(R.id.iv_picture);
		try {
			// The request is tagged with the shared content tag so Picasso can pause or cancel it
			// together with others, and it is resized to the cell size to limit memory.
			GlideImageLoad.getPicasso(context).load(listEntity.getPic() + "").tag(Constants.contentpicssotag).resize(width, height).config(Bitmap.Config.RGB_565).into(imageView);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		baseAdapterHelper.setText(R.id.tv_content, listEntity.getTitle() + "");
		baseAdapterHelper.setText(R.id.tv_type, listEntity.getTypename() + "");
		baseAdapterHelper.setText(R.id.tv_price, listEntity.getMinPrice() + "");
		baseAdapterHelper.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// Entry source 3 and the activity id are passed to the detail screen.
				bd.putInt(TTActivityDetailsActivity.whichEnterKey, 3);
				bd.putString(TTActivityDetailsActivity.activityidkey, listEntity.getId());
				IntentActivity(TTActivityDetailsActivity.class, bd);
				// The context is cast to Activity, so this adapter must be built with one; the
				// screen finishes after the detail screen starts, unless it is already finishing.
				Activity activity = (Activity) context;
				if (activity.isFinishing()) {
				} else activity.finish();
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("activityName", listEntity.getTitle());
				MobclickAgent.onEvent(context, UmengAnalyticsApi.UMEVENT_CaiNiXiHuanId, mMap);
			}
		});

	}

}
