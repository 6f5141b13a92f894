/*
 * Runs the app's account, order, collection and content requests off the main thread and hands
 * each raw response string back to one listener. Each request method builds a fresh anonymous
 * AsyncTask whose doInBackground calls the matching ApiMeUtils method with the method's captured
 * arguments. Its onPostExecute then forwards that result to the shared DatasIms through
 * SuccessDatas on the UI thread. That DatasIms, set once in the constructor, is the only state the
 * tasks share, so every response from one instance reaches the same callback. No method returns a
 * value; callers learn outcomes only through that callback.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.elrezo.qianfan.pkg.inters.DatasIms;

/**
 * One instance may launch several requests at once. Their responses reach SuccessDatas one by one
 * with nothing marking which request produced which, so a caller mixing request kinds on one
 * instance must tell them apart by the response content.
 */
public class ApiMeDatasUtils {

	private Context context;
	/**
	 * Receives every result and every progress report. Both onPostExecute and onProgressUpdate run
	 * on the UI thread, so implementations may touch views directly. It is never null-checked, so
	 * it must be non-null before any task finishes.
	 */
	private DatasIms datasIms;

	/**
	 * Both references are stored as given with no validation. The listener is called later, after
	 * the request completes, so it must stay usable for as long as any started request can still
	 * finish.
	 */
	public ApiMeDatasUtils(Context context, DatasIms datasIms) {
		this.context = context;
		this.datasIms = datasIms;
	}

