/*
 * Shows the details of one order and the consumption codes that belong to it. initData reads
 * "which", "id" and "sfkp" from the intent extras, starts the order-detail request and shows a
 * loading dialog; httpListener parses the reply, fills the text views, builds the address model
 * for the map screen, and inflates one row per validation code. The reply also sets activityId,
 * pic and strTitle, which the buy button and the share dialog depend on later. The activity adds
 * itself to TabMainActivity.activities on entry and removes itself in onDestroy.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ActivityAddressActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.HintContent;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.payModel.XiaoFeiMaModel;
import com.elrezo.qianfan.pkg.models.personals.DingdanDetailModel;
import com.elrezo.qianfan.pkg.utils.CatDialog_define;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.UMshareUtils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 	子订单详情页
 */
public class DingDan_Detali extends BascActivity {

	private TextView tv_state;
	private TextView tv_money;
	private TextView tv_total_money;
	private TextView tv_jifen;
	private TextView tv_youhuiquan;
	private TextView tv_address;
	private TextView tv_address_detail;
	private TextView tv_zhuti;
	private TextView tv_miaosu_ticket;
	private TextView tv_tickte_money;
	private TextView tv_tickte_num;
	private TextView tv_yudinren;
	private TextView tv_phonenumber;
	private TextView tv_pay;
	private TextView tv_diandan_num;
	private LinearLayout ll_LinearLayout;
	/**
	 * Taken from userinfo in initData and sent with both the detail request and the send-code
	 * request.
	 */
	private String userId;
	private RelativeLayout rl_RelativeLayout;
	private TextView tv_time;
	private TextView tv_usetime;
	/**
	 * Order id from the "id" extra; the detail request and every row's send button use this same
	 * id.
	 */
	private String id;
	private LinearLayout rl_address;
	private TextView tv_qianbao;
	private Button btn_jiXuBuy;
	private Button btn_shareFriends;
	private TextView tv_beizhu;
	private LinearLayout ll_beizhu;
	private TextView back;
	private TextView title;

	/**
	 * Entry source from the "which" extra. A value of 2 hides the code area and makes status "5"
	 * depend on sfkp. A value of 1 gives the confirmed text for status "5". Any other value leaves
	 * status "5" without text.
	 */
	private int which;
	/**
	 * Filled from the detail reply and stays null until that reply arrives; the buy button, the
	 * share URLs and the share records all read it.
	 */
	private String activityId;
	private String strTitle;
	/**
	 * Image URL from the detail reply; MyListener returns without sharing while this is null.
	 */
	private String pic;
	// 分享好友模块
	private UMshareUtils uMshareUtils;
	private DialogView dialogView;
	private LinearLayout ll_qq;
	private LinearLayout ll_sina;
	private LinearLayout ll_wechat;
	private LinearLayout ll_zone;
	private LinearLayout ll_wechatfriends;
	/**
	 * 消费明细
	 */
	private TextView tv_xiaofei_detail;
	/**
	 * 消费码01
	 */
	private TextView tv_xiaofeima01;
	/**
	 * 发送消费码
	 */
	private TextView tv_send01;
	/**
	 * Points at the QR-code view (tv_erweima01) of the most recently inflated code row, not at a
	 * second send button.
	 */
	private TextView tv_send02;
	/**
	 * Reassigned for each code row, so after xiaofeiData finishes it holds only the last row.
	 */
	private LinearLayout inflate;
	private String state;
	private TextView tv_register;
	private CatDialog_define catDialog_define;
	/**
	 * Raw "sfkp" extra; it is read only when the status is "5" and which is 2, where "1" selects
	 * the invoiced wording.
	 */
	private String sfkp;
	/**
	 * 消费码详情
	 */
	private XiaoFeiMaModel xiaoFeiMaModel;

	@Override
	public int initLayoutTitle() {
		// Shared header layout; its back and title views are bound in initUI.
		return R.layout.layout_header_define;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_ding_dan__detali;
	}

