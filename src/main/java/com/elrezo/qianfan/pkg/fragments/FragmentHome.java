/*
 * Builds a home screen from three requests made one after another. RloadZhuti asks for a subject
 * list for the ad gallery, and its callback RZT then calls RloadPlay. RPL fills the play gallery
 * and calls Rloadhd, and RJX fills the bottom list. Each step begins only inside the previous
 * callback, so Init, pull-to-refresh and onResume each run the whole chain. A Runnable posted
 * through mhander every ten seconds moves the ad gallery selection, and the lifecycle methods
 * start or cancel it. Tapping a play item opens HuodongActivity with values from that item.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.City;
import com.elrezo.qianfan.pkg.activitys.search.HuodongActivity;
import com.elrezo.qianfan.pkg.activitys.search.SearchActivity;
import com.elrezo.qianfan.pkg.adapters.GalleryAdapter;
import com.elrezo.qianfan.pkg.adapters.HomeAdAdapter;
import com.elrezo.qianfan.pkg.adapters.HomeBottomAdapter;
import com.elrezo.qianfan.pkg.customs.CsListview;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Jx_hd;
import com.elrezo.qianfan.pkg.model.Jx_wf;
import com.elrezo.qianfan.pkg.model.Jxzt;
import com.elrezo.qianfan.pkg.swippull.OnLoadMoreListener;
import com.elrezo.qianfan.pkg.swippull.OnRefreshListener;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.NetUtil;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 首页fragment <br>
 */
public class FragmentHome extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener
{
	private Button						btn_search;
	private TextView					tv_city;

	private SwipeRefreshExpandLayout	swipe_refresh;

	private CsListview					cs_listview;
	/**
	 * Backing list for galleryAdapter; later rows arrive through resetData or addData, not through
	 * this field.
	 */
	private List<Jx_wf>					playLists		= new ArrayList<Jx_wf>();
	private GalleryAdapter				galleryAdapter;
	/**
	 * hdList backs the bottom list adapter and ztList backs the ad gallery adapter.
	 */
	private List<Jx_hd>					hdList			= new ArrayList<Jx_hd>();
	private List<Jxzt>					ztList			= new ArrayList<Jxzt>();
	private ListView					listView;
	private HomeBottomAdapter			homeBottomAdapter;
	private Gallery						gallery;
	private Gallery						ad_gallery;
	private HomeAdAdapter				homeAdAdapter;

