/*
 * Search screen that shows saved search history and hot keywords as label lists. Tapping a label,
 * or submitting the search box, opens SearchResultActivitys with that keyword and logs an
 * analytics event. History lives in the "history" SharedPreferences file, where each typed search
 * is stored under itself as key, so repeated searches keep one entry. initData registers this
 * screen in TabMainActivity.activities, which onDestroy undoes; it also loads the history and
 * requests hot keywords, whose listener fills the second label list.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.LabelListView;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.LabelModel;
import com.elrezo.qianfan.pkg.models.hots.HotKeywordModel;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 搜索界面,标签
 */
public class SearchActivity extends BascActivity {
	private SharedPreferences sharedPreferences;
	private TextView back;
	private TextView tv_search;
	private EditText edit_search;
	private LabelListView labelactivitys;
	private LabelListView labelhots;

	/** 删除历史记录 **/
	private RelativeLayout ll_delete;
	/** 删除文字 **/
	private TextView tv_delete;
	/** 删除图标 **/
	private ImageView iv_detete;

	@Override
	public int initLayoutTitle() {
		return -1;
	}

	@Override
	public int initLayout() {
		return R.layout.activity_search;
	}

	@Override
	public void initUI() {
		back = (TextView) getViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tv_search = (TextView) getViewById(R.id.tv_search);
		edit_search = (EditText) getViewById(R.id.edit_search);
		// 搜索历史
		labelactivitys = (LabelListView) getViewById(R.id.labelactivitys);
		// 热门搜索
		labelhots = (LabelListView) getViewById(R.id.labelhots);

		ll_delete = (RelativeLayout) getViewById(R.id.ll_delete);
		tv_delete = (TextView) getViewById(R.id.tv_delete);
		iv_detete = (ImageView) getViewById(R.id.iv_detete);
	}

	@Override
	protected void setListener() {
		tv_search.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		iv_detete.setOnClickListener(this);
	}

	@Override
	public void initData() {
		TabMainActivity.activities.add(this);
		sharedPreferences = getSharedPreferences("history", MODE_PRIVATE);
		// Entries come from the key set of getAll, and nothing here sorts them by when they were
		// searched.
		List<String> historylist = getHistroy();
		// 如果数据不为空,进行删除进行显示
		if (!ArrayUtil.isEmptyList(historylist)) {
			ll_delete.setVisibility(View.VISIBLE);
		} else {
			ll_delete.setVisibility(View.GONE);
		}
		labelactivitys.addTags(datas(historylist), 15, R.drawable.label_bg2);
		labelactivitys.setAdapterItemOnclicklisenter(new TAdapteronClickListener<LabelModel>() {

			@Override
			public void AdapterOnclickListener(View v, LabelModel mData,
					int postion) {

				// Tapping a history label searches without saving again, since that keyword is
				// already stored.
				searchKeyword(mData.getTitle());

			}
		});
		labelhots.setAdapterItemOnclicklisenter(new TAdapteronClickListener<LabelModel>() {

			@Override
			public void AdapterOnclickListener(View v, LabelModel mData,
					int postion) {
				searchKeyword(mData.getTitle());
			}
		});

		apiDatas.HotkeywordList("", hotkeywordlisenter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			// The text is trimmed first, so input of only spaces is rejected with the toast.
			String searchvalue = edit_search.getText().toString().trim();
			// 判断字符串是否为空
			if (StringUtil.isEmpty(searchvalue)) {
				ToastUtil.showToast(this, "搜索值不能为空");
			} else {
				// The keyword is saved before the results screen opens.
				setHistory(searchvalue);
				searchKeyword(searchvalue);
			}
			break;
		case R.id.iv_detete: // 删除图标
			edit_search.setText("");
			break;
		case R.id.tv_delete: // 删除历史记录的文字

			// Only the stored entries and this screen's history views are cleared; this class
			// never shows labelactivitys again after it is hidden.
			Clear();
			labelactivitys.setVisibility(View.GONE);
			ll_delete.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Splits a string on "&" into unchecked labels; "a&b" gives two labels, a and b, and an empty
	 * string gives one label with an empty title.
	 */
	public List<LabelModel> datas(String labels) {
		List<LabelModel> listdata = new ArrayList<LabelModel>();
		String[] result = labels.split("&");
		for (int i = 0; i < result.length; i++) {
			LabelModel labelModel = new LabelModel();
			labelModel.setIsCheck(false);
			labelModel.setTitle(result[i]);
			listdata.add(labelModel);
		}
		return listdata;
	}
	/** 历史记录数据加载 **/
	public List<LabelModel> datas(List<String> datalist) {
		List<LabelModel> listdata = new ArrayList<LabelModel>();
		for (int i = 0; i < datalist.size(); i++) {
			LabelModel labelModel = new LabelModel();
			labelModel.setIsCheck(false);
			labelModel.setTitle(datalist.get(i));
			listdata.add(labelModel);
		}
		return listdata;
	}

	/**
	 * 热门搜索
	 */
	HttpListener hotkeywordlisenter = new HttpListener() {

		@Override
		public void startLoad() {

		}

		@Override
		public void onLoadFinish(HttpTask task, HttpResult result) {
			HotKeywordModel mData = JSON.parseObject(result.getData(),
					HotKeywordModel.class);
			// Hot labels are added only for code 0; any other code leaves that list empty.
			if (mData.getCode() == 0) {
				// 热门搜索标签
				labelhots.addTags(datas(mData.getData()), 15,
						R.drawable.label_bg2);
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

	/** 本地保存 **/
	public void setHistory(String value) {
		// Key and value are the same text, so searching the same word twice overwrites one entry
		// instead of adding a second; commit writes synchronously.
		sharedPreferences.edit().putString("" + value, value).commit();

	}

	/** 从本地取值 **/
	public List<String> getHistroy() {
		List<String> k = new ArrayList<String>();
		Map<String, ?> map = sharedPreferences.getAll();
		Set<String> keys = map.keySet();
		for (String key : keys) {
			// Values are the stored search strings, so toString returns them unchanged.
			k.add(map.get(key).toString());

		}
		return k;
	}

	/** 清除本地历史 **/
	public void Clear() {
		// Removes every key in the "history" file, not only entries added on this visit.
		sharedPreferences.edit().clear().commit();
	}

	/**
	 * Opens the results screen, then logs the keyword under "searchName" for the search event.
	 */
	private void searchKeyword(String keyword) {
		Bundle bd = new Bundle();
		bd.putString(SearchResultActivitys.keywordkey, keyword);
		IntentActivity(SearchResultActivitys.class, bd);
		Map<String, String> eventvalue_search = new HashMap<String, String>();
		eventvalue_search.put("searchName", keyword);
		MobclickAgent.onEvent(this,
				UmengAnalyticsApi.UMEVENT_ActivitySearchId,
				eventvalue_search);
	}

	@Override
	protected void onResume() {
		// Page tracking under SearchA starts before super.onResume and ends in onPause before
		// super.onPause.
		MobclickAgent.onPageStart(UmengAnalyticsApi.SearchA);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(UmengAnalyticsApi.SearchA);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initData, so the shared list does not keep a destroyed
		// screen.
		TabMainActivity.activities.remove(this);
	}

}
