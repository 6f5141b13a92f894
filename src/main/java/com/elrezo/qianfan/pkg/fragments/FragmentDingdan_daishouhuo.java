/*
 * Lists the saved user's orders for ordertype "6" in pages, using ApiMeDatasUtils.Mydindan. A
 * refresh requests page 1 with Rdaishouhuo, whose parsed list replaces the adapter's data.
 * Load-more requests the next page with Ldaishouhuo, whose items are appended. Both callbacks take
 * the shop_orderlist field from the JSON reply and let Gson turn it into Dingdan items. The shared
 * pagenums counter is raised before each load-more and lowered when that page yields nothing
 * usable.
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

public class FragmentDingdan_daishouhuo extends BaseFragment {
    private SwipeRefreshExpandLayout swipe_refresh;
    private ListView listView;
    private DingdanAdapter dingdanAdapter;
    /**
     * Backing list handed to the DingdanAdapter when the adapter is created.
     */
    private List<Dingdan> dingdandatas = new ArrayList<>();
    /**
     * Last page requested: reset to 1 by a refresh, and raised by one before each load-more.
     */
    private int pagenums = 1;
    private int pagesize = 10;
    /**
     * Sent unchanged with every request from this fragment.
     */
    private String ordertype = "6";
    private List<Dingdan> daishouhuoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_dingdan);
    }

    @Override
    public void Init(View view) {
        super.Init(view);
        swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
        // Swipe gestures reach BaseFragment's onRefresh and onLoadMore, which call the RefreshData
        // and LoadData overrides below.
        swipe_refresh.setOnLoadMoreListener(this);
        swipe_refresh.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_listview);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        dingdanAdapter = new DingdanAdapter(getActivity(), dingdandatas);
        listView.setAdapter(dingdanAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        // The first page loads only when a saved user was found.
        if (info != null)
            RefreshData();
    }

    @Override
    public void RefreshData() {
        super.RefreshData();
        // Without a user no reply will come, so the spinner is stopped directly.
        if (info == null) {
            hideRefreshProgress(swipe_refresh);
            return;
        }
        pagenums = 1;
        // A new helper bound to the refresh callback is made for each request, so the reply goes
        // to Rdaishouhuo.
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Rdaishouhuo);
        meDatasUtils.Mydindan("" + pagenums, "" + pagesize, "", ordertype, info.getId());
    }

    @Override
    public void LoadData() {
        super.LoadData();
        if (info == null) {
            hideLoadProgress(swipe_refresh);
            return;
        }
        // Example: following a refresh, pagenums goes from 1 to 2, and page 2 of 10 items is
        // requested.
        pagenums += 1;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Ldaishouhuo);
        meDatasUtils.Mydindan("" + pagenums, "" + pagesize, "", ordertype, info.getId());
    }

    private DatasIms Rdaishouhuo = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("daifuku-top", "" + result);
            // The spinner is stopped before parsing, so it ends even when parsing fails.
            hideRefreshProgress(swipe_refresh);
            if (!TextUtils.isNull(result)) {
                Type type = new TypeToken<ArrayList<Dingdan>>() {
                }.getType();
                try {
                    // getString throws JSONException for a non-object reply or a missing
                    // shop_orderlist; the list then stays unchanged.
                    String value = new JSONObject(result).getString("shop_orderlist");
                    List<Dingdan> datas = new ArrayList<>();
                    datas = new Gson().fromJson(value, type);
                    // The page replaces the list; an empty one clears it and shows a toast.
                    dingdanAdapter.resetData(datas);
                    if (datas.size() == 0)
                        ToastUtils.T(getActivity(), "没有数据！!");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.T(getActivity(), "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String error) {
        }
    };
    private DatasIms Ldaishouhuo = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("daifuku-load", "" + result);
            // Stopped first, so the load indicator ends on every reply.
            hideLoadProgress(swipe_refresh);
            if (!TextUtils.isNull(result)) {
                Type type = new TypeToken<ArrayList<Dingdan>>() {
                }.getType();
                try {
                    String value = new JSONObject(result).getString("shop_orderlist");
                    List<Dingdan> datas = new ArrayList<>();
                    datas = new Gson().fromJson(value, type);
                    // An empty page takes back the increment. Going from 4 to 5 and getting
                    // nothing sets pagenums back to 4, so the next load-more retries page 5.
                    if (datas.size() != 0)
                        dingdanAdapter.addData(listView, datas);
                    else
                        pagenums -= 1;
                } catch (JSONException e) {
                    // A malformed reply also restores the earlier page number.
                    e.printStackTrace();
                    pagenums -= 1;
                }
            } else {
                // A reply with no text also steps the page back before calling ToastUtils.T.
                pagenums -= 1;
                ToastUtils.T(getActivity(), "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String error) {

        }
    };
}