	/**
	 * Sent as strings in the play and activity requests. Nothing in this class changes pagenums,
	 * so each request asks for page 1 with 10 rows.
	 */
	private int							pagenums		= 1;
	private int							pagesize		= 10;
	/**
	 * userid keeps its last value when info is null, so a logged-out first load sends "".
	 */
	private String						cityname		= "";
	private String						userid			= "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat)
	{
		return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_home);
	}

	@Override
	public void Init(View view)
	{
		super.Init(view);
		swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
		swipe_refresh.setOnRefreshListener(this);
		swipe_refresh.setOnLoadMoreListener(this);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		// The search button has its own listener, so onClick only deals with tv_city.
		btn_search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				IntentActivity(SearchActivity.class, null);
			}
		});
		tv_city = (TextView) view.findViewById(R.id.tv_city);

		cs_listview = (CsListview) view.findViewById(R.id.cs_listview);
		gallery = (Gallery) view.findViewById(R.id.gallery);
		ad_gallery = (Gallery) view.findViewById(R.id.ad_gallery);
		galleryAdapter = new GalleryAdapter(getActivity(), playLists);
		homeAdAdapter = new HomeAdAdapter(getActivity(), ztList);
		ad_gallery.setAdapter(homeAdAdapter);
		gallery.setAdapter(galleryAdapter);
		// RPL later moves the selection to 1 once the gallery holds at least two items.
		gallery.setSelection(1000);
		gallery.setSpacing(20);
		gallery.setOnItemClickListener(playItem);

		homeBottomAdapter = new HomeBottomAdapter(getActivity(), hdList);
		cs_listview.setAdapter(homeBottomAdapter);

		tv_city.setOnClickListener(this);
		// Starts the three-step load; the later steps are called from the callbacks.
		RloadZhuti();

	}

	public void RloadZhuti()
	{

		// RZT calls RloadPlay when it finishes, which keeps the three loads in order.
		meDatasUtils = new ApiMeDatasUtils(getActivity(), RZT);
		meDatasUtils.getSubjectList();
	}

	public void RloadPlay()
	{
		meDatasUtils = new ApiMeDatasUtils(getActivity(), RPL);
		meDatasUtils.getPlayAllList("" + pagenums, "" + pagesize, "");
	}

	public void LloadRlay()
	{
		// Same request as RloadPlay, but the answer goes to LPL, which appends instead of
		// replacing.
		meDatasUtils = new ApiMeDatasUtils(getActivity(), LPL);
		meDatasUtils.getPlayAllList("" + pagenums, "" + pagesize, "");
	}

	public void Rloadhd()
	{
		// The city is read from the saved params on every call, so a choice made in City is used
		// on the next load.
		cityname = (String) ShareUtils.getParam(getActivity(), "cityname", "");
		if (info != null)
			userid = info.getId();
		meDatasUtils = new ApiMeDatasUtils(getActivity(), RJX);
		meDatasUtils.getActivityAllList("" + pagenums, "" + pagesize, userid, cityname, "");
	}

	public void Lloadhd()
	{
		cityname = (String) ShareUtils.getParam(getActivity(), "cityname", "");
		if (info != null)
			userid = info.getId();
		meDatasUtils = new ApiMeDatasUtils(getActivity(), LJX);
		meDatasUtils.getActivityAllList("" + pagenums, "" + pagesize, userid, cityname, "");
	}

	private DatasIms	RZT	= new DatasIms()
							{

								@Override
								public void SuccessDatas(String result)
								{
									DebugUtils.E("subjectList", result);
									// The refresh spinner is cleared at the start of the chain;
									// RJX clears it again at the end.
									swipe_refresh.setRefreshing(false);
									if (!TextUtils.isNull(result))
									{
										Type type = new TypeToken<ArrayList<Jxzt>>()
										{
										}.getType();
										try
										{
											String subjectList = new JSONObject(result).getString("subjectList");
											List<Jxzt> datas = new Gson().fromJson(subjectList, type);
											if (datas != null)
											{
												DebugUtils.E("subjectList", datas.toString());
												homeAdAdapter.resetData(datas);
											} else
											{
												// 服务端连接失败
												ToastUtil.toast(getActivity(), "服务端连接失败!");
											}
										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
										// removeCallbacks drops any queued post before RunAd adds
										// one, so only one delayed tick stays queued and the ads
										// do not move twice per interval.
										if (runnable != null)
										{
											StopAd();
										}
										RunAd();

									}
									// Called outside the result check, so the play and activity
									// lists still load when the subject request returns nothing.
									RloadPlay();

								}

								@Override
								public void Loading(int progress, int totle)
								{
								}

								@Override
								public void FailedDatas(String error)
								{
								}
							};

	private DatasIms	RPL	= new DatasIms()
							{
								@Override
								public void SuccessDatas(String result)
								{
									DebugUtils.E("playslist", result);
									if (!TextUtils.isNull(result))
									{
										Type type = new TypeToken<ArrayList<ArrayList<Jx_wf>>>()
										{
										}.getType();
										try
										{
											String playslist = new JSONObject(result).getString("playslist");
											// Each element of "playslist" is turned into a Jx_wf
											// from its own JSON text; resetData then replaces the
											// gallery rows.
											JSONArray jarr = new JSONArray(playslist);
											List<Jx_wf> datas = new ArrayList<Jx_wf>();
											for (int i = 0; i < jarr.length(); i++)
											{
												datas.add(new Gson().fromJson(jarr.getJSONObject(i).toString(), Jx_wf.class));
											}
											if (datas != null)
											{
												galleryAdapter.resetData(datas);
												// The selection moves to 1 only when there are two
												// or more items; a single item keeps the default
												// position.
												if (galleryAdapter.getCount() >= 2)
													gallery.setSelection(1);
											} else
											{
												ToastUtil.toast(getActivity(), "没有更多数据!");
											}

										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
									} else
									{
										ToastUtil.toast(getActivity(), "服务端连接失败!");
									}
									// Continues the chain whatever the play result was.
									Rloadhd();
								}

								@Override
								public void Loading(int progress, int totle)
								{
								}

								@Override
								public void FailedDatas(String error)
								{
								}
							};

	private DatasIms	LPL	= new DatasIms()
							{
								@Override
								public void SuccessDatas(String result)
								{
									if (!TextUtils.isNull(result))
									{
										Type type = new TypeToken<ArrayList<ArrayList<Jx_wf>>>()
										{
										}.getType();
										try
										{
											String playslist = new JSONObject(result).getString("playslist");
											ArrayList<Jx_wf> datas = new Gson().fromJson(playslist, type);
											if (datas != null)
											{
												galleryAdapter.addData(listView, datas);
											} else
											{
												ToastUtil.toast(getActivity(), "没有更多数据!");
											}

										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
									} else
									{
										ToastUtil.toast(getActivity(), "服务端连接失败!");
									}
								}

								@Override
								public void Loading(int progress, int totle)
								{
								}

								@Override
								public void FailedDatas(String error)
								{
								}
							};

	private DatasIms	RJX	= new DatasIms()
							{
								@Override
								public void SuccessDatas(String result)
								{
									// Checked here because this callback can run at the end of a
									// chain that the other callbacks start.
									if (swipe_refresh != null)
									{
										swipe_refresh.setRefreshing(false);
									}
									if (!TextUtils.isNull(result))
									{
										Type type = new TypeToken<ArrayList<ArrayList<Jx_hd>>>()
										{
										}.getType();
										try
										{
											// "activitylist" is parsed one element at a time into
											// Jx_hd, and resetData replaces the bottom list.
											String activitylist = new JSONObject(result).getString("activitylist");

											JSONArray jarr = new JSONArray(activitylist);
											List<Jx_hd> datas = new ArrayList<Jx_hd>();
											for (int i = 0; i < jarr.length(); i++)
											{
												datas.add(new Gson().fromJson(jarr.getJSONObject(i).toString(), Jx_hd.class));
											}
											if (datas != null)
											{
												homeBottomAdapter.resetData(datas);
											} else
											{
												ToastUtil.toast(getActivity(), "没有更多数据!");
											}

										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
									} else
									{
										ToastUtil.toast(getActivity(), "服务端连接失败!");
									}

								}

								@Override
								public void Loading(int progress, int totle)
								{
								}

								@Override
								public void FailedDatas(String error)
								{
								}
							};

	private DatasIms	LJX	= new DatasIms()
							{
								@Override
								public void SuccessDatas(String result)
								{
									
									// Clears the load-more indicator before parsing, so it stops
									// even when the answer is empty or bad.
									swipe_refresh.setLoadingMore(false);
									if (!TextUtils.isNull(result))
									{
										Type type = new TypeToken<ArrayList<ArrayList<Jx_hd>>>()
										{
										}.getType();
										try
										{
											String activitylist = new JSONObject(result).getString("activitylist");
											ArrayList<Jx_hd> datas = new Gson().fromJson(activitylist, type);
											if (datas != null)
											{
												// Appends the parsed activities to the bottom list
												// instead of replacing them.
												homeBottomAdapter.addData(listView, datas);
											} else
											{
												ToastUtil.toast(getActivity(), "服务端连接失败!");
											}

										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
									} else
									{
										ToastUtil.toast(getActivity(), "服务端连接失败!");
									}

								}

								@Override
								public void Loading(int progress, int totle)
								{
								}

								@Override
								public void FailedDatas(String error)
								{
								}
							};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// tv_city is the only id this handler reacts to.
		case R.id.tv_city:
			IntentActivity(City.class, null);
			break;
		}
	}

	@Override
	public void onLoadMore()
	{
		// Only clears the load-more indicator; no page is requested here.
		swipe_refresh.setLoadingMore(false);
	}

	@Override
	public void onRefresh()
	{
		// A pull-to-refresh runs the whole chain again, starting from the subject list.
		RloadZhuti();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Each resume reloads all three lists. RunAd runs only while isrunng is false, and the
		// first tick sets it to true.
		RloadZhuti();
		if (!isrunng)
			RunAd();
		cityname = (String) ShareUtils.getParam(getActivity(), "cityname", "");
		// Shows the saved city, or "全部" when no city has been saved.
		if (!TextUtils.isNull(cityname))
		{
			tv_city.setText(cityname);
		} else
		{
			tv_city.setText("全部");
		}
	}
	

	@Override
	public void onPause()
	{
		super.onPause();
		// Uses the same guard as onResume, so the rotation stays scheduled while paused; onStop is
		// what cancels it.
		if (!isrunng)
			RunAd();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Removing the queued Runnable stops further ticks from changing the ad selection after
		// the fragment stops.
		StopAd();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		StopAd();
	}

	/**
	 * 自动轮播ad
	 */
	private boolean	isrunng		= false;	// runnable 是否执行
	/**
	 * Each run sets isrunng, sends message 0 to mhander, and posts itself again 10 * 1000 ms
	 * later. It keeps firing every ten seconds until StopAd removes it.
	 */
	Runnable		runnable	= new Runnable()
								{
									@Override
									public void run()
									{
										isrunng = true;
										mhander.sendEmptyMessage(0);
										mhander.postDelayed(runnable, 10 * 1000);
									}
								};

	public void RunAd()
	{
		// The first tick comes ten seconds after this call, not right away.
		mhander.postDelayed(runnable, 10 * 1000);
	}

	public void StopAd()
	{
		mhander.removeCallbacks(runnable);
	}

	/**
	 * Index of the ad gallery item chosen on the last tick; it is shared by the handler and each
	 * tick.
	 */
	private int			count				= 0;
	public Handler		mhander				= new Handler()
											{
												@Override
												public void handleMessage(Message msg)
												{
													super.handleMessage(msg);
													count = count + 1;
													// Example with getCount() of 4: count goes to 1,
													// then 2, then reaches 3, which equals 4 - 1, so it
													// resets to 0 and selection 0 is shown.
													if (count == homeAdAdapter.getCount() - 1)
													{
														count = 0;
													}
													ad_gallery.setSelection(count);
												}
											};

	private AdapterView.OnItemClickListener	playItem	= new AdapterView.OnItemClickListener()
											{
												@Override
												public void onItemClick(AdapterView<?> parent, View view, int position, long id)
												{
													// The item is read from galleryAdapter at the tapped
													// position, and its two values go to startActivity.
													Jx_wf wf = galleryAdapter.getItem(position);
													startActivity(wf.getWffzbq(), wf.getRecommend());
												}
											};

	/**
	 * Returns at once when the name is null or empty. Otherwise it cancels the pending search
	 * request and opens HuodongActivity with "ssmz" and "type" in the bundle.
	 */
	private void startActivity(String name, String type)
	{
		if (name == null || name.isEmpty())
			return;
		NetUtil.cancelSearchNetRequest();
		Bundle bundle = new Bundle();
		bundle.putString("ssmz", name);
		bundle.putString("type", type);
		IntentActivity(HuodongActivity.class, bundle);
	}

}
