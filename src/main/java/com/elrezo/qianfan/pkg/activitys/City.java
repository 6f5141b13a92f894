/*
 * Lets the user pick an area from a server-supplied list and stores the choice. Init wires the
 * list to a CityAdapter and fetches the areas at once. RefreshDatas and LoadDatas each build a new
 * ApiMeDatasUtils bound to one of two callbacks; the callbacks differ in replacing versus
 * appending adapter data and in which progress indicator they stop. Each callback reads the
 * areaArr field, a JSON array held as a string, and puts an "all" entry first. Tapping a row saves
 * that area under the cityname preference, or an empty string for the first row, and then leaves
 * the screen.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.CityAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.swippull.OnLoadMoreListener;
import com.elrezo.qianfan.pkg.swippull.OnRefreshListener;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City extends BaseActivity implements OnRefreshListener, OnLoadMoreListener,
        AdapterView.OnItemClickListener {
    private TitleView titlebar;
    private SwipeRefreshExpandLayout swipe_refresh;
    private ListView listView;
    private CityAdapter cityAdapter; // 适配器
    private List<String> cityLists = new ArrayList<String>();
    private ApiMeDatasUtils meDatasUtils;
    /**
     * Page counter: refresh resets it to 1 and each load-more raises it by one, but the area
     * request here takes no page argument.
     */
    private int pagenums = 1;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_city);
    }

    @Override
    public void Init() {
        super.Init();
        titlebar = (TitleView) findViewById(R.id.title_bar);
        titlebar.setTitlename("选择区域");
        titlebar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipe_refresh = (SwipeRefreshExpandLayout) findViewById(R.id.swipe_refresh);
        listView = (ListView) findViewById(R.id.lv_listview);
        cityAdapter = new CityAdapter(this, cityLists);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(this);
        RefreshDatas();
    }

    /**
     * 列表刷新
     */
    public void RefreshDatas() {
        pagenums = 1;
        // A fresh helper is built for each request so that its result goes to RdatasIms, the
        // replace-list callback.
        meDatasUtils = new ApiMeDatasUtils(this, RdatasIms);
        meDatasUtils.getDictArea("");
    }

    public void LoadDatas() {
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(this, LdatasIms);
        meDatasUtils.getDictArea("");
    }

    private DatasIms RdatasIms = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            // The spinner is stopped before parsing, so it clears even when the body is empty or
            // malformed.
            swipe_refresh.setRefreshing(false);
            if (!TextUtils.isNull(result)) {
                new TypeToken<ArrayList<ArrayList<String>>>() {}.getType();
                try {
                    // areaArr holds the array as a string, so it is read with getString and parsed
                    // a second time; for example {"areaArr":"[\"A\",\"B\"]"} yields the rows all,
                    // A, B.
                    String value = new JSONObject(result).getString("areaArr");
                    JSONArray jarr = new JSONArray(value);
                    List<String> datas = new ArrayList<String>();
                    // Row 0 is always this entry, and onItemClick treats that row specially.
                    datas.add("全部");
                    ArrayList<String> data = new ArrayList<String>();
                    for (int i = 0; i < jarr.length(); i++) {
                        datas.add(jarr.getString(i));
                    }
                    datas.addAll(data);
                    if (datas != null) {
                        // Replaces the whole adapter contents, so a refresh discards anything
                        // appended earlier.
                        cityAdapter.resetData(datas);
                    } else {
                        ToastUtil.toast(City.this, "没有更多数据!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.toast(City.this, "数据解析失败!");
                }
            } else {
                ToastUtil.toast(City.this, "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int progress, int totle) {

        }
    };

    private DatasIms LdatasIms = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            // The load-more path stops the bottom loading indicator rather than the pull spinner.
            swipe_refresh.setLoadingMore(false);
            if (!TextUtils.isNull(result)) {
                new TypeToken<ArrayList<ArrayList<String>>>() {}.getType();
                try {
                    String value = new JSONObject(result).getString("areaArr");
                    JSONArray jarr = new JSONArray(value);
                    List<String> datas = new ArrayList<String>();
                    datas.add("全部");
                    ArrayList<String> data = new ArrayList<String>();
                    for (int i = 0; i < jarr.length(); i++) {
                        datas.add(jarr.getString(i));
                    }
                    datas.addAll(data);
                    if (datas != null) {
                        // Appends instead of replacing, and the appended list again starts with
                        // its own all entry.
                        cityAdapter.addData(listView, datas);
                    } else {
                        ToastUtil.toast(City.this, "没有更多数据!");
                    }
                } catch (JSONException e) {
                    // Unlike the refresh path, a parse failure here is only logged and shows no
                    // toast.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.toast(City.this, "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String error) {}

        @Override
        public void Loading(int progress, int totle) {

        }
    };

    @Override
    public void onLoadMore() {
        // The swipe layout's load-more gesture comes here directly instead of going through the
        // base LoadData hook.
        LoadDatas();
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the all entry, so an empty string is stored rather than that row's label.
        if (position == 0) {
            ShareUtils.setParam(City.this, "cityname", "");
        } else {
            ShareUtils.setParam(City.this, "cityname", cityAdapter.getItem(position));
        }
        // Returns to the previous screen right after the choice is saved.
        onBackPressed();
    }

}