	/** 登录 */
	public void Login(final String name, final String password) {
		// AsyncTask must be created and executed on the UI thread, and a task object runs only
		// once, so every call builds a new one. With plain execute(), tasks share AsyncTask's
		// default serial executor and run one after another in call order. The task reference is
		// not kept, so nothing here can cancel it.
		new AsyncTask<String, Integer, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				// Runs on a worker thread and passes login's return value through unchanged.
				// Nothing here catches exceptions from it.
				return new ApiMeUtils().login(name, password);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// Concatenating with "" turns a null result into the string "null", so the
				// listener always gets a non-null String. For example, if login returns null, the
				// listener receives SuccessDatas("null"), not null.
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				// Ignores the values array it receives and always reports the fixed pair 0 and 100
				// to Loading.
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 第三方登录 */
	public void ThirLogin(final String nc, final String lysf, final String lycs, final String yktxurl, final String openid, final String zcly) {
		// Same task shape as Login, including the empty onPreExecute, but it carries six
		// third-party fields instead of a name and password.
		new AsyncTask<String, Integer, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				// The six values are passed in declaration order; swapping any two strings still
				// compiles, so the order must match thirdlogin's parameter list.
				return new ApiMeUtils().thirdlogin(nc, lysf, lycs, yktxurl, openid, zcly);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// The null-to-"null" conversion works as in Login, so the listener gets a String
				// even when thirdlogin returns null.
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 注册 */
	public void Register(final String phonenumber, final String password, String lyqd, String lysf, String lycs, final String sbnumber, String jgid) {
		// No onPreExecute override here; the task goes straight from execute() to doInBackground.
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// lyqd, lysf, lycs and jgid are not declared final, but the anonymous class may
				// capture them because they are effectively final. Assigning to any of them inside
				// Register would stop this line from compiling.
				return new ApiMeUtils().register(phonenumber, password, lyqd, lysf, lycs, sbnumber, jgid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 忘记密码 */
	public void Forgetpassword(final String phonenumber) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Sends only the phone number; whatever forgetpassword returns, including an error
				// text, arrives at the listener through SuccessDatas.
				return new ApiMeUtils().forgetpassword(phonenumber);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 修改密码 */
	public void Updatepassword(final String phonenumber, final String password) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Both values are captured at call time. Changing the caller's variables after
				// Updatepassword returns does not affect the request.
				return new ApiMeUtils().updatepassword(phonenumber, password);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 签到方法 */
	public void Qiandao(final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// One request per call; calling Qiandao twice queues two separate tasks and
				// produces two SuccessDatas callbacks.
				return new ApiMeUtils().qiandao(userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 用户积分（钱包数据中的jifen） */
	public void UserJifen(final String userid) {
		// Has no onProgressUpdate override, so Loading is never called for this request.
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The whole wallet response string is forwarded. Nothing here picks out the jifen
				// value, so the listener must parse it.
				return new ApiMeUtils().getqianbaoyue(userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 待付款交易方法 */
	public void Daifukuan(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Paging values travel as strings in the order pagenums, pagesize, userid. Nothing
				// here parses or checks them, so a non-numeric page number reaches ApiMeUtils
				// unchanged.
				return new ApiMeUtils().getSeachDaifukuaniInfoList(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 取消未付款订单的方法 */
	public void QxDaifukuan(final String orderid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Like the other order methods from UserJifen through Pingjia, this task has no
				// progress override and reports only the final result.
				return new ApiMeUtils().quxiaoweifukuandindan(orderid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 待收货方法 */
	public void Daishouhuo(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Uses the same three-string paging order as Daifukuan, so the two can share a
				// caller's page-state code.
				return new ApiMeUtils().getSeachDaiShouHuoInfoList(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 确认收货方法 */
	public void QrDaishouhuo(final String id) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Sends a single id; an empty or null id is passed through without any check here.
				return new ApiMeUtils().doqrsh_xzx(id);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 取消已付款订单的方法 */
	public void QxDaishouhuo(final String orderid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Unlike QxDaifukuan, which uses quxiaoweifukuandindan, this calls
				// quxiaoyifukuandindan; both report through the same SuccessDatas callback.
				return new ApiMeUtils().quxiaoyifukuandindan(orderid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 待评价方法 */
	public void Daipingjia(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The result is the raw list response for the requested page; the listener decides
				// when paging ends.
				return new ApiMeUtils().getSeachDaiPingJiaInfoList(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 评价方法 */
	public void Pingjia(final String baseinfo, final String tsnr, final String tables) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The three strings go to tijiadp in the order baseinfo, tsnr, tables; any
				// encoding they need must already be applied by the caller.
				return new ApiMeUtils().tijiadp(baseinfo, tsnr, tables);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}
		}.execute();
	}

	/** 退货/售后带待处理 */
	public void Tuihuo(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// From here on, every method also overrides onProgressUpdate with the fixed
				// Loading(0, 100) report.
				return new ApiMeUtils().getSeachTuiHuoInfoList(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取优惠券 */
	public void Youhuiquan(final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Only the user id is sent; there is no paging for this list.
				return new ApiMeUtils().getMyYhjuan(userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取我的钱包 */
	public void MyWallet(final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Returns the full wallet response; UserJifen calls getqianbaoyue instead, so the
				// two methods hit different ApiMeUtils calls.
				return new ApiMeUtils().getMyWallet(userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取我的足迹 */
	public void MyzujiInfoSearchMySuccessOrderNew(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Three paging strings, in the same order as the other list methods.
				return new ApiMeUtils().getMyzujiInfoSearchMySuccessOrderNew(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取我的订单 */
	public void Mydindan(final String pagenums, final String pagesize, final String numberStr, final String ordertype, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Five strings in the order pagenums, pagesize, numberStr, ordertype, userid,
				// passed without any checks.
				return new ApiMeUtils().Mydindan(pagenums, pagesize, numberStr, ordertype, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 根据经纬度获取景点列表 */
	public void JqViewAllList(final String lng, final String lat) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Longitude comes before latitude; passing them swapped still compiles but sends
				// the coordinates the wrong way round.
				return new ApiMeUtils().getViewAllList(lng, lat);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取我的活动 */
	public void getMyHDSclist(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Lists the activity collection page; QXMyHDSclist removes an entry from it by
				// grscId.
				return new ApiMeUtils().getMyHDSclist(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取我的收藏 */
	public void getMySclist(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Same paging order as getMyHDSclist, but calls getMySclist.
				return new ApiMeUtils().getMySclist(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 取消活动收藏 */
	public void QXMyHDSclist(final String grscId) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Sends only the collection record id, not the user id.
				return new ApiMeUtils().cancelCollentionActivity(grscId);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 删除用户收藏 */
	public void deleteshoptouristgrsc(final String toursitid, final String tableid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Both the tourist id and the table id are forwarded in that order; the parameter
				// keeps the spelling toursitid.
				return new ApiMeUtils().deleteshoptouristgrsc(toursitid, tableid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 我的晒单 */
	public void getMySaidanapplist(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Standard three-string paging request.
				return new ApiMeUtils().getMySaidanapplist(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取验证码 */
	public void getPhoneVerificationcode(final String type, final String phonenumber) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// type comes before phonenumber here; getCheckCode sends only a phone number and
				// calls a different ApiMeUtils method.
				return new ApiMeUtils().getPhoneVerificationcode(type, phonenumber);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取地区数据 */
	public void getDictArea(final String dictentryvalue) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// One lookup value is passed through as is.
				return new ApiMeUtils().getDictArea(dictentryvalue);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取精选玩法 */
	public void getPlayAllList(final String pagenums, final String pagesize, final String recommend) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The third argument is recommend, not a user id, so this list does not depend on
				// who is logged in.
				return new ApiMeUtils().getPlayAllList(pagenums, pagesize, recommend);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取专题列表 */
	public void getSubjectList() {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Takes no arguments; each call issues the same request.
				return new ApiMeUtils().getSubjectList();
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取活动列表 */
	public void getActivityAllList(final String pagenums, final String pagesize, final String touristid, final String xsaddress, final String ssmz) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Five strings, pagenums first and ssmz last, with no trimming or null checks.
				return new ApiMeUtils().getActivityAllList(pagenums, pagesize, touristid, xsaddress,ssmz);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 提交意见反馈 */
	public void minesetupyjfk(final String tsnr, final String phonetxt, final String qqtext, final String weixintxt) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The feedback text and three contact fields are sent as given; empty contact
				// fields are passed through, not dropped.
				return new ApiMeUtils().minesetupyjfk(tsnr, phonetxt, qqtext, weixintxt);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取我的资讯方法 */
	public void searchMyzixunByuserid(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Standard three-string paging request for this user's items.
				return new ApiMeUtils().searchMyzixunByuserid(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取用户信息 */
	public void getShop_touristInfo(final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// One user id in, the full profile response string out through SuccessDatas.
				return new ApiMeUtils().getShop_touristInfo(userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 开关是否接收推送消息 */
	public void dokaiguanisjsxxts(final String userid, final String sfjstsxx) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// sfjstsxx is forwarded as a string; this method neither reads nor converts its
				// value.
				return new ApiMeUtils().dokaiguanisjsxxts(userid, sfjstsxx);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取我的收到的赞信息 */
	public void getMyshoudozanInfo(final String pagenums, final String pagesize, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Same paging order as the other list methods.
				return new ApiMeUtils().getMyshoudozanInfo(pagenums, pagesize, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 获取验证码 */
	public void getCheckCode(final String phoneNumber) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Sends only the phone number, with no type argument.
				return new ApiMeUtils().getCheckCode(phoneNumber);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 修改手机号 */
	public void ReSetTouristPhone(final String phone, final String oldphone, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The new phone comes before the old one; swapping the first two arguments
				// compiles but reverses the change.
				return new ApiMeUtils().ReSetTouristPhone(phone, oldphone, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 修改用户头像 */
	public void UpdateWJTX(final String userid, final String imgurl) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// The image is passed as a URL string; any upload must already be done before this
				// call.
				return new ApiMeUtils().UpdateWJTX(userid, imgurl);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 完善玩家资料 */
	public void updatewanjiaziliao(final String userid, final String nc, final String sex, final String jzd) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Four profile fields in the order userid, nc, sex, jzd.
				return new ApiMeUtils().updatewanjiaziliao(userid, nc, sex, jzd);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 赞助品牌信息 */
	public void getSponsorInfo(final String shopid, final String pagenums, final String pagesize) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// shopid comes first and the paging values follow, unlike the list methods that
				// lead with pagenums.
				return new ApiMeUtils().getSponsorInfo(shopid, pagenums, pagesize);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 赞助品牌商户-主页 */
	public void getSponsorInfozhuye(final String shopid, final String userid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// shopid is followed by userid, so the same shop can yield a different response
				// for different users.
				return new ApiMeUtils().getSponsorInfozhuye(shopid, userid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 活动收藏 */
	public void collectActivity(final String touristid, final String sclx, final String activityId, final String activityName) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Four strings go to collectActivity; QXMyHDSclist is the matching removal call.
				return new ApiMeUtils().collectActivity(touristid, sclx, activityId, activityName);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 根据专题id获取专题信息 */
	public void getSubjectappById(final String subjectId) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Fetches one item by its id; the entries under it come from
				// getSubjectListBySubjectid.
				return new ApiMeUtils().getSubjectappById(subjectId);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 专题下的列表 */
	public void getSubjectListBySubjectid(final String pagenums, final String pagesize, final String subjectId, final String toursitid, final String lng, final String lat) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Six strings: paging first, then subjectId, tourist id, and lng before lat.
				return new ApiMeUtils().getSubjectListBySubjectid(pagenums, pagesize, subjectId, toursitid, lng, lat);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 重置密码 */
	public void passwordreset(final String phoneNumber, final String password) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Takes a phone number and the new password. Updatepassword passes the same pair
				// of values but calls a different ApiMeUtils method.
				return new ApiMeUtils().passwordreset(phoneNumber, password);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 第三方登陆调用 */
	public void saveThirdUserInfo(final String nc, final String lysf, final String lycs, final String yktxurl, final String openid, final String zcly, final String phone, final String dlfs, final String sbnumber, final String jgid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Takes ThirLogin's six fields in the same order, then phone, dlfs, sbnumber and
				// jgid. All ten are forwarded positionally.
				return new ApiMeUtils().saveThirdUserInfo(nc, lysf, lycs, yktxurl, openid, zcly, phone, dlfs, sbnumber, jgid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

	/** 判断用户唯一 */
	public void isopenId(final String openid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Sends only the openid; the listener reads the answer from the response string.
				return new ApiMeUtils().isopenId(openid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}
	/** 校验第三方用户的设备号 */
	public void checkThirdsbnumber(final String openid, final String zcly, final String sbnumber,final String jgid) {
		new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Argument order is openid, zcly, sbnumber, jgid, the same relative order these
				// fields have in saveThirdUserInfo.
				return new ApiMeUtils().checkThirdsbnumber(openid,zcly,sbnumber,jgid);
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				// Like every other task here, the result reaches the listener through SuccessDatas
				// with null turned into "null"; there is no separate failure callback.
				datasIms.SuccessDatas("" + s);
			}

			@Override
			protected void onProgressUpdate(Integer... values) {
				super.onProgressUpdate(values);
				datasIms.Loading(0, 100);
			}
		}.execute();
	}

}
