/*
 * Shows the detail screen for one item whose id arrives as the ID_HUODONG intent extra. initView
 * binds the views and click listeners, then initData starts NetUtil.getHuodongDetail. On success
 * the callback stores the result in mActivityDetail and mShopId and fills the screen through
 * updateView and its show helpers. Most click handlers read mActivityDetail and do nothing until
 * it has loaded. The follow and favourite actions call NetUtil and update a label or checkbox from
 * the callback, and ShareSDK is started in initData and stopped in onDestroy.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.adapters.PinglunAdapter;
import com.elrezo.qianfan.pkg.adapters.ZixunAdapter;
import com.elrezo.qianfan.pkg.customs.ScrollViewForListview;
import com.elrezo.qianfan.pkg.model.CollectRes;
import com.elrezo.qianfan.pkg.model.Consultations;
import com.elrezo.qianfan.pkg.model.GeneralRes;
import com.elrezo.qianfan.pkg.model.Pinglun;
import com.elrezo.qianfan.pkg.model.Sponsorplall;
import com.elrezo.qianfan.pkg.model.activity.ActivityDetail;
import com.elrezo.qianfan.pkg.model.activity.Consultation;
import com.elrezo.qianfan.pkg.model.activity.Content;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.InfoFrame;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.elrezo.qianfan.pkg.utils.ZixunFrame;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class HuodongDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key read in initData; onClick writes the same literal "huodongid" directly when
	 * opening other screens.
	 */
	public static final String ID_HUODONG = "huodongid";
	public static final String ID_SHOP = "shopid";

	private ImageView mIvReturn, mIvQuestion, mIvComment, mIvPinglunNext,
			mIvHdzt;
	private TextView mTvPrice, mTvTime, mTvZixun, mTvPinglun, mTvHdbt,
			mTvShopname, mTvShopdesc, mTvSfgz, mTvDingdanPrice, mTvDingdanJoin;

	private CheckBox mNavShare, mNavGood;
	private CircleImageView mCsHeader;

	private ScrollViewForListview mLvZixun, mLvPinglun;

	private InfoFrame mInfoFrame;

	private List<Consultation> mConsultations = new ArrayList<>();
	private List<Pinglun> mPingluns = new ArrayList<>();

	/**
	 * Stays null until a detail request succeeds with a non-null body; onClick, guanzhu, goodClick
	 * and the info frames test it before use, and goodClick later writes a new grscId into it.
	 */
	private ActivityDetail mActivityDetail;

	/**
	 * Set only when the intent id is non-empty; passed to ZixunFrame and to the join screen.
	 */
	private String mActivityId;

	private String mShopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because the network callback writes into the views
		// that initView looks up.
		super.onCreate(savedInstanceState, R.layout.activity_huodong_detail);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pairs with ShareSDK.initSDK in initData and runs before the base teardown.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	private void initView() {
		mIvReturn = (ImageView) findViewById(R.id.nav_return);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mCsHeader = (CircleImageView) findViewById(R.id.cs_shop_header);
		mIvQuestion = (ImageView) findViewById(R.id.iv_question);
		mTvZixun = (TextView) findViewById(R.id.tv_zixun);
		mLvZixun = (ScrollViewForListview) findViewById(R.id.lv_zixun);
		mIvComment = (ImageView) findViewById(R.id.iv_comment);
		mTvPinglun = (TextView) findViewById(R.id.tv_pinglun);
		mIvPinglunNext = (ImageView) findViewById(R.id.iv_pinglun_next);
		mLvPinglun = (ScrollViewForListview) findViewById(R.id.lv_pinglun);
		mIvHdzt = (ImageView) findViewById(R.id.iv_hdzt);
		mTvHdbt = (TextView) findViewById(R.id.tv_hdbt);
		mTvShopname = (TextView) findViewById(R.id.tv_shopname);
		mTvShopdesc = (TextView) findViewById(R.id.tv_shopdesc);
		mTvSfgz = (TextView) findViewById(R.id.tv_sfgz);
		mTvDingdanPrice = (TextView) findViewById(R.id.tv_dingdan_price);
		mTvDingdanJoin = (TextView) findViewById(R.id.tv_dingdan_join);
		mNavShare = (CheckBox) findViewById(R.id.nav_share);
		mNavGood = (CheckBox) findViewById(R.id.nav_good);

		// Join stays disabled until updateView enables it, so it cannot be tapped before a detail
		// has loaded.
		mTvDingdanJoin.setEnabled(false);
		mTvDingdanJoin.setOnClickListener(this);
		mIvReturn.setOnClickListener(this);
		mNavShare.setOnClickListener(this);
		mNavGood.setOnClickListener(this);
		findViewById(R.id.layout_map).setOnClickListener(this);
		findViewById(R.id.layout_item_zixun).setOnClickListener(this);
		findViewById(R.id.layout_item_pinglun).setOnClickListener(this);
		findViewById(R.id.layout_time).setOnClickListener(this);
		findViewById(R.id.layout_price).setOnClickListener(this);
		findViewById(R.id.btn_zixun).setOnClickListener(this);
		findViewById(R.id.tv_sfgz).setOnClickListener(this);

		// The consultation adapter starts with a null list and is filled later through updateList,
		// either from showZiXun or from the showZixunFrame callback.
		mLvZixun.setAdapter(new ZixunAdapter(this, null));
		mLvPinglun.setAdapter(new PinglunAdapter(this, mPingluns));
		mLvZixun.setFocusable(false);
		mLvPinglun.setFocusable(false);
	}

	private void initData() {
		ShareSDK.initSDK(this);
		// One InfoFrame is shared by showPriceFrame and showTimeFrame; each sets its title, name,
		// number and state before show, so values from the other frame do not carry over.
		mInfoFrame = new InfoFrame(this);

		String id = getIntent().getStringExtra(ID_HUODONG);
		// With a missing or empty id no request is made, the fields stay null, the views keep
		// their layout defaults and join remains disabled.
		if (id == null || id.isEmpty()) {
			return;
		}
		mActivityId = id;
		NetUtil.getHuodongDetail(id, new INetCallback<ActivityDetail>() {

			@Override
			public void onError(String error) {
				// On failure only a toast appears; mActivityDetail stays null, so the guarded
				// handlers remain inert.
				ToastUtils.T(HuodongDetailActivity.this, "加载失败");
			}

			@Override
			public void onSuccess(ActivityDetail activityDetail) {
				// A null body is dropped without a toast, leaving the screen in the same unloaded
				// state as an error.
				if (activityDetail == null) {
					return;
				}
				mActivityDetail = activityDetail;
				mShopId = activityDetail.getShopid();
				updateView(activityDetail);
			}
		});
	}

	/**
	 * Called once per successful load. It enables join first, then fills the fixed views, then
	 * appends the content sections and the consultation and comment lists.
	 */
	private void updateView(ActivityDetail activityDetail) {
		// 订单加入按钮可点击
		mTvDingdanJoin.setEnabled(true);

		// 是否收藏
		mNavGood.setChecked(activityDetail.getSfsc());

		// 活动主题图片
		ImageLoader.getInstance().displayImage(activityDetail.getHdztpurl(),
				mIvHdzt);
		// 活动标题
		mTvHdbt.setText(activityDetail.getHdbt());
		// 活动价格
		mTvPrice.setText(activityDetail.getPrice());
		// 活动时间
		mTvTime.setText(activityDetail.getActivityDateTime());
		// 活动地名称
		TextView mapName = (TextView) findViewById(R.id.tv_map_name);
		mapName.setText(activityDetail.getHddmc());
		// 活动地位置
		TextView mapAddress = (TextView) findViewById(R.id.tv_map_address);
		mapAddress.setText(activityDetail.getXsaddress());
		// 商家头像
		ImageLoader.getInstance()
				.displayImage(activityDetail.getWslogo(), mCsHeader);
		// 商家名称
		mTvShopname.setText(activityDetail.getShopname());
		// 商家简介
		mTvShopdesc.setText(activityDetail.getShopdesc());
		// 是否关注
		if (!activityDetail.getSfgz()) {
			// The label changes only when not followed; otherwise the layout's own text stays.
			// guanzhu later decides the action by matching this text exactly.
			mTvSfgz.setText("加关注");
		}
		// 活动内容
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.layout_content);
		// showContent appends child views instead of replacing them, so each call adds a further
		// copy of the sections to the layout.
		showContent(contentLayout, activityDetail.getContent());
		showProcess(activityDetail);
		showNote(activityDetail);
		showTksm(activityDetail);
		showCjsm(activityDetail);
		// 咨询
		showZiXun(activityDetail);
		// 评论
		showPinglun(activityDetail);
		// 支付金额
		mTvDingdanPrice.setText(activityDetail.getPrice());
	}

	private void showNote(ActivityDetail activityDetail) {
		// Only the container is hidden; the note text is still set either way.
		if (!activityDetail.getIsShowNote()) {
			findViewById(R.id.layout_note).setVisibility(View.GONE);
		}

		// 温馨提示
		TextView note = (TextView) findViewById(R.id.tv_note);
		note.setText(activityDetail.getNote());
	}

	private void showTksm(ActivityDetail activityDetail) {
		// Same pattern as showNote: the refund section is hidden when the flag is false, and its
		// text is filled regardless.
		if (!activityDetail.getIshavetksm()) {
			findViewById(R.id.layout_tksm).setVisibility(View.GONE);
		}

		// 退款说明
		TextView tv_tksm = (TextView) findViewById(R.id.tv_tksm);
		tv_tksm.setText(activityDetail.getRefundDescr());
	}

	/**
	 * Only the exact value "1" selects the refund-supported line; any other value selects the
	 * other line. showPriceFrame applies the same test.
	 */
	private void showCjsm(ActivityDetail activityDetail) {
		// 符合条件是否可以退款
		if (activityDetail.getRefundWay().equals("1")) {
			((TextView) findViewById(R.id.tv_zcsstk))
					.setText("- 该活动支持随时退款");
		} else {
			((TextView) findViewById(R.id.tv_zcsstk)).setText("- 该活动不支持退款");
		}

		// 如需预约或其他疑问致电 + 电话
		((TextView) findViewById(R.id.tv_tel)).setText("- 如需预约或其他疑问致电"
				+ activityDetail.getTelphone());
	}

	/**
	 * Each Process is copied into a Content with the same type code and text, so showContent
	 * renders process steps with the same title, body and image rules as the main content.
	 */
	private void showProcess(ActivityDetail activityDetail) {
		if (!activityDetail.getIsShowProcess()) {
			findViewById(R.id.layout_process_big).setVisibility(View.GONE);
		} else {
			// 参加流程
			List<com.elrezo.qianfan.pkg.model.activity.Process> processes = activityDetail.getProcess();
			List<Content> contentList = new ArrayList<Content>();
			for (com.elrezo.qianfan.pkg.model.activity.Process process : processes) {
				Content content = new Content();
				content.setContent(process.getContent());
				content.setType(process.getType());
				contentList.add(content);
			}

			LinearLayout layoutProcess = (LinearLayout) findViewById(R.id.layout_process);
			showContent(layoutProcess, contentList);
		}
	}

	private void showZiXun(ActivityDetail activityDetail) {
		// 咨询
		String zixunNum = activityDetail.getConsultationNum();
		// Both flag and count are required, e.g. count "3" gives the label "咨询3". A count of "" or
		// "0" leaves the label and list untouched, but unlike showPinglun it does not hide the
		// section.
		if (activityDetail.getIsHaveconsultation() && !zixunNum.isEmpty()
				&& !zixunNum.equals("0")) {
			mTvZixun.setText("咨询" + zixunNum);

			List<Consultation> consultations = activityDetail.getConsultation();
			if (consultations != null) {
				List<Sponsorplall> zixuns = new ArrayList<Sponsorplall>();
				for (Consultation consultation : consultations) {
					Sponsorplall zixun = new Sponsorplall();
					zixun.setZixun(consultation.getZixun());
					zixun.setHuifu(consultation.getHuifu());
					zixuns.add(zixun);
				}
				ZixunAdapter zixunAdapter = (ZixunAdapter) mLvZixun
						.getAdapter();
				zixunAdapter.updateList(zixuns);
			}
		}
	}

	/**
	 * The comment section is hidden when the flag is false or the count is "" or "0"; otherwise
	 * the count goes into the label and the adapter receives the server list as is.
	 */
	private void showPinglun(ActivityDetail activityDetail) {
		// 评论
		String pinglunNum = activityDetail.getPinglunNum();
		if (!activityDetail.getIsHavepinglun() || pinglunNum.isEmpty()
				|| pinglunNum.equals("0")) {
			findViewById(R.id.layout_pinglun).setVisibility(View.GONE);
		} else {
			mTvPinglun.setText("评论" + pinglunNum);

			List<Pinglun> pingluns = activityDetail.getPinglun();
			if (pingluns != null) {
				PinglunAdapter adapter = (PinglunAdapter) mLvPinglun
						.getAdapter();
				adapter.updateList(pingluns);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One Bundle variable serves every case that opens another screen; each such case builds a
		// fresh instance.
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.nav_return:
			finish();
			break;

		case R.id.layout_time:
			showTimeFrame();
			break;

		case R.id.layout_price:
			showPriceFrame();
			break;

		case R.id.nav_share:
			if (mActivityDetail != null) {
				showShare(mActivityDetail);
			}
			break;

		case R.id.nav_good:
			goodClick();
			break;

		case R.id.layout_map:
			if (mActivityDetail == null) { break; }
			// Name, address and coordinates are passed to MapActivity as strings exactly as the
			// detail returned them.
			bundle = new Bundle();
			bundle.putString("map_name", mActivityDetail.getHddmc());
			bundle.putString("map_address",
					mActivityDetail.getXsaddress());
			bundle.putString("map_lat", mActivityDetail.getLatitude());
			bundle.putString("map_lng",
					mActivityDetail.getLongitude());

			IntentActivity(MapActivity.class, bundle);
			break;

		case R.id.tv_sfgz:
			guanzhu();
			break;

		case R.id.layout_item_zixun:
			if (mActivityDetail == null) { break; }
			bundle = new Bundle();
			bundle.putString("huodongid", mActivityDetail.getId());
			IntentActivity(ZixunActivity.class, bundle);
			break;

		case R.id.btn_zixun:
			showZixunFrame();
			break;

		case R.id.layout_item_pinglun:
			if (mActivityDetail == null) { break; }
			bundle = new Bundle();
			// Comments are opened with the item id plus the fixed type "activity".
			bundle.putString("PINGLUN_ID", mActivityDetail.getId());
			bundle.putString("PINGLUN_TYPE", "activity");
			IntentActivity(PinglunActivity.class, bundle);
			break;

		case R.id.tv_dingdan_join:
			// Cancels pending search requests before leaving. finish() then removes this screen
			// from the back stack, so returning from CanjiaActivity does not land here again.
			NetUtil.cancelSearchNetRequest();
			Intent intent = new Intent();
			intent.setClass(this, CanjiaActivity.class);
			intent.putExtra("huodongid", mActivityId);
			intent.putExtra("shopid", mShopId);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	private void guanzhu() {
		if (mActivityDetail == null) { return; }
		// The follow state is read back from the label text rather than from a field. Text
		// matching neither "已关注" nor "加关注" leads to no request.
		String sfgz = mTvSfgz.getText().toString();

		if (sfgz.equals("已关注")) {
			// 取消关注
			NetUtil.getUnGuanzhu(mActivityDetail.getShopname(), "1",
					"shop_basicinfo", mActivityDetail.getShopid(),
					new INetCallback<GeneralRes>() {
						@Override
						public void onSuccess(GeneralRes res) {
							// Only a result of exactly "1" counts as success and flips the label;
							// any other result and any network error leave it unchanged.
							if ("1".equals(res.getResult())) {
								ToastUtils.T(HuodongDetailActivity.this,
										"取消关注成功");
								mTvSfgz.setText("加关注");
							} else {
								ToastUtils.T(HuodongDetailActivity.this,
										"取消关注失败");
							}
						}

						@Override
						public void onError(String error) {
							ToastUtils.T(HuodongDetailActivity.this,
									"取消关注失败");
						}
					});
		} else if (sfgz.equals("加关注")) {
			// 加关注
			NetUtil.getGuanzhu(mActivityDetail.getShopname(), "1",
					"shop_basicinfo", mActivityDetail.getShopid(),
					new INetCallback<GeneralRes>() {
						@Override
						public void onSuccess(GeneralRes res) {
							// Mirrors the unfollow branch: the label changes to "已关注" only on
							// result "1".
							if ("1".equals(res.getResult())) {
								ToastUtils.T(HuodongDetailActivity.this,
										"加关注成功");
								mTvSfgz.setText("已关注");
							} else {
								ToastUtils.T(HuodongDetailActivity.this,
										"加关注失败");
							}
						}

						@Override
						public void onError(String error) {
							ToastUtils.T(HuodongDetailActivity.this,
									"加关注失败");
						}
					});

		}
	}

	private void showPriceFrame() {
		if (mActivityDetail == null) { return; }
		mInfoFrame.setTitle("价格说明");
		mInfoFrame.setInfoName("价格");
		mInfoFrame.setInfoNum(mActivityDetail.getPrice());
		mInfoFrame.setInfoStateShow(true);
		if (mActivityDetail.getRefundWay().equals("1")) {
			mInfoFrame.setInfoState("随时退");
		} else {
			mInfoFrame.setInfoState("不可退");
		}
		mInfoFrame.show();
	}

	private void showTimeFrame() {
		if (mActivityDetail == null) { return; }
		mInfoFrame.setTitle("时间说明");
		mInfoFrame.setInfoNum("");
		mInfoFrame.setInfoName(mActivityDetail.getActivityDateTime());
		mInfoFrame.setInfoStateShow(false);
		mInfoFrame.show();
	}

	private void goodClick() {
		// A CheckBox toggles before its click listener runs, so unchecked here means the user has
		// just removed the favourite. The box is reverted only when adding the favourite fails.
		if (mActivityDetail == null) { return; }
		if (!mNavGood.isChecked()) {
			// Removal uses grscId, which comes from the loaded detail or from the most recent
			// successful add in this screen.
			NetUtil.getUnCollect(mActivityDetail.getGrscId(),
					new INetCallback<CollectRes>() {
						@Override
						public void onSuccess(CollectRes res) {
							ToastUtils.T(HuodongDetailActivity.this,
									"取消收藏成功");
						}

						// An error here is ignored, so the box stays unchecked even if the server
						// kept the favourite.
						@Override
						public void onError(String error) {

						}
					});
		} else {
			if (mActivityDetail == null) { return; }
			NetUtil.getCollect(mActivityDetail.getId(),
					mActivityDetail.getHdbt(), "2", "shop_activey",
					new INetCallback<CollectRes>() {
						@Override
						public void onSuccess(CollectRes res) {
							// A result other than "1" gives no toast and leaves the box checked;
							// only a network error reverts it.
							if ("1".equals(res.getResult())) {
								// Keeps the id returned by the server so that a later uncheck
								// removes this exact favourite.
								mActivityDetail.setGrscId(res.getGrscId());
								ToastUtils.T(HuodongDetailActivity.this,
										"收藏成功");
							}
						}

						@Override
						public void onError(String error) {
							mNavGood.setChecked(false);
							ToastUtils.T(HuodongDetailActivity.this,
									"收藏失败");
						}
					});
		}
	}

	/**
	 * Type "1" adds a 20sp heading, "2" a 16sp grey body text, and "3" treats the content as an
	 * image URL; any other type is skipped. Each added item is followed by an empty TextView of
	 * height 10, 20 or 30 pixels as a gap.
	 */
	private void showContent(LinearLayout contentLayout, List<Content> contents) {
		for (Content content : contents) {
			String type = content.getType();
			if ("1".equals(type)) {
				TextView titleText = new TextView(this);
				titleText.setText(content.getContent());
				titleText.setTextSize(20);
				titleText.setPadding(0, 20, 0, 0);

				// Uses the container's width in pixels at the time this runs.
				titleText.setWidth(contentLayout.getWidth());
				contentLayout.addView(titleText);

				TextView separateText = new TextView(this);
				separateText.setHeight(10);
				contentLayout.addView(separateText);
			} else if ("2".equals(type)) {
				TextView contentText = new TextView(this);
				contentText.setText(content.getContent());
				contentText.setLineSpacing(1.5f, 1.2f);
				contentText.setTextSize(16);
				contentText.setWidth(contentLayout.getWidth());
				contentText
						.setTextColor(getResources().getColor(
								R.color.home_text_no));
				contentText.setPadding(0, 20, 0, 0);
				contentLayout.addView(contentText);

				TextView separateText = new TextView(this);
				separateText.setHeight(20);
				contentLayout.addView(separateText);
			} else if ("3".equals(type)) {
				TextView imageText = new TextView(this);
				// The image holder is 80% of the container width, e.g. 1000 px gives 800.
				imageText.setWidth((int) (contentLayout.getWidth() * 0.8));
				TextView separateText = new TextView(this);
				separateText.setHeight(30);
				contentLayout.addView(imageText);
				contentLayout.addView(separateText);

				// A final copy lets the anonymous listener reach the holder once loading
				// completes.
				final TextView finalText = imageText;
				ImageLoader.getInstance().loadImage(content.getContent(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// 按图片宽高比设置高度，并以图片作背景
								int iW = loadedImage.getWidth();
								int iH = loadedImage.getHeight();
								int tW = finalText.getWidth();
								int tH = tW * iH / iW;
								finalText.setHeight(tH);
								finalText.setBackgroundDrawable(new BitmapDrawable(
										getResources(), loadedImage));
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			}
		}
	}

	private void showZixunFrame() {
		// The callback receives the full consultation set after a send, so it rewrites the count
		// label and replaces the adapter list instead of appending to it.
		ZixunFrame zixunFrame = new ZixunFrame(this, mActivityId,
				new ZixunFrame.OnAddZixunCallback() {
					@Override
					public void callback(Consultations zixuns) {
						if (mTvZixun != null) {
							mTvZixun.setText("咨询"
									+ zixuns.getConsultationNum());

							List<Consultation> consultations = zixuns
									.getConsultation();
							List<Sponsorplall> zixunList = new ArrayList<Sponsorplall>();
							for (Consultation consultation : consultations) {
								Sponsorplall zixun = new Sponsorplall();
								zixun.setZixun(consultation.getZixun());
								zixun.setHuifu(consultation.getHuifu());
								zixunList.add(zixun);
							}
							ZixunAdapter zixunAdapter = (ZixunAdapter) mLvZixun
									.getAdapter();
							zixunAdapter.updateList(zixunList);
							ToastUtils.T(HuodongDetailActivity.this,
									"咨询发送成功");
						}
					}
				});

		zixunFrame.show();
	}

	private void showShare(ActivityDetail activityDetail) {
		OnekeyShare oks = new OnekeyShare();
		// Turns off single sign-on during platform authorization, so the share flow uses the SDK's
		// own authorization instead.
		oks.disableSSOWhenAuthorize();

		oks.setTitle(activityDetail.getHdbt());
		oks.setTitleUrl("");
		oks.setText(activityDetail.getReason());
		// The share link is the item's image URL, while the title URL is left empty.
		oks.setUrl(activityDetail.getHdztpurl());
		oks.show(this);
	}

}
