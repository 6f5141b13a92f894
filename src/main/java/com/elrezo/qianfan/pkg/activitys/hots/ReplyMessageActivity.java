/*
 * Lets the user type a reply to a consultation message and post it to the server. initUI reads the
 * message id from the launching Intent and binds the edit box and send button, and setListener
 * then attaches the click handler to that button. onClick sends the text with the logged-in user
 * id through apiDatas.ActivityConsultAdd. The response is parsed into ResultModel: codes 0 and 9
 * close the screen, and any other code leaves it open for another try.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.models.ResultModel;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

/**
 * 回复咨询消息页面
 */
public class ReplyMessageActivity extends BascActivity {
	/**
	 * Intent extra key under which callers pass the id of the message being replied to; a missing
	 * extra leaves mId null, and it is passed to the API as is.
	 */
	public static final String replyidkey = "replyid";
	/** 回复的内容 **/
	private String replyname = "";
	/** 编辑框 **/
	private EditText ed_replyname;
	/** 发送消息 **/
	private Button mBtn_send;
	/** 需要回复的信息的ID **/
	private String mId;

	private String mType;

	@Override
	public int initLayoutTitle() {
		return 0;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_reply;
	}

	@Override
	public void initUI() {

		Intent intentdata = this.getIntent();
		if (intentdata != null) {
			mId = intentdata.getStringExtra(replyidkey);
			ed_replyname = (EditText) getViewById(R.id.ed_replyname);
			ed_replyname.setHint("回复@随便说说");
			ed_replyname.setHintTextColor(Color.rgb(148, 148, 148));
			mBtn_send = (Button) getViewById(R.id.btn_send);
		}
	}

	@Override
	protected void setListener() {
		mBtn_send.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			String szmessage = ed_replyname.getText().toString();
			// Empty text sends nothing and shows no message; text of only spaces is not empty for
			// TextUtils.isEmpty, so it is sent.
			if (!TextUtils.isEmpty(szmessage)) {
				apiDatas.ActivityConsultAdd(mId, userinfo.getUserId(),
						szmessage, httpListener);
			}
			break;

		default:
			break;
		}
	}

	private HttpListener httpListener = new HttpListener() {

		@Override
		public void startLoad() {

		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			ResultModel resultModel = gson.fromJson(result.getData(),
					ResultModel.class);
			// Code 0 means the reply was stored. Code 9 shows that the consultation was already
			// answered and closes the screen too. Any other code keeps the screen open with the
			// typed text.
			if (resultModel.getCode() == 0) {
				ToastUtil.showToast(ReplyMessageActivity.this, "发送成功");
				finish();
			} else if (resultModel.getCode() == 9) {
				Log.i("cy", "code===>" + resultModel.getCode());
				ToastUtil.showToast(ReplyMessageActivity.this, "发送失败,当前咨询已经回过哦~亲");
				finish();
			} else {
				ToastUtil.showToast(ReplyMessageActivity.this, "发送失败,请重试！");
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
}
