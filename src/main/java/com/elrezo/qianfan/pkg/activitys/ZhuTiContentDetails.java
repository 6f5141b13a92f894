/*
 * Shows one subject: a header with a banner image and a column of text or image rows sits above a
 * paged list of activity items. Init reads the subject id from the launching intent and calls
 * ZtRefreshDatas. When the subject reply arrives, RztCtdata fills the header and only then
 * requests list page 1, so the two requests run one after the other. Pull-to-refresh repeats that
 * chain through RefreshData, while load-more goes through LoadData to fetch the next page and
 * append it. Pagenums is the shared page cursor: refreshes reset it to 1, load-more advances it,
 * and it steps back when a further page brings nothing.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.adapters.HomeBottomAdapter;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Jx_hd;
import com.elrezo.qianfan.pkg.model.ZhuTiContentsModel;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题内容界面
 */
public class ZhuTiContentDetails extends BaseActivity {
    private TitleView titlebar;
    private ListView listView;
    private LinearLayout ll_typelist;
    private ImageView iv_picurl;
    private SwipeRefreshExpandLayout swipe_refresh;
    private HomeBottomAdapter homeBottomAdapter;
    /**
     * 1-based page cursor, sent to the list request as a string together with PageSize, which asks
     * for 5 items per page.
     */
    private int Pagenums = 1;
    private int PageSize = 5;
    /**
     * Each request makes a new instance bound to that request's callback, so this field holds only
     * the most recent one.
     */
    private ApiMeDatasUtils meDatasUtils;

    /**
     * Id of the subject shown; Init sets it once from the intent extra, and every request sends
     * it.
     */
    private String subjectId = "";