	@Override
	public void initUI() {
		tv_state = (TextView) getViewById(R.id.tv_state);

		tv_money = (TextView) getViewById(R.id.tv_money);
		tv_total_money = (TextView) getViewById(R.id.tv_total_money);
		tv_jifen = (TextView) getViewById(R.id.tv_jifen);
		tv_youhuiquan = (TextView) getViewById(R.id.tv_youhuiquan);

		tv_address = (TextView) getViewById(R.id.tv_address);
		tv_address_detail = (TextView) getViewById(R.id.tv_address_detail);

		tv_zhuti = (TextView) getViewById(R.id.tv_zhuti);
		tv_miaosu_ticket = (TextView) getViewById(R.id.tv_miaosu_ticket);
		tv_tickte_money = (TextView) getViewById(R.id.tv_tickte_money);
		tv_tickte_num = (TextView) getViewById(R.id.tv_tickte_num);

		tv_yudinren = (TextView) getViewById(R.id.tv_yudinren);
		tv_phonenumber = (TextView) getViewById(R.id.tv_phonenumber);

		tv_pay = (TextView) getViewById(R.id.tv_pay);
		tv_diandan_num = (TextView) getViewById(R.id.tv_diandan_num);
		ll_LinearLayout = (LinearLayout) getViewById(R.id.ll_LinearLayout);
		rl_RelativeLayout = (RelativeLayout) getViewById(R.id.rl_RelativeLayout);

		tv_time = (TextView) getViewById(R.id.tv_time);
		tv_usetime = (TextView) getViewById(R.id.tv_usetime);

		rl_address = (LinearLayout) getViewById(R.id.rl_address);

		tv_qianbao = (TextView) getViewById(R.id.tv_qianbao);
		btn_jiXuBuy = (Button) getViewById(R.id.btn_jiXuBuy);
		btn_shareFriends = (Button) getViewById(R.id.btn_shareFriends);

		tv_beizhu = (TextView) getViewById(R.id.tv_beizhu);
		ll_beizhu = (LinearLayout) getViewById(R.id.ll_beizhu);

		back = (TextView) getViewById(R.id.back);
		title = (TextView) getViewById(R.id.title);
		title.setText("订单详情");

		tv_register = (TextView) getViewById(R.id.tv_register);
		// The shared header's register view is not used on this screen.
		tv_register.setVisibility(View.GONE);

		// Created once and reused: the detail reply fills the order-wide fields, and each QR click
		// overwrites the code-specific fields before the model is passed on.
		xiaoFeiMaModel = new XiaoFeiMaModel();

		// Kept for the whole activity so the share-success listener registered in MyListener
		// applies to this same instance.
		uMshareUtils = new UMshareUtils(DingDan_Detali.this);
	}

