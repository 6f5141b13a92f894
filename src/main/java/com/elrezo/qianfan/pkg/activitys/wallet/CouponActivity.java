/*
 * Hosts the coupon screen: a three-page ViewPager of coupon list fragments tied to a TabLayout,
 * plus a header action that opens an input dialog for a redemption code. initUI binds the views,
 * initData reads the user id and builds the tabs and pages, and setListener routes back and redeem
 * clicks to onClick. A redeem click runs receiveCoupon, then the dialog callback, then
 * postNetWorkData, which sends the code with the stored userId and closes the dialog only when the
 * result code is 0. The activity also stays listed in TabMainActivity.activities from resume until
 * it is destroyed.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Guanzhu_Fragment_Adapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.fragments.mywallet.CouponExpiredFragment;
import com.elrezo.qianfan.pkg.fragments.mywallet.CouponNoUseFragment;
import com.elrezo.qianfan.pkg.fragments.mywallet.CouponUsedFragment;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券主界面集合优惠券lists界面所有
 */
public class CouponActivity extends BascFragmentActivity {
	private TextView headTitle, back, rightTitle;
	/**
	 * 兑换码相关
	 */
	private EditText et;
	/**
	 * Message string handed to DialogUtils.showDialog together with the input hint when the redeem
	 * dialog opens.
	 */
	private final String ERROR="兑换码不能为空";
	private TabLayout tl_coupon;
	private ViewPager vp_coupon;
	/**
	 * tabLayout的相关信息
	 */
	private List<String> titleList;
	/**
	 * Filled in initData, where each fragment gets tl_coupon before it is handed to the pager
	 * adapter.
	 */
	private Fragment expired_fg, nouse_fg, used_fg;
	/**
	 * userId
	 */
	private String userId;

	/**
	 * 网络API接口
	 */
	private ApiDatas apiDatas = new ApiDatas(this);

	@Override
	public int initLayoutTitle() {
		return R.layout.layout_header_define;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_coupon;
	}

	@Override
	public void initUI() {
		setTitleName("优惠券");
		tl_coupon = getViewById(R.id.tl_coupon);
		vp_coupon = getViewById(R.id.vp_coupon);
		headTitle = getViewById(R.id.title);
		rightTitle = getViewById(R.id.tv_register);
		back = getViewById(R.id.back);
		/**
		 * 进行TextView的赋值操作
		 */
		headTitle.setText("优惠券");
		rightTitle.setText("兑换");
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		rightTitle.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// userinfo comes from the base activity; the id is kept in a field because postNetWorkData
		// sends it with every redemption code.
		userId = userinfo.getUserId();
		titleList = new ArrayList<>();
		titleList.add("未使用");
		titleList.add("已过期");
		titleList.add("已使用");
		CouponExpiredFragment couponExpiredFragment = CouponExpiredFragment.newInstance();
		couponExpiredFragment.setTabLayouts(tl_coupon);
		expired_fg = couponExpiredFragment;
		CouponNoUseFragment couponNoUseFragment = CouponNoUseFragment.newInstance();
		couponNoUseFragment.setTabLayouts(tl_coupon);
		nouse_fg = couponNoUseFragment;
		CouponUsedFragment couponUsedFragment = CouponUsedFragment.newInstance();
		couponUsedFragment.setTabLayouts(tl_coupon);
		used_fg = couponUsedFragment;
		List<Fragment> fragmentList = new ArrayList<>();
		// Page order must match titleList: position 0 is the unused list, 1 expired, 2 used, even
		// though the fragments are created in a different order above.
		fragmentList.add(nouse_fg);
		fragmentList.add(expired_fg);
		fragmentList.add(used_fg);
		tl_coupon.setTabMode(TabLayout.MODE_FIXED);
		// The bound of 3 matches the three titles added above, so titleList.get(i) stays in range.
		for (int i = 0; i < 3; i++) {
			tl_coupon.addTab(tl_coupon.newTab().setText(titleList.get(i)));
		}
		Guanzhu_Fragment_Adapter couponActivityAdapter = new Guanzhu_Fragment_Adapter(getSupportFragmentManager(), fragmentList, titleList);
		vp_coupon.setAdapter(couponActivityAdapter);
		// Links tabs and pages, so tapping a tab switches the page and swiping moves the tab
		// selection.
		tl_coupon.setupWithViewPager(vp_coupon);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tv_register:
				//兑换优惠券的界面
				receiveCoupon();
				break;
		}
	}

	/**
	 * 接收优惠券
	 */
	private void receiveCoupon() {
		// Callback the dialog invokes with its EditText; the text is read as-is, without trimming,
		// and passed straight to postNetWorkData.
		DialogUtils.getEditText getEditText = new DialogUtils.getEditText() {
			@Override
			public void getEditText(EditText editText) {
				String code = editText.getText().toString();
				postNetWorkData(code);
			}

		};
		DialogUtils.showDialog(
				0,
				0,
				CouponActivity.this,
				ERROR,
				"请输入兑换码",
				getEditText,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.shutDownDialog();
					}
				}
		);
	}

	/**
	 * 执行网络请求
	 */
	private void postNetWorkData(String code) {
		apiDatas.receiveCoupon_Code(userId, code, new HttpListener() {
			@Override
			public void startLoad() {

			}

			@Override
			public void noNet(HttpTask task) {

			}

			@Override
			public void noData(HttpTask task, HttpResult result) {

			}

			@Override
			public void onLoadFailed(HttpTask task, HttpResult result) {

			}

			@Override
			public void onLoadFinish(HttpTask task, HttpResult result) {
				// The response body is parsed as a CommonModel; code 0 counts as success, and any
				// other code goes to FailedUtil with the server message.
				String data = result.getData();
				CommonModel commonModel = JSON.parseObject(data, CommonModel.class);
				//首先判断是否执行正确
				int code1 = commonModel.getCode();
				if (code1 == 0) {
					//执行成功,提示用户下拉刷新
					ToastUtil.showToast(getApplication(), commonModel.getMsg() + ",请下拉刷新获取");
					// The dialog is closed only here, so after a nonzero code, no network or a
					// failed request it stays open for another try.
					DialogUtils.shutDownDialog();
				} else {
					FailedUtil.ResultCodeToast(getApplication(), code1, commonModel.getMsg());
				}
			}
		});
	}

	/**
	 * 设置当前类用于退出操作--
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens on each resume, and removal happens once in onDestroy.
		TabMainActivity.activities.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TabMainActivity.activities.remove(this);
	}
}
