/*
 * Registers a user by phone number: one button requests a verification code, the other compares
 * the typed code with the one the server returned and then calls the register API. Requests go
 * through ApiMeDatasUtils with one of two DatasIms callbacks; a successful code request stores the
 * code in ShareUtils and in phoncode, records which number it was sent to, and starts
 * RegisterTimeService. Broadcasts with action Register_LOAD, received by a receiver registered in
 * Init and unregistered in onDestroy, drive the countdown text and re-enable the button when the
 * count drops below 2. On success the number and password go back to the caller as the activity
 * result.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.PCode;
import com.elrezo.qianfan.pkg.services.RegisterTimeService;
import com.elrezo.qianfan.pkg.third.qq.Util;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseActivity implements View.OnClickListener
{
	/**
	 * Action the countdown receiver listens for; each broadcast carries the remaining seconds as
	 * the int extra "time".
	 */
	public static final String Register_LOAD = "com.register.time.broadcast";
	private Button btn_yzm, btn_register;
	private EditText edit_username, edit_yz_password, edit_yzm;
	private ApiMeDatasUtils meDatasUtils;
	private String phonenumber, password, phoncode, yzm;
	/**
	 * Compared at registration, so a code fetched for one number is rejected for another.
	 */
	private String checkNumber;// 验证码发往的手机号
	private TextView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_register);
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with the registerReceiver call made from Init.
		unregisterReceiver(Regiseterreceiver);
		super.onDestroy();
	}

	/**
	 * @description 初始化数据及控件
	 */
	@Override
	public void Init()
	{
		super.Init();
		// Registered before the views are looked up, which is why the receiver checks btn_yzm for
		// null.
		ActionRegiser();// 秒钟广播接收器

		// Register and PhoneCode each replace this with an instance bound to their own callback.
		meDatasUtils = new ApiMeDatasUtils(this, register);
		tv_back = (TextView) findViewById(R.id.back);
		tv_back.setOnClickListener(this);
		btn_yzm = (Button) findViewById(R.id.btn_yzm);
		btn_yzm.setOnClickListener(this);
		edit_username = (EditText) findViewById(R.id.edit_yz_account);
		edit_yz_password = (EditText) findViewById(R.id.edit_yz_password);
		edit_yzm = (EditText) findViewById(R.id.edit_yzm);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);

	}

	/**
	 * @description 页面简单事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_yzm:
			phonenumber = edit_username.getText().toString().trim();
			if (TextUtils.isNull(phonenumber))
			{
				ToastUtil.toast(getApplicationContext(), "手机号不能为空");
			} else
			{
				PhoneCode("1", phonenumber);
				btn_yzm.setEnabled(false);// 防止用户重复点击获取
			}
			break;
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btn_register:
			phonenumber = edit_username.getText().toString().trim();
			password = edit_yz_password.getText().toString().trim();
			yzm = edit_yzm.getText().toString().trim();
			// The code is read from ShareUtils rather than the phoncode field.
			phoncode = (String) ShareUtils.getParam(this, "phonecode", "");
			if (TextUtils.isNull(phonenumber))
			{
				ToastUtil.toast(getApplicationContext(), "手机号不能为空");
			} else if (TextUtils.isNull(password))
			{
				ToastUtil.toast(getApplicationContext(), "密码不能为空");
			} else if (TextUtils.isNull(yzm))
			{
				ToastUtil.toast(getApplicationContext(), "验证码不能为空");
			} else if (!phoncode.equals(yzm) || !phonenumber.equals(checkNumber))
			{
				ToastUtil.toast(getApplicationContext(), "验证码不正确");
			} else
			{
				// The phone number also fills the last argument, jgid; the fixed strings go into
				// lyqd, lysf, lycs and sbnumber in that order.
				Register(phonenumber, password, "4", "CQ", "CQ", "android", phonenumber);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 用户注册
	 * 
	 * @param phonenumber
	 * @param password
	 * @param lyqd
	 * @param lysf
	 * @param lycs
	 * @param sbnumber
	 * @param jgid
	 */
	public void Register(String phonenumber, String password, String lyqd, String lysf, String lycs, String sbnumber,
			String jgid)
	{
		// Closed at the start of register.SuccessDatas.
		Util.showProgressDialog(this, "注册", "正在加载...");
		meDatasUtils = new ApiMeDatasUtils(this, register);
		meDatasUtils.Register(phonenumber, password, lyqd, lysf, lycs, sbnumber, jgid);
	}

	/**
	 * 获取验证码
	 * 
	 * @param type
	 * @param phonenumber
	 */
	public void PhoneCode(String type, String phonenumber)
	{
		Util.showProgressDialog(this, "发送验证码", "正在向服务端发送信息...");
		meDatasUtils = new ApiMeDatasUtils(this, phonecode);
		meDatasUtils.getPhoneVerificationcode(type, phonenumber);
	}

	/**
	 * @description 注册成功回调
	 */
	public DatasIms register = new DatasIms()
	{
		@Override
		public void SuccessDatas(String result)
		{
			Util.dismissDialog();
			if (!TextUtils.isNull(result))
			{
				try
				{
					JSONObject obj = new JSONObject(result);
					// Only result "1" finishes the screen; any other result just closes the dialog
					// and leaves the form as it is.
					if (obj.getString("result").equals("1"))
					{
						ToastUtil.toast(getApplicationContext(), "用户注册成功!");
						Intent intent = new Intent();
						Bundle bd = new Bundle();
						bd.putString("username", phonenumber);
						bd.putString("password", password);
						intent.putExtras(bd);
						// The caller gets RESULT_OK with username and password extras, then
						// onBackPressed closes this screen.
						setResult(RESULT_OK, intent);
						onBackPressed();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			} else
			{
				ToastUtil.toast(getApplicationContext(), "服务端连接失败!");
			}
		}

		@Override
		public void FailedDatas(String error)
		{

		}

		@Override
		public void Loading(int count, int current)
		{

		}

	};

	/**
	 * @description 发送验证码成功的回调
	 */
	public DatasIms phonecode = new DatasIms()
	{
		@Override
		public void SuccessDatas(String result)
		{

			Util.dismissDialog();
			DebugUtils.E("phonecode", result);
			if (!TextUtils.isNull(result))
			{
				try
				{
					JSONObject obj = new JSONObject(result);
					if (obj.getString("result").equals("1"))
					{
						// The countdown starts only after the server accepts the request;
						// checkNumber ties the code to the number held in phonenumber at that
						// moment.
						StartCutTime();
						PCode pCode = new Gson().fromJson(result, PCode.class);
						ShareUtils.setParam(getApplicationContext(), "phonecode", pCode.getCheckCode());
						phoncode = pCode.getCheckCode();
						checkNumber = phonenumber;
					} else if (obj.getString("result").equals("-2"))
					{
						btn_yzm.setEnabled(true);
						ToastUtil.toast(getApplicationContext(), "用户已经注册!");
					} else
					{
						// Each failure path here, including parse errors and an empty reply,
						// re-enables btn_yzm so the user can ask again.
						btn_yzm.setEnabled(true);
					}

				}
				catch (JSONException e)
				{
					btn_yzm.setEnabled(true);
					e.printStackTrace();
				}
			} else
			{
				btn_yzm.setEnabled(true);
				ToastUtil.toast(getApplicationContext(), "服务端连接失败!");
			}
		}

		@Override
		public void FailedDatas(String error)
		{
		}

		@Override
		public void Loading(int count, int current)
		{
		}
	};

	/**
	 * 注册倒计时广播接收器
	 */
	private void ActionRegiser()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Register_LOAD);
		registerReceiver(Regiseterreceiver, filter);
	}

	/**
	 * 接收广播进行获取验证码发送倒计时
	 */
	private BroadcastReceiver Regiseterreceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			int value = intent.getExtras().getInt("time");
			// A value under 2 ends the countdown, e.g. time 30 shows 倒计时(30s) with the button
			// disabled, while time 1 stops the service and restores 发送验证码.
			if (value < 2)
			{
				StopCutTime();
			}
			// btn_yzm is null until Init looks it up after registering this receiver.
			if (btn_yzm != null)
			{
				btn_yzm.setText("倒计时(" + value + "s)");
				if (value < 2)
				{
					btn_yzm.setText("发送验证码");
					btn_yzm.setEnabled(true);
				} else
				{
					btn_yzm.setEnabled(false);
				}
			}
		}
	};

	/**
	 * 开始倒计时
	 */
	private void StartCutTime()
	{
		// Started once per accepted code request and stopped by StopCutTime when the count falls
		// below 2.
		startService(new Intent(this, RegisterTimeService.class));
	}

	// 停止倒计时
	private void StopCutTime()
	{
		stopService(new Intent(this, RegisterTimeService.class));
		if (btn_yzm != null)
		{
			btn_yzm.setText("发送验证码");
			btn_yzm.setEnabled(true);
		}
	}

}
