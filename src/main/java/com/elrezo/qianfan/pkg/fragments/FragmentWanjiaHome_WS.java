/*
 * Lists a user's saved Shoucang_ws entries with pull-to-refresh and paged load-more, and opens
 * WanshangHomeMain for a tapped entry. The target user comes from the "userid" argument. Init
 * posts a delayed runnable that requests the first page. RefreshDatas replaces rows through Rdatas
 * and LoadDatas appends through Ldatas, both reading the "wosclist" array. pagenums is shared by
 * both paths: it is reset to 1 on refresh, incremented before each load-more and decremented when
 * that page yields nothing.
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
import com.elrezo.qianfan.pkg.inters.ShouCangType;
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

public class FragmentWanjiaHome_WS extends BaseFragment {


    private ListView listView;
    private SwipeRefreshExpandLayout swipe_refresh;
    private List<Shoucang_ws> hdLists = new ArrayList<Shoucang_ws>();
    private ShoucangWangshangAdapter shoucangWangshangAdapter;
    private int pagenums = 1;
    private int pagesize = 10;
    /**
     * Owner id sent with every page request; stays empty when the fragment has no arguments
     * bundle.
     */
    private String userid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {

        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_shoucang);
    }

    @Override
    public void Init(View view) {
        super.Init(view);
        // A null arguments bundle throws NullPointerException here, which is caught, leaving
        // userid empty; a bundle without the key sets userid to null.
        Bundle bd = this.getArguments();
        try {
            userid = bd.getString("userid");
            DebugUtils.E("arguments===id:", bd.getString("userid"));
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
        swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnLoadMoreListener(this);
        swipe_refresh.setOnRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.lv_listview);
        shoucangWangshangAdapter = new ShoucangWangshangAdapter(getActivity(), hdLists);
        // Uses ShouCangType OTHER, the same mode FragmentWanjiaHome_HD uses for its list.
        shoucangWangshangAdapter.setType(ShouCangType.OTHER);
        listView.setAdapter(shoucangWangshangAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        // The first fetch runs 150 ms later on the swipe layout's message queue and clears any
        // refreshing indicator before requesting page 1; with info null nothing is fetched at all.
        if (info != null) {
            swipe_refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe_refresh.setRefreshing(false);
                    RefreshDatas();
                }
            }, 150);
        }
    }


    /**
     * The page number is advanced before sending. For example, pagenums 1 becomes 2, and "2" and
     * "10" are passed with userid. Ldatas reverts it if the page proves empty or unparseable.
     */
    public void LoadDatas() {
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Ldatas);
        meDatasUtils.getMySclist(pagenums + "", pagesize + "", userid);
    }

    /**
     * Resetting to page 1 keeps later load-more requests in step with the freshly replaced rows.
     */
    public void RefreshDatas() {
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Rdatas);
        meDatasUtils.getMySclist(pagenums + "", pagesize + "", userid);
    }

    /**
     * The lifecycle overrides below only call through to the superclass and write a log tag; they
     * change no fragment state.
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
        this.LoadDatas();
    }

    @Override
    public void onRefresh() {
        this.RefreshDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Shoucang_ws wsdetails = shoucangWangshangAdapter.getItem(position);
        Bundle bd = new Bundle();
        // The viewer's own id comes from info, not userid, so a tap is ignored while info is
        // null.
        if (info == null) {
            return;
        }
        // Pairs the viewer's id from info with the tapped shop entry's id under the keys
        // WanshangHomeMain defines.
        bd.putString(WanshangHomeMain.keyuserid, info.getId());
        bd.putString(WanshangHomeMain.keyshopid, wsdetails.getId());
        IntentActivity(WanshangHomeMain.class, bd);
    }

    private DatasIms Rdatas = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("ws", result);
            // Stops the spinner before parsing, so it clears even when the reply is rejected.
            swipe_refresh.setRefreshing(false);
            if (!TextUtils.isNull(result)) {
                try {
                    Type type = new TypeToken<ArrayList<Shoucang_ws>>() {
                    }.getType();
                    // A missing "wosclist" key throws JSONException, and the catch leaves the
                    // current rows in place.
                    String value = new JSONObject(result).getString("wosclist");
                    List<Shoucang_ws> datas = new Gson().fromJson(value, type);
                    if (datas != null) {
                        shoucangWangshangAdapter.resetData(datas);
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
            DebugUtils.E("ws", result);
            // The load-more indicator is cleared before any parsing, whatever the result.
            swipe_refresh.setLoadingMore(false);
            if (!TextUtils.isNull(result)) {
                try {
                    Type type = new TypeToken<ArrayList<Shoucang_ws>>() {
                    }.getType();
                    String value = new JSONObject(result).getString("wosclist");
                    List<Shoucang_ws> datas = new Gson().fromJson(value, type);
                    // A non-null page is appended through addData together with the list view.
                    if (datas != null) {
                        shoucangWangshangAdapter.addData(listView, datas);
                    } else {
                        // A null page reverts the increment, e.g. 2 → 1, so the same page is asked
                        // for next time; unlike the activity lists, no toast is shown.
                        pagenums--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pagenums--;
                }
            } else {
                // A reply rejected by TextUtils.isNull reverts the page number as well.
                pagenums--;
            }
        }

        @Override
        public void FailedDatas(String error) {

        }
    };
}
