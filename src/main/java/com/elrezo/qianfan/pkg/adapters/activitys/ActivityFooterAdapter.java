/*
 * Builds the footer rows of an activity detail list, one view per ActivityFooterModel chosen by
 * its footer type: the activity content with a merchant header, a notice, a comment section, or a
 * consult section. The content row writes the activity id into a shared field. The comment,
 * consult and reply buttons read that field when clicked, so they depend on the content row having
 * been bound first. showContent fills the content row and collects its image URLs, so a tapped
 * image opens PhotosActivity at its position. Every navigation goes through IntentActivity, which
 * starts the target from the adapter's context.
 */
package com.elrezo.qianfan.pkg.adapters.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.PhotosActivity;
import com.elrezo.qianfan.pkg.activitys.PlaySuppliersActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ActivitysCommentAllActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ActivitysConsultAllActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ReplyMessageActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityCommentAdapter;
import com.elrezo.qianfan.pkg.adapters.hots.ActivityConsultAdapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.ChildListView;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityFooterModel;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.meg7.widget.CircleImageView;
import com.squareup.picasso.MemoryPolicy;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFooterAdapter extends BaseAdapter {
	private Context context;
	private List<ActivityFooterModel> footerModels;
	/**
	 * These view references are overwritten by whichever row was bound last, so each one points at
	 * the most recently built row of its kind.
	 */
	private LinearLayout ll_content;
	/**
	 * Image URLs of the content row in display order; showContent rebuilds this list and passes it
	 * whole to the photo viewer.
	 */
	private List<String> urls = new ArrayList<String>();
	/**
	 * Maps each image URL to its position in urls; when a URL appears twice the later position
	 * wins, because put overwrites.
	 */
	private Map<String, Integer> urldex = new HashMap<String, Integer>();
	private TextView tv_notice, tv_title;
	private Button btn_comment;
	private RelativeLayout rl_loadmore;
	private EmptyView empty_0, empty_1;
	private CircleImageView iv_header;
	private ChildListView commentchildListView, consultchildListView;
	/**
	 * Set only when the content row is bound and read at click time by the comment, consult and
	 * reply listeners, so it stays empty until that row has been shown.
	 */
	private String activityid = "";
	private boolean scrollState = false;

	/**
	 * When the list utility reports the input empty, it is replaced by a private list. A non-empty
	 * list is kept by reference, so replaceAll later clears and refills the caller's own list.
	 */
	public ActivityFooterAdapter(Context context, List<ActivityFooterModel> footerModels) {
		this.context = context;
		this.footerModels = footerModels;
		if (ArrayUtil.isEmptyList(this.footerModels))
			this.footerModels = new ArrayList<ActivityFooterModel>();

	}

	public void setScrollState(boolean scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public int getCount() {
		return footerModels.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ActivityFooterModel model = footerModels.get(position);
		switch (model.getFooterType()) {
			case ACTIVITYCONTENT:
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_activitycontent_item, null);
				ActivityDetailsModel contentmodel = model.getActivityDetailsModel();
				activityid = contentmodel.getData().getId();
				ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
				// Clears any children the layout declares before the merchant header and the
				// content views are appended.
				ll_content.removeAllViews();
				// An out-of-memory error while building the merchant header is caught, so the row
				// still shows its text and images without the header.
				try {
					View shopview = getShopHeaderView(contentmodel);
					if (shopview != null)
						ll_content.addView(shopview);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

				showContent(ll_content, contentmodel.getData().getContent(), contentmodel.getData().getProcess());
				break;
			case NOTICE:
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_notice_item, null);
				tv_notice = (TextView) convertView.findViewById(R.id.tv_noticesss);
				ActivityDetailsModel noticemodel = model.getActivityDetailsModel();
				tv_notice.setText(noticemodel.getData().getReminder());
				break;
			case COMMMENT:
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_activityfooterchildlistview_item, null);
				empty_0 = (EmptyView) convertView.findViewById(R.id.empty_0);
				tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				tv_title.setText("评论信息");
				commentchildListView = (ChildListView) convertView.findViewById(R.id.child_childefooter_listview);
				rl_loadmore = (RelativeLayout) convertView.findViewById(R.id.rl_loadmore);
				// EmptyView gets a non-empty marker string when the list utility finds comments
				// and an empty string otherwise.
				if (!ArrayUtil.isEmptyList(model.getCommentmodels())) empty_0.setDatas("data");
				else empty_0.setDatas("");
				commentchildListView.setAdapter(new ActivityCommentAdapter(context, model.getCommentmodels()));

				// Opens the full comment list for the activity id captured from the content row.
				rl_loadmore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bd = new Bundle();
						bd.putString(ActivitysCommentAllActivity.activityidkey, activityid);
						IntentActivity(ActivitysCommentAllActivity.class, bd);
					}
				});

				break;
			case CONSULT:
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_activityfooterchildlistview_item, null);
				tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				tv_title.setText("咨询信息");
				// The consult section reuses the comment layout, including its empty view id, and
				// also shows the reply button.
				empty_1 = (EmptyView) convertView.findViewById(R.id.empty_0);
				btn_comment = (Button) convertView.findViewById(R.id.btn_comment);
				btn_comment.setVisibility(View.VISIBLE);
				rl_loadmore = (RelativeLayout) convertView.findViewById(R.id.rl_loadmore);
				consultchildListView = (ChildListView) convertView.findViewById(R.id.child_childefooter_listview);
				if (!ArrayUtil.isEmptyList(model.getConsultmodels())) empty_1.setDatas("data");
				else empty_1.setDatas("");
				consultchildListView.setAdapter(new ActivityConsultAdapter(context, model.getConsultmodels()));
				btn_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Guests are sent to login; signed-in users open the reply screen with the
						// activity id under the replyid key.
						Userinfo userinfo = new Userinfo(context);
						if (!userinfo.getOnline()) IntentActivity(Login_Activity.class, null);
						else {
							Bundle bd = new Bundle();
							bd.putString("replyid", activityid);
							IntentActivity(ReplyMessageActivity.class, bd);
						}
					}
				});
				rl_loadmore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bd = new Bundle();
						bd.putString(ActivitysConsultAllActivity.activityidkey, activityid);
						IntentActivity(ActivitysConsultAllActivity.class, bd);
					}
				});
				break;

			default:
				break;
		}
		return convertView;
	}

	/**
	 * Builds the merchant header: logo, name, description and a follow checkbox whose checked
	 * state mirrors the business isFollow flag, where only "1" counts as followed. Tapping
	 * anywhere else on the header opens the supplier page for the business id.
	 */
	public View getShopHeaderView(final ActivityDetailsModel detailsModel) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_activitysshop_view, null);
		CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.tv_header);
		final CheckBox btn_guanzhu = (CheckBox) view.findViewById(R.id.btn_guanzhu);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		String url = "" + detailsModel.getData().getBusiness().getLogo();
		if (!StringUtil.isEmpty(url)) {
			// The logo is requested through the crop utility's width-120 suffix and decoded as
			// RGB_565. It skips Picasso's memory cache for both reading and storing, and a failed
			// load shows the default image.
			GlideImageLoad.getPicasso(context).load(url + QiniuCropUtil.setWidthAndWrap(120)).error(R.mipmap.defualt_faild).config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(circleImageView);
		}
		tv_title.setText(detailsModel.getData().getBusiness().getName() + "");
		tv_content.setText(detailsModel.getData().getBusiness().getDes() + "");
		// Shared field, also written by the click listener below.
		guanzhu = detailsModel.getData().getBusiness().getIsFollow();
		if (guanzhu.equals("1")) {
			btn_guanzhu.setChecked(true);
		} else {
			btn_guanzhu.setChecked(false);
		}
		btn_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Userinfo userinfo = new Userinfo(context);
				// A guest's tap is undone by unchecking the box before login opens.
				if (!userinfo.getOnline()) {
					btn_guanzhu.setChecked(false);
					IntentActivity(Login_Activity.class, null);
				} else {
					// The flag is flipped in the model and in the checkbox before the request is
					// sent, so the header shows the new state at once; the listener below only
					// logs a finished response.
					guanzhu = detailsModel.getData().getBusiness().getIsFollow();
					if (guanzhu.equals("1")) {
						detailsModel.getData().getBusiness().setIsFollow("0");
						btn_guanzhu.setChecked(false);
					} else {
						detailsModel.getData().getBusiness().setIsFollow("1");
						btn_guanzhu.setChecked(true);
					}

					// The same call, with the business id, the user id and "1", is made for both
					// follow and unfollow.
					new ApiDatas(context).ActivityDeal(detailsModel.getData().getBusiness().getId(),
							new Userinfo(context).getUserId(), "1", httpListener);
				}

			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putString(PlaySuppliersActivity.playSupplierIdKey, detailsModel.getData().getBusiness().getId());
				IntentActivity(PlaySuppliersActivity.class, bundle);

			}
		});
		return view;
	}

	private String guanzhu = "0";

	/**
	 * Shared by every follow request; only a finished load is acted on, by logging its data.
	 */
	HttpListener httpListener = new HttpListener() {
		@Override
		public void startLoad() {

		}

		@Override
		public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
			LogUtil.e("buness", httpResult.getData());
		}

		@Override
		public void noNet(HttpTask httpTask) {

		}

		@Override
		public void noData(HttpTask httpTask, HttpResult httpResult) {

		}

		@Override
		public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {

		}
	};

	/**
	 * Appends a view to ll_content for each content entry in order, then a process heading and one
	 * text per step when processlist is not null. Entries of any other type are skipped. The
	 * counter i advances only on images, so for entry types 1, 3, 2, 3 the two images get
	 * positions 0 and 1.
	 */
	private void showContent(LinearLayout ll_content, List<ActivityDetailsModel.DataEntity.ContentEntity> contentlist, List<ActivityDetailsModel.DataEntity.ProcessEntity> processlist) {
		urls = new ArrayList<String>();
		urldex = new HashMap<String, Integer>();
		int i = 0;
		for (final ActivityDetailsModel.DataEntity.ContentEntity mentity : contentlist) {
			String type = mentity.getType();
			// "1" title text, "2" body text, "3" image url
			if ("1".equals(type)) {
				TextView textView = new TextView(context);
				textView.setText(mentity.getContent());
				textView.setTextSize(18);
				textView.setWidth(ll_content.getWidth());
				ll_content.addView(textView);
			} else if ("2".equals(type)) {
				TextView textView = new TextView(context);
				textView.setText(mentity.getContent());
				textView.setLineSpacing(1.5f, 1.2f);
				textView.setTextSize(16);
				textView.setWidth(ll_content.getWidth());
				textView.setTextColor(context.getResources().getColor(R.color.color_84));
				ll_content.addView(textView);
			} else if ("3".equals(type)) {
				// The image view fills the width and starts at app_bar_height2 tall, so the layout
				// has room before the bitmap arrives.
				ImageView mImageView = new ImageView(context);
				mImageView.setBackgroundColor(context.getResources().getColor(R.color.runner_whirte));
				mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mImageView.setMinimumWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				mImageView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.app_bar_height2));
				ll_content.addView(mImageView);

				int i_width = SysUtil.getDisplayMetrics().widthPixels;
				int mScreenWidth = SysUtil.getDisplayMetrics().widthPixels;
				double scale = 0.0;
				String tempurl = mentity.getContent() + "";
				int weight = QiniuCropUtil.getUrlWeight(tempurl);
				scale = mScreenWidth / weight;
				int height = (int) (QiniuCropUtil.getUrlHeight(tempurl) * scale);
				LogUtil.e("url=========weight", mScreenWidth + "");
				LogUtil.e("url=========height", height + "");
				// Any query string is cut from the URL before the webp and width suffixes are
				// appended; urls and urldex still hold the full URL, query included.
				if (tempurl.indexOf("?") != -1) tempurl = tempurl.substring(0, tempurl.indexOf("?"));
				urls.add(mentity.getContent());
				urldex.put(mentity.getContent(), i++);
				LogUtil.e("url=========", tempurl);
				int margin = (int) context.getResources().getDimension(R.dimen.ad_margin);
				// The requested width is the screen width minus ad_margin; for example, a
				// 1080-pixel screen and a 30-pixel margin ask for 1050.
				GlideImageLoad.getPicasso(context).load(tempurl + QiniuCropUtil.webp + QiniuCropUtil.setWidthAndWrap(i_width - margin)).placeholder(R.mipmap.defualt_faild).error(R.mipmap.defualt_faild).config(Bitmap.Config.RGB_565).into(mImageView);
				mImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty URL shows a toast instead of opening the viewer. Otherwise the
						// viewer opens at this URL's index from urldex, read from the fields at
						// click time, so the lists from the latest showContent call are used.
						if (StringUtil.isEmpty(mentity.getContent())) {
							ToastUtil.showToast(context, "找不到图片资源");
						} else {
							BigImages(urls, urldex.get(mentity.getContent()));

						}

					}
				});

			}
		}
		// The heading is added whenever processlist is not null, even if it has no entries.
		if (processlist != null) {
			TextView textView = new TextView(context);
			textView.setText("活动流程");
			textView.setTextSize(20);
			textView.setPadding(0, 0, 0, 0);
			textView.setTextColor(context.getResources().getColor(R.color.btn_color));
			ll_content.addView(textView);
			for (ActivityDetailsModel.DataEntity.ProcessEntity mentiy : processlist) {
				TextView textViewc = new TextView(context);
				textViewc.setText(mentiy.getContent());
				textViewc.setLineSpacing(1.5f, 1.2f);
				textViewc.setTextSize(16);
				textViewc.setWidth(ll_content.getWidth());
				textViewc.setTextColor(context.getResources().getColor(R.color.color_84));
				textViewc.setPadding(0, 0, 0, 0);
				ll_content.addView(textViewc);

			}
		}
	}

	/**
	 * Clears and refills the backing list in place, then redraws; passing footerModels itself
	 * would empty it before addAll runs.
	 */
	public void replaceAll(List<ActivityFooterModel> elem) {
		footerModels.clear();
		footerModels.addAll(elem);
		notifyDataSetChanged();
	}

	/**
	 * The cast to ArrayList requires an ArrayList instance, which the urls field always holds
	 * because showContent assigns one.
	 */
	public void BigImages(List<String> urls, int index) {
		Bundle bd = new Bundle();
		bd.putInt(PhotosActivity.urlindex, index);
		bd.putStringArrayList(PhotosActivity.urlkey, (ArrayList<String>) urls);
		IntentActivity(PhotosActivity.class, bd);
	}

	public void IntentActivity(Class cl, Bundle bd) {
		Intent intent = new Intent(context, cl);
		// With a null bundle the activity starts without extras.
		if (bd != null) intent.putExtras(bd);
		context.startActivity(intent);
	}
}
