/*
 * Shows a paged list of Dingdan orders and supports pull-to-refresh and load-more. Init binds the
 * list to dingdanAdapter and calls RefreshData when info is set. RefreshData sets the page back to
 * 1 and sends a request that Rtuikuan answers by replacing the rows. LoadData asks for the next
 * page, and Ltuikuan appends that page or steps pagenums back when nothing usable arrives. Both
 * requests use the shared page counter, page size, ordertype and info.getId().
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.DingdanAdapter;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Dingdan;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDingdan_tuikuan extends BaseFragment
{
	private SwipeRefreshExpandLayout	swipe_refresh;
	private ListView					listView;
	private DingdanAdapter				dingdanAdapter;
	/**
	 * Backing list handed to the adapter when it is built; after that, rows change only through
	 * the adapter's resetData and addData.
	 */
	private List<Dingdan>	dingdandatas	= new ArrayList<Dingdan>();

	/**
	 * Page index, starting at 1, sent as a string. Example: a refresh sets it to 1, a load sends
	 * 2, and an empty answer brings it back to 1, so the next load asks for 2 again.
	 */
	private int	pagenums	= 1;
	private int	pagesize	= 10;
	/**
	 * Sent unchanged as the fourth argument of both Mydindan calls.
	 */
	private String	ordertype					= "8";

	private List<Dingdan> tuikuanList			= new ArrayList<Dingdan>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat)
	{
		return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_dingdan);
	}

	@Override
	public void Init(View view)
	{
		super.Init(view);
		swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
		swipe_refresh.setOnLoadMoreListener(this);
		swipe_refresh.setOnRefreshListener(this);
		listView = (ListView) view.findViewById(R.id.lv_listview);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		dingdanAdapter = new DingdanAdapter(getActivity(), dingdandatas);
		listView.setAdapter(dingdanAdapter);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		// RefreshData has its own null check, so this only avoids a request that would do nothing.
		if (info != null)
			RefreshData();
	}

	@Override
	public void RefreshData()
	{
		super.RefreshData();
		if (info == null)
		{
			// Without a user no request is sent, so the spinner is cleared here or it would keep
			// spinning.
			hideRefreshProgress(swipe_refresh);
			return;
		}
		pagenums = 1;
		// Each request gets a new ApiMeDatasUtils bound to Rtuikuan, so the answer goes to the
		// replace path and not the append path.
		meDatasUtils = new ApiMeDatasUtils(getActivity(), Rtuikuan);
		meDatasUtils.Mydindan("" + pagenums, "" + pagesize, "", ordertype, info.getId());
	}

	@Override
	public void LoadData()
	{
		super.LoadData();
		if (info == null)
		{
			hideLoadProgress(swipe_refresh);
			return;
		}
		// The counter goes up before the request; Ltuikuan lowers it again when the page brings no
		// rows.
		pagenums++;
		meDatasUtils = new ApiMeDatasUtils(getActivity(), Ltuikuan);
		meDatasUtils.Mydindan("" + pagenums, "" + pagesize, "", ordertype, info.getId());
	}

	private DatasIms	Rtuikuan	= new DatasIms()
	{
		@Override
		public void SuccessDatas(String result)
		{
			DebugUtils.E("daifuku-top", "" + result);
			// The spinner is hidden before parsing, so it also stops when the JSON cannot be read.
			hideRefreshProgress(swipe_refresh);
			if (!TextUtils.isNull(result))
			{
				Type type = new TypeToken<ArrayList<Dingdan>>()
				{
				}.getType();
				try
				{
					// The rows are the JSON array under "shop_orderlist", which Gson turns into
					// Dingdan objects using the TypeToken list type.
					String value = new JSONObject(result).getString("shop_orderlist");
					List<Dingdan> datas = new Gson().fromJson(value, type);
					// An empty first page clears the rows and shows a toast.
					dingdanAdapter.resetData(datas);
					if (datas.size() == 0)
					{
						ToastUtils.T(getActivity(), "没有数据！!");
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			} else
			{
				ToastUtils.T(getActivity(), "服务端连接失败!");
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

	private DatasIms	Ltuikuan	= new DatasIms()
									{
										@Override
										public void SuccessDatas(String result)
										{
											DebugUtils.E("daifuku-load", "" + result);
											// This closes the load-more indicator, where the
											// refresh callback closes the refresh one.
											hideLoadProgress(swipe_refresh);
											if (!TextUtils.isNull(result))
											{
												Type type = new TypeToken<ArrayList<Dingdan>>()
												{
												}.getType();
												try
												{
													String value = new JSONObject(result).getString("shop_orderlist");
													List<Dingdan> datas = new Gson().fromJson(value, type);
													if (datas.size() != 0)
													{
														// Appends only when the page has rows; unlike a
														// refresh, an empty page leaves the current rows and
														// shows no toast.
														dingdanAdapter.addData(listView, datas);
													} else
													{
														// no more pages: step back so the next load retries this page
														pagenums--;
													}
												}
												catch (JSONException e)
												{
													// page was not loaded: step back so the next load retries it
													pagenums--;
													e.printStackTrace();
												}
											} else
											{
												// A null or empty answer means no page arrived, so
												// the counter steps back before the error toast.
												pagenums--;
												ToastUtils.T(getActivity(), "服务端连接失败!");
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
}
