/*
 * Settings screen that lets the user open profile, phone binding, feedback and about pages, share
 * the app, clear cached images, switch push messages and log out. Init finds the rows, binds
 * clicks to onClick, sets the push box from the stored details and then calls ExitLayout, which
 * shows the account rows only when the saved "online" flag is true. Toggling the box sends the new
 * value to the server through setPush and saves it at once. The pushdatas callback flips the box
 * back and saves again when the server does not answer "1".
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private TitleView title_bar;
	
	private RelativeLayout rl_usermessage,rl_phonenumber,rl_banknumber,rl_shareapp,rl_imgecache,rl_version,rl_yijianfankui,rl_lianxi,rl_push;
	private CheckBox ck_push;
	private LinearLayout ll_exit;
	private TextView tv_exit,tv_phonenumber;

	/**
	 * Phone last read by isNumber; onClick uses it to decide whether the phone row opens binding.
	 * It stays null until isNumber runs, which happens only when online or on restart.
	 */
	private String number;


	/**
	 * Replaced by a new instance on every setPush call.
	 */
	private ApiMeDatasUtils meDatasUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, R.layout.activity_setting);
	}
	@Override
	public void Init() {

		super.Init();
		title_bar=(TitleView)findViewById(R.id.title_bar);
		title_bar.setTitlename("设置");
		tv_exit=(TextView)findViewById(R.id.tv_exit);
		ll_exit=(LinearLayout)findViewById(R.id.ll_exit);
		rl_usermessage=(RelativeLayout)findViewById(R.id.rl_usermesage);
		rl_phonenumber=(RelativeLayout)findViewById(R.id.rl_phonenumber);
		rl_banknumber=(RelativeLayout)findViewById(R.id.rl_banknumber);
		rl_shareapp=(RelativeLayout)findViewById(R.id.rl_shareapp);
		rl_imgecache=(RelativeLayout)findViewById(R.id.rl_imgecache);
		rl_version=(RelativeLayout)findViewById(R.id.rl_version);
		rl_push=(RelativeLayout)findViewById(R.id.rl_push);
		ck_push=(CheckBox)findViewById(R.id.ck_push);
		// The listener is attached before the stored state is applied, so a setChecked below that
		// changes the box also calls onCheckedChanged and sends a request.
		ck_push.setOnCheckedChangeListener(this);
		rl_yijianfankui=(RelativeLayout)findViewById(R.id.rl_yijianfankui);
		rl_lianxi=(RelativeLayout)findViewById(R.id.rl_lianxi);
		tv_phonenumber=(TextView)findViewById(R.id.tv_phonenumber);
		rl_usermessage.setOnClickListener(this);
		rl_phonenumber.setOnClickListener(this);
		rl_yijianfankui.setOnClickListener(this);
		rl_lianxi.setOnClickListener(this);
		rl_shareapp.setOnClickListener(this);
		rl_imgecache.setOnClickListener(this);
		rl_version.setOnClickListener(this);
		rl_push.setOnClickListener(this);

		String push=MShareDatas.getInstance(this).getDetals().getSfjstsxx();

		// With no stored value the box keeps its layout state; any value other than "1" unchecks
		// it.
		if(!TextUtils.isNull(push)){
			if(push.equals("1")){
				ck_push.setChecked(true);
			}else{
				ck_push.setChecked(false);
			}
		}



		title_bar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Setting.this.onBackPressed();
			}
		});



		tv_exit.setOnClickListener(this);
		ExitLayout();
	}



	public void ExitLayout(){

		// A missing flag reads as false, so a user who never logged in is treated as logged out.
		boolean online = (boolean) ShareUtils.getParam(Setting.this, "online", false);
		if(!online){

			rl_phonenumber.setVisibility(View.GONE);
			rl_usermessage.setVisibility(View.GONE);
			rl_banknumber.setVisibility(View.GONE);
			ll_exit.setVisibility(View.GONE);
			rl_push.setVisibility(View.GONE);
		}else{
			rl_usermessage.setVisibility(View.VISIBLE);
			rl_phonenumber.setVisibility(View.VISIBLE);
			// The bank row stays hidden in both branches.
			rl_banknumber.setVisibility(View.GONE);
			ll_exit.setVisibility(View.VISIBLE);
			rl_push.setVisibility(View.VISIBLE);

			isNumber();

		}

	}

	/**
	 * Shows the stored phone, or the "not bound" string when isNull reports no value.
	 */
	public void isNumber(){



		number= MShareDatas.getInstance(Setting.this).getDetals().getPhone();
		if(!TextUtils.isNull(number)){
			tv_phonenumber.setText(number);
		}else{
			tv_phonenumber.setText(getResources().getString(R.string.phonenumber_weibangding));
		}

	}


	@Override
	protected void onRestart() {

		super.onRestart();

		// Refreshes the phone after returning to this screen, for example from the binding page.
		isNumber();
	}

	/**
	 * Only SuccessDatas acts; Loading and FailedDatas do nothing.
	 */
	private DatasIms pushdatas=new DatasIms() {
		@Override
		public void Loading(int count, int countSize) {

		}

		@Override
		public void SuccessDatas(String result) {

			DebugUtils.E("result-push",result);
			try {
				// "1" means the server accepted the change, so the box and saved value already
				// match.
				if (new JSONObject(result).getString("result").equals("1")) {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any other result, or a body that is not valid JSON, flips the box back. Example: the
			// user checks it (saved "1"), the server answers "0", the box becomes unchecked and
			// "2" is saved.
			ck_push.setOnCheckedChangeListener(null);
			ck_push.setChecked(!ck_push.isChecked());
			ck_push.setOnCheckedChangeListener(Setting.this);
			MShareDatas.getInstance(Setting.this).setPush(ck_push.isChecked() ? "1" : "2");
		}

		@Override
		public void FailedDatas(String strMsg) {

		}
	};

	/**
	 * ts is "1" for on and "2" for off; the reply goes to pushdatas.
	 */
	public void setPush(String uid,String ts){
		meDatasUtils=new ApiMeDatasUtils(this,pushdatas);
		meDatasUtils.dokaiguanisjsxxts(uid, ts);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_usermesage:

			IntentActivity(MyDetail.class, null);

			break;

		case R.id.rl_phonenumber:

			// With a known number the tap does nothing.
			if(TextUtils.isNull(number))
			IntentActivity(YzPhone.class, null);
			break;
			
		case R.id.rl_yijianfankui:
			
			IntentActivity(YijianFankui.class, null);
			
			break;

		case R.id.rl_lianxi:
			
			IntentActivity(About.class, null);
			
			break;
		case R.id.rl_shareapp:

			showShare();
			break;

		case R.id.rl_imgecache:

			// Clears only the disk cache of the image loader, not its memory cache.
			ImageLoader.getInstance().clearDiskCache();

			ToastUtils.T(Setting.this,"已经清除图片缓存!");

			break;
		case R.id.tv_exit:
			
			// online is set to false before ExitLayout runs, so the account rows are hidden.
			ShareUtils.setParam(Setting.this, "online", false);
			ShareUtils.setParam(Setting.this, "username", "");
			ShareUtils.setParam(Setting.this, "password","");
			ShareUtils.clear(Setting.this);
			ExitLayout();
			
			break;

		default:
			break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the share SDK when this screen is destroyed.
		ShareSDK.stopSDK(this);
	}

	/**
	 * Shares the app name, a text and the app link from resources; the title link is left empty.
	 */
	private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(getResources().getString(R.string.app_name));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("");
        // text是分享文本
        oks.setText(getResources().getString(R.string.app));
        // url是分享链接
        oks.setUrl(getResources().getString(R.string.app_url));
        // 启动分享GUI
        oks.show(this);
    }


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Sends the user id from info with "1" for checked or "2" for unchecked.
		String push;
		if(isChecked){

			push="1";
			setPush(info.getId(),push);
		}
		else{

			push="2";

			setPush(info.getId(),push);
		}

		// Saved locally right away. On a failure pushdatas restores the box and the saved value
		// without sending it again.
		MShareDatas.getInstance(this).setPush(push);

	}
}
