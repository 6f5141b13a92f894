/*
 * Scans a QR code through the CaptureActivity camera screen and routes the decoded text.
 * handleDecode first checks for a plain "http:" link and opens ErWeiMa_Activity with the raw text.
 * Otherwise splitStr reads the text as JSON with "type" and "value" and turns it into a positional
 * list, whose first entry selects a screen (activity, theme or web) or a coupon claim. Coupon
 * claims need a logged-in Userinfo and go to nocode or receiveCoupon_Code, depending on the isCode
 * flag. Any other type is ignored.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.personals.ErWeiMa_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends CaptureActivity {

	private String code = "";
	private TextView back;
	private TextView title;
	private Userinfo userinfo;
	/**
	 * Holds the inflated layout until setContentView, then is re-pointed to that layout's parent
	 * view.
	 */
	private View mViewParent;
	private ApiDatas sapi;

	/**
	 * Shows the missing-order toast when the response's "data" object has no "id", or when the
	 * body cannot be read that way; a response with an id produces no visible action.
	 */
	private HttpListener httpListener = new HttpListener() {

		@Override
		public void startLoad() {

		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			try {
				if (!new JSONObject(result.getData()).getJSONObject("data").has("id")) {
					ToastUtil.showToast(ScanActivity.this, "啊哦~~订单不存在哦……");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(ScanActivity.this, "啊哦~~订单不存在哦……");
			}
		}

		@Override
		public void onLoadFailed(HttpTask task, HttpResult result) {

		}

		@Override
		public void noData(HttpTask task, HttpResult result) {

		}

		@Override
		public void noNet(HttpTask task) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		mViewParent = getLayoutInflater().inflate(R.layout.activity_qrsan, null); 
		back = (TextView) mViewParent.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		title = (TextView) mViewParent.findViewById(R.id.title);
		title.setText("二维码扫描");
		Drawable background = mViewParent.getBackground();
		// Falls back to a white background only when the layout defines none.
		if (background == null) {
			mViewParent.setBackgroundColor(0xFFFFFFFF); 
		}
		setContentView(mViewParent); 
		mViewParent = (View) mViewParent.getParent();
		sapi =new ApiDatas(this);
		// The custom layout is set before super.onCreate runs, and userinfo exists only after it
		// returns; handleDecode relies on userinfo for coupon claims.
		super.onCreate(savedInstanceState);
		userinfo = new Userinfo(this);
	}
	

	@Override
	public void handleDecode(String result) {
		super.handleDecode(result);
		LogUtil.e("scan---->", result);
		// For a URL the JSON parse fails and the list comes back empty, but the URL check below is
		// made first.
		List<String> list = splitStr(result);
		Log.i("cy", list.toString());
		String[] https = result.split("//");
		if (https[0].equals("http:")) {
			Bundle bd = new Bundle();
			bd.putString("id", result);
			IntentActivity(ErWeiMa_Activity.class, bd);
			finish();
			
		}else if (list.size() == 0) {
			// 无法识别code码
			ToastUtil.showToast(this, "无法识别哦~");
		} else {

			// The list holds [type, id-or-url, title] for most types and [type, isCode, id, title]
			// for coupons, so get(1) and get(2) mean different things per branch.
			String s = list.get(0);
			if (s.equals("activity")) {
				Bundle bundle = new Bundle();
				bundle.putInt(TTActivityDetailsActivity.whichEnterKey,14);//14 二维码扫描
				bundle.putString(TTActivityDetailsActivity.activityidkey, list.get(1));
				IntentActivity(TTActivityDetailsActivity.class,bundle);
				finish();
			}else if (s.equals("theme")) {//theme
				Bundle bundle = new Bundle();
				bundle.putString(AdContentActivity.themekey, list.get(1));
				IntentActivity(AdContentActivity.class, bundle);
				finish();
			}else if (s.equals("web")) {//web
				Bundle bd = new Bundle();
				// For "web", the id slot may hold the "url" value, because splitStr falls back to
				// it when "id" is empty.
				bd.putString("type", list.get(0));
				bd.putString("id", list.get(1));
				bd.putString("title", list.get(2));
				IntentActivity(ErWeiMa_Activity.class, bd);
				finish();
			}else if (s.equals("coupon")) {//coupon
				// A logged-out user is sent to Login_Activity and this screen closes, so the scan
				// must be repeated after logging in.
				if (userinfo.getOnline()) {
					// isCode "0" claims the coupon directly by its id; any other value treats the
					// id as a redemption code.
					if (list.get(1).equals("0")){
						//无密码
						Lyouhuiquan(list.get(2));						
					}else{
						DuiHuanMaValue(list.get(2));
					}
				}else{
					Toast.makeText(this, "请先登录,才能领取哦~", Toast.LENGTH_LONG).show();
					IntentActivity(Login_Activity.class,null);
					finish();
				}
				
			}
		}
	}
	
	//标示分割解析
	private List<String> splitStr(String splitStr) {
		// listsplit2 is filled only for coupons and returned early; every other type uses
		// listsplit.
		List<String> listsplit = new ArrayList<String>();
		List<String> listsplit2 = new ArrayList<String>();
		try {
			JSONObject jsonobj = new JSONObject(splitStr);
			String type = jsonobj.optString("type");
			// Example: {"type":"coupon","value":{"isCode":"0","id":"12","title":"x"}} yields
			// ["coupon","0","12","x"].
			if (type.equals("coupon")) {
				JSONObject jsonobj2 = jsonobj.getJSONObject("value");
				String iscode = jsonobj2.optString("isCode");
				String id = jsonobj2.optString("id");
				String details = jsonobj2.optString("title");
				listsplit2.add(type);
				listsplit2.add(iscode);
				listsplit2.add(id);
				listsplit2.add(details);
				return listsplit2;
			}
			// A missing "value" object throws here; because the adds come after all reads, a
			// failed parse always returns an empty list, never a partial one.
			JSONObject jsonobj2 = jsonobj.getJSONObject("value");
			String id = jsonobj2.optString("id");
			// optString returns "" for an absent key, so the "url" field is used when "id" is
			// missing or empty.
			if (TextUtils.isEmpty(id))
				id = jsonobj2.optString("url");
			String details = jsonobj2.optString("title");
			listsplit.add(type);
			listsplit.add(id);
			listsplit.add(details);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listsplit;
	}
	
	// 标示分割解析
	private List<String> splitStr1(String splitStr) {
		List<String> listsplit = new ArrayList<String>();
		try {
			JSONObject jsonobj = new JSONObject(splitStr);
			String type = jsonobj.optString("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 无需密码的券(扫描的时候)
	 */
	public void Lyouhuiquan(String couponcodeKey){
		// Claims a coupon that needs no code. The screen closes after any parsed reply, success or
		// not, while the failure and no-network callbacks leave it open.
		ApiDatas apisd = new ApiDatas(this);
		apisd.nocode(couponcodeKey, userinfo.getUserId(), new HttpListener() {
			
			@Override
			public void startLoad() {
				
			}
			
			@Override
			public void onLoadFinish(HttpTask task, HttpResult result) {
				// A non-zero code is passed with the server message to FailedUtil, which chooses
				// the toast.
				InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
				if (infoModel.getCode()==ResultCode.Code_0) {
					ToastUtil.showToast(ScanActivity.this, "领取成功啦~，快去查看吧");
					finish();
				}else{
					FailedUtil.ResultCodeToast(ScanActivity.this, infoModel.getCode(), infoModel.getMsg());
					finish();
				}
				
			}
			
			@Override
			public void onLoadFailed(HttpTask task, HttpResult result) {
				
			}
			
			@Override
			public void noData(HttpTask task, HttpResult result) {
				
			}
			
			@Override
			public void noNet(HttpTask task) {
				
			}
		});
	}
	
	/**
	 * 兑换码
	 */
	public void DuiHuanMaValue(String code){
		ApiDatas apisd = new ApiDatas(this);
		// Redeems a coupon by code. Unlike Lyouhuiquan, this screen stays open after the result
		// toast.
		apisd.receiveCoupon_Code(userinfo.getUserId(),code, new HttpListener() {
			
			@Override
			public void startLoad() {
				
			}
			
			@Override
			public void onLoadFinish(HttpTask task, HttpResult result) {
				InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
				if (infoModel.getCode()==ResultCode.Code_0) {
					ToastUtil.showToast(ScanActivity.this, "领取成功啦~，快去查看吧");
				}else{
					FailedUtil.ResultCodeToast(ScanActivity.this, infoModel.getCode(), infoModel.getMsg());
				}
				
			}
			
			@Override
			public void onLoadFailed(HttpTask task, HttpResult result) {
				
			}
			
			@Override
			public void noData(HttpTask task, HttpResult result) {
				
			}
			
			@Override
			public void noNet(HttpTask task) {
				
			}
		});
	}
	
	@Override
	public void IntentActivity(Class clz, Bundle bd) {
		Intent intent = new Intent(this, clz);
		// A null bundle starts the target with no extras.
		if (bd != null) {
			intent.putExtras(bd);
		}
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking under ScanA starts here and ends in onPause, so each visible period is
		// recorded once.
		MobclickAgent.onPageStart(UmengAnalyticsApi.ScanA);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(UmengAnalyticsApi.ScanA);
		MobclickAgent.onPause(this);
	}
}
