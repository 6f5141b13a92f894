/*
 * Lists every scenic area fetched from the server and opens GuideActivity for the tapped area,
 * passing its id as jqid. initData sends one request, and onLoadFinish parses the shoparealist
 * array into shopAreaList, the list the adapter was built with. Back must be pressed twice within
 * two seconds to close the screen.
 */
package com.elrezo.qianfan.pkg.daolan.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.activity.BasicActivity;
import com.tt.runnerlib.https.HttpParam;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.adapter.ShopAreaListAdapter;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.ShopArea;
import com.elrezo.qianfan.pkg.daolan.util.CommonDataUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 景区列表
 * 
 */
public class ShopAeraActivity extends BasicActivity implements AdapterView.OnItemClickListener {

	private ListView shopAeraListView;
	private ShopAreaListAdapter shopAreaListAdapter;
	/**
	 * Shared with the adapter; entries are appended and never cleared in this class.
	 */
	private List<ShopArea> shopAreaList = new ArrayList<ShopArea>();
	private HttpTask getViewAllListHttpTask;

	private long exitTime = 0;

	@Override
	public int initLayout() {
		return R.layout.activity_guide_shop_aera;
	}

	@Override
	public void initUI() {
		shopAeraListView = (ListView) $(R.id.shopAeraListView);
		shopAreaListAdapter = new ShopAreaListAdapter(this, shopAreaList);
		shopAeraListView.setAdapter(shopAreaListAdapter);
		shopAeraListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		getViewAllList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * 景区列表
	 */
	private void getViewAllList() {
		// The server action is named by a key sent with an empty value; lng and lat are fixed
		// values.
		HashMap<String, String> parHashMap = CommonDataUtil.getCommonParams(this);
		parHashMap.put("getViewAllList", "");
		parHashMap.put("lng", "105.534887");
		parHashMap.put("lat", "28.56997");

		HttpParam httpParam = new HttpParam("http://api.tourguide.example/zxxt-front/Shopgoodstravelarea.action", true);
		getViewAllListHttpTask = new HttpTask(this, this);
		httpParam.setParams(parHashMap);
		getViewAllListHttpTask.execute(httpParam);
		pd.loadDialog();
	}

	@Override
	public void onLoadFinish(HttpTask task, HttpResult result) {
		pd.removeDialog();
		if (result != null) DebugUtils.E(TAG, result.getData());
		// Empty or missing data, or a response arriving after finishing has begun, is ignored. An
		// empty array leaves the list as it is.
		if (result != null && !StringUtil.isEmpty(result.getData()) && ShopAeraActivity.this != null
				&& !ShopAeraActivity.this.isFinishing()) {
			try {
				JSONObject jsonObject = new JSONObject(result.getData());
				if (task == getViewAllListHttpTask) {
					JSONArray jsonArray = jsonObject.getJSONArray("shoparealist");
					if (jsonArray != null && jsonArray.length() > 0) {
						initShopAera(jsonArray);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化景区列表信息
	 */
	private void initShopAera(JSONArray jsonArray) {
		for (int i = 0; i < jsonArray.length(); i++) {
			// Each index adds one entry; if the element can't be read as an object, the entry
			// added is null.
			ShopArea shopArea = null;
			try {
				shopArea = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ShopArea.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			shopAreaList.add(shopArea);
		}
		if (shopAreaList != null && shopAreaList.size() > 0) {
			shopAreaListAdapter.resetData(shopAreaList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, GuideActivity.class);
		// The area id goes out as jqid, which GuideActivity stores in preferences for its tabs.
		intent.putExtra("jqid", ((ShopArea) (parent.getAdapter().getItem(position))).getId());
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The first press only shows a toast and records the time; a second press within 2000
			// ms finishes the activity. For example, presses at 10000 and 11500 ms close the
			// screen, while presses at 10000 and 12500 ms show the toast again. Because exitTime
			// starts at 0, the first press always shows the toast.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(ShopAeraActivity.this, getResources().getString(R.string.double_click_to_exit), Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}

			// Returning true consumes the back key, so the default back handling doesn't run.
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

}