	@Override
	protected void setListener() {
		rl_address.setOnClickListener(this);
		back.setOnClickListener(this);
		btn_jiXuBuy.setOnClickListener(this);
		btn_shareFriends.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// 进入来源（which 为 2 时隐藏消费码区域）
		Bundle extras = getIntent().getExtras();
		// Without extras, nothing is requested, no dialog is shown and the activity is not added
		// to the shared list.
		if (extras != null) {
			try {
				// Bundle.getInt returns 0 for a missing key, so which stays 0 and the code area
				// stays visible.
				which = extras.getInt("which");
			} catch (NullPointerException e) {

				e.printStackTrace();
			}
			if (2 == which) {
				rl_RelativeLayout.setVisibility(View.GONE);
			} else {
				rl_RelativeLayout.setVisibility(View.VISIBLE);

			}

			// Read before the request below, because the request needs this value.
			userId = userinfo.getUserId();
			// 查看订单详情相关信息
			try {
				id = extras.getString("id");
				sfkp = extras.getString("sfkp");
			} catch (NullPointerException e) {

				e.printStackTrace();
			}
			// The reply is handled by httpListener, whose callbacks dismiss catDialog_define,
			// which is created and shown just after this call.
			apiDatas.dingdan_detail(userId, id, httpListener);

			catDialog_define = new CatDialog_define(this);
			catDialog_define.setTitle("正在加载中哦~喵");
			catDialog_define.show();
			// Registered in the shared list here and removed again in onDestroy.
			TabMainActivity.activities.add(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_address:
			Bundle bundle_address = new Bundle();
			// activityDetailsModel is built only in the detail reply and holds just the address
			// fields set there.
			bundle_address.putSerializable(
					ActivityAddressActivity.dataaddresskey,
					activityDetailsModel);

			IntentActivity(ActivityAddressActivity.class, bundle_address);
			break;
		case R.id.btn_jiXuBuy:
			Bundle bundle_buy = new Bundle();
			bundle_buy.putString(TTActivityDetailsActivity.activityidkey,
					activityId);
			bundle_buy.putInt(TTActivityDetailsActivity.whichEnterKey, 10);
			// Opens the activity screen for the order's activityId, so it depends on the detail
			// reply having arrived.
			IntentActivity(TTActivityDetailsActivity.class, bundle_buy);
			break;
		case R.id.btn_shareFriends:
			// showShareDialog returns the dialog; initIcon then wires its five platform items to
			// MyListener.
			dialogView = DialogUtils.showShareDialog(this);
			initIcon(dialogView);
			break;
		case R.id.tv_send01:
			// Every row's send button sends the same request, for the whole order id rather than
			// for a single code.
			apiDatas.code(userId, id, httpListeners);
			break;
		case R.id.tv_erweima01:
			// each code row's button carries its own code
			DingdanDetailModel.DataEntity.ValidateEntity entity = (DingdanDetailModel.DataEntity.ValidateEntity) v.getTag();
			// 放进model
			xiaoFeiMaModel.setTv_xiaofeima(entity.getCode());
			xiaoFeiMaModel.setTv_title(entity.getTitle());
			xiaoFeiMaModel.setUrl(entity.getQrcode());
			xiaoFeiMaModel.setTv_code(entity.getCode());
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", xiaoFeiMaModel);
			IntentActivity(XiaoFeiMaActivity.class, bundle);
			break;
		}
	}

	/**
	 * 活动地址model
	 */
	private ActivityDetailsModel activityDetailsModel;

	/**
	 * 网络监听（订单详情）
	 */
	private HttpListener httpListener = new HttpListener() {
		@Override
		public void startLoad() {

		}

		@Override
		public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
			// 订单详情Model
			DingdanDetailModel dingDanModel = JSON.parseObject(
					httpResult.getData(), DingdanDetailModel.class);
			// Dismissed before the result code is checked, so both the success and the error
			// branch close the dialog.
			catDialog_define.dismiss();
			if (dingDanModel.getCode() == ResultCode.Code_0) {
				if (dingDanModel.getData() != null) {
					// 一级商品信息
					DingdanDetailModel.DataEntity.OrderitemlistEntity orderitemlistEntity = dingDanModel
							.getData().getOrderitemlist().get(0);
					// 二级信息（金额、套餐）
					DingdanDetailModel.DataEntity data = dingDanModel.getData();
					// Locals start as null or 0 and keep those values for any field that the try
					// block below does not reach; only the first entry of the order item list is
					// read.
					String amount = null, pay_amount = null, jf_amount = null, yhq_amount = null, qb_amount = null, name = null, address = null, activitytitle = null, cpmc = null;
					double saleprice = 0;
					String yjyds = null, paymethod = null, state = null;
					// A NullPointerException thrown by one getter stops the remaining assignments,
					// so later values such as state and activityId keep their defaults.
					try {

						amount = data.getAmount();
						pay_amount = data.getPay_amount();
						jf_amount = data.getJf_amount();
						yhq_amount = data.getYhq_amount();
						qb_amount = data.getQb_amount();
						// 获取地址详情
						if (data.getAddress() != null) {
							name = data.getAddress().getName();
							address = data.getAddress().getAddress();
						}
						// 活动主体
						activitytitle = data.getActivitytitle();
						// 产品名称
						cpmc = orderitemlistEntity.getCpmc();
						// A double shown through string concatenation, so 25 displays as "￥ 25.0".
						saleprice = orderitemlistEntity.getSaleprice();

						// 获取票的加多少张
						yjyds = String.valueOf(orderitemlistEntity.getYjyds());
						// 支付方式
						paymethod = data.getPaymethod();

						// 获取状态
						state = data.getStatus();
						// 活动ID
						activityId = data.getActivityid();
						pic = data.getPic();
						strTitle = data.getActivitytitle();
						Log.i("cy", "activityId==>" + activityId);
					} catch (NullPointerException e1) {
						e1.printStackTrace();
					}

					// 获取状态文字
					String state2 = state(state, sfkp);

					// state2 is the display text that state() derives from the status code and
					// sfkp.
					tv_state.setText(state2);
					tv_money.setText("￥ " + amount);
					tv_total_money.setText("￥ " + pay_amount);
					tv_jifen.setText("￥ " + jf_amount);
					tv_youhuiquan.setText("￥ " + yhq_amount);
					tv_qianbao.setText("￥ " + qb_amount);
					tv_address.setText(name);
					tv_address_detail.setText(address);
					tv_zhuti.setText(activitytitle);
					tv_miaosu_ticket.setText(cpmc);
					// Ticket count is shown with an "x" prefix, so 2 displays as "x2".
					tv_tickte_num.setText("x" + yjyds);
					tv_tickte_money.setText("￥ " + saleprice);
					tv_yudinren.setText(data.getUsername());
					tv_phonenumber.setText(data.getUsertel());
					// 判断是否有备注
					if (!StringUtil.isEmpty(data.getRemark())) {
						ll_beizhu.setVisibility(View.VISIBLE);
						tv_beizhu.setText(data.getRemark());
					} else {
						ll_beizhu.setVisibility(View.GONE);
					}
					// Three payment strings map to labels; any other value shows "无".
					if (paymethod.equals("alipay")) {
						tv_pay.setText("支付宝");
					} else if (paymethod.equals("weiixn")) {
						tv_pay.setText("微信");
					} else if (paymethod.equals("balance")) {
						tv_pay.setText("余额");
					} else {
						tv_pay.setText("无");
					}
					tv_time.setText(data.getOrdertime());
					// 订单号
					tv_diandan_num.setText(data.getOrdercode());

					String hdrq = orderitemlistEntity.getHdrq();
					// Only the text before the first space is kept, so "A B" shows "A"; a value
					// with no space is shown whole.
					String[] split = hdrq.split(" ");
					tv_usetime.setText(split[0]);

					// Second dismissal of the same dialog in this callback.
					catDialog_define.dismiss();
					// 消费码（使用）ValidateEntity
					List<DingdanDetailModel.DataEntity.ValidateEntity> validate = dingDanModel.getData()
							.getValidate();
					// The model is built only to carry the name, address, latitude and longitude
					// to ActivityAddressActivity; everything else in it stays unset.
					activityDetailsModel = new ActivityDetailsModel();
					ActivityDetailsModel.DataEntity dataEntity = new ActivityDetailsModel.DataEntity();
					// 地址详情
					ActivityDetailsModel.DataEntity.ActivelyEntity actively = new ActivityDetailsModel.DataEntity.ActivelyEntity();

					// With no address in the reply, actively is attached with all of its fields
					// unset.
					if (dingDanModel.getData().getAddress() != null) {
						actively.setAddress(dingDanModel.getData().getAddress()
								.getAddress());
						actively.setLatitude(dingDanModel.getData().getAddress()
								.getLatitude());
						actively.setLongitude(dingDanModel.getData().getAddress()
								.getLongitude());
						actively.setName(dingDanModel.getData().getAddress()
								.getName());
					}

					dataEntity.setActively(actively);
					activityDetailsModel.setData(dataEntity);

					// A null list hides the whole code area. An empty list keeps the area visible,
					// and xiaofeiData adds no rows.
					if (validate != null) {
						xiaoFeiMaModel.setTv_dingdannum(data.getOrdercode());
						xiaoFeiMaModel.setTv_state(state2);
						xiaoFeiMaModel.setTv_phone(data.getUsertel());
						// Unlike tv_usetime, the model receives the full hdrq string without the
						// split.
						xiaoFeiMaModel
								.setTv_usetime(data.getOrderitemlist().get(0)
										.getHdrq());
						// 票数
						xiaoFeiMaModel.setTv_numbers(String.valueOf(orderitemlistEntity.getYjyds()));
						xiaoFeiMaModel.setTv_name(data.getUsername());
						xiaofeiData(validate);
					} else {
						rl_RelativeLayout.setVisibility(View.GONE);
					}

				}
			} else {
				// On a non-zero code, the server message is shown as a toast.
				DialogUtils.hideLoading();
				ToastUtil.showToast(DingDan_Detali.this, dingDanModel.getMsg());
			}

		}

		@Override
		public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
			// Failure only closes the dialog and shows no message.
			catDialog_define.dismiss();
		}

