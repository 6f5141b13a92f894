/*
 * Displays coupon usage instructions passed in the launching Intent under couponInstructionKey,
 * turning literal backslash-r-backslash-n sequences in the text into real line breaks.
 */
package com.elrezo.qianfan.pkg.activitys.wallet;

import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.tt.runnerlib.utils.LogUtil;

/**
 * 优惠券使用说明界面
 */
public class CouponInstructionsActivity extends BascActivity {
	public static final String couponInstructionKey = "CouponInstructionsActivity";
	private TextView tv_coupon_des;

	private String des;

	@Override
	public int initLayoutTitle() {
		return 0;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_coupon_instruction;
	}

	@Override
	public void initUI() {
		setTitleName("优惠券使用说明");
		tv_coupon_des = getViewById(R.id.tv_coupon_des);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void initData() {
		try {
			// When the Intent has no extras, getExtras() returns null and the exception is only
			// logged, leaving des null so the text view is left unchanged.
			des = getIntent().getExtras().getString(couponInstructionKey);
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
		}
		/**
		 * 文本的显示操作
		 */
		if (des != null && !des.isEmpty()) {
			//当不为空操作
			String replace = des.replace("\\r\\n", "\n");
			tv_coupon_des.setText(replace);
		}
	}

	@Override
	public void onClick(View view) {

	}
}
