/*
 * Lists the saved activity entries (Shoucang_hd) of the user held in the base class's info, with
 * pull-to-refresh and paged load-more, and opens HuodongDetailActivity with the tapped entry's id.
 * Every request sends info.getId(), so both fetch methods need info to be non-null; Init makes the
 * first request only in that case. Refresh replaces rows through Rdatas, and load-more appends
 * through Ldatas. pagenums, shared between them, is reset, advanced and rolled back as the replies
 * dictate.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.search.HuodongDetailActivity;
import com.elrezo.qianfan.pkg.adapters.ShoucangHuodongAdapter;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Shoucang_hd;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragmentshoucang_huodong extends BaseFragment {


    private ListView listView;
    private SwipeRefreshExpandLayout swipe_refresh;
    private List<Shoucang_hd> hdLists = new ArrayList<Shoucang_hd>();
    private ShoucangHuodongAdapter shoucangHuodongAdapter;
    private int pagenums = 1;
    private int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_shoucang);

    }

    @Override
    public void Init(View view) {
        super.Init(view);
        swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnLoadMoreListener(this);
        swipe_refresh.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_listview);
        // setType is not called, so the adapter keeps its default ShouCangType, unlike
        // FragmentWanjiaHome_HD.
        shoucangHuodongAdapter = new ShoucangHuodongAdapter(getActivity(), hdLists);
        listView.setAdapter(shoucangHuodongAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        if (info != null) {
            RefreshDatas();
        }
    }

    /**
     * Precondition: info must be non-null. The counter is advanced first, so after page 1,
     * pagenums becomes 2 and "2" is sent with page size "10"; Ldatas reverts it when that page is
     * unusable.
     */
    public void LoadDatas() {
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Ldatas);
        meDatasUtils.getMyHDSclist(pagenums + "", pagesize + "", info.getId());
    }

    /**
     * Resets to page 1 before requesting, so the next load-more fetches page 2 again; also
     * dereferences info.
     */
    public void RefreshDatas() {
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Rdatas);
        meDatasUtils.getMyHDSclist(pagenums + "", pagesize + "", info.getId());
    }


    @Override
    public void onRefresh() {
        this.RefreshDatas();
    }

    @Override
    public void onLoadMore() {
        this.LoadDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bd = new Bundle();
        bd.putString("huodongid", shoucangHuodongAdapter.getItem(position).getId());
        IntentActivity(HuodongDetailActivity.class, bd);
    }

    private DatasIms Rdatas = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("hd", result);
            // The spinner stops before parsing, so it clears on empty or malformed replies too.
            swipe_refresh.setRefreshing(false);
            if (!TextUtils.isNull(result)) {
                try {
                    Type type = new TypeToken<ArrayList<Shoucang_hd>>() {
                    }.getType();
                    // A missing "wohdsclist" key throws JSONException and leaves the existing rows
                    // unchanged.
                    String value = new JSONObject(result).getString("wohdsclist");
                    List<Shoucang_hd> datas = new Gson().fromJson(value, type);
                    if (datas != null) {
                        shoucangHuodongAdapter.resetData(datas);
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
    private DatasIms Ldatas = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("hd", result);
            // Ends the load-more indicator before parsing, regardless of outcome.
            swipe_refresh.setLoadingMore(false);
            if (!TextUtils.isNull(result)) {
                try {
                    Type type = new TypeToken<ArrayList<Shoucang_hd>>() {
                    }.getType();
                    String value = new JSONObject(result).getString("wohdsclist");
                    List<Shoucang_hd> datas = new Gson().fromJson(value, type);
                    if (datas != null) {
                        shoucangHuodongAdapter.addData(listView, datas);
                    } else {
                        // A null page rolls pagenums back, e.g. 3 → 2, so page 3 is requested
                        // again next time, and the user is told there is no more data.
                        pagenums--;
                        ToastUtil.toast(getActivity(), "没有更多数据!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pagenums--;
                }
            } else {
                // A reply that TextUtils.isNull rejects also rolls the page number back, with no
                // toast.
                pagenums--;
            }
        }

        @Override
        public void FailedDatas(String error) {

        }
    };

}
