/*
 * Shows one activity's detail screen, built as a parent ListView with an inflated header and
 * footer, a nested product list, a date strip, shop and weather sections and a grid of liked
 * items. processLogic reads the activity id from the arguments and starts three requests: the
 * details through features, the weather through apiWearther, and the like list for the grid. The
 * details response fills activityDetailsModel and startdate, then setDatas calls datePrice for the
 * strip's date. Each price response passes through match, which keeps all products in mdatas and
 * the first three in dataEntities, and showmore decides which list the product adapter shows. The
 * flash-sale flags isfasttime and isstatus, set in setDatas, are copied onto every product and
 * decide button labels and whether the reservation screen may open.
 */
package com.elrezo.qianfan.pkg.fragments.details;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.PlaySuppliersActivity;
import com.elrezo.qianfan.pkg.activitys.hots.ActivityAddressActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDateChoiceActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.pays.ReserveActivitys;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityGrideAdapter;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityPruductsAdapter;
import com.elrezo.qianfan.pkg.adapters.activitys.ActivityTFooterAdapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.ChildListView;
import com.elrezo.qianfan.pkg.customs.CutTimeView;
import com.elrezo.qianfan.pkg.customs.DateScrollView;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.customs.HotLabelListView;
import com.elrezo.qianfan.pkg.customs.LoadingView;
import com.elrezo.qianfan.pkg.customs.NoScrollGridView;
import com.elrezo.qianfan.pkg.fragments.BascFragmentNormal;
import com.elrezo.qianfan.pkg.interfaces.ActivityFooterType;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.interfaces.TtabEndOnclicklisenter;
import com.elrezo.qianfan.pkg.interfaces.TtabOnclicklisenter;
import com.elrezo.qianfan.pkg.models.LabelModel;
import com.elrezo.qianfan.pkg.models.ResultModel;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityFooterModel;
import com.elrezo.qianfan.pkg.models.hots.ActivityProductModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeModel;
import com.elrezo.qianfan.pkg.models.wearther.aqimodel;
import com.elrezo.qianfan.pkg.models.wearther.basicmodel;
import com.elrezo.qianfan.pkg.models.wearther.daily_forecastmodel;
import com.elrezo.qianfan.pkg.models.wearther.hourly_forecastmodel;
import com.elrezo.qianfan.pkg.models.wearther.nowmodel;
import com.elrezo.qianfan.pkg.models.wearther.suggestionmodel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.meg7.widget.CircleImageView;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ThreadUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详情界面
 */
public class ContentDetailsFragment extends BascFragmentNormal implements AbsListView.OnScrollListener {
    /**
     * Gets a header and a footer before its adapter is set; its scroll callbacks come to this
     * fragment and decide when the bottom bar shows.
     */
    private ListView parent_listview;//父ListView
    /**
     * Looked up through parent_listview after the header is added, because it lives inside the
     * header layout; it shows the product rows for the selected date.
     */
    private ChildListView child_header_listview;//子ListView等于父View的HeaderView 可以防止滑动冲突
    /**
     * Starts with no data; after the details load, its rows are replaced with the two entries of
     * footerContentViews (content, then notices).
     */
    private ActivityTFooterAdapter activityTFooterAdapter;
    /**
     * Fills the no-scroll grid; httplikeslistener replaces its rows only when the like request
     * returns code 0 with data.
     */
    private ActivityGrideAdapter activityGrideAdapter;
    /**
     * Its rows are replaced by datePrice (emptied before each request), by match, and by the
     * tv_more toggle.
     */
    private ActivityPruductsAdapter activityPruductsAdapter;

    private NoScrollGridView noScrollGridView;

    private ImageView iv_pic, iv_share;
    private CheckBox cb_likes;

    private TextView tv_titlename, tv_ordernum, tv_titleinfo;

    private TextView tv_address, tv_temprature, iv_top;

    private LoadingView loadingview;

    /**
     * Tab clicks set dateindex from the clicked tab's view id and reload prices. The end tab opens
     * the date picker for a result.
     */
    private DateScrollView date_scrollview;
    private String activityid = "";
    /**
     * Key into productsmaps. It holds the clicked tab view's id, not a position, and starts at 0
     * until a tab is clicked.
     */
    private int dateindex = 0;
    /**
     * Keeps the last parsed price response for each dateindex; producthttplisenter writes the
     * entry and reads it straight back.
     */
    private Map<Integer, ActivityProductModel> productsmaps = new HashMap<>();
    private TextView tv_shownotice;
    private CircleImageView circleImageView;
    private TextView tv_title, tv_content;
    private CheckBox btn_guanzhu;
    /**
     * Every product of the last price response, with the flash-sale flags copied onto each; shown
     * when the list is expanded.
     */
    private List<ActivityProductModel.DataEntity> mdatas;
    /**
     * The first three entries of mdatas, the same objects, shown when the list is collapsed.
     */
    private ArrayList<ActivityProductModel.DataEntity> dataEntities;
    private ProgressDialog progressDialog;
    private LinearLayout ll_shopname;
    /**
     * Empty until the details load. onResume skips the price reload while it is empty, and the
     * date picker receives it as its current date.
     */
    private String startdate = "";
    /**
     * True only when the details report flash sale "1"; then isstatus decides labels and whether
     * reserving is allowed.
     */
    private boolean isfasttime = false;
    /**
     * Flash-sale state from the details: "0" not started, "1" selling, any other value ended; it
     * starts as "0".
     */
    private String isstatus = "0";
    /**
     * True means collapsed, with three products and the "更多>>" label. A date tab click resets it
     * to true; tv_more flips it.
     */
    private boolean showmore = true;
    private LinearLayout ll_more;