    /**
     * Extra key a caller must use when putting the subject id into the launching intent; Init
     * reads it through getExtras(), so the intent must carry extras.
     */
    public static String keysubjectId = "subjectId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_ztdetails);
    }

    @Override
    public void Init() {
        super.Init();

        // Starts with no data; the list callbacks fill it later through resetData and addData.
        homeBottomAdapter = new HomeBottomAdapter(this, null);
        subjectId = getIntent().getExtras().getString(keysubjectId);

        titlebar = (TitleView) findViewById(R.id.title_bar);
        titlebar.setTitlename("主题信息");
        titlebar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipe_refresh = (SwipeRefreshExpandLayout) findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnLoadMoreListener(this);
        swipe_refresh.setOnRefreshListener(this);

        listView = (ListView) findViewById(R.id.lv_listview);
        // The header is added before setAdapter, the order ListView on older platform releases
        // requires for header views.
        listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_ztdetails_header, null));
        listView.setAdapter(homeBottomAdapter);
        listView.setDividerHeight(0);
        // ListView's view lookup also searches its header views, so these two resolve to views
        // inside the header inflated above; AddLinear fills them later.
        iv_picurl = (ImageView) listView.findViewById(R.id.iv_picurl);
        ll_typelist = (LinearLayout) listView.findViewById(R.id.ll_typelist);

        // First load: subject details, then list page 1.
        ZtRefreshDatas();
    }


    public View AddHeader(ZhuTiContentsModel.ZtnrEntity model) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_ztdetails_header_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        ImageView ivimage = (ImageView) view.findViewById(R.id.iv_image);

        if (model.getContent().indexOf("http://") != -1) {
            textView.setVisibility(View.GONE);
            ivimage.setVisibility(View.VISIBLE);

            try {
                ImageLoadUtil.Load(model.getContent(), ivimage, ImageLoadUtil.SetOptionsNoRadius());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            ivimage.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(model.getContent());
        }
        return view;
    }


    /**
     * Loads the banner into the header image and appends one row per entry to ll_typelist. Rows
     * already there are removed first.
     */
    public void AddLinear(ZhuTiContentsModel zhuTi_contents) {

        try {
            ImageLoadUtil.Load(zhuTi_contents.getZtprurl(), iv_picurl,ImageLoadUtil.SetOptionsNoRadius());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ll_typelist.removeAllViews();
        // With no entries, the header shows only the banner.
        if (zhuTi_contents.getZtnr().size() != 0) {
            for (ZhuTiContentsModel.ZtnrEntity model : zhuTi_contents.getZtnr()) {
                ll_typelist.addView(AddHeader(model));
            }
        }
    }

    @Override
    public void RefreshData() {
        super.RefreshData();
        // A refresh reloads the subject header too, not just the list, and resets Pagenums to 1.
        ZtRefreshDatas();
    }

    @Override
    public void LoadData() {
        super.LoadData();
        // Load-more fetches only the next list page and leaves the header as it is.
        ZtListLoadDatas();
    }

    private void ZtRefreshDatas() {
        // Resetting here keeps a refresh from continuing at a page reached by earlier load-more
        // calls.
        Pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(this, RztCtdata);
        meDatasUtils.getSubjectappById(subjectId);
    }

    private void ZtListRefreshDatas() {
        Pagenums = 1;
        // An empty user id is sent when no user info is present.
        String userid = "";
        if (info != null)
            userid = info.getId();

        meDatasUtils = new ApiMeDatasUtils(this, RztCtListdata);
        meDatasUtils.getSubjectListBySubjectid(Pagenums + "", PageSize + "", subjectId, userid, "0","0");
    }

    private void ZtListLoadDatas() {
        // Advanced before the request so that it asks for the next page; LztCtListdata steps it
        // back when that page yields nothing. Example: after page 1 this asks for page 2, and an
        // empty reply returns Pagenums to 1, so the next load-more asks for 2 again.
        Pagenums++;
        String userid = "";
        if (info != null)
            userid = info.getId();

        meDatasUtils = new ApiMeDatasUtils(this, LztCtListdata);
        meDatasUtils.getSubjectListBySubjectid(Pagenums + "", PageSize + "", subjectId, userid, "0","0");
    }


    /**
     * Callback for the subject request: it parses the whole reply into ZhuTiContentsModel and
     * fills the header.
     */
    private DatasIms RztCtdata = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("content", result);
            if (!TextUtils.isNull(result)) {
                try {
                    JSONObject object = new JSONObject(result);
                    ZhuTiContentsModel zhuTi_contents = new Gson().fromJson(object.toString(), ZhuTiContentsModel.class);
                    AddLinear(zhuTi_contents);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs whatever the outcome above, including a null reply or a parse error, so the
            // list is still requested. FailedDatas has an empty body, so on failure neither the
            // header nor the list is requested.
            ZtListRefreshDatas();
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int current, int count) {

        }
    };

    /**
     * Callback for list page 1: replaces the adapter's data with the parsed items.
     */
    private DatasIms RztCtListdata = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            // Hidden first so the spinner stops even when the reply is null or cannot be parsed.
            hideRefreshProgress(swipe_refresh);
            DebugUtils.E("activitylist", result);
            if (!TextUtils.isNull(result)) {
                new TypeToken<ArrayList<ArrayList<Jx_hd>>>() {
                }.getType();
                try {
                    JSONObject obj = new JSONObject(result);
                    // The reply must be an object whose "activitylist" field holds a JSON array. A
                    // missing field or a non-object element throws, and the whole page is dropped.
                    String value = obj.getString("activitylist");
                    JSONArray jarr = new JSONArray(value);
                    List<Jx_hd> list = new ArrayList<>();
                    for (int i = 0; i < jarr.length(); i++) {
                        String jx_hd = jarr.getJSONObject(i).toString();
                        Jx_hd hd = new Gson().fromJson(jx_hd, Jx_hd.class);
                        list.add(hd);
                    }

                    // Records favorited items before they are displayed.
                    IsJxSc(list);

                    if (list != null) {
                        homeBottomAdapter.resetData(list);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Callback for load-more pages: appends the parsed items to the list, or undoes the page
     * advance.
     */
    private DatasIms LztCtListdata = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            hideLoadProgress(swipe_refresh);

            if (!TextUtils.isNull(result)) {
                new TypeToken<ArrayList<ArrayList<Jx_hd>>>() {
                }.getType();
                try {
                    JSONObject obj = new JSONObject(result);
                    String value = obj.getString("activitylist");
                    JSONArray jarr = new JSONArray(value);
                    List<Jx_hd> list = new ArrayList<>();
                    for (int i = 0; i < jarr.length(); i++) {
                        String jx_hd = jarr.getJSONObject(i).toString();
                        Jx_hd hd = new Gson().fromJson(jx_hd, Jx_hd.class);
                        list.add(hd);
                    }
                    IsJxSc(list);
                    // An empty page means no more items: nothing is appended, and Pagenums steps
                    // back so the same page is asked for next time.
                    if (!list.isEmpty()) {
                        homeBottomAdapter.addData(listView, list);
                    } else {
                        Pagenums--;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Pagenums--;
                }
            } else {
                Pagenums--;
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
     * 判断收藏
     *
     * @param jxHds
     */
    public void IsJxSc(List<Jx_hd> jxHds) {
        for (Jx_hd jx : jxHds) {
            if (jx.isSfsc()) {
                // Stores a flag under the key "<userId>_<itemId>"; for example, user 7 and item 42
                // give "7_42". Only items marked as favorite are written, so unmarked items leave
                // any existing entry untouched. info must be non-null here.
                MShareDatas.getInstance(this).addSc(info.getId() + "_" + jx.getId(), true);
            }
        }
    }
}
