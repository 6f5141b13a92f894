/*
 * Lists the likes the user has received, page by page. RefreshDatas resets pagenums to 1 and
 * LoadDatas increments it; both call getMyshoudozanInfo with the page, a page size of 10 and
 * info.getId(). Rdatas replaces the adapter's rows and Ldatas appends to them. A reply must be a
 * JSON object with a "zanlist" member, whose text zans parses as an array of Zixun_message.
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

import org.json.JSONException;
import org.json.JSONObject;

/*
* 点赞
* */
public class ZanMessage extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private TitleView title_bar;
    private ApiMeDatasUtils meDatasUtils;
    private SwipeRefreshExpandLayout swipe_refresh;
    private List<Zixun_message> zixunLists = new ArrayList<Zixun_message>();
    private ListView listView;
    private MeZixunAdapter zixunAdapter;
    /**
     * Page numbers start at 1. LoadDatas increments before requesting, so the first load-more
     * after a refresh asks for page 2.
     */
    private int pagenums = 1;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_me_dianzan);
    }

    @Override
    public void Init() {
        super.Init();
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("点赞");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        zixunAdapter = new MeZixunAdapter(ZanMessage.this, zixunLists);
        swipe_refresh = (SwipeRefreshExpandLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadMoreListener(this);
        listView = (ListView) findViewById(R.id.lv_listview);
        listView.setAdapter(zixunAdapter);
        // Page 1 is requested as soon as the views are wired, with no pull gesture needed.
        RefreshDatas();
    }

    public void LoadDatas() {
        // The page number advances when the request is sent, even if that page later comes back
        // empty. Only RefreshDatas sets it back to 1.
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(ZanMessage.this, Ldatas);
        meDatasUtils.getMyshoudozanInfo(pagenums + "", pagesize + "", info.getId());
    }

    public void RefreshDatas() {
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(ZanMessage.this, Rdatas);
        meDatasUtils.getMyshoudozanInfo(pagenums + "", pagesize + "", info.getId());
    }

    @Override
    public void onLoadMore() {
        LoadDatas();
    }

    @Override
    public void onRefresh() {
        RefreshDatas();
    }

    private DatasIms Rdatas = new DatasIms() {
        @Override
        public void Loading(int lengths, int threadID) {

        }

        @Override
        public void SuccessDatas(String datastring) {
            DebugUtils.E("result", "" + datastring);
            // The spinner stops first, so it ends on every reply, including ones that are rejected
            // below.
            swipe_refresh.setRefreshing(false);
            if (TextUtils.isNull(datastring)) {
                ToastUtil.toast(ZanMessage.this, "服务端连接失败");
            } else if (isIstrue(datastring, "zanlist")) {
                zixunAdapter.resetData(zans(datastring));
            }
        }

        @Override
        public void FailedDatas(String datastring) {

        }
    };

    private DatasIms Ldatas = new DatasIms() {
        @Override
        public void Loading(int lengths, int threadID) {

        }

        @Override
        public void SuccessDatas(String datastring) {
            DebugUtils.E("result", "" + datastring);
            // Clears the load-more indicator rather than the refresh spinner; otherwise this
            // follows the same checks as Rdatas.
            swipe_refresh.setLoadingMore(false);
            if (TextUtils.isNull(datastring)) {
                ToastUtil.toast(ZanMessage.this, "服务端连接失败");
            } else if (isIstrue(datastring, "zanlist")) {
                zixunAdapter.addData(listView, zans(datastring));
            }
        }

        @Override
        public void FailedDatas(String datastring) {

        }
    };

    /**
     * The likes in an answer, as consult rows: who liked in "zixun", with the liked text.
     */
    private List<Zixun_message> zans(String datas) {
        try {
            // org.json returns the "zanlist" member as text, and Gson then parses that text as the
            // list. The outer object is parsed again here after isIstrue already parsed it once.
            return new Gson().fromJson(new JSONObject(datas).getString("zanlist"),
                    new TypeToken<List<Zixun_message>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error yields an empty list, so a refresh clears the rows and a load-more
            // appends nothing.
            return new ArrayList<Zixun_message>();
        }
    }

    /**
     * json 中能否取到该字段
     */
    public boolean isIstrue(String datas, String key) {
        // Any parse failure or missing key leaves the flag false. The exception is only printed,
        // so callers simply see false.
        boolean istrue = false;
        try {
            JSONObject jdata = new JSONObject(datas);
            jdata.getString(key);
            istrue = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return istrue;
    }
}
