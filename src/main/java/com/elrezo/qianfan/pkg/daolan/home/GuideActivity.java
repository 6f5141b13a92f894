/*
 * Hosts the four tabs of the guide screen for one scenic area; the area's jqid arrives in the
 * launching intent and is written to preferences along with the topic. The tab fragments are
 * created once as fields and switched by changeFrament, which adds a fragment on first use and
 * afterwards only shows or hides it. onClick runs changeFrament and changeRadioButtonImage when a
 * different tab is pressed, and current_fg remembers the active index. A static instance and a
 * static isForeground flag expose the activity and whether it is resumed.
 */
package com.elrezo.qianfan.pkg.daolan.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicFragmentActivity;
import com.elrezo.qianfan.pkg.daolan.common.view.CommonTitleBar;
import com.elrezo.qianfan.pkg.daolan.fragment.ChatFragment;
import com.elrezo.qianfan.pkg.daolan.fragment.ShowFragment;
import com.elrezo.qianfan.pkg.daolan.fragment.SpotSpeckFragment;
import com.elrezo.qianfan.pkg.daolan.fragment.TouristGuideFragment;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ShareUtils;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BasicFragmentActivity implements View.OnClickListener {
	protected final String TAG = getClass().getSimpleName();

	/**
	 * True between onResume and onPause.
	 */
	public static boolean isForeground = false;

	private LinearLayout bottombarLinearLayout;
	private RadioButton tab1RadioButton, tab2RadioButton, tab3RadioButton, tab4RadioButton;
	private CommonTitleBar commonTitleBar;
	/**
	 * Set in onCreate to the most recently created activity. getInstance returns it, and the back
	 * button finishes the activity through it.
	 */
	private static GuideActivity instance;
	/**
	 * Index into fragmentList of the shown tab. It starts at 0 to match the first tab added in
	 * initUI.
	 */
	private int current_fg = 0;
	private static FragmentManager fragmentManager;
	private String jqid = "";

	private Fragment tab1Fragment = new TouristGuideFragment();    //景点
	private Fragment tab2Fragment = new SpotSpeckFragment();
	private Fragment tab3Fragment = new ChatFragment();            //闲聊
	private Fragment tab4Fragment = new ShowFragment(); 
	// 碎片集合
	private List<Fragment> fragmentList = Arrays.asList(tab1Fragment, tab2Fragment, tab3Fragment,tab4Fragment);

	public static GuideActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_guide);
		instance = this;
		fragmentManager = getSupportFragmentManager();
		jqid = getIntent().getStringExtra("jqid");
		String topic=getIntent().getStringExtra("topic");
		ShareUtils.setParam(this, "topic", topic);

		// Written before initUI adds the first tab, so preference reads made by the tab fragments
		// see the area that was opened.
		SharedPreferencesUtil.putString(this, "user_info", "jqid", jqid);

		DebugUtils.E(TAG, "点击的jqid = " + jqid);
		// On recreation the FragmentManager restores the old tab fragments, while this activity
		// already holds new instances in its fields. The old ones are removed first so they don't
		// stay in the container beside the new ones.
		if (savedInstanceState != null) {
			removeRestoredTabFragments();
		}
		initUI();
	}

	private void removeRestoredTabFragments() {
		List<Fragment> restored = fragmentManager.getFragments();
		// There is nothing to remove when the manager reports no fragments.
		if (restored == null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for (Fragment f : restored) {
			if (f instanceof TouristGuideFragment || f instanceof SpotSpeckFragment
					|| f instanceof ChatFragment || f instanceof ShowFragment) {
				transaction.remove(f);
			}
		}
		// commitAllowingStateLoss doesn't throw if the activity state has already been saved.
		transaction.commitAllowingStateLoss();
	}

	public void initUI() {
		commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
		commonTitleBar.setTitle("导览");
		commonTitleBar.setLeftImageBg(R.mipmap.common_titlebar_back);
		commonTitleBar.setOnClickListener(this);

		bottombarLinearLayout = (LinearLayout) findViewById(R.id.bottombarLinearLayout);
		tab1RadioButton = (RadioButton) findViewById(R.id.tab1RadioButton);
		tab2RadioButton = (RadioButton) findViewById(R.id.tab2RadioButton);
		tab3RadioButton = (RadioButton) findViewById(R.id.tab3RadioButton);
		tab4RadioButton = (RadioButton) findViewById(R.id.tab4RadioButton);
		
		tab1RadioButton.setOnClickListener(this);
		tab2RadioButton.setOnClickListener(this);
		tab3RadioButton.setOnClickListener(this);
		tab4RadioButton.setOnClickListener(this);
		// Shows tab 0 and highlights its button directly, since changeRadioButtonImage only runs
		// on clicks.
		changeFrament(0, null, "tab1Fragment");
		tab1RadioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.guide_blue_bar);
		tab1RadioButton.setTextColor(getResources().getColor(R.color.common_custom_blue));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1RadioButton:
			// Pressing the active tab does nothing. Otherwise the fragment switch, the button
			// highlight and the index update happen together.
			if (current_fg != 0) {
				changeFrament(0, null, "TAG = 首页");
				changeRadioButtonImage(v.getId());
				current_fg = 0;
			}
			break;
		case R.id.tab2RadioButton:
			if (current_fg != 1) {
				changeFrament(1, null, "TAG = 模块");
				changeRadioButtonImage(v.getId());
				current_fg = 1;
			}
			break;
		case R.id.tab3RadioButton:
			if (current_fg != 2) {
				changeFrament(2, null, "TAG = 模块");
				changeRadioButtonImage(v.getId());
				current_fg = 2;
			}
			break;
		case R.id.tab4RadioButton:
			if (current_fg != 3) {
				changeFrament(3, null, "TAG = 模块");
				changeRadioButtonImage(v.getId());
				current_fg = 3;
			}
			break;
		case R.id.leftImageView:
			getInstance().finish();
			break;
		default:
			break;
		}
	}

	public void changeFrament(int current, Bundle bundle, String tag) {
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment currentFragment = fragmentList.get(current);
		// A fragment is added only once, and its arguments are set only at that point. Later
		// switches keep the fragment and its state, merely hiding and showing it.
		if (!currentFragment.isAdded()) {
			fragmentTransaction.add(R.id.fragmentRootLinearLayout, currentFragment, tag);
			currentFragment.setArguments(bundle);
		}
		for (int i = 0; i < fragmentList.size(); i++) {
			Fragment f = fragmentList.get(i);
			// Every other fragment that is added and visible is hidden. For example, switching
			// from tab 0 to tab 2 adds fragment 2 if it is new, shows it and hides fragment 0.
			if (i == current && f.isAdded()) {
				fragmentTransaction.show(f);
			} else {
				if (f != null && f.isAdded() && f.isVisible()) {
					fragmentTransaction.hide(f);
				}
			}
		}
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 改变tab图片的操作
	 */
	public void changeRadioButtonImage(int btids) {
		int[] imageNormal = { };
		int[] imagePress = { };
		// The pressed button id selects its index 0 to 3 in rabt; an id not in this list changes
		// nothing.
		int[] rabt = { R.id.tab1RadioButton, R.id.tab2RadioButton, R.id.tab3RadioButton, R.id.tab4RadioButton };
		switch (btids) {
		case R.id.tab1RadioButton:
			changeImage(imageNormal, imagePress, rabt, 0);
			break;
		case R.id.tab2RadioButton:
			changeImage(imageNormal, imagePress, rabt, 1);
			break;
		case R.id.tab3RadioButton:
			changeImage(imageNormal, imagePress, rabt, 2);
			break;
		case R.id.tab4RadioButton:
			changeImage(imageNormal, imagePress, rabt, 3);
			break;
		}

	}

	/**
	 * 底部图片的具体变化操作
	 */
	public void changeImage(int[] imageNormal, int[] imagePress, int[] rabtid, int index) {
		// The button at index gets the blue underline and blue text, and every other button gets
		// the transparent bar and normal text color, so exactly one tab looks selected.
		for (int i = 0; i < rabtid.length; i++) {
			if (i != index) {
				((RadioButton) findViewById(rabtid[i])).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.guide_trans_bar);
				((RadioButton) findViewById(rabtid[i])).setTextColor(getResources().getColor(R.color.footer_text_color_normal));
			} else {
				((RadioButton) findViewById(rabtid[i])).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.guide_blue_bar);
				((RadioButton) findViewById(rabtid[i])).setTextColor(getResources().getColor(R.color.common_custom_blue));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
