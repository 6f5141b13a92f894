/*
 * Shows a paged, pull-to-refresh list of activities filtered by one tag, with a row of suppliers
 * above it and two drop-down pickers for the tag category and the sort order. initData reads the
 * tag and the picker list from the launching Intent, then loads the supplier row and the first
 * page of activities. Each pick from a picker or from the supplier row resets paging and asks
 * again for page 1. Every activity request shares activitylisthttpListener. That listener reads
 * the fields index, Loadmore, ischoice and beforeadapter, which are set just before each call, to
 * decide whether to replace or append rows and whether to step the page number back. tagtype
 * decides whether tagid is sent as a tag filter or as a class filter.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.HotActivitysAdapter;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityFlAdapter;
import com.elrezo.qianfan.pkg.adapters.playsuppliers.PlaySuppliersHotActivityRecycleViewAdapter;
import com.elrezo.qianfan.pkg.apis.HintContent;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.ChildListView;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.customs.LoadingView;
import com.elrezo.qianfan.pkg.customs.TFullyLayoutManager;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityListModel;
import com.elrezo.qianfan.pkg.models.hots.BiaoQianFeiLeiModel;
import com.elrezo.qianfan.pkg.models.hots.TagsListModel;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_ListModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlaySuppliersHotActivity extends BascActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * Intent extra names read in initData. The launcher puts the tag id, tag name, tag type,
     * category picker list, starting picker index and entry source under these keys.
     */
    public static String tagidkey = "tagid";
    public static String tagnamekey = "tagname";
    public static String tagtypekey = "tagtype";
    public static String tagtypelistkey = "tagtypelist";
    public static String tagtypeindexkey = "tagtypeindex";
    public static String enterKey = "enterkey";
    private RecyclerView recyclerView;
    private TextView tv_fl, tv_px;
    private ChildListView child_fllistivew, child_pxlistivew;
    private RelativeLayout rl_headerview;
    private PlaySuppliersHotActivityRecycleViewAdapter recycleViewAdapter;
    private List<PlaySuppliers_ListModel.DataBean> dataBeanList;
    private HotActivitysAdapter hotActivitysAdapter;
    protected ListView listView;
    protected EmptyView em_view;
    public PullToRefreshListView pullToRefreshListView;
    private DialogView dialogView;
    private List<BiaoQianFeiLeiModel> biaoQianFeiLeiModels;
    private PopupWindow popupWindow;
    private LoadingView loadingview;
    /**
     * Entry source passed on when a row is opened. "hot" sends whichEnterKey 1 and "Search" sends
     * 2; any other value sends no entry key. initData overwrites this default with the extra.
     */
    private String enter = "Search";

    /**
     * Position in biaoQianFeiLeiModels of the category shown when the screen opens.
     */
    private int typeindex;
    private String tagid = "";
    private String tagname = "";
    /**
     * "1" sends tagid as a tag filter; any other value sends it in the class slot. This applies
     * both to the supplier request and to the activity request.
     */
    private String tagtype = "1";
    /**
     * When true, requests start and stop the full-screen loadingview. onRefresh sets it false, so
     * a pull shows only the refresh header or footer.
     */
    private boolean ischoice = true;
    /**
     * Row count taken just before a load-more. The listener compares it with the count afterwards
     * to see whether the page added anything.
     */
    private int beforeadapter = 0;
    /**
     * True appends the next page; false replaces the rows. It also decides whether a failed
     * request steps index back.
     */
    private boolean Loadmore = false;
    /**
     * Supplier id picked in the row. It is "" for the leading all-suppliers entry and after a
     * category change.
     */
    private String storId = "";
    /**
     * Static, so the values carry over to the next instance of this screen. choiceindexpl marks
     * the highlighted category row and choiceindexPlaySuppliers is handed to the supplier row
     * adapter.
     */
    private static int choiceindexpl = 0, choiceindexpx = 0, choiceindexPlaySuppliers = 0;
    /**
     * Sort labels. Row position plus one becomes the orderby code, so the third label sends "3".
     */
    private String pxdatas[] = {"默认", "离我最近", "人气最高", "价格从低到高", "价格从高到低", "最新上线", "最近开始"};
    /**
     * Current page, counted from 1. pageSize rows are asked for per page.
     */
    private int index = 1;
    private int pageSize = 10;
    /**
     * Sort code as a string from "1" to "7", matching pxdatas position plus one. The sort picker
     * highlights row orderby minus one.
     */
    private String orderby = "1";

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_play_supper_hot;
    }

    @Override
    public void initUI() {
        tv_fl = (TextView) getViewById(R.id.header_title);
        tv_px = (TextView) getViewById(R.id.header_px);
        rl_headerview = (RelativeLayout) getViewById(R.id.rl_headerview);
        recyclerView = (RecyclerView) getViewById(R.id.rlv_playSuppliers);
        ll_back = (LinearLayout) getViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingview = (LoadingView) getViewById(R.id.loadingview);
        em_view = (EmptyView) getViewById(R.id.em_view);
        pullToRefreshListView = (PullToRefreshListView) getViewById(R.id.pull_refresh_list);
        // BOTH enables the pull-down header, which reloads page 1, and the pull-up footer, which
        // loads the next page. Both reach onRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        // Inner ListView. initData attaches hotActivitysAdapter to it, and a full reload scrolls
        // it back to the top.
        listView = pullToRefreshListView.getRefreshableView();
    }

    @Override
    protected void setListener() {
        // onClick below tells these two header views apart by id.
        tv_fl.setOnClickListener(this);
        tv_px.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void initData() {
        // This dialog is dismissed only in the supplier-list callbacks, whatever their outcome.
        dialogView = DialogUtils.showLoading(this);
        dataBeanList = new ArrayList<PlaySuppliers_ListModel.DataBean>();
        Intent intentdata = getIntent();
        if (intentdata != null) {
            tagid = intentdata.getStringExtra(tagidkey);
            tagname = intentdata.getStringExtra(tagnamekey);
            tagtype = intentdata.getStringExtra(tagtypekey);
            enter = intentdata.getStringExtra(enterKey);
            // A missing picker-list extra makes toString throw NullPointerException here. The
            // catch lets initData go on, with the category title left as the layout sets it.
            try {
                biaoQianFeiLeiModels = (List<BiaoQianFeiLeiModel>) intentdata.getSerializableExtra(tagtypelistkey);
                typeindex = intentdata.getIntExtra(tagtypeindexkey, 0);
                choiceindexpl = typeindex;
                LogUtil.e("biaoQianFeiLeiModels", biaoQianFeiLeiModels.toString());
                tv_fl.setText("" + biaoQianFeiLeiModels.get(typeindex).getTagname());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // For tag type "1" the id is the first argument; otherwise it is passed as the class
            // id.
            if (tagtype.equals("1")) {  //标签
                getPlaySuppliersName(tagid, "");
            } else {
                getPlaySuppliersName("", tagid);
            }
            // The adapter starts with no rows; the first activity response fills it.
            hotActivitysAdapter = new HotActivitysAdapter(this, null);
            listView.setAdapter(hotActivitysAdapter);
            hotActivitysAdapter.settAdapterItemonClickListener(new TAdapteronClickListener<HotActivitysModel>() {
                @Override
                public void AdapterOnclickListener(View v, HotActivitysModel model, int pos) {
                    Bundle bd = new Bundle();
                    if (enter.equals("hot")) {
                        bd.putInt(TTActivityDetailsActivity.whichEnterKey, 1);
                    } else if (enter.equals("Search")) {
                        bd.putInt(TTActivityDetailsActivity.whichEnterKey, 2);
                    }
                    bd.putString(TTActivityDetailsActivity.activityidkey, model.getActivityid());
                    IntentActivity(TTActivityDetailsActivity.class, bd);
                }
            });
            // Initial load: page 1 with no supplier filter.
            getActivitysTags(1, tagid, "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_title:
                popudatefl(rl_headerview);
                break;
            case R.id.header_px:
                popudatepx(rl_headerview);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the category picker from biaoQianFeiLeiModels. Each row stores its 1-based position
     * in the page field so the click can recover the index: the third row gets "3", which sets
     * choiceindexpl to 2. A new PopupWindow is made on each open and kept in popupWindow so the
     * click handler can dismiss it.
     */
    public void popudatefl(View view) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_popuwindow_listview, null);
        child_fllistivew = (ChildListView) layout.findViewById(R.id.child_fllistivew);
        List<TagsListModel.DataEntity> data = new ArrayList<TagsListModel.DataEntity>();
        // A null or empty list gives an empty picker.
        if (!ArrayUtil.isEmptyList(biaoQianFeiLeiModels)) {
            for (int i = 0; i < biaoQianFeiLeiModels.size(); i++) {
                TagsListModel.DataEntity dataEntity = new TagsListModel.DataEntity();
                dataEntity.setId(biaoQianFeiLeiModels.get(i).getTagid());
                dataEntity.setBqname(biaoQianFeiLeiModels.get(i).getTagname());
                dataEntity.setPage("" + (i + 1));
                data.add(dataEntity);
            }
        }
        // The current choiceindexpl is highlighted as the selected row.
        ActivityFlAdapter fladapter = new ActivityFlAdapter(this, data, choiceindexpl);
        child_fllistivew.setAdapter(fladapter);
        fladapter.settAdapteronClickListener(new TAdapteronClickListener<TagsListModel.DataEntity>() {
            @Override
            public void AdapterOnclickListener(View v, TagsListModel.DataEntity dataEntity, int pos) {
                tv_fl.setText(dataEntity.getBqname());
                tagid = dataEntity.getId();
                choiceindexpl = StringUtil.strToInt(dataEntity.getPage()) - 1;
                popupWindow.dismiss();
                // The supplier row is fetched again for the new tag, and its callback resets it to
                // the all-suppliers entry.
                if (tagtype.equals("1")) {
                    getPlaySuppliersName(tagid, "");
                } else {
                    getPlaySuppliersName("", tagid);
                }
                ischoice = true;
                // The result must replace the list rather than append to it. Page 1 is passed
                // directly, for all suppliers, as the reloaded bar shows.
                Loadmore = false;
                storId = "";
                index = 1;
                getActivitysTags(1, tagid, "");
            }
        });
        // Focusable plus outside-touchable lets a touch outside or the back key close the popup. A
        // background drawable must be set for the outside touch to dismiss it on older platform
        // versions.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * Builds the sort picker from pxdatas. No ids are set; the page field carries the sort code.
     */
    public void popudatepx(View view) {
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_popuwindow_listview, null);
        // Reuses the category picker's layout and list id.
        child_pxlistivew = (ChildListView) layout.findViewById(R.id.child_fllistivew);
        List<TagsListModel.DataEntity> data = new ArrayList<TagsListModel.DataEntity>();
        for (int i = 0; i < pxdatas.length; i++) {
            TagsListModel.DataEntity dataEntity = new TagsListModel.DataEntity();
            dataEntity.setBqname(pxdatas[i]);
            dataEntity.setPage("" + (i + 1));
            data.add(dataEntity);
        }
        // Highlights the current sort: orderby "4" preselects row index 3, the fourth label.
        ActivityFlAdapter fladapter = new ActivityFlAdapter(this, data, StringUtil.strToInt(orderby) - 1);
        child_pxlistivew.setAdapter(fladapter);
        fladapter.settAdapteronClickListener(new TAdapteronClickListener<TagsListModel.DataEntity>() {
            @Override
            public void AdapterOnclickListener(View v, TagsListModel.DataEntity dataEntity, int pos) {
                // The page string is used directly as the sort code, so picking the fifth label
                // sends "5".
                orderby = dataEntity.getPage();
                choiceindexpx = StringUtil.strToInt(dataEntity.getPage()) - 1;
                popupWindow.dismiss();
                ischoice = true;
                // The sorted first page replaces the list and keeps the supplier chosen in the bar.
                Loadmore = false;
                index = 1;
                getActivitysTags(1, tagid, storId);
            }
        });
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * 设置玩乐商家
     */
    private void setPlaySupplierName() {
        // A new layout manager and adapter over dataBeanList are set each time the supplier list
        // loads, so a category change rebuilds the row from scratch.
        recyclerView.setLayoutManager(new TFullyLayoutManager(this, 0, false));
        recycleViewAdapter = new PlaySuppliersHotActivityRecycleViewAdapter(this, dataBeanList, choiceindexPlaySuppliers);
        recyclerView.setAdapter(recycleViewAdapter);
        recycleViewAdapter.OnItemclick(new PlaySuppliersHotActivityRecycleViewAdapter.OnclickListener_PlaySuppliersListView() {
            @Override
            public void onClickListener(PlaySuppliers_ListModel.DataBean item, int pos) {
                // The leading entry has id "", so picking it removes the supplier filter.
                storId = item.getId();
                ischoice = true;
                Loadmore = false;
                // Redraws the row so that only the picked position is marked.
                recycleViewAdapter.clear();
                recycleViewAdapter.addAll(UpdateLine(pos));
                index = 1;
                getActivitysTags(1, tagid, storId);
            }
        });
    }

    /**
     * Marks the bean at pos as selected and every other bean as not. It changes the beans inside
     * dataBeanList and returns them in a new list: pos 2 leaves entries 0, 1 and 3 onward false
     * and entry 2 true.
     */
    public List<PlaySuppliers_ListModel.DataBean> UpdateLine(int pos) {
        List<PlaySuppliers_ListModel.DataBean> datas = new ArrayList<PlaySuppliers_ListModel.DataBean>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            PlaySuppliers_ListModel.DataBean bean = dataBeanList.get(i);
            bean.setIndex(pos == i);
            datas.add(bean);
        }
        LogUtil.e("datas=", datas.toString());
        return datas;
    }

    /**
     * 获取商家的名字
     */
    private void getPlaySuppliersName(String tagid, String classid) {
        // On a code-0 reply with data, rebuilds dataBeanList as a leading "全部商家" entry with empty
        // id, marked selected, followed by a fresh bean per supplier holding only name and id. It
        // then rebuilds the row. An empty list shows a no-data toast and leaves the row as it was;
        // a non-zero code goes to FailedUtil.
        apiDatas.getPlaySuppliersList(tagid, classid, "10", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                // Failure paths only close the loading dialog opened in initData.
                dialogView.dismiss();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                dialogView.dismiss();
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                dialogView.dismiss();
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                PlaySuppliers_ListModel playSuppliers_listModel = JSON.parseObject(result.getData(), PlaySuppliers_ListModel.class);
                if (playSuppliers_listModel.getCode() == 0) {
                    if (!ArrayUtil.isEmptyList(playSuppliers_listModel.getData())) {
                        List<PlaySuppliers_ListModel.DataBean> data = playSuppliers_listModel.getData();
                        // Cleared so a reload replaces the old suppliers instead of adding to
                        // them.
                        dataBeanList.clear();
                        PlaySuppliers_ListModel.DataBean bean1 = new PlaySuppliers_ListModel.DataBean();
                        bean1.setId("");
                        bean1.setName("全部商家");
                        bean1.setIndex(true);
                        dataBeanList.add(bean1);
                        for (int i = 0; i < data.size(); i++) {
                            PlaySuppliers_ListModel.DataBean bean = new PlaySuppliers_ListModel.DataBean();
                            bean.setIndex(false);
                            bean.setName(data.get(i).getName());
                            bean.setId(data.get(i).getId());
                            dataBeanList.add(bean);
                        }
                        setPlaySupplierName();
                    } else {
                        ToastUtil.showToast(PlaySuppliersHotActivity.this, HintContent.NO_DATA);
                    }
                } else {
                    FailedUtil.ResultCodeToast(PlaySuppliersHotActivity.this, playSuppliers_listModel.getCode(), playSuppliers_listModel.getMsg());
                }
                // The dialog is closed after every outcome of a finished reply.
                dialogView.dismiss();
            }
        });
    }

    /**
     * The parameters index and tagid shadow the fields of the same name. The listener rolls back
     * the field index, not this argument. The request also carries the user's coordinates, the
     * current orderby and the supplier id.
     */
    private void getActivitysTags(int index, String tagid, String strodId) {
        // Only picker, supplier and initial loads show the full loading view.
        if (ischoice) {
            loadingview.start();
        }
        // The same tag id goes into a different argument slot depending on tagtype, matching the
        // choice made for the supplier request.
        if (tagtype.equals("1")) {
            apiDatas.ActivityList(userinfo.getUserId(), "" + index, "" + pageSize, "", "", "", "", strodId, tagid, "", "", "", userinfo.getLongitude(), userinfo.getLatitude(), orderby, activitylisthttpListener);
        } else {
            apiDatas.ActivityList(userinfo.getUserId(), "" + index, "" + pageSize, "", "", tagid, "", strodId, "", "", "", "", userinfo.getLongitude(), userinfo.getLatitude(), orderby, activitylisthttpListener);
        }
    }

    /**
     * Shared by every activity request. It reads the paging fields when the reply arrives, so they
     * must already hold the values set just before the call.
     */
    private HttpListener activitylisthttpListener = new HttpListener() {
        @Override
        public void startLoad() {
        }

        @Override
        public void noNet(HttpTask task) {
            if (ischoice) {
                loadingview.stop();
            }
            // A failed load-more undoes the increment from onRefresh, so with index 3 it drops
            // back to 2 and the next pull-up asks for page 3 again.
            if (Loadmore) {
                index--;
            }
            // Every path ends the refresh animation, whether the pull was from the header or the
            // footer.
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            if (ischoice) {
                loadingview.stop();
            }
            if (Loadmore) {
                index--;
            }
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            if (ischoice) {
                loadingview.stop();
            }
            if (Loadmore) {
                index--;
            }
            pullToRefreshListView.onRefreshComplete();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            LogUtil.e("activitylisthttpListener-->", result.getData());
            if (ischoice) {
                loadingview.stop();
            }
            ActivityListModel model = JSON.parseObject(result.getData(), ActivityListModel.class);
            // A non-zero code leaves the rows unchanged, but the empty-view and paging checks
            // below still run.
            if (model.getCode() == 0) {
                List<HotActivitysModel> models = new ArrayList<>();
                HotActivitysModel hotActivitysModel;
                for (ActivityListModel.DataEntity.ListEntity listmodel : model.getData().getList()) {
                    hotActivitysModel = new HotActivitysModel();
                    hotActivitysModel.setActivityid(listmodel.getId());
                    hotActivitysModel.setIsCollection(listmodel.getIsCollection());
                    hotActivitysModel.setAddress(listmodel.getAddress());
                    hotActivitysModel.setDistance(listmodel.getDistance());
                    hotActivitysModel.setIntroduce(listmodel.getIntroduce());
                    hotActivitysModel.setTitle(listmodel.getTitle());
                    hotActivitysModel.setMacketPrice(listmodel.getMacketPrice());
                    hotActivitysModel.setTypename(listmodel.getTypename());
                    hotActivitysModel.setViewcount(listmodel.getViewcount());
                    // tags1 names are joined with "&", so tags A and B give "A&B". With no tags1,
                    // the title is used in their place.
                    String tags = "";
                    if (ArrayUtil.isEmptyList(listmodel.getTags1())) {
                        tags = listmodel.getTitle();
                    } else {
                        int i = 0;
                        for (ActivityListModel.DataEntity.ListEntity.TagEntity tag : listmodel.getTags1()) {
                            if (i == 0) {
                                tags = tag.getBqname();
                            } else {
                                tags = tags + "&" + tag.getBqname();
                            }
                            i++;
                        }
                    }
                    hotActivitysModel.setTags(tags);
                    hotActivitysModel.setPic(listmodel.getPic());
                    hotActivitysModel.setState(listmodel.getState());
                    hotActivitysModel.setMinPrice(listmodel.getMinPrice());
                    // tags2 names are joined with "|". With none, the marker "0" is stored.
                    String hotlabelname = "";
                    if (ArrayUtil.isEmptyList(listmodel.getTags2())) {
                        hotlabelname = "0";
                    } else {
                        int i = 0;
                        for (ActivityListModel.DataEntity.ListEntity.TagEntity tag : listmodel.getTags2()) {
                            if (i == 0) {
                                hotlabelname = tag.getBqname();
                            } else {
                                hotlabelname = hotlabelname + "|" + tag.getBqname();
                            }
                            i++;
                        }
                    }
                    hotActivitysModel.setHotlabelname(hotlabelname);
                    models.add(hotActivitysModel);
                }
                // Load-more appends. Every other load replaces the rows and jumps back to the
                // first row.
                if (Loadmore) {
                    hotActivitysAdapter.addAll(models);
                } else {
                    hotActivitysAdapter.replaceAll(models);
                    listView.setSelection(0);
                }
            }
            // EmptyView gets a non-empty string when rows exist and an empty string when there are
            // none.
            if (hotActivitysAdapter.getDatas().size() != 0) {
                em_view.setDatas("datas");
            } else {
                em_view.setDatas("");
            }
            // A load-more that added no rows steps the page back. With 20 rows before and 20
            // after, index goes from 3 to 2, so a later pull-up asks for page 3 again.
            if (Loadmore && (beforeadapter - hotActivitysAdapter.getCount()) == 0) {
                index--;
            }
            pullToRefreshListView.onRefreshComplete();
        }
    };


    @Override
    public void onLastItemVisible() {

    }

    /**
     * Both pulls clear ischoice first, so only the pull indicator shows progress.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        ischoice = false;
        if (pullToRefreshListView.isHeaderShown()) {
            index = 1;
            Loadmore = false;
            getActivitysTags(index, tagid, storId);
        }
        if (pullToRefreshListView.isFooterShown()) {
            // The count is saved before the request so the listener can tell whether the next page
            // added rows.
            beforeadapter = hotActivitysAdapter.getCount();
            Loadmore = true;
            index++;
            getActivitysTags(index, tagid, storId);
        }
    }

    @Override
    protected void onResume() {
        // Starts page timing for analytics under this page name. onPause ends it under the same
        // name.
        MobclickAgent.onPageStart(UmengAnalyticsApi.PlaySupplierHotsA);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.PlaySupplierHotsA);
        super.onPause();
    }
}