		@Override
		public void noData(HttpTask httpTask, HttpResult httpResult) {

			catDialog_define.dismiss();

		}

		@Override
		public void noNet(HttpTask httpTask) {
			// Only the no-network case tells the user why loading stopped.
			ToastUtil.showToast(DingDan_Detali.this, "网络丢失在外太空了~");
			catDialog_define.dismiss();
		}

	};

	/**
	 * 订单状态码转为显示文字
	 * 
	 * @param State
	 *            状态码
	 * @param sfkp
	 *            (1 发票；0 不是发票)
	 */
	private String state(String State, String sfkp) {
		// Maps status codes "1" to "13" to display text; any other code returns null. Example:
		// State "5", which 2 and sfkp "1" give "已使用/已开发票"; the same status with sfkp "0" gives
		// "已使用".
		String str_state = null;
		if (State.equals("1")) {
			str_state = "申请中";
		} else if (State.equals("2")) {
			str_state = "待审核";
		} else if (State.equals("3")) {
			str_state = "商家已拒绝";
		} else if (State.equals("4")) {
			str_state = "待支付";
		} else if (State.equals("5")) {
			if (which == 2) {
				// 根据sfkp来区分 是否是开发票
				if (sfkp.equals("1")) {
					str_state = "已使用/已开发票";
				} else {
					str_state = "已使用";
				}

			} else if (which == 1) {
				str_state = "已确定";
			}

		} else if (State.equals("6")) {
			// 已取消
			str_state = "已取消";
		} else if (State.equals("7")) {
			// 活动已取消
			str_state = "活动已取消";
		} else if (State.equals("8")) {
			// 超时未支付
			str_state = "超时未支付";
		} else if (State.equals("9")) {
			// 取消审核中
			str_state = "取消审核中";
		} else if (State.equals("10")) {
			// 退款处理中
			str_state = "退款处理中";
		} else if (State.equals("11")) {
			// 已支付待审核
			str_state = "已支付待审核";
		} else if (State.equals("12")) {
			// 退款审核中
			str_state = "退款审核中";
		} else if (State.equals("13")) {
			// 支付待确认
			str_state = "支付待确认";
		}
		return str_state;
	}

	// 填充消费码
	private void xiaofeiData(List<DingdanDetailModel.DataEntity.ValidateEntity> list) {
		// For an empty list nothing is added to ll_LinearLayout.
		if (list.size() != 0) {
			DingdanDetailModel.DataEntity.ValidateEntity entity;
			for (int i = 0, len = list.size(); i < len; i++) {
				entity = list.get(i);
				String qrcode = entity.getQrcode();
				String title = entity.getTitle();
				// each code gets a row of its own, inflated without a parent
				inflate = (LinearLayout) LayoutInflater.from(this).inflate(
						R.layout.layout_dingdan_detail, null);
				// 对应动态添加
				tv_xiaofei_detail = (TextView) inflate
						.findViewById(R.id.tv_xiaofei_detail);
				tv_xiaofeima01 = (TextView) inflate.findViewById(R.id.tv_xiaofeima01);
				tv_send01 = (TextView) inflate.findViewById(R.id.tv_send01);
				tv_send02 = (TextView) inflate.findViewById(R.id.tv_erweima01);
				// Both row buttons route to the activity's onClick, which tells them apart by view
				// id.
				tv_send01.setOnClickListener(this);
				tv_send02.setOnClickListener(this);
				// The tag lets onClick know which code's QR view was tapped without keeping a
				// per-row field.
				tv_send02.setTag(entity);
				tv_xiaofeima01.setText("(消费码：" + entity.getCode() + " )");
				tv_xiaofei_detail.setText(title);
				// The divider is hidden on the first and last rows. With one or two rows no
				// divider shows; with four rows, only indexes 1 and 2 show it.
				if (i == 0 || i == (list.size() - 1)) {
					// 隐藏 分割线
					inflate.findViewById(R.id.tv_line).setVisibility(View.GONE);
				} else {
					// 显示分割线
					inflate.findViewById(R.id.tv_line).setVisibility(View.VISIBLE);
				}
				ll_LinearLayout.addView(inflate);
			}
		}
	}

	// 发送消费码
	private HttpListener httpListeners = new HttpListener() {

		@Override
		public void startLoad() {

		}

		@Override
		public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
			InfoModel infoModel = JSON.parseObject(httpResult.getData(),
					InfoModel.class);
			// Code_0 means the code was sent; otherwise the server message is shown.
			if (infoModel.getCode() == ResultCode.Code_0) {
				ToastUtil.showToast(DingDan_Detali.this, "已经跟您绑定的手机号发送了哦~注意查看");
			} else {
				ToastUtil.showToast(DingDan_Detali.this, infoModel.getMsg());
			}
		}

		// Failures of the send request are silent.
		@Override
		public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
		}

		@Override
		public void noData(HttpTask httpTask, HttpResult httpResult) {

		}

		@Override
		public void noNet(HttpTask httpTask) {
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back hides any DialogUtils loading, finishes the activity and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DialogUtils.hideLoading();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the add in initData.
		TabMainActivity.activities.remove(this);
	}

	/**
	 * Called every time the share dialog opens; each item gets its own MyListener and therefore
	 * its own shareHttpListener.
	 */
	private void initIcon(final DialogView dialogView) {
		ll_qq = (LinearLayout) dialogView.findViewById(R.id.ll_qq);
		ll_sina = (LinearLayout) dialogView.findViewById(R.id.ll_sina);
		ll_wechat = (LinearLayout) dialogView.findViewById(R.id.ll_wechat);
		ll_zone = (LinearLayout) dialogView.findViewById(R.id.ll_zone);
		ll_wechatfriends = (LinearLayout) dialogView
				.findViewById(R.id.ll_wechatfriends);
		// 监听
		ll_qq.setOnClickListener(new MyListener());
		ll_sina.setOnClickListener(new MyListener());
		ll_wechat.setOnClickListener(new MyListener());
		ll_zone.setOnClickListener(new MyListener());
		ll_wechatfriends.setOnClickListener(new MyListener());

	}

	// 监听分享按钮
	class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// With pic still null (no detail reply yet), the click returns at once and the dialog
			// stays open.
			String tempurl = pic;
			if (tempurl == null) {
				return;
			}
			// Drops any query string before the crop suffix is appended, so "a.jpg?x=1" becomes
			// "a.jpg" plus the 300-wide suffix from QiniuCropUtil.
			if (tempurl.indexOf("?") != -1) {
				tempurl = tempurl.substring(0, tempurl.indexOf("?"));
			}
			UMImage image = new UMImage(DingDan_Detali.this, tempurl
					+ QiniuCropUtil.setWidthAndWrap(300));
			String titlename = strTitle;
			String text = HintContent.shareHint();
			String text2 = "http://go.example/weixin/share/app/weixin?pid="
					+ activityId + "&uid=" + userinfo.getUserId();
			String url;
			switch (v.getId()) {
			case R.id.ll_qq:
				// The QQ and QZONE items both pass the "qq" channel to Constants.shareActivity;
				// both WeChat items pass "weixin".
				url = Constants.shareActivity("activity", "qq", activityId,
						userinfo.getUserId(), "");
				uMshareUtils.share(SHARE_MEDIA.QQ, titlename, text, url, image);
				dialogView.dismiss();
				break;
			case R.id.ll_sina:
				url = Constants.shareActivity("activity", "weibo", activityId,
						userinfo.getUserId(), "");
				uMshareUtils
						.share(SHARE_MEDIA.SINA, titlename, text, url, image);
				dialogView.dismiss();
				break;
			case R.id.ll_wechat:
				url = Constants.shareActivity("activity", "weixin", activityId,
						userinfo.getUserId(), "");
				uMshareUtils.share(SHARE_MEDIA.WEIXIN, titlename, text, url,
						image);
				dialogView.dismiss();
				break;
			case R.id.ll_zone:
				url = Constants.shareActivity("activity", "qq", activityId,
						userinfo.getUserId(), "");
				uMshareUtils.share(SHARE_MEDIA.QZONE, titlename, text, url,
						image);
				dialogView.dismiss();
				break;
			case R.id.ll_wechatfriends:
				url = Constants.shareActivity("activity", "weixin", activityId,
						userinfo.getUserId(), "");
				uMshareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, titlename, text,
						url, image);
				dialogView.dismiss();
				break;
			default:
				break;
			}
			// 成功 分享的统计
			uMshareUtils.shareSuccessListener(new UMshareUtils.ShareSuccessListener() {

				@Override
				public void shareSuccess(SHARE_MEDIA platform) {
					switch (platform.name()) {
					case "QQ":
						apiDatas.addShareJiLu(
								"3",
								"4", activityId,
								userinfo.getUserId(), shareHttpListener);
						break;
					case "SINA":
						apiDatas.addShareJiLu(
								"3",
								"3", activityId,
								userinfo.getUserId(), shareHttpListener);
						break;
					case "WEIXIN":
						apiDatas.addShareJiLu(
								"3",
								"2", activityId,
								userinfo.getUserId(), shareHttpListener);
						break;
					case "QZONE":
						apiDatas.addShareJiLu(
								"3",
								"5", activityId,
								userinfo.getUserId(), shareHttpListener);
						break;
					case "WEIXIN_CIRCLE":
						apiDatas.addShareJiLu(
								"3",
								"1", activityId,
								userinfo.getUserId(), shareHttpListener);
						break;
					default:
						break;
					}
				}
			});
		}

		/**
		 * The replies to the share-record request are ignored.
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
			public void noData(HttpTask httpTask, HttpResult httpResult) {
			}

			@Override
			public void noNet(HttpTask httpTask) {
			}
		};

	}

}