    @Override
    protected int initLayout() {
        return R.layout.activity_tdetails_fragment_content;
    }

    private HotLabelListView hotLabelListView;

    private RelativeLayout rl_tempratures;
    private LinearLayout ll_bottomview, ll_cuttimeview;
    private TextView tv_cuttimenotice, tv_price;
    private CutTimeView cuttimedetails;

    @Override
    public void initUI() {

        // The dialog can be cancelled, and cancelling it leaves the screen through onBackPressed.
        // Every callback of httpListener dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "示例应用", "加载中...", false, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                getActivity().onBackPressed();
            }
        });
        progressDialog.show();
        parent_listview = (ListView) getViewById(R.id.parent_listview);
        // The header and footer are added before setAdapter, an order older platform versions
        // require for header and footer views.
        parent_listview.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.activity_tdetails_header, null));


        parent_listview.addFooterView(LayoutInflater.from(getActivity()).inflate(R.layout.activity_tdetails_footer, null));

        activityTFooterAdapter = new ActivityTFooterAdapter(getActivity(), null);
        parent_listview.setAdapter(activityTFooterAdapter);
        // findViewById on the list, not the fragment root, because the child list lives in the
        // header just added.
        child_header_listview = (ChildListView) parent_listview.findViewById(R.id.child_header_listview);

        activityPruductsAdapter = new ActivityPruductsAdapter(getActivity(), null);
        child_header_listview.setAdapter(activityPruductsAdapter);

        iv_pic = (ImageView) getViewById(R.id.iv_pic);
        iv_share = (ImageView) getViewById(R.id.iv_share);
        cb_likes = (CheckBox) getViewById(R.id.cb_likes);

        tv_titlename = (TextView) getViewById(R.id.tv_titlename);
        tv_ordernum = (TextView) getViewById(R.id.tv_ordernum);

        tv_titleinfo = (TextView) getViewById(R.id.tv_titleinfo);
        rl_tempratures = (RelativeLayout) getViewById(R.id.rl_tempratures);
        tv_address = (TextView) getViewById(R.id.tv_address);
        tv_temprature = (TextView) getViewById(R.id.tv_temprature);

        loadingview = (LoadingView) getViewById(R.id.loadingview);

        date_scrollview = (DateScrollView) getViewById(R.id.date_scrollview);
        tv_shownotice = (TextView) getViewById(R.id.tv_shownotice);
        hotLabelListView = (HotLabelListView) getViewById(R.id.labellistview);

        circleImageView = (CircleImageView) getViewById(R.id.tv_header);
        tv_title = (TextView) getViewById(R.id.tv_title);
        tv_content = (TextView) getViewById(R.id.tv_content);

        btn_guanzhu = (CheckBox) getViewById(R.id.btn_guanzhu);
        ll_shopname = (LinearLayout) getViewById(R.id.ll_shopname);

        noScrollGridView = (NoScrollGridView) getViewById(R.id.no_gridview);
        activityGrideAdapter = new ActivityGrideAdapter(getActivity(), null);
        noScrollGridView.setAdapter(activityGrideAdapter);

        iv_top = (TextView) getViewById(R.id.iv_top);

        tv_price = (TextView) getViewById(R.id.tv_price);

        ll_bottomview = (LinearLayout) getViewById(R.id.ll_bottomview);
        // Hidden at start; onScroll shows it once the estimated scroll passes 800 pixels, and the
        // back-to-top action hides it again.
        ll_bottomview.setVisibility(View.GONE);
        ll_cuttimeview = (LinearLayout) getViewById(R.id.ll_cuttimeview);
        tv_cuttimenotice = (TextView) getViewById(R.id.tv_cuttimenotice);
        cuttimedetails = (CutTimeView) getViewById(R.id.cuttimedetails);
        ll_more = (LinearLayout) getViewById(R.id.ll_more);
        tv_more = (TextView) getViewById(R.id.tv_more);
    }

    @Override
    protected void setListener() {
        // The fragment handles these clicks in onClick. onClick has no case for ll_shopname, so a
        // click there does nothing until setShopData installs its own listener.
        rl_tempratures.setOnClickListener(this);
        ll_shopname.setOnClickListener(this);
        iv_top.setOnClickListener(this);
        parent_listview.setOnScrollListener(this);
        tv_more.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Without arguments no request is sent and no listener is installed, so the screen keeps
        // its empty views and open progress dialog.
        Bundle bd = getArguments();
        if (bd != null) {
            // activityid feeds every request below: details, prices, likes and the collect action.
            activityid = getArguments().getString(TTActivityDetailsActivity.activityidkey);

            // The details request goes out first. Its response sets startdate and triggers the
            // first price load through setDatas.
            features();

            date_scrollview.setTabOnclickLisenter(new TtabOnclicklisenter() {
                @Override
                public void tabOnclicklisenter(View v, String dates) {
                    // Switching date collapses the list again and records the tab's view id, so
                    // the response is cached under that key.
                    showmore = true;
                    dateindex = v.getId();
                    datePrice(dates);
                }
            });

            date_scrollview.setTtabEndOnclicklisenter(new TtabEndOnclicklisenter() {
                @Override
                public void tabEndOnclicklisenter(View v) {
                    // The picker opens with startdate. Its answer returns to onActivityResult
                    // under DateRequestCode and is read with DateStrKey.
                    Bundle bd = new Bundle();
                    bd.putString(TTActivityDateChoiceActivity.nowdatekey, startdate);
                    IntentActivityForResult(TTActivityDateChoiceActivity.class, bd, DateRequestCode);
                }
            });

            apiWearther();

            // Reserve button on a product row. A fresh Userinfo reads the login state at click
            // time, and offline users are sent to login instead.
            activityPruductsAdapter.settAdapteronClickListener(new TAdapteronClickListener<ActivityProductModel.DataEntity>() {
                @Override
                public void AdapterOnclickListener(View v, ActivityProductModel.DataEntity dataEntity, int pos) {

                    userinfo = new Userinfo(getActivity());
                    if (!userinfo.getOnline()) {
                        ToastUtil.showToast(getActivity(), "请要先登录哦~");
                        IntentActivity(Login_Activity.class, null);
                    } else {
                        Bundle bd = new Bundle();
                        // If the details have not loaded yet, the lookups throw. The reservation
                        // screen then does not open.
                        try {
                            dataEntity.setActivityid(activityid);
                            dataEntity.setUserRequire(activityDetailsModel.getData().getUserRequire());
                            dataEntity.setHuodong(activityDetailsModel.getData().getTitle());
                            dataEntity.setList(activityDetailsModel.getData().getCoupondes());
                            dataEntity.setPic(activityDetailsModel.getData().getPic());
                            dataEntity.setIntroduce(activityDetailsModel.getData().getIntroduce());

                            bd.putSerializable(ReserveActivitys.productkey, dataEntity);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getActivity(), "没有获取到数据");
                            return;
                        }

                        IntentActivity(ReserveActivitys.class, bd);
                    }

                }
            });

            // Tapping a product row opens a ticket dialog whose button may start the reservation;
            // the entity is filled with the activity's fields first.
            activityPruductsAdapter.settAdapteronitemClickListener(new TAdapteronClickListener<ActivityProductModel.DataEntity>() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void AdapterOnclickListener(View v, final ActivityProductModel.DataEntity dataEntity, int pos) {
                    // Guards against a tap before the details load, since every line below reads
                    // activityDetailsModel.getData().
                    if (activityDetailsModel == null || activityDetailsModel.getData() == null) {
                        ToastUtil.showToast(getActivity(), "没有获取到数据");
                        return;
                    }
                    final Bundle bd = new Bundle();
                    // The fields are set on the row's own entity object, the same one held by
                    // mdatas and dataEntities, and the bundle carries it to ReserveActivitys.
                    dataEntity.setActivityid(activityid);
                    final String title = activityDetailsModel.getData().getTitle();
                    dataEntity.setUserRequire(activityDetailsModel.getData().getUserRequire());
                    dataEntity.setHuodong(title);
                    dataEntity.setList(activityDetailsModel.getData().getCoupondes());
                    dataEntity.setPic(activityDetailsModel.getData().getPic());
                    dataEntity.setIntroduce(activityDetailsModel.getData().getIntroduce());
                    bd.putSerializable(ReserveActivitys.productkey, dataEntity);


                    DialogView dialogView = DialogUtils.showTicket(getActivity());

                    TextView taocan = (TextView) dialogView.findViewById(R.id.tv_ticket_taocan);
                    TextView tebie = (TextView) dialogView.findViewById(R.id.tv_ticket_tebie);
                    TextView time = (TextView) dialogView.findViewById(R.id.tv_ticket_time);
                    TextView tv_dingdan_price = (TextView) dialogView.findViewById(R.id.tv_dingdan_price);

                    ScrollView scrollView = (ScrollView) dialogView.findViewById(R.id.sv_piao);
                    // Returning true consumes every touch, so the dialog's scroll view never
                    // scrolls by finger.
                    scrollView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return true;
                        }
                    });
                    tv_dingdan_price.setText("￥" + dataEntity.getPrice());
                    taocan.setText(title);
                    tebie.setText(dataEntity.getInfo());
                    time.setText("使用日期：" + dataEntity.getHdrq());
                    final TextView yuding = (TextView) dialogView.findViewById(R.id.tv_dingdan_join);
                    // Only flash-sale activities change the button. Otherwise it keeps the label
                    // and background from the dialog layout.
                    if (isfasttime) {//限时抢
                        if (isstatus.equals("0")) {//未开始
                            yuding.setText("即将开始");
                            yuding.setBackground(getResources().getDrawable(R.drawable.background_color_right_sliver));
                        } else if (isstatus.equals("1")) {//正在抢购
                            yuding.setText("立即抢购");
                        } else {//限时抢购结束
                            yuding.setText("活动结束");
                            yuding.setBackground(getResources().getDrawable(R.drawable.background_color_right_sliver));
                        }
                    }
                    // Login and sale state are checked again when clicked. Reserving opens only
                    // for non-flash-sale activities or while isstatus is "1"; for example,
                    // isstatus "2" shows "活动已经结束".
                    yuding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            userinfo = new Userinfo(getActivity());
                            if (!userinfo.getOnline()) {
                                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                                IntentActivity(Login_Activity.class, null);
                            } else {
                                if (isfasttime) {//限时抢
                                    if (isstatus.equals("0")) {//未开始
                                        ToastUtil.showToast(getActivity(), "活动未开始");
                                    } else if (!isstatus.equals("1")) {//限时抢购结束
                                        ToastUtil.showToast(getActivity(), "活动已经结束");
                                    } else {
                                        IntentActivity(ReserveActivitys.class, bd);
                                    }
                                } else {
                                    IntentActivity(ReserveActivitys.class, bd);
                                }
                            }
                        }
                    });
                }
            });

            // 查看喜欢
            apiDatas.likenew(activityid, userinfo.getUserId(), userinfo.getLongitude(), userinfo.getLatitude(), "8", httplikeslistener);

        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //回到顶部
            case R.id.iv_top:
                // setSelection(0) jumps back to the header, and the bar is hidden at once rather
                // than waiting for the next onScroll.
                parent_listview.setSelection(0);
                ll_bottomview.setVisibility(View.GONE);
                break;
            case R.id.rl_tempratures:
                // The address screen gets the whole details model in the bundle, so it stays
                // unavailable until the details request has succeeded.
                if (activityDetailsModel == null) {
                    ToastUtil.showToast(getActivity(), "没有获取到数据");
                } else {
                    Bundle bd = new Bundle();
                    bd.putSerializable(ActivityAddressActivity.dataaddresskey, this.activityDetailsModel);
                    IntentActivity(ActivityAddressActivity.class, bd);
                }
                break;
            case R.id.tv_more://显示更多
                // Flips between the two lists match prepared. With five products, collapsed shows
                // three and "更多>>", and a tap shows all five and "收起>>".
                if (showmore) {
                    showmore = false;
                    activityPruductsAdapter.replaceAll(mdatas);
                    tv_more.setText("收起>>");
                } else {
                    showmore = true;
                    activityPruductsAdapter.replaceAll(dataEntities);
                    tv_more.setText("更多>>");
                }
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 设置主图
     *
     * @param path
     */
    public void setZhuTu(String path) {
        // The image is requested at full screen width; the width goes to QiniuCropUtil to build
        // the suffix.
        int mScreenWidth = SysUtil.getDisplayMetrics().widthPixels;

        String tempurl = path;
        // Drops any query before appending the width suffix. For example, "a.jpg?v=2" becomes
        // "a.jpg" followed by the suffix.
        if (tempurl.contains("?")) {
            tempurl = tempurl.substring(0, tempurl.indexOf("?"));
        }
        LogUtil.e("url=========", tempurl);
        // RGB_565 stores 2 bytes per pixel instead of 4. The same default image serves as both
        // placeholder and error image.
        GlideImageLoad.getPicasso(getActivity()).load(tempurl + QiniuCropUtil.setWidthAndWrap(mScreenWidth)).placeholder(R.mipmap.defualt_faild).error(R.mipmap.defualt_faild).config(Bitmap.Config.RGB_565).into(iv_pic);

        // The shop section is filled only from here, so it depends on httpListener calling
        // setZhuTu with a picture path.
        setShopData();

    }

    /**
     * Follow state as the server spells it, "1" followed. The click handler flips it locally
     * before sending the request.
     */
    private String guanzhu = "0";
    private String shopid = "";

    /**
     * Reads the business of the loaded details: logo, id, name, description and follow flag. It
     * then installs the follow and shop-name listeners.
     */
    private void setShopData() {
        String url = "" + activityDetailsModel.getData().getBusiness().getLogo();
        shopid = "" + activityDetailsModel.getData().getBusiness().getId();
        // A logo that fails to load falls back to the default avatar. An IllegalArgumentException
        // from the loader is caught and only logged.
        if (!StringUtil.isEmpty(url)) try {
            new GlideImageLoad().loadError(getActivity(), R.mipmap.btn_touxiang, circleImageView, url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        tv_title.setText("" + activityDetailsModel.getData().getBusiness().getName());
        tv_content.setText("" + activityDetailsModel.getData().getBusiness().getDes());

        guanzhu = activityDetailsModel.getData().getBusiness().getIsFollow();

        if (guanzhu.equals("1")) {
            btn_guanzhu.setChecked(true);
        } else {
            btn_guanzhu.setChecked(false);
        }

        // The checkbox and guanzhu change before the request is sent, with the shop id and type
        // "1". On code 0 the server's message is shown, and any other code goes to FailedUtil. The
        // failure callbacks are empty, so the box keeps its new state.
        btn_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Userinfo userinfo = new Userinfo(getActivity());
                if (userinfo.getOnline()) {
                    if (guanzhu.equals("1")) {
                        guanzhu = "0";
                        btn_guanzhu.setChecked(false);
                    } else {
                        guanzhu = "1";
                        btn_guanzhu.setChecked(true);
                    }
                    new ApiDatas(getActivity()).ActivityDeal(shopid, userinfo.getUserId(), "1", new HttpListener() {
                        @Override
                        public void startLoad() {

                        }

                        @Override
                        public void onLoadFinish(HttpTask task, HttpResult result) {
                            CommonModel model = JSON.parseObject(result.getData(), CommonModel.class);
                            if (model.getCode() == 0) {
                                ToastUtil.showToast(getActivity(), model.getMsg());
                            } else {
                                FailedUtil.ResultCodeToast(getActivity(), model.getCode(), model.getMsg());
                            }
                        }

                        @Override
                        public void onLoadFailed(HttpTask task, HttpResult result) {

                        }

                        @Override
                        public void noData(HttpTask task, HttpResult result) {

                        }

                        @Override
                        public void noNet(HttpTask task) {

                        }
                    });
                } else {
                    // Offline users cannot follow, so the box is forced back to unchecked before
                    // the login screen opens.
                    btn_guanzhu.setChecked(false);
                    IntentActivity(Login_Activity.class, null);
                }

            }
        });
        // Replaces the listener set in setListener. The shop screen gets the checkbox's current
        // state and the shop id.
        ll_shopname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(PlaySuppliersActivity.guanZhuKey, btn_guanzhu.isChecked());
                bundle.putString(PlaySuppliersActivity.playSupplierIdKey, shopid);
                IntentActivity(PlaySuppliersActivity.class, bundle);
            }
        });
    }

    /**
     * setDefaultDate must run before getDate, so the first datePrice call loads prices for the
     * activity's start date.
     */
    public void setDatas() {
        date_scrollview.setDefaultDate(activityDetailsModel.getData().getStartdate());
        tv_titlename.setText(activityDetailsModel.getData().getTitle());
        tv_titleinfo.setText(activityDetailsModel.getData().getIntroduce());

        tv_address.setText(activityDetailsModel.getData().getActively().getAddress());

        datePrice(date_scrollview.getDate());

        // Collection flag "1" checks the heart; any other value unchecks it.
        if (activityDetailsModel.getData().getIsCollection().equals("1")) {
            cb_likes.setChecked(true);
        } else {
            cb_likes.setChecked(false);
        }

        // The checkbox has already toggled itself when this runs. Offline it is unchecked and
        // login opens. Online the collect request goes out with type "2", and only onLoadFailed
        // flips the box back.
        cb_likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                userinfo = new Userinfo(getActivity());
                if (!userinfo.getOnline()) {
                    cb_likes.setChecked(false);
                    IntentActivity(Login_Activity.class, null);
                } else {

                    apiDatas.ActivityDeal(activityid, userinfo.getUserId(), "2", new HttpListener() {
                        @Override
                        public void startLoad() {

                        }

                        @Override
                        public void onLoadFinish(HttpTask task, HttpResult result) {

                        }

                        @Override
                        public void onLoadFailed(HttpTask task, HttpResult result) {
                            ResultModel model = JSON.parseObject(result.getData(), ResultModel.class);
                            cb_likes.setChecked(!cb_likes.isChecked());
                            ToastUtil.showToast(getActivity(), "网络不稳定，请保持网络畅通！");
                        }

                        @Override
                        public void noData(HttpTask task, HttpResult result) {

                        }

                        @Override
                        public void noNet(HttpTask task) {

                        }
                    });
                }

            }
        });

        // Per the inline comment, "1" turns the flash sale on. isstatus is then taken from the
        // details and drives the bottom bar, the countdown label and the products.
        if (activityDetailsModel.getData().getXsg_is().equals("1")) {//限时抢购是否开启,1开启，0没有
            isfasttime = true;
            ll_cuttimeview.setVisibility(View.VISIBLE);
            isstatus = activityDetailsModel.getData().getXsg_canorder();
            if (isstatus.equals("0")) {//未开始
                // The bottom bar label follows the state. Not started and ended also turn it grey,
                // while selling keeps the layout's colour.
                iv_top.setText("即将开始");
                iv_top.setBackgroundColor(getResources().getColor(R.color.gray9999));
            } else if (isstatus.equals("1")) {//正在抢购
                iv_top.setText("立即抢购");
            } else {//限时抢购结束
                iv_top.setText("活动结束");
                iv_top.setBackgroundColor(getResources().getColor(R.color.gray9999));
            }

            if (isstatus.equals("0")) {//未开始
                tv_cuttimenotice.setText("距离开始");
            } else if (isstatus.equals("1")) {//正在抢购
                tv_cuttimenotice.setText("距离结束");
            } else {//限时抢购结束
                tv_cuttimenotice.setText("活动结束");
            }

            // Long.parseLong throws NumberFormatException unless xsg_time is a whole number, and
            // that exception is not caught here.
            cuttimedetails.setTime(Long.parseLong(activityDetailsModel.getData().getXsg_time()));
            cuttimedetails.setStartTime();
            // When the countdown ends while not started or selling, the details are fetched again.
            // The new response re-runs setDatas with the server's new state. An ended sale does
            // not reload.
            cuttimedetails.setFinishTime(new CutTimeView.FinishTimeListener() {
                @Override
                public void LoadFinish() {

                    if (isstatus.equals("0") || isstatus.equals("1")) {
                        features();
                    }

                }

                @Override
                public void Refreshing() {
                }
            });
        } else {
            ll_cuttimeview.setVisibility(View.GONE);
            isfasttime = false;
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UmengAnalyticsApi.ActivityA_ContentDetailsF);
        // Reloads prices for the date currently selected in the strip on every resume, once the
        // details have loaded. getActivity() is null when the fragment is detached.
        if (getActivity() != null) {
            userinfo = new Userinfo(getActivity());
            String date = date_scrollview.getDate();
            if (!StringUtil.isEmpty(startdate)) {
                datePrice(date);
            }
        }
        // Resumes image requests under the content tag; onPause and scroll movement pause them.
        GlideImageLoad.getPicasso(getActivity()).resumeTag(Constants.contentpicssotag);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.ActivityA_ContentDetailsF);
        GlideImageLoad.getPicasso(getActivity()).pauseTag(Constants.contentpicssotag);

    }

    /**
     * Null until a details response parses. Several click handlers check it, and setDatas and
     * setShopData assume it is set.
     */
    private ActivityDetailsModel activityDetailsModel = null;

    /**
     * Receives the details response from features. Each callback dismisses the progress dialog,
     * and only onLoadFinish fills the screen.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            LogUtil.e("活动想抢", result.getData());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            try {
                // A null model or empty data returns early, leaving the views empty but the dialog
                // already dismissed.
                ActivityDetailsModel model = JSON.parseObject(result.getData(), ActivityDetailsModel.class);
                activityDetailsModel = model;

                if (activityDetailsModel == null || activityDetailsModel.getData() == null) {
                    return;
                }
                // The start date is kept here for the date picker and also stored in Userinfo.
                startdate = activityDetailsModel.getData().getStartdate();
                userinfo.setActivityStartDate(startdate);
                // setZhuTu also fills the shop section, so it runs before setDatas, and both read
                // activityDetailsModel set just above.
                setZhuTu(model.getData().getPic());
                setDatas();

                // Builds the "from" price, e.g. a minimum price of 99 shows "¥99起".
                tv_price.setText("¥" + activityDetailsModel.getData().getMinPrice() + "起");

                // With no tags, the activity title becomes the single label; see getLabel.
                hotLabelListView.addTags(getLabel(model.getData().getTags(), activityDetailsModel.getData().getTitle()));

                //适配详细信息
                ActivityFooterModel activitycontentsmodel = new ActivityFooterModel();
                activitycontentsmodel.setFooterType(ActivityFooterType.ACTIVITYCONTENT);
                activitycontentsmodel.setActivityDetailsModel(model);

                //注意事项
                ActivityFooterModel activitynoticesmodel = new ActivityFooterModel();
                activitynoticesmodel.setFooterType(ActivityFooterType.NOTICE);
                activitynoticesmodel.setActivityDetailsModel(model);
                // Cleared first because features can run again when the countdown ends; without
                // the clear each reload would add two more rows.
                footerContentViews.clear();
                footerContentViews.add(activitycontentsmodel);
                footerContentViews.add(activitynoticesmodel);
                activityTFooterAdapter.replaceAll(footerContentViews);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("activityName", model.getData().getTitle());
                // Sends an analytics event carrying the activity title under "activityName".
                MobclickAgent.onEvent(getActivity(), UmengAnalyticsApi.UMEVENT_ActivityDetailsId, map);

            } catch (NullPointerException e) {
                e.printStackTrace();
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }

        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Failures and no-network only show a toast. The screen stays as it was, and no retry
            // is made.
            ToastUtil.showToast(getActivity(), "网络不稳定，请保持网络畅通！");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void noNet(HttpTask task) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil.showToast(getActivity(), "网络链接失败，请检查网络链接！");
        }
    };

    /**
     * 猜你喜欢: fills the grid under the details.
     */
    HttpListener httplikeslistener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            // On a null model, a non-zero code or missing data the grid keeps its previous rows.
            GuessLikeModel guessLikeModel = JSON.parseObject(result.getData(), GuessLikeModel.class);
            if (guessLikeModel != null && guessLikeModel.getCode() == 0 && guessLikeModel.getData() != null) {
                activityGrideAdapter.replaceAll(guessLikeModel.getData().getList());
            }
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {

        }

        @Override
        public void noData(HttpTask task, HttpResult result) {

        }

        @Override
        public void noNet(HttpTask task) {

        }
    };

    /**
     * 底部注意事项 适配器
     */
    private List<ActivityFooterModel> footerContentViews = new ArrayList<>();

    /**
     * Answers datePrice. Every callback stops the spinner, and each path except a non-empty
     * success shows the "no products" notice.
     */
    HttpListener producthttplisenter = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            LogUtil.e("price", result.getData());
            loadingview.stop();

            ActivityProductModel model = JSON.parseObject(result.getData(), ActivityProductModel.class);
            // Written and read back under the same key, so mapmodel is this response. A null parse
            // stores null, and the list and notice then stay unchanged.
            productsmaps.put(dateindex, model);
            ActivityProductModel mapmodel = productsmaps.get(dateindex);
            if (mapmodel != null) {
                // An empty product list shows the notice. A non-null list, even empty, still
                // passes through match, which then shows nothing.
                if (ArrayUtil.isEmptyList(mapmodel.getData())) {
                    tv_shownotice.setVisibility(View.VISIBLE);
                } else {
                    tv_shownotice.setVisibility(View.GONE);
                }
                if (mapmodel.getData() != null) {
                    match(mapmodel.getData());
                }
            }
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            loadingview.stop();
            tv_shownotice.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getActivity(), "网络不稳定，请保持网络畅通！");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            loadingview.stop();
            tv_shownotice.setVisibility(View.VISIBLE);
        }

        @Override
        public void noNet(HttpTask task) {
            loadingview.stop();
            tv_shownotice.setVisibility(View.VISIBLE);
            ToastUtil.showToast(getActivity(), "网络链接失败，请检查网络链接！");
        }
    };

    /**
     * 保存全部产品，收起时显示前三个
     */
    private void match(List<ActivityProductModel.DataEntity> datas) {
        // Copies the current flash-sale flags onto every product so the rows can label their
        // buttons. The flags are read at response time, so a later setDatas does not update rows
        // already shown.
        mdatas = new ArrayList<>();
        for (ActivityProductModel.DataEntity md : datas) {
            md.setIstimeactivity(isfasttime);
            md.setIsstastus(isstatus);
            mdatas.add(md);
        }
        // "More" shows for three or more products. With exactly three, both lists hold the same
        // three, so the toggle changes only the label.
        ll_more.setVisibility(mdatas.size() >= 3 ? View.VISIBLE : View.GONE);
        dataEntities = new ArrayList<>();
        // Takes the first three entries, the same objects as in mdatas. Setting the flags again
        // leaves them unchanged.
        for (int i = 0; i < mdatas.size(); i++) {
            if (i < 3) {
                ActivityProductModel.DataEntity md = mdatas.get(i);
                md.setIstimeactivity(isfasttime);
                md.setIsstastus(isstatus);
                dataEntities.add(md);
            }
        }

        // Collapsed (showmore true) shows the three; expanded shows all, keeping the user's choice
        // across responses for the same date.
        activityPruductsAdapter.replaceAll(showmore ? dataEntities : mdatas);
    }


    /**
     * Builds unchecked labels, one per tag. When ArrayUtil.isEmptyList reports the tags empty, the
     * single label is defaultstr; for example, no tags and title "Rafting" give one label
     * "Rafting".
     */
    private List<LabelModel> getLabel(List<String> tags, String defaultstr) {
        List<LabelModel> labelModels = new ArrayList<>();
        if (ArrayUtil.isEmptyList(tags)) {
            LabelModel labelModel = new LabelModel();
            labelModel.setIsCheck(false);
            labelModel.setTitle(defaultstr);
            labelModels.add(labelModel);
        } else {
            for (int i = 0; i < tags.size(); i++) {
                LabelModel labelModel = new LabelModel();
                labelModel.setIsCheck(false);
                labelModel.setTitle(tags.get(i));
                labelModels.add(labelModel);
            }
        }


        return labelModels;
    }


    private TextView tv_more;


    public void datePrice(String date) {
        // The label is kept in step with showmore, since match keeps that choice for the new list.
        if (showmore)
            tv_more.setText("更多>>");
        else tv_more.setText("收起>>");
        // The product list is emptied and the spinner started before the request.
        // producthttplisenter stops the spinner when the request ends.
        activityPruductsAdapter.replaceAll(new ArrayList<ActivityProductModel.DataEntity>());
        loadingview.start();
        apiDatas.ActivityDatePrice(activityid, date, producthttplisenter);
    }

    /**
     * 获取天气
     */
    private void apiWearther() {
        // Asks the weather service for a fixed city, whatever the activity's address. The answer
        // only sets tv_temprature.
        Parameters para = new Parameters();
        para.put("city", "chongqing");
        ApiStoreSDK.execute("http://apis.baidu.com/heweather/weather/free",
                "GET",
                para,
                new ApiCallBack() {

                    @Override
                    public void onSuccess(int status, String responseString) {
                        Log.i("sdkdemo", "onSuccess");
                        LogUtil.e("sdkdemo", responseString);
                        try {
                            if (!StringUtil.isEmpty(responseString)) {
                                JSONObject jsonObject = JSON.parseObject(responseString);
                                // The reply holds an array under this key, and only its first
                                // element is read.
                                JSONArray jsonArray = JSON.parseArray(jsonObject.getString("HeWeather data service 3.0"));

                                JSONObject jsonObject1 = jsonArray.getJSONObject(0);

                                String basic = jsonObject1.getString("basic");

                                String now = jsonObject1.getString("now");
                                String aqi = jsonObject1.getString("aqi");
                                String daily_forecast = jsonObject1.getString("daily_forecast");
                                String hourly_forecast = jsonObject1.getString("hourly_forecast");
                                String suggestion = jsonObject1.getString("suggestion");

                                basicmodel basicmodel1 = JSON.parseObject(basic, basicmodel.class);
                                nowmodel nowmodel1 = JSON.parseObject(now, nowmodel.class);
                                aqimodel aqimodel1 = JSON.parseObject(aqi, aqimodel.class);
                                List<daily_forecastmodel> daily_forecastmodels = JSON.parseArray(daily_forecast, daily_forecastmodel.class);
                                List<hourly_forecastmodel> hourly_forecastmodels = JSON.parseArray(hourly_forecast, hourly_forecastmodel.class);
                                suggestionmodel suggestionmodel1 = JSON.parseObject(suggestion, suggestionmodel.class);

                                // Only the first daily forecast is shown, as date, tab, "min/max℃"
                                // and the night condition. For example, min 12, max 20 and "多云"
                                // give "12/20℃ 多云" after the date.
                                daily_forecastmodel model = daily_forecastmodels.get(0);
                                String tempure = model.getTmp().getMin() + "/" + model.getTmp().getMax() + "℃ " + model.getCond().getTxt_n();
                                tv_temprature.setText(model.getDate() + "\t" + tempure + "");


                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onComplete() {
                        Log.i("sdkdemo", "onComplete");
                    }

                    @Override
                    public void onError(int status, String responseString, Exception e) {
                        // Errors are only logged; the weather view keeps its layout text.
                        Log.i("sdkdemo", "onError, status: " + status);
                        Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));
                    }
                }

        );
    }


    /**
     * 获取活动详细信息
     */
    private void features() {
        // Sends the user id from userinfo with the activity id. It is called from processLogic and
        // again when the flash-sale countdown ends.
        apiDatas.ActivityInfo(activityid, userinfo.getUserId(), httpListener);
    }


    /**
     * Request code used when opening the date picker; onActivityResult matches on it.
     */
    public static int DateRequestCode = 8;
    /**
     * Extra key under which the date picker returns the chosen date.
     */
    public static String DateStrKey = "date";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of data are checked; the result code is not. The
        // chosen date is selected in the strip and its prices are loaded, while dateindex keeps
        // its last value.
        if (data != null && requestCode == DateRequestCode) {
            Bundle bd = data.getExtras();
            final String date = bd.getString(DateStrKey);
            LogUtil.e("date--result", date);
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    date_scrollview.setChoiceDate(date);
                    datePrice(date);
                }
            });

        }
    }

    /**
     * @param scrollState
     * @描述 当ListView或GirdView状态变化时 调用此方法
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        LogUtil.e("onScrollStateChanged", scrollState + "");
        // Image loading for the content tag runs only while the list is idle and pauses during
        // flings and drags.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            GlideImageLoad.getPicasso(getActivity()).resumeTag(Constants.contentpicssotag);
        } else {
            GlideImageLoad.getPicasso(getActivity()).pauseTag(Constants.contentpicssotag);
        }
    }

    /**
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     * @描述 滑动超过一定距离时显示底部栏，否则隐藏
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.e("onScroll", "i:" + firstVisibleItem + "i1:" + visibleItemCount + "i2:" + totalItemCount);
        LogUtil.e("getscrolly", getScrollY()+"");
        // The bottom bar shows once the estimated scroll offset passes 800 pixels and hides again
        // below it.
        if (getScrollY() > 800) {
            ll_bottomview.setVisibility(View.VISIBLE);
        } else
            ll_bottomview.setVisibility(View.GONE);
    }

    /**
     * Estimates the list's scroll offset from the first visible child. It assumes every earlier
     * row has that child's height. For example, position 2, height 500 and top -150 give 150 +
     * 1000 = 1150. An empty list returns 0.
     */
    public int getScrollY() {
        int scrollY = 0;
        View child = parent_listview.getChildAt(0);
        if (child != null) {
            int firstVisiblePosition = parent_listview.getFirstVisiblePosition();
            int top = child.getTop();
            scrollY = -top + firstVisiblePosition * child.getHeight();
        }
        return scrollY;
    }
}
