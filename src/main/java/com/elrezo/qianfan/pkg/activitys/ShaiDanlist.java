/*
 * Lists Sd rows for info.getId(), fetched page by page through ApiMeDatasUtils.getMySaidanapplist,
 * in a ListView backed by ShaiDanAdapter inside a swipe layout. Pull-to-refresh calls
 * RefreshDatas, which resets pagenums to 1 and sends the reply to Rdatas so the list is replaced.
 * Load-more calls LoadDatas, which advances pagenums and sends the reply to Ldatas so rows are
 * appended. Both callbacks read the JSON array under the "wosaidanlist" key with Gson and each
 * stops only its own indicator. pagenums is shared by both paths, so a refresh restarts paging.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.ShaiDanAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Sd;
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

public class ShaiDanlist extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener {
    private TitleView titlebar;
    private SwipeRefreshExpandLayout swipe_refresh;
    private ListView listView;
    private List<Sd> hdLists = new ArrayList<>();
    private ShaiDanAdapter shaiDanAdapter;
    /**
     * Page last requested, with pagesize rows each; after a refresh and two load-mores, requests
     * have gone out for pages 1, 2 and 3.
     */
    private int pagenums = 1;
    private int pagesize = 10;
    /**
     * A new instance is made per request, each bound to the callback (Rdatas or Ldatas) that must
     * receive that request's reply.
     */
    private ApiMeDatasUtils meDatasUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shaidan_list);
    }

    @Override
    public void Init() {
        super.Init();
        titlebar = (TitleView) findViewById(R.id.title_bar);
        titlebar.setTitlename("晒单");
        titlebar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipe_refresh = (SwipeRefreshExpandLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnLoadMoreListener(ShaiDanlist.this);
        swipe_refresh.setOnRefreshListener(ShaiDanlist.this);
        // The indicator is switched on before the first request. Only Rdatas.SuccessDatas switches
        // it off, or RefreshDatas when info is null.
        swipe_refresh.setRefreshing(true);
        listView = (ListView) findViewById(R.id.lv_listview);
        // The callbacks hand new rows to the adapter through resetData or addData rather than
        // writing into hdLists themselves.
        shaiDanAdapter = new ShaiDanAdapter(this, hdLists);
        listView.setAdapter(shaiDanAdapter);
        listView.setDividerHeight(0);
        // When info is null no request is sent, and RefreshDatas switches the indicator off.
        RefreshDatas();
    }

    /**
     * Handles replies to page 1 requests sent by RefreshDatas.
     */
    private DatasIms Rdatas = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String datas) {
            DebugUtils.E("hd", datas);
            // Stopped before parsing, so the spinner also stops when the body is empty or cannot
            // be parsed.
            swipe_refresh.setRefreshing(false);
            if (!TextUtils.isNull(datas)) {
                try {
                    Type type = new TypeToken<ArrayList<Sd>>() {
                    }.getType();
                    JSONObject hd = new JSONObject(datas);
                    // getString throws JSONException when the key is missing, and the catch below
                    // then leaves the shown rows as they were.
                    String list_hd = hd.getString("wosaidanlist");

                    // Gson returns null for a null or empty string, hence the check before use.
                    List<Sd> rows = new Gson().fromJson(list_hd, type);
                    if (rows != null) {
                        // Page 1 replaces what is shown, where Ldatas appends with addData.
                        shaiDanAdapter.resetData(rows);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void FailedDatas(String datas) {

        }
    };
    /**
     * Handles replies to load-more requests sent by LoadDatas.
     */
    private DatasIms Ldatas = new DatasIms() {
        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String datas) {
            DebugUtils.E("hd", datas);
            swipe_refresh.setLoadingMore(false);
            if (!TextUtils.isNull(datas)) {
                try {
                    Type type = new TypeToken<ArrayList<Sd>>() {
                    }.getType();
                    JSONObject hd = new JSONObject(datas);
                    String list_hd = hd.getString("wosaidanlist");

                    List<Sd> rows = new Gson().fromJson(list_hd, type);

                    if (rows != null) {
                        DebugUtils.E("listdata", hdLists.size() + "");
                        shaiDanAdapter.addData(listView, rows);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Example: pagenums is 3 after the request, a malformed reply brings it back
                    // to 2, and the next load-more asks for page 3 again.
                    pagenums--;
                }
            } else {
                // An empty body is treated like a malformed one, with no page kept.
                pagenums--;
            }
        }

        @Override
        public void FailedDatas(String datas) {

        }
    };

    public void LoadDatas() {
        // Without info there is no id to send, so only the load-more indicator is cleared.
        if (info == null) {
            swipe_refresh.setLoadingMore(false);
            return;
        }
        // The counter advances before the request. A failed reply steps it back.
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(this, Ldatas);
        meDatasUtils.getMySaidanapplist(pagenums + "", pagesize + "", info.getId());
    }

    public void RefreshDatas() {
        if (info == null) {
            swipe_refresh.setRefreshing(false);
            return;
        }
        // Reset here so that later load-mores continue from page 2.
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(this, Rdatas);
        meDatasUtils.getMySaidanapplist(pagenums + "", pagesize + "", info.getId());
    }

    @Override
    public void onRefresh() {
        RefreshDatas();
    }

    @Override
    public void onLoadMore() {
        LoadDatas();
    }
}
