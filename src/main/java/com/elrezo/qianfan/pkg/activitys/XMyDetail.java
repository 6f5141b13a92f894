/*
 * Edits the signed-in user's nickname, sex and address. Init pre-fills the form from the profile
 * cached in MShareDatas. On submit, onClick checks that the nickname and address are not empty and
 * passes them to UpdateUser. When the server replies with result "1", the callback writes the same
 * values back into the cache and closes the screen.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.UserDetail;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XMyDetail extends BaseActivity implements View.OnClickListener {
	private TitleView title_bar;
	private EditText tv_nick;
	private RadioButton rd_boy;
	private RadioButton rd_gril;
	private EditText tv_address;
	private EditText tv_email;
	private Button btn_submit;
	private UserDetail detail;
	private ApiMeDatasUtils meDatasUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_updatedetail);
	}

	@Override
	public void Init() {
		super.Init();

		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlename("修改用户资料");
		title_bar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tv_nick = (EditText) findViewById(R.id.tv_nick);
		rd_boy = (RadioButton) fd(R.id.rd_boy);
		rd_gril = (RadioButton) fd(R.id.rd_gril);
		tv_address = (EditText) findViewById(R.id.tv_address);
		tv_email = (EditText) findViewById(R.id.tv_email);
		btn_submit = (Button) fd(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		detail = MShareDatas.getInstance(XMyDetail.this).getDetals();

		// With no cached profile the form stays empty, and sex keeps its default of 1.
		if (detail != null) {
			tv_nick.setText("" + detail.getNc());
			// A sex of "1" selects rd_boy. Any other value selects rd_gril.
			if (detail.getSex().equals("1")) {
				rd_boy.setChecked(true);
			} else {
				rd_gril.setChecked(true);
				// the listener is not attached yet, so keep the stored sex in sync here
				sex = 2;
			}
			tv_address.setText(detail.getLysf());
			tv_email.setText("" + detail.getEmail());
		}
		// Only rd_boy has a listener, so sex follows rd_boy alone: 1 while it is checked, 2 once
		// it is unchecked.
		rd_boy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					sex = 1;
				} else {
					sex = 2;
				}
			}
		});
	}

	/**
	 * The sex code sent to the server and cached: 1 or 2, starting at 1.
	 */
	private int sex = 1;

	private void UpdateUser(String nick, String sex, String address) {
		// The user id is read from the cache again at submit time. If there is no cached profile,
		// no request is made.
		UserDetail user = MShareDatas.getInstance(this).getDetals();
		if (user == null) {
			ToastUtils.T(XMyDetail.this, "修改信息失败!");
			return;
		}
		String userid = user.getId();
		meDatasUtils = new ApiMeDatasUtils(XMyDetail.this, updateuserdates);
		meDatasUtils.updatewanjiaziliao(userid, nick, sex, address + "," + address);
	}

	private DatasIms updateuserdates = new DatasIms() {
		@Override
		public void Loading(int progress, int totle) {

		}

		@Override
		public void SuccessDatas(String result) {
			if (!TextUtils.isNull(result)) {
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					String results = obj.getString("result");
					if (results.equals("1")) {
						ToastUtils.T(XMyDetail.this, "修改信息成功!!");
						// The cache is updated from the form fields as they are now, not from the
						// server's reply.
						MShareDatas.getInstance(XMyDetail.this).setNick(tv_nick.getText().toString());
						MShareDatas.getInstance(XMyDetail.this).setSex(sex + "");
						MShareDatas.getInstance(XMyDetail.this).setAddress(tv_address.getText().toString());
						onBackPressed();
					} else {
						ToastUtils.T(XMyDetail.this, "修改信息失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.T(XMyDetail.this, "修改信息失败!");
				}
			} else {
				ToastUtils.T(XMyDetail.this, "服务端连接失败");
			}
		}

		@Override
		public void FailedDatas(String error) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				String nick = getEditText(tv_nick);
				String address = getEditText(tv_address);
				// The nickname is checked first, so when both fields are empty only the nickname
				// message appears.
				if (!TextUtils.isNull(nick)) {
					if (!TextUtils.isNull(address)) {
						UpdateUser(nick, sex + "", address);
					} else {
						ToastUtils.T(this, "地址不能为空");
					}
				} else {
					ToastUtils.T(XMyDetail.this, "昵称不能为空");
				}
				break;
		}
	}
}
