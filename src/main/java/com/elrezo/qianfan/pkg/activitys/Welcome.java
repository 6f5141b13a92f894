/*
 * Decides where the app starts by replaying a saved login. If a username is stored, it logs in to
 * the app server, then to the Easemob chat server, then fetches the user's profile. Only after all
 * three succeed does toSuccessMain open the tab screen. Every failure along this chain goes
 * through toFiledMain, which marks the user offline and opens the same tab screen. Both exits
 * finish this activity.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.widget.Toast;

import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.chatuidemo.DemoHelper;
import com.elrezo.qianfan.pkg.daolan.easeui.utils.EaseCommonUtils;
import com.elrezo.qianfan.pkg.daolan.home.OrderSearchApplication;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.model.UserDetail;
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

import org.json.JSONException;
import org.json.JSONObject;

public class Welcome extends BaseActivity {

	protected final String TAG = getClass().getSimpleName();
	private ApiMeDatasUtils datasUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_welcome);
	}

	@Override
	public void Init() {
		super.Init();
		// Saved credentials come from ShareUtils params. An empty username skips the network and
		// goes straight to the offline path.
		String username = (String) ShareUtils.getParam(Welcome.this, "username", "");
		String password = (String) ShareUtils.getParam(Welcome.this, "password", "");
		if (!TextUtils.isNull(username)) {
			Login(username, password);
		} else {
			toFiledMain();
		}

	}

	public void Login(String username, String password) {
		datasUtils = new ApiMeDatasUtils(Welcome.this, logindata);
		datasUtils.Login(username, password);
	}

	private DatasIms logindata = new DatasIms() {
		@Override
		public void Loading(int progress, int totle) {

		}

		@Override
		public void SuccessDatas(String result) {
			if (!TextUtils.isNull(result)) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
					String results = obj.getString("result");
					// A "result" of "1" means the login was accepted. The whole response is then
					// mapped onto User.
					if (results.equals("1")) {
						User user = new Gson().fromJson(result, User.class);
						// The flag is set true here, before the chat login. Any later failure
						// resets it to false through toFiledMain.
						ShareUtils.setParam(Welcome.this, "online", true);
						SharedPreferencesUtils.getMshare(Welcome.this).setObject("user", user);
						DebugUtils.E("login", "" + result);
						NetUtil.setUserInfo(user.getId());
						// The chat login uses a separate account name and password that come back
						// in the app-server response.
						HxLogin(user.getId(), user.getHxuser(), user.getHxpassword());
					} else {
						toFiledMain();
						ToastUtils.T(Welcome.this, "用户信息错误！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					toFiledMain();
				}
			} else {
				toFiledMain();
				ToastUtils.T(Welcome.this, "服务端连接失败！");
			}

		}

		@Override
		public void FailedDatas(String error) {

		}
	};

	/*通过userid，获取用户资料*/
	public void UserMessage(String userid) {
		datasUtils = new ApiMeDatasUtils(Welcome.this, userdetail);
		datasUtils.getShop_touristInfo(userid);
	}

	private DatasIms userdetail = new DatasIms() {
		@Override
		public void Loading(int progress, int totle) {

		}

		@Override
		public void SuccessDatas(String result) {
			DebugUtils.E("userdetail", result);
			if (!TextUtils.isNull(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					// An object without "id" is treated as a failed profile fetch.
					if (obj.has("id")) {
						UserDetail detail = new Gson().fromJson(obj.toString(), UserDetail.class);
						MShareDatas.getInstance(Welcome.this).SaveDetals(detail);
						// Navigation is posted to the UI thread here, unlike the other calls to
						// toFiledMain in this callback.
						Welcome.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								toSuccessMain();
							}
						});

					} else {
						toFiledMain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					toFiledMain();
				}
			} else {
				toFiledMain();
				ToastUtils.T(Welcome.this, "服务端连接失败!");
			}
		}

		@Override
		public void FailedDatas(String error) {

		}
	};

	/**
	 * 登陆环信
	 */
	public void HxLogin(final String userid, final String userName, String userPwd) {
		// With no network the chat login is not tried at all, and the app opens offline.
		if (EaseCommonUtils.isNetWorkConnected(this)) {
			EMChatManager.getInstance().login(userName, userPwd, new EMCallBack() {

						@Override
						public void onSuccess() {
							// ** manually load all local groups and conversation
							DemoHelper.getInstance().setCurrentUserName(userName);
							DemoHelper.getInstance().registerGroupAndContactListener();
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							// update current user's display name
							boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(OrderSearchApplication.currentUserNick.trim());
							if (!updatenick) {
								DebugUtils.E(TAG, "update current user nick fail");
							}
							// get user's info
							DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
							DebugUtils.E(TAG, "========环信登陆成功========");
							// This is the last step before navigation. Its callback decides
							// between toSuccessMain and toFiledMain.
							UserMessage(userid);
						}

						@Override
						public void onProgress(int progress, String status) {

						}

						@Override
						public void onError(int code, String message) {
							runOnUiThread(new Runnable() {
								public void run() {
									toFiledMain();
									Toast.makeText(getApplicationContext(), getString(R.string.Login_failed), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
			);
		} else {
			toFiledMain();
		}
	}

	public void toSuccessMain() {   //进入成功的Main
		IntentActivity(TabMainActivity.class, null);
		// Finishing removes the splash screen, so Back from the tab screen does not return here.
		finish();
	}

	public void toFiledMain() { //进入失败的Main
		ShareUtils.setParam(Welcome.this, "online", false);
		IntentActivity(TabMainActivity.class, null);
		finish();
	}


}
