/*
 * Shows a paged list of Shoucang_ws items, fetched from getMySclist through ApiMeDatasUtils,
 * inside a pull-to-refresh layout. Init wires the SwipeRefreshExpandLayout and ListView to this
 * fragment's listeners and, when info is set, schedules a first refresh. Pull-down ends in
 * RefreshDatas and pull-up in LoadDatas, and each builds a request whose response goes to its own
 * DatasIms callback. Rdatas replaces the adapter's rows with page 1 and Ldatas appends the next
 * page. Both paths share the pagenums field, and tapping a row opens WanshangHomeMain for that
 * item.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.WanshangHomeMain;
import com.elrezo.qianfan.pkg.adapters.ShoucangWangshangAdapter;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Shoucang_ws;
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

public class Fragmentshoucang_wangshang extends BaseFragment {

    private SwipeRefreshExpandLayout swipe_refresh;
    private ListView listView;
    /**
     * Backing list given to the adapter when it is built; the callbacks below pass each new page
     * to the adapter rather than editing this list themselves.
     */
    private List<Shoucang_ws> hdLists = new ArrayList<>();
    /**
     * pagenums is the 1-based page last asked for: RefreshDatas resets it to 1 and LoadDatas
     * raises it before sending. Both values go out as strings, so the second page is requested as
     * "2" with size "10".
     */
    private int pagenums = 1, pagesize = 10;
    private ShoucangWangshangAdapter shoucangWangshangAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_shoucang);
    }

    @Override
    public void Init(View view) {
        super.Init(view);
        swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
        // Both listeners are this fragment, so pulls arrive at onRefresh and onLoadMore further
        // down.
        swipe_refresh.setOnLoadMoreListener(this);
        swipe_refresh.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_listview);
        shoucangWangshangAdapter = new ShoucangWangshangAdapter(getActivity(), hdLists);
        listView.setAdapter(shoucangWangshangAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        // With no info there is no user id to send, so no first load is scheduled.
        if (info != null)
            swipe_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the 150 ms delay, any refreshing state is cleared and page 1 is
                    // requested through Rdatas.
                    swipe_refresh.setRefreshing(false);
                    RefreshDatas();
                }
            }, 150);
    }

    /**
     * Moves to the next page before the request. Ldatas steps it back when the request fails, the
     * list is missing or it parses to null.
     */
    public void LoadDatas() {
        pagenums += 1;
        // A fresh ApiMeDatasUtils is built for each request so that its response is delivered to
        // Ldatas; meDatasUtils keeps only the latest one.
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Ldatas);
        meDatasUtils.getMySclist(pagenums + "", pagesize + "", info.getId());
    }

    public void RefreshDatas() {
        // Paging restarts here, so the next pull-up asks for page 2.
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Rdatas);
        meDatasUtils.getMySclist(pagenums + "", pagesize + "", info.getId());
    }

    /**
     * Handles responses to RefreshDatas. It parses the body and hands the whole list to resetData,
     * and it leaves pagenums alone because RefreshDatas has already set it to 1.
     */
    private DatasIms Rdatas = new DatasIms() {
        @Override
        public void Loading(int what, int totle) {

        }

        @Override
        public void SuccessDatas(String string) {
            DebugUtils.E("ws", string);
            // The indicator is cleared before any parsing, so it stops even when the body is empty
            // or malformed.
            swipe_refresh.setRefreshing(false);
            if (!TextUtils.isNull(string)) {
                try {
                    Type type = new TypeToken<ArrayList<Shoucang_ws>>() {
                    }.getType();
                    // getString throws JSONException when the body is not a JSON object or has no
                    // wosclist key; the trace is printed and the shown rows stay as they were.
                    String datas = new JSONObject(string).getString("wosclist");
                    // Gson returns null for an empty string or a JSON null, and in that case the
                    // adapter is not touched.
                    List<Shoucang_ws> hdlist_s = new Gson().fromJson(datas, type);
                    if (hdlist_s != null)
                        shoucangWangshangAdapter.resetData(hdlist_s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void FailedDatas(String string) {
        }
    };

    /**
     * Handles responses to LoadDatas. It appends the parsed page through addData, and it undoes
     * the page step in each branch where no list could be read.
     */
    private DatasIms Ldatas = new DatasIms() {
        @Override
        public void Loading(int what, int totle) {

        }

        @Override
        public void SuccessDatas(String string) {
            DebugUtils.E("ws", string);
            // The load-more indicator is stopped first, whatever happens during parsing.
            swipe_refresh.setLoadingMore(false);
            if (!TextUtils.isNull(string)) {
                try {
                    Type type = new TypeToken<ArrayList<Shoucang_ws>>() {
                    }.getType();
                    String datas = new JSONObject(string).getString("wosclist");
                    List<Shoucang_ws> hdlist_s = new Gson().fromJson(datas, type);
                    // Example: with page 1 shown, a pull-up sets pagenums to 2. If wosclist is
                    // missing or parses to null, pagenums falls back to 1, so the next pull-up
                    // asks for page 2 again.
                    if (hdlist_s != null)
                        shoucangWangshangAdapter.addData(listView, hdlist_s);
                    else
                        pagenums -= 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                    pagenums -= 1;
                }
            } else {
                // A body that TextUtils.isNull reports as empty also rolls the page number back.
                pagenums -= 1;
            }
        }

        @Override
        public void FailedDatas(String string) {
        }
    };

    /**
     * This and the following lifecycle overrides only call the superclass and write a debug log
     * line.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugUtils.E("ws===", "onActivityCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtils.E("ws===", "onCreate");
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugUtils.E("ws===", "onpause");
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugUtils.E("ws===", "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugUtils.E("ws===", "onResume");
    }

    @Override
    public void onLoadMore() {
        LoadDatas();
    }

    @Override
    public void onRefresh() {
        RefreshDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as the adapter index, since no header views are added to this
        // ListView here.
        Shoucang_ws wsdetails = shoucangWangshangAdapter.getItem(position);
        Bundle bd = new Bundle();
        // WanshangHomeMain receives the current user's id and the tapped item's id, each under
        // that activity's own key constant.
        bd.putString(WanshangHomeMain.keyuserid, info.getId());
        bd.putString(WanshangHomeMain.keyshopid, wsdetails.getId());
        IntentActivity(WanshangHomeMain.class, bd);
    }
}
