/*
 * Builds the home screen: a list whose header holds an auto-advancing ad pager, and whose rows are
 * activities fetched page by page. The subject list is loaded on init, on resume and on
 * pull-to-refresh. It fills the pager, and once its success callback runs it reloads page 1 of the
 * activities. Pull-up requests the next page and appends it. Both activity loads share pagenums,
 * which they reset, advance or roll back. A broadcast receiver registered in Init and unregistered
 * in onDestroyView moves the pager one page on each timer broadcast.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.City;
import com.elrezo.qianfan.pkg.activitys.ZhuTiContentDetails;
import com.elrezo.qianfan.pkg.activitys.search.SearchActivity;
import com.elrezo.qianfan.pkg.adapters.AdPagerAdapter;
import com.elrezo.qianfan.pkg.adapters.HomeBottomAdapter;
import com.elrezo.qianfan.pkg.customs.EmojiPointView;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.Jx_hd;
import com.elrezo.qianfan.pkg.model.Jx_wf;
import com.elrezo.qianfan.pkg.model.Jxzt;
import com.elrezo.qianfan.pkg.services.HomeAdService;
import com.elrezo.qianfan.pkg.swippull.SwipeRefreshExpandLayout;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHomeX extends BaseFragment {
    private ListView listView;

    private ViewPager ad_viewpager;
    private EmojiPointView pointview;

    private List<Jx_wf> playLists = new ArrayList<Jx_wf>();
    private AdPagerAdapter homeAdPagerAdapter; // 广告ViewPager
    // 底部Listview
    private List<Jx_hd> hdList = new ArrayList<Jx_hd>();
    private HomeBottomAdapter homeBottomAdapter;

    private List<Jxzt> ztList = new ArrayList<Jxzt>();

    private SwipeRefreshExpandLayout swipe_refresh;
    private Button btn_search;
    private TextView tv_city;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceStat) {
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_home_x);
    }

    @Override
    public void Init(View view) {
        super.Init(view);
        // Registers the timer receiver; onDestroyView removes it. Each registration needs exactly
        // one matching unregisterReceiver, which throws for a receiver that is not registered.
        addAction();
        getActivity().startService(new Intent(getActivity(), HomeAdService.class));

        homeBottomAdapter = new HomeBottomAdapter(getActivity(), hdList);
        listView = (ListView) view.findViewById(R.id.lv_listview);
        // The header carries the ad pager and dots and is added before setAdapter, the order older
        // ListView versions require.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_jx_header, null));
        listView.setAdapter(homeBottomAdapter);

        // The pager and dot indicator live in the header inflated above, so they are looked up
        // through listView rather than the fragment root.
        ad_viewpager = (ViewPager) listView.findViewById(R.id.ad_viewpager);
        pointview = (EmojiPointView) listView.findViewById(R.id.pointview);
        swipe_refresh = (SwipeRefreshExpandLayout) view.findViewById(R.id.swipe_refresh);
        // The fragment serves as both the refresh listener and the load-more listener.
        swipe_refresh.setOnRefreshListener(this);
        swipe_refresh.setOnLoadMoreListener(this);

        btn_search = (Button) view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivity(SearchActivity.class, null);
            }
        });

        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);

        RloadZhuti();

    }

    /**
     * Inflates one pager page for a subject. Its picture loads without rounded corners, and
     * tapping it opens ZhuTiContentDetails with the subject id under keysubjectId. A
     * FileNotFoundException from the loader is only logged, so that page shows no image.
     */
    public View AdView(final Jxzt jxzt) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_homead_item, null);
        ImageView iv_picurl = (ImageView) view.findViewById(R.id.iv_picurl);

        try {
            ImageLoadUtil.Load(jxzt.getZtprurl(), iv_picurl, ImageLoadUtil.SetOptionsNoRadius());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                bd.putString(ZhuTiContentDetails.keysubjectId, jxzt.getId());
                IntentActivity(ZhuTiContentDetails.class, bd);
            }
        });
        return view;
    }

    /**
     * Builds one page per subject in list order, so page i shows ztLists.get(i); an empty list
     * yields a pager with no pages.
     */
    public List<View> AdViews(List<Jxzt> ztLists) {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < ztLists.size(); i++) {
            views.add(AdView(ztLists.get(i)));
        }
        return views;
    }


    private DatasIms subjectListener = new DatasIms() {

        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String data) {
            // Activities are reloaded before the data check, so a pull-to-refresh refreshes the
            // list even when the subject response is empty.
            Rloadhd();
            DebugUtils.E("subjectList", data);
            // Only this listener hides the refresh spinner; the activity refresh listener leaves
            // it alone.
            hideRefreshProgress(swipe_refresh);
            if (TextUtils.isNull(data)) {
                return;
            }

            Type type = new TypeToken<ArrayList<Jxzt>>() {
            }.getType();
            try {
                JSONObject jobj = new JSONObject(data);
                // A missing "subjectList" key throws JSONException, caught below, and the previous
                // pager stays as it was.
                String subjectList = jobj.getString("subjectList");
                Gson gson = new Gson();
                List<Jxzt> datas = gson.fromJson(subjectList, type);

                // Gson gives null for a JSON null; then only a toast appears and the old pages
                // remain.
                if (datas != null) {
                    DebugUtils.E("subjectList", datas.toString());
                    // Each successful load replaces the pager's adapter, and the dots are rebound
                    // so their number matches the new page count.
                    homeAdPagerAdapter = new AdPagerAdapter(AdViews(datas));
                    ad_viewpager.setAdapter(homeAdPagerAdapter);
                    pointview.setViewPager(ad_viewpager);
                } else {
                    ToastUtil.toast(getActivity(), "服务端连接失败!");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void FailedDatas(String data) {

        }
    };

    public void RloadZhuti() {
        meDatasUtils = new ApiMeDatasUtils(getActivity(), subjectListener);
        meDatasUtils.getSubjectList();
    }


    /**
     * Holds the last activity page requested. It starts at 1, Rloadhd resets it, and Lloadhd
     * increments it before its request. The load-more listener decrements it when that request
     * brings nothing.
     */
    private int pagenums = 1;
    private int pagesize = 5;
    private String cityname = "";
    private String userid = "";

    private DatasIms refreshActivityListener = new DatasIms() {

        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String data) {
            // On an empty refresh response the list keeps its current rows.
            if (TextUtils.isNull(data)) {
                ToastUtil.toast(getActivity(), "服务端连接失败!");
                return;
            }
            Type type = new TypeToken<ArrayList<ArrayList<Jx_hd>>>() {
            }.getType();
            try {
                JSONObject jsonObject = new JSONObject(data);
                String activitylist = jsonObject.getString("activitylist");
                JSONArray jarr = new JSONArray(activitylist);
                List<Jx_hd> datas = new ArrayList<Jx_hd>();
                // Each element is parsed separately with Gson. A non-object element throws
                // JSONException, which drops the whole page.
                for (int i = 0; i < jarr.length(); i++) {
                    Jx_hd jx_hd = new Gson().fromJson(jarr.getJSONObject(i).toString(), Jx_hd.class);
                    datas.add(jx_hd);
                }

                // 标记是否收藏
                IsJxSc(datas);

                if (datas != null) {
                    // Replaces the rows with this page, whereas the load-more path appends with
                    // addData.
                    homeBottomAdapter.resetData(datas);
                } else {
                    ToastUtil.toast(getActivity(), "没有更多数据!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void FailedDatas(String data) {

        }
    };

    /**
     * Reads the stored city and the logged-in user's id; when info is null, userid keeps its
     * previous value. It then resets to page 1 and asks for pagesize activities, sent as strings,
     * e.g. "1" and "5".
     */
    public void Rloadhd() {
        cityname = (String) ShareUtils.getParam(getActivity(), "cityname", "");
        if (info != null) {
            userid = info.getId();
        }
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), refreshActivityListener);
        meDatasUtils.getActivityAllList(pagenums + "", pagesize + "", userid, cityname, "");
    }

    private DatasIms loadMoreActivityListener = new DatasIms() {

        @Override
        public void Loading(int progress, int totle) {

        }

        @Override
        public void SuccessDatas(String data) {
            // Hidden first, so the load-more spinner stops on every path of this callback.
            hideLoadProgress(swipe_refresh);
            if (TextUtils.isNull(data)) {
                // Undoes Lloadhd's increment so the next pull-up asks for the same page. For
                // example, if page 3 comes back empty, pagenums returns to 2 and the next pull-up
                // requests 3 again.
                pagenums--;
                ToastUtil.toast(getActivity(), "服务端连接失败!");
                return;
            }
            Type type = new TypeToken<ArrayList<ArrayList<Jx_hd>>>() {
            }.getType();
            try {
                JSONObject jsonObject = new JSONObject(data);
                String activitylist = jsonObject.getString("activitylist");
                JSONArray jarr = new JSONArray(activitylist);
                List<Jx_hd> datas = new ArrayList<Jx_hd>();
                for (int i = 0; i < jarr.length(); i++) {
                    Jx_hd jx_hd = new Gson().fromJson(jarr.getJSONObject(i).toString(), Jx_hd.class);
                    datas.add(jx_hd);
                }

                IsJxSc(datas);
                if (!datas.isEmpty()) {
                    homeBottomAdapter.addData(listView, datas);
                } else {
                    pagenums--;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure rolls the page back as well.
                pagenums--;
            }
        }

        @Override
        public void FailedDatas(String data) {

        }
    };

    /**
     * pagenums is advanced before the request so the listener can undo it. That rollback happens
     * only inside SuccessDatas.
     */
    public void Lloadhd() {
        cityname = (String) ShareUtils.getParam(getActivity(), "cityname", "");
        if (info != null) {
            userid = info.getId();
        }
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), loadMoreActivityListener);
        meDatasUtils.getActivityAllList(pagenums + "", pagesize + "", userid, cityname, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                IntentActivity(City.class, null);
                break;

            default:
                break;
        }
    }

    /**
     * Reloading subjects also reloads page 1 of the activities through subjectListener.
     */
    @Override
    public void RefreshData() {
        super.RefreshData();
        RloadZhuti();
    }

    @Override
    public void LoadData() {
        super.LoadData();
        Lloadhd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The city label is re-read on every resume. It shows "全部" when no city is stored.
        RloadZhuti();

        cityname = (String) ShareUtils.getParam(getActivity(), "cityname", "");
        if (!TextUtils.isNull(cityname)) {
            tv_city.setText(cityname);
        } else {
            tv_city.setText("全部");

        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAction();
    }

    /**
     * The action the timer receiver listens for; a broadcast reaches it only when it carries
     * exactly this string.
     */
    public static String adaction = "com.adaction.time";
    /**
     * Index of the page the timer last selected. Manual swipes don't update it, so the next tick
     * goes to count+1, not to the page after the visible one.
     */
    private int count = 0;
    // Advances the ad pager on each timer broadcast
    private BroadcastReceiver timereceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This is the adapter's page count. count runs 1..size-1 and then wraps to 0. For
            // example, with size 3 it goes 1, 2, 0.
            int size = ad_viewpager.getAdapter() == null ? 0 : ad_viewpager.getAdapter().getCount();
            if (size > 0) {
                count++;
                if (count >= size) {
                    count = 0;
                }
                ad_viewpager.setCurrentItem(count);
            }
        }
    };

    private void addAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(adaction);
        getActivity().registerReceiver(timereceiver, filter);
    }

    private void stopAction() {
        getActivity().unregisterReceiver(timereceiver);
    }

    /**
     * Records each activity that the server flags as favorited in MShareDatas, under the key
     * userId_activityId (user 7 and activity 42 give "7_42"). Unflagged activities are not
     * written, so earlier true entries are not cleared here.
     */
    public void IsJxSc(List<Jx_hd> jxHds) {
        for (Jx_hd jx : jxHds) {
            if (jx.isSfsc()) {
                MShareDatas.getInstance(getActivity()).addSc(info.getId() + "_" + jx.getId(), true);
            }
        }
    }
}
