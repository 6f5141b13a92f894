/*
 * Runs the payment screen for one order. Init registers a receiver for the "wxcallback" and
 * "zfbcallback" broadcasts and reads the order id. If the id is present, it fills the summary from
 * the CANJIA_* extras and creates the WXAPI and ZhifubaoUtil clients. The two payment options
 * toggle their enabled state, and the disabled option is the chosen one. Confirm shows a progress
 * dialog, asks NetUtil for payment parameters for the chosen method and hands them to that
 * method's SDK. The result arrives later as a broadcast: success opens YudingActivity with the
 * same order id and closes this screen, and anything else shows the network-error toast.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.utils.DialogUtil;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.elrezo.qianfan.pkg.utils.ZhifubaoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhifuActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Key for the order id; it is read from the launching intent and reused as the bundle key when
	 * handing over to YudingActivity.
	 */
	public static final String ID_ORDER = "ORDER_ID";
	/**
	 * In "wxcallback" broadcasts this extra holds an int error code; in "zfbcallback" broadcasts
	 * it holds a String result status.
	 */
	public static final String ZHIFU_CALLBACK = "ZHIFU_CALLBACK";
	/**
	 * The CANJIA_* keys are read only by initView to show the summary; the payment requests send
	 * just mOrderId.
	 */
	public static final String CANJIA_HDBT = "CANJIA_HDBT"; // (String)
																			// 活动标题
	public static final String CANJIA_HDZT = "CANJIA_HDZT"; // (String)
																			// 活动主题图片
	public static final String CANJIA_YD = "CANJIA_YD"; // (String)
																			// 预订人
	public static final String CANJIA_HDRQ = "CANJIA_HDRQ"; // (String)
																			// 活动日期
	public static final String CANJIA_HDSJ = "CANJIA_HDSJ"; // (String)
																			// 活动日期后面的星期时间
	public static final String CANJIA_SFMF = "CANJIA_SFMF"; // (String)
																			// 1=免费
	public static final String CANJIA_CPJG = "CANJIA_CPJG"; // (String)
																			// 产品价格
	public static final String CANJIA_CPSL = "CANJIA_CPSL"; // (String)
																			// 产品数量
	public static final String CANJIA_TPMN = "CANJIA_TPMN"; // (String)

	private Button mBtnConfirm;
	private ImageView mNavReturn;
	private TextView mNavCancel;
	private TextView mTvTip;
	private ImageView mIvHdzt;
	private TextView mTvYudingren;
	private TextView mTvDingdanName;
	private TextView mTvDingdanInfo;
	private TextView mTvDingdanType;
	private TextView mTvDingdanDj;
	private TextView mTvDingdanSl;
	private TextView mTvDingdanZj;
	private LinearLayout mBtnZhifubao;
	private LinearLayout mBtnWeixin;
	private ImageView mIvSelZhifubao;
	private ImageView mIvSelWeixin;
	private RelativeLayout mTitleBar;

	/**
	 * Non-null and non-empty whenever initView and initData run, because Init checks it before
	 * calling them.
	 */
	private String mOrderId;

	private IWXAPI api;
	private ZhifubaoUtil mZhifubaoUtil;
	/**
	 * Created lazily on the first confirm and reused afterwards; the response callbacks and
	 * showNetError dismiss it.
	 */
	private ProgressDialog mDialog;

	private ZhifuCallbackReceiver mZhifuCallbackReceiver;
	private IntentFilter mIntentFilter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_zhifu);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in Init, which registers on both the missing-id path and the
		// normal path.
		unregisterReceiver(mZhifuCallbackReceiver);
		super.onDestroy();
	}

	@Override
	public void Init() {
		super.Init();

		mZhifuCallbackReceiver = new ZhifuCallbackReceiver();
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("wxcallback");
		mIntentFilter.addAction("zfbcallback");
		registerReceiver(mZhifuCallbackReceiver, mIntentFilter);
		mOrderId = getIntent().getStringExtra(ID_ORDER);
		// With no order id, initView and initData are skipped, so the confirm button is looked up
		// directly by id to disable it.
		if (mOrderId == null || mOrderId.isEmpty()) {
			ToastUtils.T(this, R.string.zhifu_need_order);
			findViewById(R.id.btn_confirm).setEnabled(false);
		} else {
			initView();
			initData();
		}
	}

	private void initView() {
		mNavReturn = (ImageView) findViewById(R.id.nav_return);
		mNavCancel = (TextView) findViewById(R.id.nav_cancel);
		mTvTip = (TextView) findViewById(R.id.tv_tip);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		mIvHdzt = (ImageView) findViewById(R.id.iv_hdzt);
		mTvYudingren = (TextView) findViewById(R.id.tv_yudingren);
		mTvDingdanName = (TextView) findViewById(R.id.tv_dingdan_name);
		mTvDingdanInfo = (TextView) findViewById(R.id.tv_dingdan_info);
		mTvDingdanType = (TextView) findViewById(R.id.tv_dingdan_type);
		mTvDingdanDj = (TextView) findViewById(R.id.tv_dingdan_dj);
		mTvDingdanSl = (TextView) findViewById(R.id.tv_dingdan_sl);
		mTvDingdanZj = (TextView) findViewById(R.id.tv_dingdan_zj);
		mBtnZhifubao = (LinearLayout) findViewById(R.id.btn_zhifubao);
		mBtnWeixin = (LinearLayout) findViewById(R.id.btn_weixin);
		mIvSelZhifubao = (ImageView) findViewById(R.id.iv_sel_zhifubao);
		mIvSelWeixin = (ImageView) findViewById(R.id.iv_sel_weixin);

		mBtnConfirm.setOnClickListener(this);
		mNavReturn.setOnClickListener(this);
		mNavCancel.setOnClickListener(this);
		mBtnZhifubao.setOnClickListener(this);
		mBtnWeixin.setOnClickListener(this);
		mIvSelZhifubao.setOnClickListener(this);
		mIvSelWeixin.setOnClickListener(this);

		// The zhifubao views start disabled, which makes zhifubao the default choice that
		// getPayWay sees.
		mBtnZhifubao.setEnabled(false);
		mIvSelZhifubao.setEnabled(false);
		mBtnWeixin.setEnabled(true);
		mIvSelWeixin.setEnabled(true);

		Intent intent = getIntent();
		if (intent != null) {
			ImageLoader.getInstance().displayImage(intent.getStringExtra(CANJIA_HDZT), mIvHdzt);
			mTvDingdanName.setText(intent.getStringExtra(CANJIA_HDBT));
			mTvDingdanInfo.setText(intent.getStringExtra(CANJIA_HDRQ) + "，" + intent.getStringExtra(CANJIA_HDSJ));
			// Only the exact string "1" means a free ticket; any other value, including an absent
			// extra, shows the paid label.
			if ("1".equals(intent.getStringExtra(CANJIA_SFMF))) {
				mTvDingdanType.setText("免费票");
			} else {
				mTvDingdanType.setText("付费票");
			}
			mTvYudingren.setText("预订人： " + intent.getStringExtra(CANJIA_YD));
			mTvDingdanDj.setText(intent.getStringExtra(CANJIA_CPJG));
			mTvDingdanSl.setText(intent.getStringExtra(CANJIA_CPSL));
			mTvDingdanZj.setText(intent.getStringExtra(CANJIA_TPMN));
		}

	}

	private void initData() {
		// api must be set up here because payInWeixin later calls sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		mZhifubaoUtil = new ZhifubaoUtil(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_return:
			finish();
			break;
		case R.id.btn_confirm:
			getPayWay();
			break;
		case R.id.nav_cancel:
			finish();
			break;
		case R.id.btn_zhifubao:
			selZhifubao();
			break;
		case R.id.btn_weixin:
			selWeixin();
			break;

		default:
			break;
		}
	}

	/**
	 * 选择微信支付
	 * 
	 */
	private void selWeixin() {
		// Disabling the weixin pair marks weixin as chosen; enabling the zhifubao pair lets the
		// user switch back.
		mBtnZhifubao.setEnabled(true);
		mIvSelZhifubao.setEnabled(true);
		mBtnWeixin.setEnabled(false);
		mIvSelWeixin.setEnabled(false);
	}

	/**
	 * 选择支付宝支付
	 * 
	 */
	private void selZhifubao() {
		// Mirror of selWeixin: the disabled zhifubao pair marks zhifubao as chosen.
		mBtnZhifubao.setEnabled(false);
		mIvSelZhifubao.setEnabled(false);
		mBtnWeixin.setEnabled(true);
		mIvSelWeixin.setEnabled(true);
	}

	/**
	 * 选择并支付
	 * 
	 */
	private void getPayWay() {
		// The dialog is built once and then shown again on later confirms.
		if (mDialog == null) {
			mDialog = DialogUtil.getProgressDialog(this, "正在支付，请稍候");
		}
		mDialog.show();
		// The disabled state doubles as the selection flag: a disabled weixin icon means weixin,
		// and everything else, including the initial state, goes to zhifubao.
		if (!mIvSelWeixin.isEnabled()) {
			payInWeixin();
		} else {
			payInZhifubao();
		}
	}

	/**
	 * 微信支付
	 * 
	 */

	private void payInWeixin() {
		NetUtil.getWeixinZhifu(mOrderId, new INetCallback<String>() {

			@Override
			public void onSuccess(String content) {
				// The dialog is dismissed before parsing, so it closes whether parsing succeeds or
				// throws.
				if (mDialog != null) {
					mDialog.dismiss();
				}
				try {
					JSONObject json = new JSONObject(content);
					// A response carrying a retcode key counts as a failure; otherwise all seven
					// fields must be present, or getString throws and the catch shows the error.
					if (json == null || json.has("retcode")) {

						showNetError();

					} else {
						PayReq req = new PayReq();
						req.appId = json.getString("appid");
						req.partnerId = json.getString("partnerid");
						req.prepayId = json.getString("prepayid");
						req.nonceStr = json.getString("noncestr");
						req.timeStamp = json.getString("timestamp");
						req.packageValue = json.getString("package");
						req.sign = json.getString("sign");
						req.extData = "app data"; // optional
						// The payment outcome is not returned here; this screen learns it only
						// from the "wxcallback" broadcast handled by ZhifuCallbackReceiver.
						api.sendReq(req);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					showNetError();
				}
			}

			@Override
			public void onError(String error) {
				showNetError();
			}
		});
	}

	/**
	 * 支付宝支付
	 * 
	 */
	private void payInZhifubao() {

		NetUtil.getZhifubaoZhifu(mOrderId, new INetCallback<String>() {

			@Override
			public void onSuccess(String orderInfo) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				try {
					JSONObject json = new JSONObject(orderInfo);
					// The response must hold an "alipay" string; if the key is missing, a
					// JSONException leads to the error toast.
					String alipay = json.getString("alipay");
					mZhifubaoUtil.pay(alipay);

				} catch (JSONException e) {
					e.printStackTrace();
					showNetError();
				}
			}

			@Override
			public void onError(String error) {
				showNetError();
			}
		});
	}

	private void showNetError() {
		// Every failure path uses this, including declined payment results, so the user always
		// sees the same network-error message.
		ToastUtils.T(this, R.string.zhifu_error_network);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private class ZhifuCallbackReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("wxcallback")) {
				// The default of -1 makes a missing extra count as failure; only 0 leads to
				// zhifuComplete.
				int errCode = intent.getIntExtra(ZhifuActivity.ZHIFU_CALLBACK, -1);
				if (errCode == 0) { // 支付成功
					zhifuComplete();
				} else {
					showNetError();
				}
			} else if (action.equals("zfbcallback")) {

				String resultStatus = intent.getStringExtra(ZHIFU_CALLBACK);
				// resultStatus 为“9000”代表支付成功
				if (resultStatus.equals("9000")) {
					zhifuComplete();
				} else {
					showNetError();
				}
			}
		}
	}

	private void zhifuComplete() {
		// The bundle carries the order id under ID_ORDER, the key YudingActivity reads; finishing
		// right after means going back from that screen does not return to this payment screen.
		Bundle bundle = new Bundle();
		bundle.putString(ID_ORDER, mOrderId);
		IntentActivity(YudingActivity.class, bundle);
		finish();
	}
}
