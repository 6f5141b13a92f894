/*
 * Shows the confirmation screen after a payment. initData reads a serialized PaySuccessModel from
 * the intent extras and sends two requests through apiDatas; the order-detail response fills the
 * price and ticket views through setData. A rotating "guess you like" banner is loaded from a
 * local GuessLikeDao, started in onResume and stopped in onPause. The activity registers itself in
 * the shared TabMainActivity.activities list, and leaving by back finishes every activity in that
 * list. A share dialog sends the purchased activity to one of five platforms and reports each
 * successful share to the server with a per-platform code.
 */
package com.elrezo.qianfan.pkg.activitys.pays;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.activitys.OrderDetailActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.GuessYouLike_Adapter;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.HintContent;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.customs.TAdView01;
import com.elrezo.qianfan.pkg.dao.GuessLikeDao;
import com.elrezo.qianfan.pkg.models.OrderDetailModel;
import com.elrezo.qianfan.pkg.models.payModel.PaySuccessModel;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeHelper_Model;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.UMshareUtils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySuccessActivity extends BascActivity {

	private TextView tv_shifu;
	private TextView tv_title;
	private TextView tv_miaosu;
	private TextView tv_price;
	private TextView mTv_search;
	private TextView mTv_yaoqing;
	private TAdView01 mTd_tadView01;
	private GuessYouLike_Adapter mAdapter;
	private TextView tv_time;
	private TextView tv_qianbao;
	private TextView tv_dingdan_price;
	private TextView tv_jifen;
	private TextView tv_youhuquan;
	private GuessLikeDao guessLikeDao;
	private LinearLayout ll_LinearLayout01;
	private LinearLayout ll_LinearLayout02;
	private LinearLayout ll_LinearLayout03;
	private String processname = "com.elrezo.qianfan.pkg:ttdetails";
	private TextView back;
	private TextView title;
	private TextView tv_register;
	/**
	 * Order number taken from the payment model; the tv_search click passes it to the order detail
	 * screen.
	 */
	private String dingdan;
	/**
	 * pic, strTitle, introduce and activityId are copied from the model in initData and read later
	 * by the share dialog and the "continue buying" click.
	 */
	private String pic;
	private String strTitle;
	private String introduce;
	private String activityId;
	/**
	 * Replaced each time the share dialog opens; every MyListener case dismisses this instance
	 * after sharing.
	 */
	private DialogView dialogView;
	private LinearLayout ll_qq;
	private LinearLayout ll_sina;
	private LinearLayout ll_wechat;
	private LinearLayout ll_zone;
	private UMshareUtils uMshareUtils;
	private LinearLayout ll_wechatfriends;

	@Override
	public int initLayoutTitle() {
		return R.layout.layout_header_define;
	}

	@Override
	public int initLayout() {
		return R.layout.layout_pay_success;
	}

	@Override
	public void initUI() {

		tv_shifu = (TextView) getViewById(R.id.tv_shifu);
		tv_title = (TextView) getViewById(R.id.tv_title);
		tv_miaosu = (TextView) getViewById(R.id.tv_miaosu);
		tv_price = (TextView) getViewById(R.id.tv_price);
		mTv_search = (TextView) getViewById(R.id.tv_search);
		mTv_yaoqing = (TextView) getViewById(R.id.tv_yaoqing);
		mTd_tadView01 = (TAdView01) getViewById(R.id.td_tadView01);
		tv_time = (TextView) getViewById(R.id.tv_time);
		tv_qianbao = (TextView) getViewById(R.id.tv_qianbao);
		tv_dingdan_price = (TextView) getViewById(R.id.tv_dingdan_price);
		tv_jifen = (TextView) getViewById(R.id.tv_jifen);
		tv_youhuquan = (TextView) getViewById(R.id.tv_youhuquan);
		ll_LinearLayout01 = (LinearLayout) getViewById(R.id.ll_LinearLayout01);
		ll_LinearLayout02 = (LinearLayout) getViewById(R.id.ll_LinearLayout02);
		ll_LinearLayout03 = (LinearLayout) getViewById(R.id.ll_LinearLayout03);
		// 设置小圆点资源
		mTd_tadView01.setCircleRes(R.drawable.icon_circle);
		back = (TextView) getViewById(R.id.back);
		title = (TextView) getViewById(R.id.title);
		title.setText("支付成功");
		tv_register = (TextView) getViewById(R.id.tv_register);
		tv_register.setText("继续购买");
		// One share helper for the whole screen, used by every MyListener created for the dialog.
		uMshareUtils = new UMshareUtils(this);

	}

	@Override
	protected void setListener() {

		mTv_search.setOnClickListener(this);
		mTv_yaoqing.setOnClickListener(this);
		back.setOnClickListener(this);
		tv_register.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 响应按下返回键的事件
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initData() {
		// Joins the shared list that clear() finishes on back; onDestroy removes it again.
		TabMainActivity.activities.add(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			PaySuccessModel msg = (PaySuccessModel) extras
					.getSerializable("msg");
			Log.i("cy", "aid" + ReserveActivitys.activityid);
			String id = null;
			String num = null;
			String miaosu = null;
			String title = null;
			String dingdan1 = null;
			// If the "msg" extra is missing, the first getter throws, the exception is caught, and
			// every local stays null. The requests and the analytics event below are still sent,
			// with null ids and null map values.
			try {
				
				 id = msg.getId();
				 msg.getShifu();
				 msg.getPrice();
				 num = msg.getNum();
				 msg.getTime();
				 msg.getQianbao();
				 msg.getOne_price();
				 msg.getJifen();
				 miaosu = msg.getMiaosu();
				 title = msg.getTitle();
				 dingdan = msg.getDindan();
				 pic = msg.getPic();
				 strTitle = msg.getStrTitle();
				 introduce = msg.getIntroduce();
				 activityId = msg.getActivityId();
				msg.getYouhuiquan();
				 // dingdan1 holds the same order number as the dingdan field and is the value sent
				 // with the detail request.
				 dingdan1 = msg.getDindan();
			} catch (NullPointerException e) {
				
				e.printStackTrace();
			}
			setGuessLike();
			// Uses the static ReserveActivitys.activityid rather than the model's activityId.
			// httpListener ignores every outcome of this call.
			apiDatas.update(userinfo.getUserId(), id, ReserveActivitys.activityid, httpListener);
			// The reply arrives in httpListener1, which hands the parsed data to setData.
			apiDatas.dingdan_detail(userinfo.getUserId(), dingdan1, httpListener1);
			Map<String, String> m = new HashMap<>();
			m.put("userId", userinfo.getUserId());
			m.put("activityName", title);
			m.put("piaoClass", miaosu);
			m.put("gmCount", num);
			MobclickAgent.onEvent(this, UmengAnalyticsApi.UMEVENT_PaySuccessId, m);

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			// Finishes this screen and then runs onBackPressed, which also sets the return flag
			// and finishes every registered activity.
			finish();
			onBackPressed();
			break;

		case R.id.tv_search:
			//查看详情
			Bundle bundle = new Bundle();
			// The order number goes under OrderDetailActivity's own key. It is null if the model
			// lacked it.
			bundle.putString(OrderDetailActivity.orderDetailKey	, dingdan);
			IntentActivity(OrderDetailActivity.class ,bundle);
			break;

		case R.id.tv_register:
			//继续购买
			Intent intent = new Intent(PaySuccessActivity.this,TTActivityDetailsActivity.class);
			intent.putExtra(TTActivityDetailsActivity.activityidkey, activityId);
			// If a details activity already exists in the task, CLEAR_TOP finishes the activities
			// above it and brings it forward instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
			startActivity(intent);
			break;
		case R.id.tv_yaoqing:
			//点击分享
			dialogView = DialogUtils.showShareDialog(this);
			initIcon(dialogView);
			break;
		}
	}

	/**
	 * Every callback is empty, so the result of the update request never reaches the screen.
	 */
	private HttpListener httpListener = new HttpListener() {
		
		@Override
		public void startLoad() {
		}

		@Override
		public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
		
		}
		@Override
		public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
		
		}
		@Override
		public void noNet(HttpTask httpTask) {
		
		}
		

		@Override
		public void noData(HttpTask httpTask, HttpResult httpResult) {
	
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TabMainActivity.activities.remove(this);
		
	}

	@Override
	public void onBackPressed() {
		// The superclass call finishes this screen first. Then the shared flag is set and all
		// registered activities are finished.
		super.onBackPressed();
		TabMainActivity.isflag = true;
		clear();
	}
	
	/** 清楚栈里面的Activity */
	public void clear(){
		// finish only schedules destruction, so the onDestroy removals from this list happen after
		// the loop ends, not while it iterates.
		for (Activity activity  : TabMainActivity.activities) {
			activity.finish();
		}
		
	}

	private HttpListener httpListener1 = new HttpListener() {

		@Override
		public void startLoad() {}

		@Override
		public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
			// A null model or null data shows the no-data toast. Code 0 means success and fills
			// the views. Any other code passes the server message to FailedUtil.
			String data = httpResult.getData();
			OrderDetailModel detailModel = JSON.parseObject(data,
					OrderDetailModel.class);
			if (detailModel != null) {
				int code = detailModel.getCode();
				if (code == 0) {
					// 获取值
					OrderDetailModel.DataBean bean = detailModel
							.getData();
					if (bean != null) {
						setData(bean);
					} else {
						ToastUtil.showToast(PaySuccessActivity.this,
								HintContent.NO_NETWORKDATA);
					}
				} else {
					String msg = detailModel.getMsg();
					FailedUtil.ResultCodeToast(
							PaySuccessActivity.this, code, msg);
				}
			} else {
				ToastUtil.showToast(PaySuccessActivity.this,
						HintContent.NO_NETWORKDATA);
			}
		}

		// Failures and a missing network give the user no feedback on this screen.
		@Override
		public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
		}

		@Override
		public void noNet(HttpTask httpTask) {
		}

		@Override
		public void noData(HttpTask httpTask, HttpResult httpResult) {
		}
	};

	/** 设置猜你喜欢 */
	private void setGuessLike() {
		// The list is read per user. The banner gets an adapter only when the list is non-empty;
		// otherwise it is left without one.
		guessLikeDao = new GuessLikeDao(this, userinfo.getUserId());
		List<GuessLikeHelper_Model> model = guessLikeDao.getModel();
		if (model != null && model.size() != 0) {
			mAdapter = new GuessYouLike_Adapter(this, model);
			mTd_tadView01.setAdapter(mAdapter, this);
		}
	}

	// 页面操作开始
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(UmengAnalyticsApi.PaySuccessA);
		super.onResume();
		// Rotation restarts on every resume, paired with stopTurning in onPause so it does not run
		// while the screen is hidden.
		mTd_tadView01.startTurning(5000);
	}

	// 页面操作结束
	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(UmengAnalyticsApi.PaySuccessA);
		super.onPause();
		// Guarded so onPause does not fail if the banner view was never found.
		if (mTd_tadView01 != null) {
			mTd_tadView01.stopTurning();
		}
	}
	/** 分享图标初始化 */
	private void initIcon(DialogView view) {
		// The share views are looked up inside the dialog just shown, and each gets its own
		// MyListener instance.
		ll_qq = (LinearLayout) view.findViewById(R.id.ll_qq);
		ll_sina = (LinearLayout) view.findViewById(R.id.ll_sina);
		ll_wechat = (LinearLayout) view.findViewById(R.id.ll_wechat);
		ll_zone = (LinearLayout) view.findViewById(R.id.ll_zone);
		ll_wechatfriends = (LinearLayout) view.findViewById(R.id.ll_wechatfriends);
		ll_qq.setOnClickListener(new MyListener());
		ll_sina.setOnClickListener(new MyListener());
		ll_wechat.setOnClickListener(new MyListener());
		ll_zone.setOnClickListener(new MyListener());
		ll_wechatfriends.setOnClickListener(new MyListener());
		
	}
	class MyListener implements View.OnClickListener {
		/**
		 * All callbacks are empty, so the share record request's result is ignored.
		 */
		HttpListener shareHttpListener = new HttpListener() {
			@Override
			public void startLoad() {
			}
			@Override
			public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
				
			}
			@Override
			public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
				
			}
			@Override
			public void noNet(HttpTask httpTask) {
				
			}
			
			@Override
			public void noData(HttpTask httpTask, HttpResult httpResult) {
				
			}
		};

		@Override
		public void onClick(View v) {
			
			// A missing pic is treated as an empty link. Any query is cut off before the crop parameters are
			// appended, e.g. "a.jpg?v=2" becomes "a.jpg" plus the setWidthAndWrap(300) suffix.
			String tempurl = pic != null ? pic : "";
			if(tempurl.indexOf("?") != -1) {
				tempurl= tempurl.substring(0, tempurl.indexOf("?"));
			}
			UMImage umImage = new UMImage(PaySuccessActivity.this, tempurl+ QiniuCropUtil.setWidthAndWrap(300));
			// Title and content come straight from the model fields and may be null if the extras
			// lacked them.
			String shareTitle = strTitle;
			String content = introduce;
			// This default only survives when no case matches. Each platform case replaces it with
			// Constants.shareActivity and a channel name. QZONE reuses "qq" and WEIXIN_CIRCLE
			// reuses "weixin".
			String shareUrl= "http://go.share.example/weixin/share/app/weixin?pid="+activityId +"&uid=" +userinfo.getUserId();
			switch (v.getId()) {
			case R.id.ll_qq:
				shareUrl = Constants.shareActivity("activity", "qq", activityId, userinfo.getUserId(),"");
				uMshareUtils.share(SHARE_MEDIA.QQ, shareTitle, content, shareUrl, umImage);
				dialogView.dismiss();
				break;
			case R.id.ll_sina:
				shareUrl = Constants.shareActivity("activity", "weibo", activityId, userinfo.getUserId(),"");
				uMshareUtils.share(SHARE_MEDIA.SINA, shareTitle, content, shareUrl, umImage);
				dialogView.dismiss();
				break;
			case R.id.ll_wechat:
				shareUrl = Constants.shareActivity("activity", "weixin", activityId, userinfo.getUserId(),"");
				uMshareUtils.share(SHARE_MEDIA.WEIXIN, shareTitle, content, shareUrl, umImage);
				dialogView.dismiss();
				break;
			case R.id.ll_zone:
				shareUrl = Constants.shareActivity("activity", "qq", activityId, userinfo.getUserId(),"");
				uMshareUtils.share(SHARE_MEDIA.QZONE, shareTitle, content, shareUrl, umImage);
				dialogView.dismiss();
				break;
			case R.id.ll_wechatfriends:
				shareUrl = Constants.shareActivity("activity", "weixin", activityId, userinfo.getUserId(),"");
				uMshareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, content, shareUrl, umImage);
				dialogView.dismiss();
				break;
			default:
				break;
			}
			// Registered after the share call on every tap. On success, the platform's enum name
			// is mapped to a code sent with addShareJiLu along with activityId and the user id;
			// for example, a QZONE success sends "5".
			uMshareUtils.shareSuccessListener(new UMshareUtils.ShareSuccessListener() {
				@Override
				public void shareSuccess(SHARE_MEDIA platform) {
					switch (platform.name()) {
						case "WEIXIN_CIRCLE":
							apiDatas.addShareJiLu("3", "1" ,activityId, userinfo.getUserId() ,shareHttpListener);
							break;
						case "WEIXIN":
							apiDatas.addShareJiLu("3", "2" ,activityId, userinfo.getUserId() ,shareHttpListener);
							break;
						case "SINA":
							apiDatas.addShareJiLu("3", "3" ,activityId, userinfo.getUserId() ,shareHttpListener);
							break;
						case "QQ":
							apiDatas.addShareJiLu("3", "4" ,activityId, userinfo.getUserId() ,shareHttpListener);
							break;
						case "QZONE":
							apiDatas.addShareJiLu("3", "5" ,activityId, userinfo.getUserId() ,shareHttpListener);
							break;
						default:
							break;
					}
				}
			});
		}
	}
	
	/** 注入数据 */
	public void setData(OrderDetailModel.DataBean dataBean) {
		// Only the first order item is shown. The item is fetched before any setText, so an empty
		// or null item list throws, is caught, and leaves every view unchanged. A failure in a
		// later getter keeps the views already set.
		try {
			OrderDetailModel.DataBean.OrderitemlistBean bean = dataBean
					.getOrderitemlist().get(0);
			tv_shifu.setText("￥" + dataBean.getPay_amount());
			tv_jifen.setText("￥" + dataBean.getJf_amount());
			tv_qianbao.setText("￥" + dataBean.getQb_amount());
			tv_youhuquan.setText("￥" + dataBean.getYhq_amount());
			tv_dingdan_price.setText("￥" + dataBean.getAmount());
			tv_title.setText(bean.getProductname());
			tv_miaosu.setText(bean.getCpmc());
			tv_time
					.setText("使用日期：" + bean.getHdrq());
			// Combines unit price and count; for example, a sale price of 50 with count 2 shows
			// "￥50X2".
			tv_price.setText("￥" + bean.getSaleprice() + "X" + bean.getYjyds());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
