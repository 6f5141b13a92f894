/*
 * Shows a pull-to-refresh list of ShopArea entries and opens GuideActivity for the tapped one.
 * Init wires the list view, adapter and swipe layout, then fetches only when the base class's info
 * is set. Each fetch builds a new ApiMeDatasUtils bound to the Rdatas callback. Its SuccessDatas
 * parses the "shoparealist" array and replaces the adapter's rows. Load-more fetches nothing.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.TravalAdapter;
import com.elrezo.qianfan.pkg.daolan.home.GuideActivity;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.ShopArea;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.swippull.OnLoadMoreListener;
import com.elrezo.qianfan.pkg.swippull.OnRefreshListener;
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

public class FragmentTraval extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private SwipeRefreshExpandLayout swipe_refresh;
    private TravalAdapter travalAdapter;
    /**
     * Backing list handed to TravalAdapter once at construction; later data reaches the adapter
     * through resetData, not through direct edits here.
     */
    private List<ShopArea> jqList = new ArrayList<ShopArea>();

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_traval);
    }

    @Override
    public void Init(final View view) {
        super.Init(view);
        listView = (ListView) view.findViewById(R.id.lv_listview);
        swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnLoadMoreListener(this);
        swipe_refresh.setOnRefreshListener(this);
        travalAdapter = new TravalAdapter(getActivity(), jqList);
        listView.setAdapter(travalAdapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        // With info null, no request is made and the list stays empty until the user pulls to
        // refresh.
        if (info != null) {
            loadDatas();
        }
    }

    /**
     * Each call swaps meDatasUtils for a fresh instance tied to Rdatas, so every reply replaces
     * the rows rather than appending; the two string arguments are fixed values.
     */
    public void loadDatas() {
        meDatasUtils = new ApiMeDatasUtils(getActivity(), Rdatas);
        meDatasUtils.JqViewAllList("105.534887", "28.56997");
    }

    @Override
    public void onLoadMore() {
        // This list has no pagination: the load-more indicator is cleared at once and no request
        // goes out.
        swipe_refresh.setLoadingMore(false);
    }

    @Override
    public void onRefresh() {
        loadDatas();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both extras come from the item the list's own adapter holds at that position, so the id
        // and topic always belong to the same row.
        Intent intent = new Intent(getActivity(), GuideActivity.class);
        intent.putExtra("jqid", ((ShopArea) parent.getAdapter().getItem(position)).getId());
        intent.putExtra("topic", ((ShopArea) parent.getAdapter().getItem(position)).getTopic());
        startActivity(intent);
    }

    /**
     * Refresh callback that stops the spinner, then turns a non-empty reply into ShopArea items.
     * It reads the "shoparealist" string from the response object and has Gson parse it as a list.
     */
    private DatasIms Rdatas = new DatasIms() {
        @Override

        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String result) {
            // Skipped when swipe_refresh has not yet been assigned by Init.
            if (swipe_refresh != null) {
                swipe_refresh.setRefreshing(false);
            }
            if (!TextUtils.isNull(result)) {
                try {
                    Type type = new TypeToken<ArrayList<ShopArea>>() {
                    }.getType();
                    // getString throws JSONException when the key is missing or the reply is not a
                    // JSON object; the catch below then leaves the current rows untouched.
                    String value = new JSONObject(result).getString("shoparealist");
                    List<ShopArea> datas = new Gson().fromJson(value, type);
                    DebugUtils.E("traval", String.valueOf(datas));
                    // If Gson yields null, the rows already shown stay as they are.
                    if (datas != null) {
                        travalAdapter.resetData(datas);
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

        }

        @Override
        public void FailedDatas(String error) {

        }
    };
}
