/*
 * Shows the message hub screen: a title bar whose back button acts like the system back key, and
 * two rows that open ZixunMessage and ZanMessage. Init looks up the views and registers this
 * activity as the click listener for both rows, so onClick picks the target screen by the clicked
 * view's id.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;

public class Message extends BaseActivity implements View.OnClickListener {
	/** 标题栏 **/
	private TitleView title_bar;

	private RelativeLayout rl_zixun, rl_zan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_message);
	}

	/**
	 * @description 初始化数据及控件
	 */
	@Override
	public void Init() {
		super.Init();
		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlename("消息");
		title_bar.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		rl_zixun = (RelativeLayout) findViewById(R.id.rl_zixun);
		rl_zan = (RelativeLayout) findViewById(R.id.rl_zan);

		rl_zixun.setOnClickListener(this);
		rl_zan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two rows registered in Init reach this switch; any other id falls to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.rl_zixun://跳转到资讯界面
			IntentActivity(ZixunMessage.class, null);
			break;
		case R.id.rl_zan://跳转到点赞界面
			IntentActivity(ZanMessage.class, null);
			break;
		default:
			break;
		}
	}

}
