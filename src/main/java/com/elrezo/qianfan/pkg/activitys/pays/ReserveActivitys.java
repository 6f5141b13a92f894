/*
 * Lets a user book the product passed in through the intent. It fills the form from that product,
 * shows the address and identity sections according to the product's requirement codes, prefills
 * contact fields from the user's first saved traveler, and recomputes the total whenever the
 * quantity changes. Submitting validates the form, sends the order, and on success opens either
 * the payment screen or, for a price of "0.00", the payment-success screen. The contact picker
 * reads options1Items and options2Items, filled by the traveler request with "name  phone" strings
 * and ID numbers at matching indexes. The picker's choice is held in the static title and in
 * idcardstr until the dialog button applies it.
 */
package com.elrezo.qianfan.pkg.activitys.pays;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.customs.IdentityView;
import com.elrezo.qianfan.pkg.customs.PickerView;
import com.elrezo.qianfan.pkg.customs.ShopCarView;
import com.elrezo.qianfan.pkg.models.Code_ListModel;
import com.elrezo.qianfan.pkg.models.generalInformation.QianFanKeInfoModelList;
import com.elrezo.qianfan.pkg.models.hots.ActivityProductModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.payModel.PaySuccessModel;
import com.elrezo.qianfan.pkg.models.personals.AddDingDanModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveActivitys extends BascActivity {

	/**
	 * Intent extra key under which the caller puts the serializable
	 * ActivityProductModel.DataEntity read in initData.
	 */
	public static String productkey = "productkey";

	private ActivityProductModel.DataEntity dataEntity;
	private String pic;
	private String introduce;
	/**
	 * Public and static, so it holds the value set by the most recently initialised instance; it
	 * is sent with the order and passed on to both follow-up screens.
	 */
	public static String activityid;
	private String id;
	private String price;
	private String priceid;
	/**
	 * Activity date: shown in tv_time and passed to WaitPayActivity and PaySuccessActivity.
	 */
	private String hdrq;
	private String huodong;
	private String info;
	private String title1;
	/**
	 * Set from the order response before setFree or the payment bundle reads it.
	 */
	private String orderid;
	private TextView tv_submit;
	private TextView tv_yudingnum;
	private ShopCarView shop;
	private RelativeLayout rl_time;
	private TextView tv_address;
	private TextView tv_miaosu;
	private TextView tv_numbers;
	private EditText tv_people;
	private EditText et_phone;
	private EditText et_shenfen;
	private EditText et_yourAddress;
	private EditText et_other;
	private TextView tv_money;
	private RelativeLayout rl_tuiga;
	private LinearLayout ll_address;
	private LinearLayout ll_shenfen;
	private LinearLayout ll_lianxiren;
	private TextView tv_time;
	private String uid;
	private LinearLayout ll_reservename;
	private LinearLayout ll_reservenumber;
	private IdentityView identityview;
	private String str_tv_people;
	private String s_et_phone;
	private String s1_et_shenfen;
	private String s2_et_yourAddress;
	private String s_note;
	/**
	 * Created in showPeople; onClickListener dismisses it once a contact is applied.
	 */
	private DialogView showdialog;
	/**
	 * Picker labels "name  phone"; options2Items holds the ID number for the same index.
	 */
	private ArrayList<String> options1Items = new ArrayList<>();
	private ArrayList<String> options2Items = new ArrayList<>();
	private PickerView pickerView;
	private String idcardstr = "";
	private ImageView iv_lianxinren;
	/**
	 * Ticket quantity, starting at 1; the ShopCarView listener updates it, and it is sent as the
	 * order count and shown on the success screen.
	 */
	private int conut = 1;

	/**
	 * Static holder for the picker's current "name  phone" text, written by the picker's onSelect.
	 */
	private static String title;
	/**
	 * Applies the chosen contact by splitting on the same two-space separator that initPeopleData
	 * puts between name and phone, so "name  phone" fills the booker and phone fields; nothing
	 * happens if no selection was made.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(title)) {
				String[] split = title.split("  ");
				tv_people.setText(split[0]);
				et_phone.setText(split[1]);
				et_shenfen.setText("" + idcardstr);
				showdialog.dismiss();
			}
		}
	};
	private String phone = "";
	private String name = "";
	private String idcard = "";
	/**
	 * Default requirement codes when the product supplies none. Codes are matched with indexOf, so
	 * any string containing "3" shows the address section and "4" the identity rows.
	 */
	private String userRequiretemp = "1,2";

	@Override
	public int initLayoutTitle() {
		return 0;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_reserve;
	}

	@Override
	public void initUI() {
		// Records a reserve analytics event each time the screen is built.
		MobclickAgent.onEvent(this, UmengAnalyticsApi.UMEVENT_ReserveId);
		setTitleName("预订");
		tv_submit = (TextView) getViewById(R.id.tv_submit);
		tv_yudingnum = (TextView) getViewById(R.id.tv_yudingnum);
		shop = (ShopCarView) getViewById(R.id.shop);

		rl_time = (RelativeLayout) getViewById(R.id.rl_time);
		tv_address = (TextView) getViewById(R.id.tv_address);
		tv_miaosu = (TextView) getViewById(R.id.tv_miaosu);
		tv_numbers = (TextView) getViewById(R.id.tv_numbers);
		tv_people = (EditText) getViewById(R.id.tv_people);
		iv_lianxinren = (ImageView) getViewById(R.id.iv_lianxinren);
		et_phone = (EditText) getViewById(R.id.et_phone);
		et_shenfen = (EditText) getViewById(R.id.et_shenfen);
		et_yourAddress = (EditText) getViewById(R.id.et_yourAddress);
		et_other = (EditText) getViewById(R.id.et_other);
		tv_money = (TextView) getViewById(R.id.tv_money);
		rl_tuiga = (RelativeLayout) getViewById(R.id.rl_tuiga);
		// 是否需要隐藏
		ll_address = (LinearLayout) getViewById(R.id.ll_address);
		ll_shenfen = (LinearLayout) getViewById(R.id.ll_shenfen);
		ll_lianxiren = (LinearLayout) getViewById(R.id.ll_lianxiren);
		tv_time = (TextView) getViewById(R.id.tv_time);

		ll_reservename = (LinearLayout) getViewById(R.id.ll_reservename);
		ll_reservenumber = (LinearLayout) getViewById(R.id.ll_reservename);
		// 联系人的控件
		identityview = (IdentityView) getViewById(R.id.identityview);
	}

	@Override
	protected void setListener() {
		tv_submit.setOnClickListener(this);
		ll_lianxiren.setOnClickListener(this);
		// Recomputes the total from the new quantity, e.g. 3 × price "25.5" = 76.5, shown as
		// "￥76.50". It also sets the number of identity rows to the quantity.
		shop.setOnContentChangeLinstener(new ShopCarView.OnContentChangeLinstener() {

			@Override
			public void onContentChange(int number) {
				tv_numbers.setText("" + number);
				conut = number;
				double money = number * StringUtil.strToDouble(price);
				DecimalFormat df = new DecimalFormat("0.00");
				tv_money.setText("￥" + df.format(money));
				identityview.setAddIndectity(number);
			}
		});
		rl_tuiga.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Added to the shared activity list; onDestroy removes it again.
		TabMainActivity.activities.add(this);

		uid = userinfo.getUserId();

		Intent intentdata = getIntent();
		if (intentdata != null) {
			dataEntity = (ActivityProductModel.DataEntity) intentdata.getSerializableExtra(productkey);
			if (dataEntity != null) {
				String userRequire1 = dataEntity.getUserRequire();
				// An empty or null requirement keeps the default "1,2".
				if (!StringUtil.isEmpty(userRequire1)) {
					userRequiretemp = userRequire1;
				}
				// A NullPointerException while reading the product is printed, and any fields not
				// yet read stay null.
				try {
					pic = dataEntity.getPic();
					introduce = dataEntity.getIntroduce();
					activityid = dataEntity.getActivityid();
					id = dataEntity.getId();
					price = dataEntity.getPrice();
					hdrq = dataEntity.getHdrq();
					dataEntity.getTitle();
					info = dataEntity.getInfo();
					title1 = dataEntity.getTitle();
					huodong = dataEntity.getHuodong();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				//进行界面的显隐藏
				whoShow(userRequiretemp);
				tv_yudingnum.setText("￥" + price);
				tv_money.setText("￥" + price);
				tv_time.setText(hdrq);
				tv_address.setText(huodong);
				tv_miaosu.setText(title1);
				// Snapshots of the initial field text; rule reads all fields again before
				// submitting.
				str_tv_people = tv_people.getText().toString();
				s_et_phone = et_phone.getText().toString();
				s1_et_shenfen = et_shenfen.getText().toString();
				s2_et_yourAddress = et_yourAddress.getText().toString();

				// Asynchronous; when the traveler list arrives it may overwrite the name, phone
				// and ID fields.
				initPeopleData();

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			rule();

			break;
		case R.id.ll_lianxiren:
			showPeople();
			break;

		case R.id.rl_tuiga:
			DialogUtils.ShowWindows(this);
			break;
		}
	}

	/**
	 * Checks run in order: booker name, phone format, identity rows, then address; the first
	 * failure shows a toast and stops. Login is checked only after the form passes, and a
	 * signed-out user is sent to Login_Activity without submitting.
	 */
	private void rule() {
		str_tv_people = tv_people.getText().toString();
		s_et_phone = et_phone.getText().toString();
		s1_et_shenfen = et_shenfen.getText().toString();
		s2_et_yourAddress = et_yourAddress.getText().toString();
		s_note = et_other.getText().toString();

		if (TextUtils.isEmpty(str_tv_people)) {
			ToastUtil.showToast(this, "预订人不能为空哦~");
		} else if (!Utils.isPhoneFormat(s_et_phone)) {
			ToastUtil.showToast(this, "手机号格式不正确哦~");
		} else {

			// Identity rows are validated only while the view is visible; each row needs a
			// non-empty name and an ID number that passes Utils.isTrueIdCard.
			if (identityview.getVisibility() == View.VISIBLE) {
				for (IdentityView.IndentityModel model : identityview.getValues()) {
					if (StringUtil.isEmpty(model.getName())) {
						ToastUtil.showToast(this, "姓名不能为空！");
						return;
					} else if (!Utils.isTrueIdCard(model.getIdentitynumber())
							|| StringUtil.isEmpty(model.getIdentitynumber())) {
						ToastUtil.showToast(this, "身份证号格式不正确哦~");
						return;
					}
				}
			}

			// An empty address is rejected only while the address section is visible.
			if (TextUtils.isEmpty(s2_et_yourAddress) && ll_address.getVisibility() == View.VISIBLE) {
				ToastUtil.showToast(this, "地址不能为空哦~");
			} else {

				if (!userinfo.getOnline()) {
					ToastUtil.showToast(this, "请要先登录哦~");
					IntentActivity(Login_Activity.class, null);
				} else {
					LogUtil.e("ceshiNote", s_note);
					LogUtil.e("shenfen", identityview.getValues().toString());
					List<Code_ListModel> models = new ArrayList<>();

					// One Code_ListModel is built for each value identityview.getValues returns,
					// without the visibility check used during validation.
					for (IdentityView.IndentityModel identity : identityview.getValues()) {
						Code_ListModel model = new Code_ListModel();
						model.setName(identity.getName().toString());
						model.setIdcard(identity.getIdentitynumber());
						models.add(model);
					}

					// The result arrives in httpListeners.
					apiDatas.add(id, activityid, conut + "", "2", uid, str_tv_people, s_et_phone, s2_et_yourAddress,
							s1_et_shenfen, s_note, models, httpListeners);
				}
			}
		}
	}

	/**
	 * Handles the order submission. Every callback except startLoad hides the loading dialog, so
	 * it never stays open after a result.
	 */
	private HttpListener httpListeners = new HttpListener() {

		@Override
		public void startLoad() {
			try {
				// A failure to show the loading dialog is printed and does not stop the request.
				DialogUtils.showWindowLoading(ReserveActivitys.this, null);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void noNet(HttpTask task) {
			DialogUtils.hideLoading();
			ToastUtil.showToast(ReserveActivitys.this, "网络丢失在外太空了哦~");
		}

		@Override
		public void noData(HttpTask task, HttpResult result) {
			DialogUtils.hideLoading();
		}

		@Override
		public void onLoadFailed(HttpTask task, HttpResult result) {
			DialogUtils.hideLoading();
		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			DialogUtils.hideLoading();
			AddDingDanModel addDingDanModel = JSON.parseObject(result.getData(),
					AddDingDanModel.class);
			// Only Code_0 counts as success; any other code goes to FailedUtil along with the
			// server message.
			if (addDingDanModel.getCode() == ResultCode.Code_0) {
				orderid = addDingDanModel.getData().getOrderid();
				// setFree returns true after it has already opened the success screen and finished
				// this activity; false leads to the payment path below.
				if (!setFree()) {
					ToastUtil.showToast(ReserveActivitys.this, "下单成功");
					Bundle bundle = new Bundle();
					bundle.putString("id", orderid);
					bundle.putString("time", hdrq);
					bundle.putString("aid", activityid);
					bundle.putInt("which", 1);
					bundle.putSerializable("data", dataEntity);
					IntentActivity(WaitPayActivity.class, bundle);

					// Analytics event carrying the activity name, ticket title and booked count.
					Map<String,String> map = new HashMap<String,String>();
					map.put("activityName", dataEntity.getHuodong());
					map.put("piaoClass", dataEntity.getTitle());
					map.put("ydCount", ""+conut);
					MobclickAgent.onEvent(ReserveActivitys.this, UmengAnalyticsApi.UMEVENT_btnReserveId,map);
					// Finishing removes the form from the back stack after moving to the payment
					// screen.
					finish();
				}
			} else {
				FailedUtil.ResultCodeToast(getApplication(),
						addDingDanModel.getCode(), addDingDanModel.getMsg());
			}
		}
	};


	/**
	 * 免费跳转到支付成功页面
	 * */
	private boolean setFree() {
		// Free orders are detected by an exact string match, so only "0.00" skips payment; "0" or
		// "0.0" take the payment path.
		if (price.equals("0.00")) {
			ToastUtil.showToast(this, "该订单属于免费的哦~不需要支付");
			PaySuccessModel paySuccessModel = new PaySuccessModel();
			paySuccessModel.setTime(hdrq);
			paySuccessModel.setTitle(dataEntity.getHuodong());
			paySuccessModel.setMiaosu(title1);
			paySuccessModel.setShifu("0.00");
			paySuccessModel.setQianbao("0.00");
			paySuccessModel.setJifen("0.00");
			paySuccessModel.setYouhuiquan("0.00");
			paySuccessModel.setPrice("0.00");
			paySuccessModel.setOne_price("0.00");
			paySuccessModel.setPic(pic);
			paySuccessModel.setStrTitle(huodong);
			paySuccessModel.setIntroduce(introduce);
			paySuccessModel.setDindan(orderid);
			paySuccessModel.setActivityId(activityid);
			paySuccessModel.setNum(conut+"");
			Bundle bundle = new Bundle();
			bundle.putSerializable("msg", paySuccessModel);
			IntentActivity(PaySuccessActivity.class, bundle);
			finish();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 处理联系人需求的具体实现
	 * */

	private void initPeopleData() {
		String userId = userinfo.getUserId();

		apiDatas.inquireTravelerList(userId, new HttpListener() {

			@Override
			public void startLoad() {

			}

			@Override
			public void onLoadFinish(HttpTask task, HttpResult result) {
				QianFanKeInfoModelList model = JSON.parseObject(result.getData(), QianFanKeInfoModelList.class);
				if (model.getCode() == ResultCode.Code_0) {
					// The first saved traveler prefills fields gated by the codes: "4" sets the
					// ID, "1" the name and "2" the phone.
					if (!ArrayUtil.isEmptyList(model.getData())) {
						phone = model.getData().get(0).getPhone();
						name = model.getData().get(0).getName();
						idcard = model.getData().get(0).getIdcard();
						idcardstr = idcard;
						if (userRequiretemp.indexOf("4") != -1) {
							et_shenfen.setText("" + idcard);
						}

						if (userRequiretemp.indexOf("1") != -1) {
							tv_people.setText("" + name);
						}

						if (userRequiretemp.indexOf("2") != -1) {
							et_phone.setText("" + phone);
						}
						List<QianFanKeInfoModelList.DataEntity> data = model.getData();
						// The lists are cleared before refilling, so a repeated load does not
						// duplicate entries.
						options1Items.clear();
						options2Items.clear();
						for (int i = 0; i < data.size(); i++) {
							StringBuffer sb = new StringBuffer();
							String name = data.get(i).getName();
							String phone = data.get(i).getPhone();
							// The two-space separator must match the split in onClickListener.
							sb.append(name + "  " + phone);
							options1Items.add(sb.toString());
							options2Items.add(data.get(i).getIdcard());
						}
					}
				}

			}

			@Override
			public void onLoadFailed(HttpTask task, HttpResult result) {

			}

			@Override
			public void noNet(HttpTask task) {
				ToastUtil.showToast(ReserveActivitys.this, "网络丢失在外太空了");
			}

			@Override
			public void noData(HttpTask task, HttpResult result) {

			}
		});
	}

	private void showPeople() {
		// The list is still empty if the traveler request has not finished, failed, or returned no
		// travelers.
		if (options1Items.size() == 0) {
			ToastUtil.showToast(this, "您的本地联系人为空哦,赶快去添加吧~");
		} else {
			showdialog = DialogUtils.showdialog(this, "请选择联系人", onClickListener);
			pickerView = (PickerView) showdialog.findViewById(R.id.pv_pickerView);
			pickerView.setData(options1Items);
			pickerView.setExtras(options2Items);
			pickerView.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text, String extra) {
					// The selection is only stored here; the dialog button's onClickListener
					// copies it into the fields.
					title = text;
					idcardstr = extra;
				}
			});

			pickerView.performSelect();
		}
	}

	/**
	 * 处理是否隐藏
	 * */
	private void whoShow(String userRequire) {
		// Maps requirement codes to sections: "3" shows the address and "4" shows the identity
		// rows. The name and phone rows end up visible in both branches.
		if (userRequire.indexOf("3") != -1) {
			ll_address.setVisibility(View.VISIBLE);
		} else {
			ll_address.setVisibility(View.GONE);
		}

		if (userRequire.indexOf("4") != -1) {
			identityview.setVisibility(View.VISIBLE);
			// Starts with one identity row, matching the initial quantity of 1.
			identityview.setAddIndectity(1);
		} else {
			identityview.setVisibility(View.GONE);
		}

		if (userRequire.indexOf("1") != -1) {
			ll_reservename.setVisibility(View.VISIBLE);
		} else {
			ll_reservename.setVisibility(View.VISIBLE);
		}

		if (userRequire.indexOf("2") != -1) {
			ll_reservenumber.setVisibility(View.VISIBLE);
		} else {
			ll_reservenumber.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(UmengAnalyticsApi.ReserveA);

		super.onResume();

		// Re-reads the user id in case the user logged in while away; hideLoading clears any
		// dialog left open by a request.
		uid = userinfo.getUserId();
		DialogUtils.hideLoading();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(UmengAnalyticsApi.ReserveA);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TabMainActivity.activities.remove(this);
		DialogUtils.hideLoading();
	}

}
