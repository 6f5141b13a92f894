/*
 * Shows the signed-in user's consultation messages in a pull-to-refresh list, loaded 10 per page.
 * Refresh gestures call RefreshDatas, which requests page 1 and hands the reply to Rdatas to
 * replace the adapter's data. Load-more calls LoadDatas, which requests the next page and hands it
 * to Ldatas to append. Each reply's "myzixunlist" array holds entries with a required "zixun"
 * object and an optional "huifu" reply, and both callbacks turn each entry into a Zixun_message.
 * pagenums is the page cursor both paths share, and both paths need info to be non-null.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.MeZixunAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.HuifuEntity;
import com.elrezo.qianfan.pkg.model.ZixunEntity;
import com.elrezo.qianfan.pkg.model.Zixun_message;
import com.elrezo.qianfan.pkg.swippull.OnLoadMoreListener;
import com.elrezo.qianfan.pkg.swippull.OnRefreshListener;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询消息
 */
public class ZixunMessage extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    private TitleView title_bar;
    private SwipeRefreshExpandLayout swipe_refresh;
    private ListView listView;
    private MeZixunAdapter zixunAdapter;
    /**
     * Initial backing list for the adapter; later pages arrive through the adapter's resetData and
     * addData.
     */
    private List<Zixun_message> zixunLists = new ArrayList<>();
    /**
     * 1-based page cursor, sent as a string together with pagesize 10.
     */
    private int pagenums = 1;
    private int pagesize = 10;
    /**
     * Holds only the latest request helper; each request makes a new one bound to its callback.
     */
    private ApiMeDatasUtils meDatasUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_zixun_message);
    }

    @Override
    public void Init() {
        super.Init();
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("咨询");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        zixunAdapter = new MeZixunAdapter(this, zixunLists);

        swipe_refresh = (SwipeRefreshExpandLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadMoreListener(this);
        listView = (ListView) findViewById(R.id.lv_listview);
        listView.setAdapter(zixunAdapter);

        // The first load happens as soon as the views are set up.
        RefreshDatas();
    }

    /**
     * The page number advances before the request, is rolled back if the request fails, and is not
     * rolled back if the response is empty. info must be non-null.
     */
    public void LoadDatas() {
        // Ldatas steps this back only when the reply is null. An empty page or a parse error keeps
        // the advanced value, and FailedDatas leaves it unchanged too.
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(this, Ldatas);
        meDatasUtils.searchMyzixunByuserid(pagenums + "", pagesize + "", info.getId());
    }

    public void RefreshDatas() {
        // Reset so that a refresh starts over from page 1 after any number of load-more pages.
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(this, Rdatas);
        meDatasUtils.searchMyzixunByuserid(pagenums + "", pagesize + "", info.getId());
    }

    /**
     * Callback for page 1: parses all entries and replaces the adapter's data.
     */
    private DatasIms Rdatas = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("result", result + "");
            // Stopped before parsing so that the spinner also ends on null or malformed replies.
            swipe_refresh.setRefreshing(false);
            if (!TextUtils.isNull(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String jarrvalue = obj.getString("myzixunlist");
                    JSONArray jarr = new JSONArray(jarrvalue);
                    List<Zixun_message> list = new ArrayList<Zixun_message>();
                    for (int i = 0; i < jarr.length(); i++) {
                        Zixun_message zixun_message = new Zixun_message();
                        // Only entries that have a "huifu" key get a reply; the others keep the
                        // Zixun_message default.
                        if (isIstrue(jarr.getJSONObject(i).toString(), "huifu")) {
                            String huifuJson = jarr.getJSONObject(i).getString("huifu");
                            HuifuEntity huifuEntity = new Gson()
                                    .fromJson(huifuJson, HuifuEntity.class);
                            zixun_message.setHuifu(huifuEntity);
                        }

                        // A missing "zixun" throws JSONException. Since the catch wraps the whole
                        // loop, the page is dropped and the adapter keeps its old data.
                        String zixunJson = jarr.getJSONObject(i).getString("zixun");
                        ZixunEntity zixunEntity = new Gson().fromJson(zixunJson,
                                ZixunEntity.class);
                        zixun_message.setZixun(zixunEntity);
                        list.add(zixun_message);
                    }

                    DebugUtils.E("datas", list.toString());

                    if (list != null) {
                        zixunAdapter.resetData(list);
                    } else {
                        ToastUtil.toast(ZixunMessage.this, "没有更多数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtil.toast(ZixunMessage.this,"服务端连接失败");
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int current, int count) {

        }
    };

    /**
     * Callback for later pages: parses entries the same way as Rdatas and appends them.
     */
    private DatasIms Ldatas = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("result", result + "");
            swipe_refresh.setLoadingMore(false);
            if (!TextUtils.isNull(result)) {
                try {
                    new TypeToken<ArrayList<Zixun_message>>() {
                    }.getType();
                    JSONObject obj = new JSONObject(result);
                    String jarrvalue = obj.getString("myzixunlist");
                    JSONArray jarr = new JSONArray(jarrvalue);
                    List<Zixun_message> list = new ArrayList<Zixun_message>();
                    for (int i = 0; i < jarr.length(); i++) {
                        Zixun_message zixun_message = new Zixun_message();
                        if (isIstrue(jarr.getJSONObject(i).toString(), "huifu")) {
                            HuifuEntity huifuEntity = new Gson()
                                    .fromJson(
                                            jarr.getJSONObject(i).getString("huifu"),
                                            HuifuEntity.class);
                            zixun_message.setHuifu(huifuEntity);
                        }
                        ZixunEntity zixunEntity = new Gson().fromJson(jarr
                                        .getJSONObject(i).getString("zixun"),
                                ZixunEntity.class);
                        zixun_message.setZixun(zixunEntity);
                        list.add(zixun_message);
                    }

                    // An empty page keeps pagenums advanced, so the next load-more asks for the
                    // page after it. Example: if page 3 is empty, pagenums stays at 3 and the next
                    // load-more requests page 4.
                    if (!list.isEmpty()) {
                        zixunAdapter.addData(listView, list);
                    } else {
                        ToastUtil.toast(ZixunMessage.this, "没有更多数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Only this branch undoes the advance made in LoadDatas.
                pagenums--;
                ToastUtil.toast(ZixunMessage.this,"服务端连接失败");
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int current, int count) {

        }
    };

    @Override
    public void onLoadMore() {
        LoadDatas();
    }

    @Override
    public void onRefresh() {
        RefreshDatas();
    }

    /**
     * Reparses the entry text and reports whether key is present: getString throws when the key is
     * missing, which maps to false. For {"zixun":{}} and the key "huifu", this returns false after
     * printing the stack trace. The value itself is discarded.
     */
    public boolean isIstrue(String json,String key)
    {
        try {
            JSONObject obj = new JSONObject(json);
            obj.getString(key);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
