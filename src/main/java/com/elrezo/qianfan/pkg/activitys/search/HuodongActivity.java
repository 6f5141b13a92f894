/*
 * Shows a list of activities in a pull-to-refresh XListView, filled either from an ActivityList
 * passed in the intent or fetched by name through NetUtil. Pages hold up to five items. Loading
 * more asks for page mIndex+1 and appends it, while refreshing requests page 1 with mIndex*5 so
 * the list keeps its length. A sort popup sets mSortId: value 1 uses getActivityList, and any
 * other value uses getActivitySortList with mActivityType. A page with fewer than five items turns
 * off loading more, and tapping a row opens HuodongDetailActivity.
 */
package com.elrezo.qianfan.pkg.activitys.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BaseActivity;
import com.elrezo.qianfan.pkg.adapters.HuodongAdapter;
import com.elrezo.qianfan.pkg.customs.ScrollViewForListview;
import com.elrezo.qianfan.pkg.customs.XListView;
import com.elrezo.qianfan.pkg.model.ActivityList;
import com.elrezo.qianfan.pkg.model.SearchActivityModel;
import com.elrezo.qianfan.pkg.utils.INetCallback;
import com.elrezo.qianfan.pkg.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HuodongActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
	public static final String BEAN_ACTIVITY = "activity";
	public static final String URL_NAME = "ssmz";
	public static final String TYPE = "type";
	public static final String TYPE_BENZHOUMO = "benzhoumo";
	public static final String TYPE_BIAOQIAN = "biaoqian";
	public static final String TYPE_FUJIN = "fujin";
	public static final String TYPE_FENLEI = "fenlei";

	private XListView mListView;

	private HuodongAdapter mAdapter;
	/**
	 * Count of pages loaded so far. It starts at 1, rises only when a load-more returns items, and
	 * goes back to 1 when the sort changes.
	 */
	private int mIndex = 1;
	private String mActivityName, mActivityType;
	private PopupWindow mPopupWindow;
	/**
	 * One-based index into the sort labels; 1 means default order and selects the unsorted
	 * request.
	 */
	private int mSortId = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_huodong);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		findViewById(R.id.iv_sort).setOnClickListener(this);
		findViewById(R.id.nav_return).setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.list_view);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
		// The adapter starts with no list; initData or a network callback fills it.
		mAdapter = new HuodongAdapter(this, null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// A tap while the sort popup is showing only closes it. Positions are offset by
				// one, so position 0 opens nothing and position n maps to activity n-1.
				if (!dismissPopup() && position != 0) {
					// Pending search requests are cancelled before leaving for the detail screen.
					NetUtil.cancelSearchNetRequest();
					String id = mAdapter.getActivities().get(position - 1).getId();

					Intent intent = new Intent();
					intent.setClass(HuodongActivity.this, HuodongDetailActivity.class);
					intent.putExtra("huodongid", id);
					startActivity(intent);
				}
			}
		});
		// Auto-load ends disabled here, so further pages load only when the user pulls up.
		mListView.setAutoLoadEnable(false);
	}

	private void initData() {
		// A preloaded list has no name to query, so refresh and load-more are both switched off
		// for it.
		ActivityList ret = (ActivityList) getIntent().getSerializableExtra(BEAN_ACTIVITY);
		if (ret != null) {
			mListView.setVisibility(View.VISIBLE);
			mAdapter.updateList(ret.getActivitylist());
			mListView.setPullRefreshEnable(false);
			mListView.setPullLoadEnable(false);
		} else {
			mActivityName = getIntent().getStringExtra(URL_NAME);
			// Without a name no request is made, and the list keeps its layout's visibility.
			if (mActivityName == null || mActivityName.isEmpty())
				return;

			mActivityType = getIntent().getStringExtra(TYPE);
			getNormalList();
		}
	}

	@Override
	public void onRefresh() {
		getRefreshList();
	}

	@Override
	public void onLoadMore() {
		getMoreList();
	}

	/**
	 * Every network callback calls this on both success and error, so the header and footer
	 * spinners always stop.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(getTime());
	}

	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date());
	}

	/**
	 * Shows the empty-state text and stops further page loads; a successful sort change hides the
	 * text again.
	 */
	private void getNoData() {
		findViewById(R.id.tv_no_content).setVisibility(View.VISIBLE);
		mListView.setPullLoadEnable(false);
	}

	private PopupWindow getSortPopup() {
		PopupWindow popup = new PopupWindow(getLayoutInflater().inflate(R.layout.popup_sort, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ScrollViewForListview listview = (ScrollViewForListview) popup.getContentView().findViewById(R.id.listview);
		final String[] sort = { "默认", "离我最近", "人气最高", "价格从低到高", "价格从高到低", "最新上线", "最近开始" };
		listview.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return sort.length;
			}

			@Override
			public Object getItem(int position) {
				return sort[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = getLayoutInflater().inflate(R.layout.item_simple, null);
				TextView tv = (TextView) view.findViewById(R.id.textview);
				tv.setText(sort[position]);
				// Colours the label of the current sort, since mSortId is position+1.
				if (mSortId == position + 1)
					tv.setTextColor(getResources().getColor(R.color.home_text_sel));
				return tv;
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {
				mPopupWindow.dismiss();
				// The popup is dismissed first; the chosen position is applied only if its request
				// returns items.
				getItemSortList(position);
			}
		});
		// Outside touches can dismiss the popup.
		popup.setOutsideTouchable(true);
		return popup;
	}

	/**
	 * Returns true only when it actually closed a showing popup, which lets callers swallow the
	 * tap that did it.
	 */
	private boolean dismissPopup() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_return:
			finish();
			break;
		case R.id.iv_sort:
			// The popup is built once on first use and then toggled on each later tap.
			if (mPopupWindow == null)
				mPopupWindow = getSortPopup();
			if (mPopupWindow.isShowing())
				mPopupWindow.dismiss();
			else
				mPopupWindow.showAsDropDown(findViewById(R.id.iv_sort), 0, 0);
			break;
		}
	}

	/**
	 * Loads only page 1 in default order. An empty result or an error both show the empty state.
	 */
	private void getNormalList() {
		NetUtil.getActivityList(mActivityName, 1, new INetCallback<ActivityList>() {

			@Override
			public void onSuccess(ActivityList obj) {
				List<SearchActivityModel> activities = obj.getActivitylist();
				if (activities == null || activities.isEmpty()) {
					getNoData();
					return;
				}
				if (activities.size() < 5)
					mListView.setPullLoadEnable(false);// 少于5个，不可加载下一页
				mListView.setVisibility(View.VISIBLE);
				mAdapter.updateList(activities);
			}

			@Override
			public void onError(String exception) {
				getNoData();
			}
		});
	}

	/**
	 * Reloads every page seen so far in one request. For example, after two successful load-mores
	 * mIndex is 3, so the request is page 1 with 15, and the adapter's list is replaced rather
	 * than appended to.
	 */
	private void getRefreshList() {
		if (mSortId == 1) {
			NetUtil.getActivityList(mActivityName, 1, mIndex * 5, new INetCallback<ActivityList>() {

				@Override
				public void onSuccess(ActivityList obj) {
					mAdapter.updateList(obj.getActivitylist());
					onLoad();
				}

				@Override
				public void onError(String exception) {
					onLoad();
				}
			});
		} else {
			NetUtil.getActivitySortList(mActivityType, mActivityName, mSortId, "1", String.valueOf(mIndex * 5),
					new INetCallback<ActivityList>() {

						@Override
						public void onSuccess(ActivityList obj) {
							mAdapter.updateList(obj.getActivitylist());
							onLoad();
						}

						@Override
						public void onError(String exception) {
							onLoad();
						}
					});
		}
	}

	/**
	 * Fetches the page after mIndex with the current sort and appends it to the list.
	 */
	private void getMoreList() {
		if (mSortId == 1) {
			NetUtil.getActivityList(mActivityName, mIndex + 1, new INetCallback<ActivityList>() {
				@Override
				public void onSuccess(ActivityList obj) {
					List<SearchActivityModel> activities = obj.getActivitylist();
					// A null list counts as empty, so it disables load-more and adds nothing.
					int size = activities == null ? 0 : activities.size();
					if (size < 5)
						mListView.setPullLoadEnable(false);
					// mIndex advances only on a non-empty page, so the next pull asks for the same
					// page number again.
					if (size != 0) {
						mIndex++;
						mAdapter.addList(obj.getActivitylist());
					}
					onLoad();
				}

				@Override
				public void onError(String exception) {
					onLoad();
				}
			});
		} else {
			NetUtil.getActivitySortList(mActivityType, mActivityName, mSortId, String.valueOf(mIndex + 1),
					new INetCallback<ActivityList>() {

						@Override
						public void onSuccess(ActivityList obj) {
							List<SearchActivityModel> activities = obj.getActivitylist();
							int size = activities == null ? 0 : activities.size();
							if (size < 5)
								mListView.setPullLoadEnable(false);
							if (size != 0) {
								mIndex++;
								mAdapter.addList(obj.getActivitylist());
							}
							onLoad();
						}

						@Override
						public void onError(String exception) {
							onLoad();
						}
					});
		}
	}

	/**
	 * Applies the sort picked at the zero-based popup position. Position 0 sends the default
	 * request for page 1. Any other position sends position+1 as the sort id, for example position
	 * 2 sends 3. An empty result or an error leaves the previous sort, list and page count
	 * unchanged.
	 */
	private void getItemSortList(final int position) {
		INetCallback<ActivityList> callback =
				new INetCallback<ActivityList>() {

					@Override
					public void onSuccess(ActivityList obj) {
						if (obj.getActivitylist() == null || obj.getActivitylist().isEmpty()) {
							return;
						}
						mSortId = position + 1;
						mListView.setVisibility(View.VISIBLE);
						findViewById(R.id.tv_no_content).setVisibility(View.GONE);
						mAdapter.updateList(obj.getActivitylist());
						// A full page of five or more items keeps load-more on; a shorter page
						// means there is nothing further to load.
						mListView.setPullLoadEnable(obj.getActivitylist().size() >= 5);
						mListView.setSelection(0);
						// The new ordering starts again from page 1, so later load-mores request
						// page 2 onward.
						mIndex = 1;
					}

					@Override
					public void onError(String exception) {
					}
				};
		if (position == 0)
			NetUtil.getActivityList(mActivityName, 1, callback);
		else
			NetUtil.getActivitySortList(mActivityType, mActivityName, position + 1, "1", callback);
	}
}
