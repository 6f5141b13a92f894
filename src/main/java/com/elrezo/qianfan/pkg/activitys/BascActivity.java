/*
 * Base screen for the app's activities, built as a template: onCreate creates shared helpers,
 * stacks an optional title bar above the subclass's content in a white vertical LinearLayout, then
 * calls the subclass hooks in a fixed order. Subclasses supply the layout ids and fill in initUI,
 * setListener and initData, while the title helpers only work when the default title bar is
 * chosen. For its lifetime the screen is registered with ExitAppUtil. Activity results are
 * forwarded to the UMeng share API, and resume and pause are reported to UMeng analytics. It also
 * offers shortcuts for starting other screens and the photo viewer.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BascActivity extends Activity implements View.OnClickListener {

	protected FailedUtil failedUtil;

	public Gson gson;
	public String userid = "";

	public Userinfo userinfo;

	protected CommonProgressDialog commonProgressDialog;

	protected ApiDatas apiDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Helpers are built before any hook runs, so subclasses can use gson, userinfo, apiDatas
		// and the progress dialog from initUI onward.
		gson = new Gson();
		userinfo = new Userinfo(this);
		apiDatas = new ApiDatas(BascActivity.this);
		commonProgressDialog=new CommonProgressDialog(BascActivity.this);
		// Root container: the title bar sits on top at wrap-content height, and the content below
		// fills the rest.
		LinearLayout TlinearLayout = new LinearLayout(this);
		ViewGroup.LayoutParams TlayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams TlayoutContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// initLayoutTitle picks the header. A positive id inflates the subclass's own bar, 0
		// inflates the default bar with back button and title, and a negative value such as -1
		// adds no header.
		if (initLayoutTitle() > 0) {
			View viewtitle = LayoutInflater.from(this).inflate(initLayoutTitle(), null);
			TlinearLayout.addView(viewtitle, TlayoutParams);
		} else if (initLayoutTitle() == 0) {
			View viewtitle = LayoutInflater.from(this).inflate(R.layout.layout_default_titlebar, null);
			// Only this branch sets ll_back and titlename, so setTitleName and setTitleBack
			// require initLayoutTitle to return 0.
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
		// A content layout id of 0 is rejected at once with a NullPointerException before anything
		// is inflated.
		if (initLayout() == 0) { throw new NullPointerException("layout is null?"); }
		View viewcontent = LayoutInflater.from(this).inflate(initLayout(), null);
		TlinearLayout.addView(viewcontent, TlayoutContentParams);
		TlinearLayout.setOrientation(LinearLayout.VERTICAL);
		TlinearLayout.setBackgroundResource(android.R.color.white);
		// The view tree must be set before initUI, so that its findViewById calls can reach the
		// content views.
		setContentView(TlinearLayout);
		// Hook order: views are found, then initCreate gets the saved state, then listeners are
		// attached to those views, then data is loaded.
		initUI();
		initCreate(savedInstanceState);
		setListener();
		initData();
		// The screen stays tracked by ExitAppUtil until onDestroy removes it.
		ExitAppUtil.getInstance().addActivity(this);
	}

	/**
	 * Optional hook, empty by default. It runs after initUI and before setListener.
	 */
	public void initCreate(Bundle savedInstanceState) {

	}

	protected LinearLayout ll_back;
	private TextView titlename;

	protected void setTitleName(int res) {
		titlename.setText(getResources().getString(res));
	}
	protected void setTitleName(String strs) {
		titlename.setText(strs);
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

	/* 设置title*/
	public abstract int initLayoutTitle();

	/**
	 * The generic cast lets callers assign without casting; a wrong target type throws
	 * ClassCastException at the assignment.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int id) {
		return (T) findViewById(id);
	}

	/** 提供给子类调用的获取 View的方法 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(View view, int id) {
		return (T) view.findViewById(id);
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
	 * The second argument goes to setResult as the result code, with the bundle, if any, as the
	 * returned data.
	 */
	public void IntentSetResult(Bundle bd, int RequestCode) {
		Intent intent = new Intent();
		if (bd != null) intent.putExtras(bd);
		setResult(RequestCode, intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Snackbar 提示
	 * @param view
	 * @param message
	 */
	public void ShowSnack(View view, String message) {
		Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAction("Action", null).show();
	}

	/**
	 * 显示大图
	 * @param url
	 * @param index
	 */
	public void BigImages(List<String> url, int index) {
		// The list must be an ArrayList because it is cast before being put into the intent. The
		// index picks the image shown first.
		Intent intent = new Intent(this, PhotosActivity.class);
		intent.putExtra(PhotosActivity.urlindex, index);
		intent.putStringArrayListExtra(PhotosActivity.urlkey, (ArrayList<String>) url);
		startActivity(intent);
	}

	/**
	 * Same as BigImages, but it also passes the extra "id" with value 1 to the viewer.
	 */
	public void BigImages1(List<String> url, int index) {
		Intent intent = new Intent(this, PhotosActivity.class);
		intent.putExtra(PhotosActivity.urlindex, index);
		intent.putExtra("id", 1);
		intent.putStringArrayListExtra(PhotosActivity.urlkey, (ArrayList<String>) url);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on so the UMeng share library receives the outcome of flows it
		// started from this screen.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can track time spent on this screen.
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
		ExitAppUtil.getInstance().delActivity(this);
	}

	@Override
	public void finish() {
		super.finish();
		// A garbage collection is requested after the screen is finished.
		System.gc();
	}
	

}
