/*
 * Runs the login screen: account and password login, plus QQ, WeChat and Sina Weibo authorization.
 * A button login goes onClick → Login → datasUtils, and the reply arrives in this activity's
 * SuccessDatas. On success it stores the User, HxLogin signs in to the EMChatManager chat service,
 * and UserMessage fetches the profile through the userdetail callback, which saves it and closes
 * the screen. The QQ and Weibo callbacks end in IsThridLogin, which asks the backend about the
 * openid and then goes to ThridLogin, or to ThridRegister and then ThridLogin. The shared dialog
 * pd stays up across this chain until an error branch or the profile reply removes it.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.chatuidemo.DemoHelper;
import com.elrezo.qianfan.pkg.utils.CommonProgressDialog;
import com.elrezo.qianfan.pkg.daolan.easeui.utils.EaseCommonUtils;
import com.elrezo.qianfan.pkg.daolan.home.OrderSearchApplication;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.model.UserDetail;
import com.elrezo.qianfan.pkg.third.qq.Util;
import com.elrezo.qianfan.pkg.third.sina.AccessTokenKeeper;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录模块
 * 
 */
public class Login extends BaseActivity implements View.OnClickListener, DatasIms,IWXAPIEventHandler {
	/**
	 * Request code for the Register activity; onActivityResult matches it, together with
	 * RESULT_OK, to log in at once with the returned credentials.
	 */
	public static int REGISETER_RESULT = 0X100086;

	private Button btn_login, btn_yzm;
	private TextView tv_register, tv_back, tv_login;

	private EditText edit_username, edit_password, edit_yz_username,
			edit_yzm;
	private ImageView iv_sina, iv_wechat, iv_qq;
	public CommonProgressDialog pd;

	/**
	 * Built with this activity as its callback, so only the button login's reply reaches
	 * SuccessDatas below; the other requests make their own ApiMeDatasUtils with separate
	 * callbacks.
	 */
	private ApiMeDatasUtils datasUtils;
	
	private LinearLayout ll_phone;

