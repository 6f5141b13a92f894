/*
 * Shows a shop's profile page: a header with name, counts, images and a follow button, above a
 * paged list of the shop's activities. Init reads the shop and user ids from the launching Intent
 * and requests the profile. When the profile callback succeeds it fills the header and then calls
 * RefreshWshd for page one of the activities. Swipe-to-refresh calls RefreshWshd again, and
 * swipe-to-load-more calls LoadWshd. Both share the pagenums counter and the meDatasUtils field.
 * Each request gets its own DatasIms callback, which either replaces the adapter's data or appends
 * to it.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.search.HuodongDetailActivity;
import com.elrezo.qianfan.pkg.adapters.WanshangHomeMianAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.WsDetails;
import com.elrezo.qianfan.pkg.model.WsHdDetail;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meg7.widget.CircleImageView;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 玩商中心
* */
public class WanshangHomeMain extends BaseActivity {

	private TitleView title_bar;
	private ListView lv_listview;

	private List<WsHdDetail> hdLists = new ArrayList<>();

	private ApiMeDatasUtils meDatasUtils;

	private WanshangHomeMianAdapter wanshangHomeMianAdapter;

	private ImageView iv_picurl;
	private CircleImageView cs_header;
	private TextView tv_nick;
	private TextView tv_guanzhunum;
	private TextView tv_guanzhu;
	private TextView tv_hdnum;

