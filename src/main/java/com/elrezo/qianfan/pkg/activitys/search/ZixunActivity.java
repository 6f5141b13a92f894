/*
 * Shows a paged list of entries for one activity, whose id comes from the "huodongid" extra.
 * initData loads page "1" with size "10" into ZixunAdapter. Pull-to-refresh reloads page one and
 * resets mIndex, while load-more asks for page mIndex + 1 and appends the result. A page shorter
 * than ten turns load-more off, and onLoad ends the spinners and stamps the refresh time.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.adapters.ZixunAdapter;
import com.elrezo.qianfan.pkg.customs.XListView;
import com.elrezo.qianfan.pkg.model.Sponsorplall;
import com.elrezo.qianfan.pkg.model.Sponsorplalls;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ZixunActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	private ImageView mNavReturn;
	private XListView mListView;
	private String mActivityId;
	/**
	 * Number of the last page loaded; it starts at 1 because initData loads page "1".
	 */
	private int mIndex = 1;
	private ZixunAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_zixun);
	}

	@Override
	public void Init() {
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		mNavReturn = (ImageView) findViewById(R.id.nav_return);
		mListView = (XListView) findViewById(R.id.list_view);

		mNavReturn.setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		// Auto-load is switched off again further down, so the final setting is off.
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		// The adapter starts with a null list; rows arrive later through updateList or addList.
		mAdapter = new ZixunAdapter(this, null);
		mListView.setAdapter(mAdapter);
		mListView.setAutoLoadEnable(false);
	}

	private void initData() {
		mActivityId = getIntent().getStringExtra("huodongid");
		// Without an id, no request is made and the list stays empty.
		if (mActivityId != null && !mActivityId.isEmpty()) {
			NetUtil.getZiXunList("1", "10", mActivityId, new INetCallback<Sponsorplalls>() {

				@Override
				public void onSuccess(Sponsorplalls sponsorplalls) {
					List<Sponsorplall> sponsorplallList = sponsorplalls.getSponsorplall();
					if (sponsorplallList == null) {
						return;
					}
					// A short page is taken as the last one: 7 items turn load-more off, while 10
					// items keep it on.
					if (sponsorplallList.size() < 10) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					mAdapter.updateList(sponsorplallList);
				}

				@Override
				public void onError(String error) {
				}
			});

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_return:
			NetUtil.cancelSearchNetRequest();
			finish();
			break;
		default:
			break;
		}
	}

	private String getTime() {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	@Override
	public void onRefresh() {

		NetUtil.getZiXunList("1", "10", mActivityId, new INetCallback<Sponsorplalls>() {

			@Override
			public void onSuccess(Sponsorplalls sponsorplalls) {
				List<Sponsorplall> sponsorplallList = sponsorplalls.getSponsorplall();
				if (sponsorplallList != null) {
					if (sponsorplallList.size() < 10) {
						mListView.setPullLoadEnable(false);
					} else {
						mListView.setPullLoadEnable(true);
					}
					mAdapter.updateList(sponsorplallList);
					// Reset because the list now holds only page one, so the next load-more asks
					// for page 2.
					mIndex = 1;
				}
				onLoad();

			}

			@Override
			public void onError(String error) {
				onLoad();
			}
		});

	}

	@Override
	public void onLoadMore() {

		// Example: after two successful load-mores mIndex is 3, so this request asks for page "4".
		NetUtil.getZiXunList(String.valueOf(mIndex + 1), "10", mActivityId, new INetCallback<Sponsorplalls>() {

			@Override
			public void onSuccess(Sponsorplalls sponsorplalls) {
				List<Sponsorplall> sponsorplallList = sponsorplalls.getSponsorplall();
				if (sponsorplallList != null) {
					if (sponsorplallList.size() < 10) {
						mListView.setPullLoadEnable(false);
					}
					// An empty page leaves mIndex unchanged, so the next attempt asks for the same
					// page number.
					if (!sponsorplallList.isEmpty()) {
						mIndex++;
						mAdapter.addList(sponsorplallList);
					}
				}
				onLoad();

			}

			@Override
			public void onError(String error) {
				// On error only the load-more spinner stops; the refresh time is not updated.
				mListView.stopLoadMore();
			}
		});

	}

	/**
	 * Shared by the refresh and load-more callbacks; it stops both indicators, whichever one is
	 * active, and records the current time in the month-day hour:minute format from getTime.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}
}