	protected final String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_login);
	}

	@Override
	public void Init() {
		super.Init();
		// pd and datasUtils are created here, before any click handler or callback can use them.
		pd = new CommonProgressDialog(this);
		datasUtils = new ApiMeDatasUtils(this, this);
		tv_login= (TextView) findViewById(R.id.tv_login);
		ll_phone= (LinearLayout) findViewById(R.id.ll_phone);
		tv_back = (TextView) findViewById(R.id.back);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_register = (TextView) findViewById(R.id.register);
		edit_username = (EditText) findViewById(R.id.edit_account);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_yz_username= (EditText) findViewById(R.id.edit_yz_account);
		edit_yzm= (EditText) findViewById(R.id.edit_yz_password);
		btn_yzm= (Button) findViewById(R.id.btn_yzm);
		// Prefills the fields with the values stored by the last button login; with nothing
		// stored, the default "" leaves them empty.
		edit_username.setText((String) ShareUtils.getParam(this, "username",
				""));
		edit_password.setText((String) ShareUtils.getParam(this, "password",
				""));
		iv_sina = (ImageView) findViewById(R.id.iv_sina);
		iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
		iv_qq = (ImageView) findViewById(R.id.iv_qq);

		tv_back.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_yzm.setOnClickListener(this);
		iv_sina.setOnClickListener(this);
		iv_wechat.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
	}
	
	/**
	 * Toggles the phone block. From GONE it becomes VISIBLE and tv_login shows login_str; from
	 * VISIBLE it becomes GONE and tv_login shows login_forget.
	 */
	public void LoginAccount(){
		if(ll_phone.getVisibility() == View.GONE){
			ll_phone.setVisibility(View.VISIBLE);
			tv_login.setText(getResources().getString(R.string.login_str));
		}else{
			ll_phone.setVisibility(View.GONE);
			tv_login.setText(getResources().getString(R.string.login_forget));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.register:
			startActivityForResult(new Intent(this, Register.class),
					REGISETER_RESULT);
			break;
		case R.id.btn_login:
			// Both values are trimmed before the checks, so surrounding spaces are neither
			// validated, stored nor sent.
			String username = edit_username.getText().toString().trim();
			String password = edit_password.getText().toString().trim();
			if (TextUtils.isNull(username)) {
				ToastUtils.T(this, "账号不能为空！");
			} else if (TextUtils.isNull(password)) {
				ToastUtils.T(this, "密码不能为空！");
			} else {
				// Credentials are saved before the request is sent, so Init prefills them next
				// time whether or not the login succeeds.
				ShareUtils.setParam(this, "username", username);
				ShareUtils.setParam(this, "password", password);
				// The dialog stays up through the whole chain until SuccessDatas, HxLogin or
				// userdetail removes it.
				pd.loadDialog();
				Login(username, password);
			}
			break;
		case R.id.tv_login:
			IntentActivity(ForgetPassword.class, null);
			break;
		case R.id.iv_qq:
			// The type codes 0 = QQ, 1 = WeChat and 2 = Sina must match both switches in ThirdAsy.
			ThirdAsy(0);
			break;
		case R.id.iv_wechat:
			ThirdAsy(1);
			break;
		case R.id.iv_sina:
			ThirdAsy(2);
			break;
		default:
			break;
		}

	}

	public void Login(String username, String password) {
		datasUtils.Login(username, password);
	}

	/**
	 * 获取个人信息
	 * 
	 * @param userid
	 */
	public void UserMessage(String userid) {
		// Uses the separate userdetail callback, so the profile reply is not parsed by this
		// activity's login SuccessDatas.
		new ApiMeDatasUtils(this, userdetail).getShop_touristInfo(userid);
	}

	// 个人信息返回
	private DatasIms userdetail = new DatasIms() {
		@Override
		public void Loading(int progress, int totle) {
		}

		@Override
		public void SuccessDatas(String result) {
			DebugUtils.E("userdetail", result);
			pd.removeDialog();
			if (!TextUtils.isNull(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					// Only JSON that carries "id" counts as a profile. Otherwise the dialog is
					// already gone, no message appears and the screen stays open.
					if (obj.has("id")) {
						UserDetail detail = new Gson().fromJson(obj.toString(), UserDetail.class);
						MShareDatas.getInstance(Login.this).SaveDetals(detail);
						// Posted with runOnUiThread, so the screen closes on the main thread
						// whichever thread delivered the result.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								onBackPressed();
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.T(Login.this, "服务端连接失败!");
			}
		}

		@Override
		public void FailedDatas(String error) {
		}
	};

	/**
	 * Shows a titled progress dialog, starts the matching SDK login on the UI thread, lets the
	 * background task sleep 3000 ms, then dismisses the dialog in onPostExecute. Any type other
	 * than 0–2 gives an empty title and no login.
	 */
	public void ThirdAsy(final int type) {
		new AsyncTask<String, String, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				String title = "";
				switch (type) {
				case 0:
					title = "QQ登陆";
					break;
				case 1:
					title = "微信登陆";
					break;
				case 2:
					title = "新浪登陆";
					break;
				default:
					break;
				}
				Util.showProgressDialog(Login.this, title, "正在加载...");
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					switch (type) {
					case 0:
						// doInBackground only provides the delay; the SDK call itself is posted to
						// the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								QQLogin();
							}
						});
						Thread.sleep(3000);
						break;
					case 1:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								WeChatLogin();
							}
						});
						Thread.sleep(3000);
						break;
					case 2:
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SinaLogin();
							}
						});
						Thread.sleep(3000);
						break;
					default:
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				Util.dismissDialog();
			}
		}.execute();
	}

	@Override
	public void Loading(int progress, int totle) {
		DebugUtils.E("login", "loading......");
	}

	// 返回数据
	@Override
	public void SuccessDatas(String result) {
		// A "result" of "1" stores the User, marks the app online, sets the NetUtil user id and
		// hands the chat credentials to HxLogin, leaving pd up. Any other value shows an error
		// toast. A non-JSON reply, or one without "result", throws JSONException and shows the
		// connection-failed toast.
		if (!TextUtils.isNull(result)) {
			try {
				JSONObject obj = new JSONObject(result);
				if (obj.getString("result").equals("1")) {
					User user = new Gson().fromJson(result, User.class);
					ShareUtils.setParam(Login.this, "online", true); 
					SharedPreferencesUtils.getMshare(Login.this).setObject("user", user);
					DebugUtils.E("login", ""+result);
					NetUtil.setUserInfo(user.getId());
					HxLogin(user.getId(), user.getHxuser(), user.getHxpassword());
				} else {
					ToastUtils.T(Login.this, "用户信息错误！");
					pd.removeDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.T(Login.this, "服务端连接失败！");
				pd.removeDialog();
			}
		} else {
			ToastUtils.T(Login.this, "服务端连接失败！");
			pd.removeDialog();
		}
	}

	@Override
	public void FailedDatas(String error) {
	}

	/**
	 * 微信登录
	 */
	private IWXAPI mWeixinAPI;

	private void WeChatLogin() {
		// The WeChat API object is created once and then reused on later taps.
		if (mWeixinAPI == null) {
			mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
					false);
		}

		// When WeChat is not installed, nothing happens and no message is shown.
		if (mWeixinAPI.isWXAppInstalled()) {
			mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "YOUR_WECHAT_AUTH_STATE";
			mWeixinAPI.sendReq(req);
		}
	}

	@Override
	public void onReq(BaseReq baseReq) {
		DebugUtils.E("wxmessage===>" + baseReq.toString());
	}

	@Override
	public void onResp(BaseResp baseResp) {
		DebugUtils.E("wechat===>" + baseResp.toString());
		// On ERR_OK the response is shown in a dialog and a toast. No backend login starts from
		// this branch, unlike the QQ and Weibo paths.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			ToastUtils.T(this, "授权失败:" + baseResp.toString());
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			ToastUtils.T(this, "授权取消:" + baseResp.toString());
			break;
		case BaseResp.ErrCode.ERR_OK:
			String openId = baseResp.openId;
			Util.showResultDialog(Login.this, baseResp.toString(), "微信登录成功");
			ToastUtils.T(this, "授权成功:" + baseResp.toString());
			break;

		default:
			break;
		}
	}

	/**
	 * QQ登录
	 */
	public static Tencent mTencent;
	/**
	 * Static, so it is shared across instances; QQLogin and onCancel set it back to false.
	 */
	private static boolean isServerSideLogin = false;
	/**
	 * Stores the token and openid on mTencent first, then the shared doComplete starts the backend
	 * check.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			DebugUtils.E("qq:", values.toString());

			Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:"
					+ SystemClock.elapsedRealtime());
			initOpenidAndToken(values);
			super.doComplete(values);
		}
	};

	private UserInfo mInfo;

	private void QQLogin() {
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		// Every branch ends in login. A valid session is logged out first, so an authorization
		// prompt is always shown.
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", loginListener);
			isServerSideLogin = false;
			Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
					+ SystemClock.elapsedRealtime());
		} else {
			if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
				mTencent.logout(this);
				mTencent.login(this, "all", loginListener);
				isServerSideLogin = false;
				Log.d("SDKQQAgentPref", "FirstLaunch_SDK:"
						+ SystemClock.elapsedRealtime());
			} else {
				mTencent.logout(this);
				mTencent.login(this, "all", loginListener);
			}
		}
	}
	
	/**
	 * Static and uses the static mTencent, so it needs QQLogin to have created the instance. All
	 * three values must be non-empty. A missing key throws inside the try, and the exception is
	 * swallowed, leaving mTencent unchanged.
	 */
	public static void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!android.text.TextUtils.isEmpty(token) && !android.text.TextUtils.isEmpty(expires)
					&& !android.text.TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);
			}
	
		} catch (Exception e) {
		}		
	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// A null reply and an empty JSON object both end as "login failed". Any other reply is
			// cast to JSONObject.
			if (null == response) {
				Util.showResultDialog(Login.this, "返回为空", "登录失败");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				Util.showResultDialog(Login.this, "返回为空", "登录失败");
				return;
			}
			doComplete((JSONObject) response);
		}

		protected void doComplete(final JSONObject values) {
			DebugUtils.E("dcomplete:", values.toString());
			// Runs on a new thread. Missing keys leave "". The avatar URL is read from
			// figureurl_qq_2 only when "figureurl" is present, and QQ is sent with zcly "1".
			runRunable(new Runnable() {
				@Override
				public void run() {
					JSONObject json = values;
					String nc = "";
					String yktxurl = "";
					String openid = "";
					try {
						if (json.has("figureurl")) {
							yktxurl = json.getString("figureurl_qq_2");
						}
						if (json.has("nickname")) {
							nc = json.getString("nickname");
						}
						if (json.has("openid")) {
							openid = json.getString("openid");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					IsThridLogin(nc, "", "", yktxurl, openid,
							"1", "", "", "", "");
				}
			});
		}

		@Override
		public void onError(UiError e) {
			// Both error and cancel dismiss the Util dialog that ThirdAsy opened.
			Util.toastMessage(Login.this,
					"onError: " + e.errorDetail);
			Util.dismissDialog();

		}

		@Override
		public void onCancel() {
			Util.toastMessage(Login.this,
					"onCancel: ");
			Util.dismissDialog();
			if (isServerSideLogin) {
				isServerSideLogin = false;
			}
		}

	}

	/**
	 * Needs a valid QQ session. The reply goes to mHandler as what=0, and a worker thread loads
	 * the avatar bitmap and posts it as what=1.
	 */
	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {
				@Override
				public void onError(UiError e) {
				}

				@Override
				public void onComplete(final Object response) {
					android.os.Message msg = new android.os.Message();
					msg.obj = response;
					msg.what = 0;
					mHandler.sendMessage(msg);
					new Thread() {
						@Override
						public void run() {
							JSONObject json = (JSONObject) response;
							if (json.has("figureurl")) {
								Bitmap bitmap = null;
								try {
									bitmap = Util.getbitmap(json
											.getString("figureurl_qq_2"));
								} catch (JSONException e) {
								}
								android.os.Message msg = new android.os.Message();
								msg.obj = bitmap;
								msg.what = 1;
								mHandler.sendMessage(msg);
							}
						}

					}.start();
				}

				@Override
				public void onCancel() {
				}
			};
			mInfo = new UserInfo(this, mTencent.getQQToken());
			mInfo.getUserInfo(listener);

		}
	}

	/**
	 * Handles the two message kinds from updateUserInfo: 0 carries the user-info JSON, 1 carries
	 * the avatar bitmap, which may be null.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				try {
					DebugUtils.E("qq", response.getString("nickname")
							.toString());
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (response.has("nickname")) {
				}
			} else if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj;
			}
		}

	};

	/**
	 * 新浪微博登录
	 */
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;

	/**
	 * Builds a new AuthInfo and SsoHandler on each call. mSsoHandler is kept so that
	 * onActivityResult can forward the SSO result to it.
	 */
	public void SinaLogin() {
		mAuthInfo = new AuthInfo(this, "YOUR_SINA_APP_KEY",
				"http://www.sharesdk.cn",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		mSsoHandler = new SsoHandler(Login.this, mAuthInfo);
		mSsoHandler.authorize(new AuthListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (mSsoHandler != null) {
			// Every result is forwarded to the Weibo handler once one exists, before the QQ and
			// register checks run.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		Log.d(TAG, "-->onActivityResult " + requestCode + " resultCode="
				+ resultCode);
		// QQ 登录回调
		if (requestCode == 11101
				|| requestCode == 10102) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					loginListener);
		}
		// Register returns username and password extras, and the login starts at once without
		// calling pd.loadDialog first.
		if (requestCode == REGISETER_RESULT && resultCode == RESULT_OK) {
			Bundle bd = data.getExtras();
			String username = bd.getString("username");
			String passsword = bd.getString("password");
			Login(username, passsword);
		}
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			DebugUtils.E("value", "" + values);
			// Builds the token from the callback bundle. If the session is invalid, any "code"
			// value is appended to the failure message instead.
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			DebugUtils.E("mAccessToken", ""
					+ String.valueOf(mAccessToken));
			mAccessToken.getPhoneNum();
			if (mAccessToken.isSessionValid()) {
				AccessTokenKeeper.writeAccessToken(Login.this, mAccessToken);
				Toast.makeText(Login.this, "授权成功：", Toast.LENGTH_SHORT).show();
				String nc = "";
				String lysf = "";
				String lycs = "";
				String yktxurl = "";
				// For Weibo the uid becomes the openid, zcly is "3" and the phone comes from the
				// token; every other field is sent empty.
				String openid = mAccessToken.getUid();
				String zcly = "3";
				String phone = mAccessToken.getPhoneNum();
				String dlfs = "";
				String sbnumber = "";
				String jgid = "";
				IsThridLogin(nc, lysf, lycs, yktxurl, openid, zcly, phone, dlfs,
						sbnumber, jgid);
			} else {
				String code = values.getString("code");
				String message = "授权失败";
				if (!android.text.TextUtils.isEmpty(code)) {
					message = message + "\nObtained the code: " + code;
				}
				Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(Login.this, "授权取消", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(Login.this,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Formats the expiry time in milliseconds as yyyy/MM/dd HH:mm:ss next to the token. When
	 * hasExisted is true, a still-valid notice is put in front.
	 */
	private void updateTokenView(boolean hasExisted) {
		String date = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss")
				.format(new Date(mAccessToken.getExpiresTime()));
		String format = "Token：%1$s \\n有效期：%2$s";
		String message = String.format(format, mAccessToken.getToken(), date);
		if (hasExisted) {
			message = "Token 仍在有效期内，无需再次登录\n"
					+ message;
		}
	}

	/**
	 * 环信登录
	 * 
	 * @param userid
	 * @param userName
	 * @param userPwd
	 */
	public void HxLogin(final String userid, final String userName,
			String userPwd) {
		// Checks the network first. When offline, it removes the dialog and shows the failure
		// toast without contacting the chat server.
		if (!EaseCommonUtils.isNetWorkConnected(Login.this)) {
			pd.removeDialog();
			ToastUtils.T(Login.this, getString(R.string.Login_failed));
			return;
		}
		EMChatManager.getInstance().login(userName, userPwd, new EMCallBack() {
			@Override
			public void onSuccess() {
				// After chat login it sets the current user, registers listeners, loads groups and
				// conversations, pushes the trimmed nickname and requests the profile. A failed
				// nickname update is only logged; UserMessage(userid) then finishes the chain.
				DemoHelper.getInstance().setCurrentUserName(userName);
				DemoHelper.getInstance().registerGroupAndContactListener();
				EMGroupManager.getInstance().loadAllGroups();
				EMChatManager.getInstance().loadAllConversations();
				boolean updatenick = EMChatManager.getInstance()
						.updateCurrentUserNick(
								OrderSearchApplication.currentUserNick.trim());
				if (!updatenick) {
					DebugUtils.E(TAG, "update current user nick fail");
				}

				DemoHelper.getInstance().getUserProfileManager()
						.asyncGetCurrentUserInfo();
				DebugUtils.E(TAG, "========环信登陆成功========");

				UserMessage(userid);

			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// Posted to the UI thread because it touches the dialog and shows a toast.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.removeDialog();
						Toast.makeText(getApplicationContext(),
								getString(R.string.Login_failed),
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	// 判断用户是否注册
	public void IsThridLogin(final String nc, final String lysf,
			final String kycs, final String yktxurl, final String openid,
			final String zcly, final String phone, final String dlfs,
			final String sbnumber, final String jgid) {
		// A "result" of "1" means the openid is already registered, so ThridLogin runs; any other
		// value registers first. An empty reply or bad JSON does nothing.
		new ApiMeDatasUtils(this, new DatasIms() {
			@Override
			public void Loading(int total, int already) {

			}

			@Override
			public void SuccessDatas(String result) {
				DebugUtils.E("result", result);
				if (!TextUtils.isNull(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.getString("result").equals("1")) {// 已经注册过，进行登陆操作
							ThridLogin(openid, zcly, sbnumber, jgid);
						} else {
							ThridRegister(nc, lysf, kycs, yktxurl, openid, ""
									+ zcly, phone, dlfs, sbnumber, jgid);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void FailedDatas(String error) {

			}
		}).isopenId(openid);

	}

	public void ThridRegister(String nc, String lysf, String kycs,
			String yktxurl, String openid, String zcly, String phone,
			String dlfs, String sbnumber, String jgid) {
		new ApiMeDatasUtils(this, new DatasIms() {
			@Override
			public void Loading(int total, int already) {

			}

			@Override
			public void SuccessDatas(String result) {
				try {
					// Only "1" goes on to ThridLogin; an empty reply, another code or bad JSON
					// stops silently.
					if (!TextUtils.isNull(result) && new JSONObject(result).getString("result").equals("1")) {// 注册成功，进行登陆操作
						ThridLogin(openid, zcly, sbnumber, jgid);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void FailedDatas(String error) {

			}
		}).saveThirdUserInfo(nc, lysf, kycs, yktxurl, openid, zcly + "", phone,
				dlfs, sbnumber, jgid);
	}

	// 第三方账号登录
	public void ThridLogin(final String openid, final String zcly,
			final String sbnumber, final String jgid) {
		new ApiMeDatasUtils(this, new DatasIms() {
			@Override
			public void Loading(int total, int already) {
			}

			@Override
			public void SuccessDatas(String result) {
				DebugUtils.E("error", result);
				// Shows pd when the reply arrives, then follows the same branches as the button
				// login's SuccessDatas.
				pd.loadDialog();
				if (!TextUtils.isNull(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.getString("result").equals("1")) {
							User user = new Gson().fromJson(result, User.class);
							ShareUtils.setParam(Login.this, "online", true); 
							SharedPreferencesUtils.getMshare(Login.this).setObject("user", user);
							NetUtil.setUserInfo(user.getId());
							HxLogin(user.getId(), user.getHxuser(),
									user.getHxpassword());							
						} else {
							ToastUtils.T(Login.this, "用户信息错误！");
							pd.removeDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.T(Login.this, "服务端连接失败！");
						pd.removeDialog();
					}
				} else {
					ToastUtils.T(Login.this, "服务端连接失败！");
					pd.removeDialog();
				}
			}

			@Override
			public void FailedDatas(String error) {

			}
		}).checkThirdsbnumber(openid, zcly, sbnumber, jgid);
	}

	/**
	 * 开启异步线程
	 * 
	 * @param runnable
	 */
	public void runRunable(Runnable runnable) {
		// Starts a new unnamed thread for each call.
		new Thread(runnable).start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		DebugUtils.E("login", "onstop");
		// Whenever the activity stops, any open Util dialog from ThirdAsy or the QQ callbacks is
		// dismissed.
		Util.dismissDialog();
	}
}