	private com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout swipe_refresh;
	/**
	 * Their values match the Intent extra keys that Init reads, "userid" and "shopid".
	 */
	public static String keyuserid = "userid";
	public static String keyshopid = "shopid";
	private String userid = "";
	private String shopid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_wanshang_home_content);
	}

	@Override
	public void Init() {
		super.Init();
		swipe_refresh = (SwipeRefreshExpandLayout) findViewById(R.id.swipe_refresh);
		swipe_refresh.setOnLoadMoreListener(this);
		swipe_refresh.setOnRefreshListener(this);


		wanshangHomeMianAdapter = new WanshangHomeMianAdapter(this, null);
		lv_listview = (ListView) findViewById(R.id.lv_listview);
		lv_listview.setDividerHeight(0);
		lv_listview.setOnItemClickListener(this);
		Intent intentdata = getIntent();
		try {
			// With no extras at all, getExtras() is null and the catch leaves both ids as "". A
			// missing key makes getString return null instead.
			shopid = intentdata.getExtras().getString("shopid");
			userid = intentdata.getExtras().getString("userid");
		} catch (NullPointerException n) {
			n.printStackTrace();
		}
		Bundle bd = new Bundle();
		bd.putString("userid", userid);
		// The profile request is skipped only when the "userid" key was absent (null). When there
		// were no extras, userid is still "" and the request is sent.
		if (userid != null) {
			WsMessage(shopid, userid);
		}

		title_bar = (TitleView) findViewById(R.id.title_bar);
		title_bar.setTitlename("玩商信息");
		title_bar.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		lv_listview.setAdapter(wanshangHomeMianAdapter);
		// These header widgets sit inside the header inflated into the list, so they are looked up
		// through lv_listview.
		lv_listview.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_wanshanghome_header, null));
		cs_header = (CircleImageView) lv_listview.findViewById(R.id.cs_header);
		tv_nick = (TextView) lv_listview.findViewById(R.id.tv_nick);
		tv_guanzhunum = (TextView) lv_listview.findViewById(R.id.tv_guanzhunum);
		tv_guanzhu = (TextView) lv_listview.findViewById(R.id.tv_guanzhu);
		tv_hdnum = (TextView) lv_listview.findViewById(R.id.tv_hdnum);

		iv_picurl = (ImageView) lv_listview.findViewById(R.id.iv_picurl);
		//关注
		tv_guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label changes at once, before the request. The null last argument means no
				// result callback is observed here.
				tv_guanzhu.setText("已经关注");
				NetUtil.getGuanzhu(tv_nick.getText().toString(), "1", "shop_basicinfo", shopid, null);
			}
		});

	}

	@Override
	public void onLoadMore() {
		LoadWshd();
	}

	@Override
	public void onRefresh() {
		RefreshWshd();
	}

	public void WsMessage(String shopid, String userid) {
		meDatasUtils = new ApiMeDatasUtils(WanshangHomeMain.this, wsdetail);
		meDatasUtils.getSponsorInfozhuye(shopid, userid);
	}

	/**
	 * Profile callback. It acts only when the response parses as a JSON object with an "id" key.
	 * Otherwise the header stays blank and no activity page is requested.
	 */
	private DatasIms wsdetail = new DatasIms() {
		@Override
		public void Loading(int progress, int totle) {

		}

		@Override
		public void SuccessDatas(String result) {
			DebugUtils.E("wsdetail", result);
			if (!TextUtils.isNull(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.has("id")) {
						WsDetails wsdetail = new Gson().fromJson(obj.toString(), WsDetails.class);
						tv_nick.setText(wsdetail.getShopname());

						// For example, 3 activities and 12 followers show as "3活动  ·  12关注".
						tv_guanzhunum.setText(wsdetail.getHds() + "活动  ·  " + wsdetail.getFss() + "关注");

						tv_hdnum.setText(wsdetail.getHds() + "活动");

						// The concern flag arrives as a string. When it is "true", the button is
						// disabled so the click handler cannot run again.
						if (wsdetail.getIsconcern().equals("true")) {
							tv_guanzhu.setEnabled(false);
							tv_guanzhu.setText("已经关注");
						} else {
							tv_guanzhu.setText("加关注");
						}
						try {
							ImageLoadUtil.Load(wsdetail.getWslogo(), cs_header, ImageLoadUtil.SetOptionsNoRadius());
							ImageLoadUtil.Load(wsdetail.getSpzturl(), iv_picurl, ImageLoadUtil.SetOptionsNoRadius());

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// Activities load only after the profile succeeds, so the list is
						// requested with the same shopid.
						RefreshWshd();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void FailedDatas(String error) {

		}
	};

	/**
	 * Page numbers start at 1, with 10 items per page.
	 */
	private int pagenums = 1;
	private int pagesize = 10;

	//刷新活动
	private void RefreshWshd() {
		// A refresh always restarts at page 1. The next load-more then asks for page 2.
		pagenums = 1;
		meDatasUtils = new ApiMeDatasUtils(WanshangHomeMain.this, RdatasIms);
		meDatasUtils.getSponsorInfo(shopid, "" + pagenums, "" + pagesize);
	}

	//加载活动
	private void LoadWshd() {
		// The counter advances before the request, so from page 1 this asks for page 2. It is not
		// rolled back if the response carries no items.
		pagenums = pagenums + 1;
		meDatasUtils = new ApiMeDatasUtils(WanshangHomeMain.this, LdatasIms);
		meDatasUtils.getSponsorInfo(shopid, "" + pagenums, "" + pagesize);
	}

	private DatasIms RdatasIms = new DatasIms() {
		@Override
		public void Loading(int progress, int totle) {

		}

		@Override
		public void SuccessDatas(String result) {
			// The refresh spinner is stopped before the response is parsed, so it also stops on
			// empty or malformed results.
			if (swipe_refresh != null) {
				swipe_refresh.setRefreshing(false);
			}
			DebugUtils.E("HD==", result.toString());
			Type type = new TypeToken<ArrayList<WsHdDetail>>() {
			}.getType();
			if (!TextUtils.isNull(result)) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
					// getString accepts either a nested array or a JSON string under
					// "SponsorInfo". Re-parsing it as a JSONArray lets Gson read it as a typed
					// list.
					JSONArray jarr = new JSONArray(obj.getString("SponsorInfo"));
					List<WsHdDetail> datas = new Gson().fromJson(jarr.toString(), type);
					if (datas != null) {
						// resetData replaces the list for a refresh. The load-more callback uses
						// addData instead, which appends.
						wanshangHomeMianAdapter.resetData(datas);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void FailedDatas(String error) {

		}
	};
	private DatasIms LdatasIms = new DatasIms() {
		@Override
		public void Loading(int progress, int totle) {

		}

		@Override
		public void SuccessDatas(String result) {
			if (swipe_refresh != null) {
				swipe_refresh.setLoadingMore(false);
			}
			DebugUtils.E("HD==", result.toString());
			Type type = new TypeToken<ArrayList<WsHdDetail>>() {
			}.getType();
			if (!TextUtils.isNull(result)) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
					JSONArray jarr = new JSONArray(obj.getString("SponsorInfo"));
					List<WsHdDetail> datas = new Gson().fromJson(jarr.toString(), type);
					if (datas != null) {
						wanshangHomeMianAdapter.addData(lv_listview, datas);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void FailedDatas(String error) {

		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header view, so adapter items are offset by one. Tapping position 3
		// opens adapter item 2.
		if (position > 0) {
			Bundle bd = new Bundle();
			bd.putString("huodongid", wanshangHomeMianAdapter.getItem(position - 1).getId());
			IntentActivity(HuodongDetailActivity.class, bd);
		}
	}
}
