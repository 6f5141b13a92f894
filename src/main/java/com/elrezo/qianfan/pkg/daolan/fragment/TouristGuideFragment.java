/*
 * Shows a pull-to-refresh list of scenic spots for the scenic area id kept in preferences, loads
 * it page by page from the server, and lets the user like a spot, open its comments or open its
 * detail page. initData sends a count request, which sets maxPage, and a first-page request. Every
 * response, including like responses, comes back through onLoadFinish, which tells them apart by
 * comparing the task with the stored HttpTask fields or by finding it in clickZambiaTableids.
 * Pages are appended to shopSpotsList, which the adapter shares; pull-down and a successful return
 * from the comment list clear it and restart at page 1.
 */
package com.elrezo.qianfan.pkg.daolan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.fragment.BasicFragment;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity.CommentListActivity;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.activity.SpotDetailActivity;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.adapter.ShopSpotListAdapter;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.ShopSpot;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouristGuideFragment extends BasicFragment implements AdapterView.OnItemClickListener {

	/**
	 * Message code that the handler turns into ending the refresh animation and showing a "no
	 * more" toast; it is posted when a pull-up would go past maxPage.
	 */
	public static final int NO_MORE = 1001;

	private PullToRefreshListView spotPullToRefreshListView;
	private ShopSpotListAdapter shopSpotListAdapter;
	/**
	 * Backing list shared with the adapter. Each loaded page is appended here, so it must be
	 * cleared before any reload from page 1.
	 */
	private List<ShopSpot> shopSpotsList = new ArrayList<ShopSpot>();
	private HttpTask getViewjdListHttpTask;
	private HttpTask clickZambiaHttpTask;
	private HttpTask getViewjdListCountHttpTask;
	/**
	 * Number of pages, set from the count response. While it is still 0, every pull-up is answered
	 * with NO_MORE.
	 */
	private int maxPage = 0;
	/**
	 * Page last requested, starting at 1. Pull-up increments it before checking it against
	 * maxPage.
	 */
	private int pageNum = 1;
	private int pageSize = 5;
	/**
	 * Icon and count of the row whose like button was pressed last. They are captured on click and
	 * updated when the like response arrives.
	 */
	private ImageView zambiaImageView;
	private TextView zambiaTextView;
	/**
	 * Maps each in-flight like request to the spot id it was sent for. This lets onLoadFinish tell
	 * like responses apart and know which spot to update; an entry is removed when its response
	 * arrives.
	 */
	private HashMap<HttpTask, String> clickZambiaTableids = new HashMap<HttpTask, String>();
	private ImageView badImageView;
	private TextView badTextView;

	private static final String CLICK_ZAN = "click_zan";
	private static final String CLICK_CAI = "click_cai";

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_MORE:
				spotPullToRefreshListView.onRefreshComplete();
				ToastUtil.toast(getActivity(), "没有更多了~");
				break;
			}
		}
	};

	@Override
	public int initLayout() {
		return R.layout.fragment_tourist_guide;
	}

	@Override
	public void initUI() {
		spotPullToRefreshListView = (PullToRefreshListView) $(R.id.spotPullToRefreshListView);
		shopSpotListAdapter = new ShopSpotListAdapter(getActivity(), shopSpotsList);
		spotPullToRefreshListView.setAdapter(shopSpotListAdapter);
		// BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
		spotPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		spotPullToRefreshListView.setOnItemClickListener(this);
		spotPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				shopSpotsList.clear();
				pageNum = 1;
				getViewjdList(pageNum);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Example: with maxPage 3 and pages 1 and 2 loaded, pageNum becomes 3 and that
				// page is fetched. The next pull-up makes it 4, which exceeds maxPage, so NO_MORE
				// is posted instead; further pull-ups keep posting NO_MORE until a pull-down
				// resets pageNum to 1.
				pageNum++;
				if (pageNum <= maxPage) {
					getViewjdList(pageNum);
				} else {
					handler.sendEmptyMessage(NO_MORE);
				}
			}
		});
		// 赞的点击事件
		shopSpotListAdapter.setOnZambiaClickListener(new ShopSpotListAdapter.OnZambiaClickListener() {

			@Override
			public void onZambiaClick(View v, String tableid) {
				// The like button is a LinearLayout whose first child is the icon and whose second
				// child is the count. These views are kept in fields because the response is
				// handled later in onLoadFinish.
				zambiaImageView = (ImageView) (((LinearLayout) v).getChildAt(0));
				zambiaTextView = (TextView) (((LinearLayout) v).getChildAt(1));
				clickZambia(tableid);
			}
		});
		// 评论的点击事件
		shopSpotListAdapter.setOnCommentClickListener(new ShopSpotListAdapter.OnCommentClickListener() {

			@Override
			public void onCommentClick(View v, String tableid) {
				Intent intent = new Intent(getActivity(), CommentListActivity.class);
				intent.putExtra("jdid", tableid);
				// Request code 0 is what onActivityResult checks to reload the list when the
				// comment screen returns RESULT_OK.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	public void initData() {
		// The first page is requested without waiting for the count response; maxPage only matters
		// for later pull-ups.
		getViewjdListCount();
		getViewjdList(pageNum);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 景点总数
	 */
	private void getViewjdListCount() {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(getActivity(), parHashMap);
		// The server action is named by a key sent with an empty value; jqid selects the scenic
		// area.
		parHashMap.put("getViewjdListCount", "");
		parHashMap.put("jqid", SharedPreferencesUtil.getJQID(getActivity()));

		HttpParam httpParam = new HttpParam("http://api.tourguide.example/zxxt-front/Shopgoodstravelarea.action", true);
		getViewjdListCountHttpTask = new HttpTask(getActivity(), this);
		httpParam.setParams(parHashMap);
		getViewjdListCountHttpTask.execute(httpParam);
		// The loading dialog is shown only for this request, but onLoadFinish removes it on every
		// response.
		pd.loadDialog();
	}

	/**
	 * 景点列表
	 */
	private void getViewjdList(int pageNum) {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(getActivity(), parHashMap);
		parHashMap.put("getViewjdList", "");
		parHashMap.put("pagenums", "" + pageNum);
		parHashMap.put("pagesize", "" + pageSize);
		parHashMap.put("jqid", SharedPreferencesUtil.getJQID(getActivity()));
		// lng and lat are fixed values, not the device position; pagenums and pagesize go out as
		// decimal strings.
		parHashMap.put("lng", "105.534887");
		parHashMap.put("lat", "28.56997");
		parHashMap.put("userid", SharedPreferencesUtil.getUserId(getActivity()));

		HttpParam httpParam = new HttpParam("http://api.tourguide.example/zxxt-front/Shopgoodstravelarea.action", true);
		getViewjdListHttpTask = new HttpTask(getActivity(), this);
		httpParam.setParams(parHashMap);
		getViewjdListHttpTask.execute(httpParam);
	}

	/**
	 * 赞点击事件
	 */
	private void clickZambia(String tableid) {
		HashMap<String, String> parHashMap = new HashMap<String, String>();
		parHashMap = CommonDataUtil.getCommonParams(getActivity(), parHashMap);
		parHashMap.put("zaninfo", "");
		parHashMap.put("toursitid", SharedPreferencesUtil.getUserId(getActivity()));
		parHashMap.put("dzlx", "1");
		parHashMap.put("tableid", tableid);
		parHashMap.put("tablename", "shop_goods_travelarea_jd");
		HttpParam httpParam = new HttpParam("http://api.tourguide.example/zxxt-front/Comments.action", true);
		clickZambiaHttpTask = new HttpTask(getActivity(), this);
		// The task is registered before execute, so the entry is present when onLoadFinish looks
		// the task up.
		clickZambiaTableids.put(clickZambiaHttpTask, tableid);
		httpParam.setParams(parHashMap);
		clickZambiaHttpTask.execute(httpParam);
	}

	@Override
	public void onLoadFinish(HttpTask task, HttpResult result) {
		// Removing here both marks a like response (a non-null id) and drops the entry, whatever
		// the outcome, including a null result or a parse error.
		String zambiaTableid = clickZambiaTableids.remove(task);
		pd.removeDialog();
		// The dialog and the pull gesture are ended for every response type, so a refresh
		// completes even when the request fails.
		spotPullToRefreshListView.onRefreshComplete();
		if (result != null) DebugUtils.E(TAG, result.getData());
		// Responses with no data, or arriving after the activity is gone or finishing, are dropped
		// without touching the views.
		if (result != null && !StringUtil.isEmpty(result.getData()) && getActivity() != null && !getActivity().isFinishing()) {
			try {
				JSONObject jsonObject = new JSONObject(result.getData());
				if (task == getViewjdListCountHttpTask) {
					// maxPage is maxindexs divided by pageSize, rounded up, with a minimum of 1.
					// For example, 12 items with pageSize 5 give 12/5+1 = 3, 10 items give 2, and
					// 0 to 5 items give 1.
					int maxSize = Integer.parseInt(jsonObject.getString("maxindexs"));
					if (maxSize <= pageSize) {
						maxPage = 1;
					} else {
						if (maxSize % pageSize == 0) {
							maxPage = maxSize / pageSize;
						} else {
							maxPage = maxSize / pageSize + 1;
						}
					}
				}
				if (task == getViewjdListHttpTask) {
					JSONArray jsonArray = jsonObject.getJSONArray("shopareajdlist");
					if (jsonArray != null && jsonArray.length() > 0) {
						initShopSpots(jsonArray);
					} else {
						// An empty page still redraws the adapter from the current list, which
						// after a pull-down is empty.
						shopSpotListAdapter.resetData(shopSpotsList);
					}
				}
				if (zambiaTableid != null) {
					// A result of 1 marks the spot as liked and 2 as not liked, each with the new
					// count from zcnums. Any other value leaves the row views and the list
					// unchanged, though the adapter is still told to redraw.
					String resultStr = jsonObject.getString("result");
					String zcnums = jsonObject.getString("zcnums");
					if ("1".equals(resultStr)) {
						zambiaImageView.setImageResource(R.mipmap.spot_zambia_press);
						zambiaTextView.setText(zcnums);
						zambiaTextView.setTextColor(getResources().getColor(R.color.zambia_press));
					}
					if ("2".equals(resultStr)) {
						zambiaImageView.setImageResource(R.mipmap.spot_zambia_normal);
						zambiaTextView.setText(zcnums);
						zambiaTextView.setTextColor(getResources().getColor(R.color.common_text_balck));
					}
					// 点中的行可能已换成别的景点：更新被赞的景点，再由适配器按它重绘各行
					for (ShopSpot shopSpot : shopSpotsList) {
						if (zambiaTableid.equals(shopSpot.getId()) && ("1".equals(resultStr) || "2".equals(resultStr))) {
							shopSpot.setIszan("1".equals(resultStr));
							shopSpot.setZan(zcnums);
						}
					}
					shopSpotListAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void initShopSpots(JSONArray jsonArray) throws JSONException {
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each element is turned back into a string and mapped onto ShopSpot with Gson. A
			// JSONException ends the loop, leaving the earlier elements already added.
			ShopSpot shopSpot = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ShopSpot.class);
			shopSpotsList.add(shopSpot);
		}
		if (shopSpotsList != null && shopSpotsList.size() > 0) {
			// The adapter is handed the same list it already holds.
			shopSpotListAdapter.resetData(shopSpotsList);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only RESULT_OK from the comment screen triggers a reload. The list is cleared and
			// rebuilt from page 1, so changed data replaces the old rows.
			if (resultCode == Activity.RESULT_OK) {
				shopSpotsList.clear();
				pageNum = 1;
				getViewjdList(1);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), SpotDetailActivity.class);
		// The spot is taken from the list view's own adapter at the clicked position and sent both
		// as its id and as the whole object.
		intent.putExtra("jdid", ((ShopSpot) (parent.getAdapter().getItem(position))).getId());
		intent.putExtra("jd", (ShopSpot) (parent.getAdapter().getItem(position)));
		startActivity(intent);
	}

}
