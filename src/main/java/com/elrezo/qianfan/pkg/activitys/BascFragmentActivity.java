/*
 * Fragment-capable counterpart of BascActivity built on FragmentActivity, so subclasses can host
 * support fragments. onCreate follows the same steps: it creates helpers, builds a white vertical
 * root with an optional title bar above the content, runs the subclass hooks in a fixed order, and
 * registers with ExitAppUtil until onDestroy. The API helper here is named sapi. The String title
 * setter tolerates a missing default title bar, and activity results and lifecycle events go to
 * the UMeng share and analytics libraries.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.utils.CommonProgressDialog;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.google.gson.Gson;
import com.tt.runnerlib.utils.ExitAppUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public abstract class BascFragmentActivity extends FragmentActivity implements View.OnClickListener {

	protected FailedUtil failedUtil;

	public Gson gson;

	public Userinfo userinfo;

	protected ApiDatas sapi;
	
	protected CommonProgressDialog commonProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = new Gson();
		userinfo = new Userinfo(this);
		// Helpers exist before initUI, so subclasses can use them in every hook.
		sapi = new ApiDatas(this);
		commonProgressDialog=new CommonProgressDialog(BascFragmentActivity.this);

		LinearLayout TlinearLayout = new LinearLayout(this);
		ViewGroup.LayoutParams TlayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams TlayoutContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Positive id: custom header. 0: default bar with back button and title. Negative: no
		// header at all.
		if (initLayoutTitle() > 0) {
			View viewtitle = LayoutInflater.from(this).inflate(initLayoutTitle(), null);
			TlinearLayout.addView(viewtitle, TlayoutParams);
		} else if (initLayoutTitle() == 0) {
			View viewtitle = LayoutInflater.from(this).inflate(R.layout.layout_default_titlebar, null);
			// ll_back and titlename are only set here; setTitleName(int) and setTitleBack need
			// initLayoutTitle to return 0.
			ll_back = (LinearLayout) viewtitle.findViewById(R.id.ll_back);
			titlename = (TextView) viewtitle.findViewById(R.id.title);
			ll_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			TlinearLayout.addView(viewtitle, TlayoutParams);
		}
		// A content layout id of 0 stops creation with a NullPointerException.
		if (initLayout() == 0) throw new NullPointerException("activity layout is null?");
		View viewcontent = LayoutInflater.from(this).inflate(initLayout(), null);
		TlinearLayout.addView(viewcontent, TlayoutContentParams);
		TlinearLayout.setOrientation(LinearLayout.VERTICAL);
		TlinearLayout.setBackgroundResource(android.R.color.white);
		setContentView(TlinearLayout);
		// Hooks run only after setContentView: views first, then saved state, then listeners, then
		// data.
		initUI();
		initCreate(savedInstanceState);
		setListener();
		initData();
		// The screen is tracked by ExitAppUtil from here until onDestroy.
		ExitAppUtil.getInstance().addActivity(this);
	}

	public void initCreate(Bundle savedInstanceState) {

	}

	private LinearLayout ll_back;
	private TextView titlename;

	protected void setTitleName(int res) {
		titlename.setText(getResources().getString(res));
	}

	protected void setTitleName(String strs) {
		// Unlike the int overload, this one does nothing when no default title bar was inflated.
		if (titlename != null) titlename.setText(strs);
	}

	protected void setTitleBack(int isvisable) {
		ll_back.setVisibility(isvisable);
	}

	/* 控件初始化 */
	public abstract void initUI();

	/* 数据初始化 */
	public abstract void initData();

	/* 设置监听 */
	protected abstract void setListener();

	/* 设置Layout */
	public abstract int initLayout();

	/* 设置title */
	public abstract int initLayoutTitle();

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int id) {
		return (T) findViewById(id);
	}

	public void IntentActivity(Class clz, Bundle bd) {
		Intent intent = new Intent(this, clz);
		if (bd != null) intent.putExtras(bd);
		startActivity(intent);
	}

	public void IntentActivityForResult(Class clz, Bundle bd, int RequestCode) {
		Intent intent = new Intent(this, clz);
		if (bd != null) intent.putExtras(bd);
		startActivityForResult(intent, RequestCode);
	}

	/**
	 * The second argument is used as the result code, and the bundle, if present, becomes the
	 * result data.
	 */
	public void IntentSetResult(Bundle bd, int RequestCode) {
		Intent intent = new Intent();
		if (bd != null) intent.putExtras(bd);
		setResult(RequestCode, intent);
	}

	public void BigImages(List<String> url, int index) {
		Intent intent = new Intent(this, PhotosActivity.class);
		intent.putExtra(PhotosActivity.urlindex, index);
		// The caller's list must be an ArrayList because of this cast. The index selects the first
		// image shown.
		intent.putStringArrayListExtra(PhotosActivity.urlkey, (ArrayList<String>) url);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded so the UMeng share library can finish flows it started here.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause for analytics session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the screen from the list ExitAppUtil keeps.
		ExitAppUtil.getInstance().delActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void finish() {
		super.finish();
		// A garbage collection is requested once finishing starts.
		System.gc();
	}

}
