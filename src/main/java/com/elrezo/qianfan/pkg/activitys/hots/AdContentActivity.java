/*
 * Shows one theme page: the theme key passed in the starting intent drives a request whose JSON
 * reply fills a list of related activities, a coupon bar and an article header made of text blocks
 * and images. The loading dialog opened in initUI is closed by every callback of themehttplister
 * except startLoad, and only a reply with code 0 changes the screen. The parsed reply is kept in
 * themeModel, where the share buttons read the title and picture. The share button opens a dialog
 * whose five platform buttons build a share link, share through UMshareUtils and, once sharing
 * succeeds, report the share to the server with a numeric platform code.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.HotActivitysAdapter;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.customs.EmptyView;
import com.elrezo.qianfan.pkg.dao.ActivityListModelDao;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.HotActivitysModel;
import com.elrezo.qianfan.pkg.models.ResultModel;
import com.elrezo.qianfan.pkg.models.hots.ThemeContentListModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.UMshareUtils;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshListView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Theme detail screen; it also handles list scroll events and the share button, and carries empty
 * pull-to-refresh callbacks.
 */
public class AdContentActivity extends BascActivity implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener, AbsListView.OnScrollListener {
    /**
     * Intent extra key under which callers pass the theme id read in initData.
     */
    public static String themekey = "themkeyid";
    private ActivityListModelDao activityListDaoUtils;
    private Button btn_commit;
    private TextView content_back;
    private ImageView content_share;
    private TextView content_title;
    private DialogView dialogView;

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_adcontent;
    }

    @Override
    public void initUI() {
        // Loading stays visible until themehttplister reports a result; cancelling the dialog
        // leaves the screen through onBackPressed.
        DialogUtils.showLoading(this);
        DialogUtils.setDialogCancelLisenter(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });
        uMshareUtils = new UMshareUtils(AdContentActivity.this);
        em_view = getViewById(R.id.em_view);
        pullToRefreshListView = getViewById(R.id.pull_refresh_list);
        // Pulling is turned off, so onRefresh and onLastItemVisible are never reached through a
        // pull gesture; the labels below only matter if a mode is enabled later.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.getLoadingLayoutProxy().setPullLabel(getString(R.string.touch_start_loading));
        pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.loading));
        pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.touch_end_loading));
        listView = pullToRefreshListView.getRefreshableView();
        // The header is added here, before initData sets the adapter, since older ListView
        // versions reject header views added after setAdapter.
        listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.layout_adcontent_header, null));
        // ll_content sits in the inflated header, so it is looked up through the list view that
        // now holds that header.
        ll_content = (LinearLayout) listView.findViewById(R.id.ll_content);
        iv_image = getViewById(R.id.iv_image);
        tv_price = getViewById(R.id.tv_price);
        tv_couponname = getViewById(R.id.tv_couponname);
        tv_coupontime = getViewById(R.id.tv_coupontime);
        btn_commit = getViewById(R.id.btn_commit);
        ll_bottom = getViewById(R.id.ll_bottom);
        content_back = getViewById(R.id.content_back);
        content_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        content_share = getViewById(R.id.content_share);
        content_title = getViewById(R.id.content_title);
        ll_xiangguanghuodong = getViewById(R.id.ll_xiangguanghuodong);
    }

    @Override
    protected void setListener() {
        listView.setOnScrollListener(this);
        content_share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        em_view.setDatas("datas");
        Intent intentdata = getIntent();
        // The adapter is set and the request is sent only when an intent is present;
        // getStringExtra gives null if the extra is missing.
        if (intentdata != null) {
            getThemekeyid = intentdata.getStringExtra(themekey);
            activityListDaoUtils = new ActivityListModelDao(this, userinfo.getUserId());
            models = activityListDaoUtils.getActivitys();
            // The adapter starts with no data; themehttplister fills it later through replaceAll.
            hotActivitysAdapter = new HotActivitysAdapter(this, null);
            listView.setAdapter(hotActivitysAdapter);
            // A tapped activity opens TTActivityDetailsActivity, passing the fixed entry value 6
            // and that activity's id.
            hotActivitysAdapter.settAdapterItemonClickListener(new TAdapteronClickListener<HotActivitysModel>() {
                @Override
                public void AdapterOnclickListener(View v, HotActivitysModel model, int pos) {
                    Bundle bd = new Bundle();
                    bd.putInt(TTActivityDetailsActivity.whichEnterKey, 6);
                    bd.putString(TTActivityDetailsActivity.activityidkey, model.getActivityid());
                    IntentActivity(TTActivityDetailsActivity.class, bd);
                }
            });
            // The reply comes back through themehttplister, which fills the list, the coupon bar
            // and the header content.
            apiDatas.ThemesubjectInfo(getThemekeyid, themehttplister);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_share:
                // Each tap builds a new dialog and rebinds its buttons; the dialogView field is
                // what MyListener dismisses.
                dialogView = DialogUtils.showShareDialog(this);
                initIcon(dialogView);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Tells the adapter whether the list is moving: the idle state clears the flag, while
        // fling and touch scrolling both set it.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                hotActivitysAdapter.setScrollState(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                hotActivitysAdapter.setScrollState(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                hotActivitysAdapter.setScrollState(true);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    private UMshareUtils uMshareUtils;
    protected EmptyView em_view;
    public PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    private HotActivitysAdapter hotActivitysAdapter;
    private List<HotActivitysModel> models = new ArrayList<>();

    /**
     * Theme id from the intent, reused for the info request, the share links and the share
     * records; empty until initData runs.
     */
    public String getThemekeyid = "";

    /**
     * Every callback except startLoad hides the loading dialog; only onLoadFinish with a reply
     * code of 0 fills the screen, so any other code leaves the list and header empty.
     */
    HttpListener themehttplister = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            DialogUtils.hideLoading();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            DialogUtils.hideLoading();
            // themeModel is stored in the field so that MyListener can later read the theme title
            // and picture.
            themeModel = JSON.parseObject(result.getData(), ThemeContentListModel.class);
            if (themeModel.getCode() == 0) {
                List<HotActivitysModel> models = new ArrayList<HotActivitysModel>();
                // Each activity entry of the reply is copied field by field into the model type
                // the adapter displays.
                for (ThemeContentListModel.DataEntity.ActivityEntity listmodel : themeModel.getData().getActivity()) {
                    HotActivitysModel hotActivitysModel = new HotActivitysModel();
                    hotActivitysModel.setActivityid(listmodel.getId());
                    hotActivitysModel.setIsCollection(listmodel.getIsCollection());
                    hotActivitysModel.setAddress(listmodel.getAddress());
                    hotActivitysModel.setDistance(listmodel.getDistance());
                    hotActivitysModel.setIntroduce(listmodel.getIntroduce());
                    hotActivitysModel.setTitle(listmodel.getTitle());
                    hotActivitysModel.setMacketPrice(listmodel.getMacketPrice());
                    hotActivitysModel.setTypename(listmodel.getTypename());
                    hotActivitysModel.setViewcount(listmodel.getViewcount());
                    // Labels from tags1 are joined with "&", so tags A and B give "A&B"; with no
                    // tags1 the title is used as the tag text.
                    String tags = "";
                    if (ArrayUtil.isEmptyList(listmodel.getTags1())) {
                        tags = listmodel.getTitle();
                    } else {
                        int i = 0;
                        for (ThemeContentListModel.DataEntity.ActivityEntity.TagEntity tag : listmodel.getTags1()) {
                            if (i == 0) {
                                tags = tag.getBqname();
                            } else {
                                tags += "&" + tag.getBqname();
                            }
                            i++;
                        }
                    }
                    hotActivitysModel.setTags(tags);
                    hotActivitysModel.setPic(listmodel.getPic());
                    hotActivitysModel.setState(listmodel.getState());
                    hotActivitysModel.setMinPrice(listmodel.getMinPrice());
                    // Labels from tags2 are joined with single spaces, so A and B give "A B"; with
                    // no tags2 the value is "0".
                    String hotlabelname = "";
                    if (ArrayUtil.isEmptyList(listmodel.getTags2())) {
                        hotlabelname = "0";
                    } else {
                        int i = 0;
                        for (ThemeContentListModel.DataEntity.ActivityEntity.TagEntity tag : listmodel.getTags2()) {
                            if (i == 0) {
                                hotlabelname = tag.getBqname();
                            } else {
                                hotlabelname += " " + tag.getBqname();
                            }
                            i++;
                        }
                    }
                    hotActivitysModel.setHotlabelname(hotlabelname);
                    models.add(hotActivitysModel);
                }
                // The list is replaced first, then the coupon bar and the header article are built
                // from the same reply.
                hotActivitysAdapter.replaceAll(models);
                showcoupon(themeModel);
                showThemeContent(themeModel);
            }
        }
    };
    ThemeContentListModel themeModel;
    private ImageView iv_image;
    private TextView tv_price;
    private TextView tv_couponname;
    private TextView tv_coupontime;
    private LinearLayout ll_bottom;
    /**
     * Starting width in pixels; showThemeContent overwrites it with the screen width before the
     * header image is requested.
     */
    private int width = 720;
    private LinearLayout ll_content;
    /**
     * 记录content文章中图片的序列
     */
    private List<String> urls = new ArrayList<>();
    /**
     * Maps each article image URL to its position in urls so that a tapped image opens the viewer
     * at that index; a repeated URL keeps the later index.
     */
    private Map<String, Integer> urldex = new HashMap<>();

    private LinearLayout ll_xiangguanghuodong;

    private void showcoupon(ThemeContentListModel model) {
        // The related-activities section is shown only when the reply lists at least one activity.
        ll_xiangguanghuodong.setVisibility(ArrayUtil.isEmptyList(model.getData().getActivity()) ? View.GONE : View.VISIBLE);
        // With no coupon in the reply the bottom bar is hidden and the claim button gets no
        // listener.
        if (model.getData().getCoupon() == null) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
            tv_couponname.setText(model.getData().getCoupon().getDkqmc());
            tv_price.setText(model.getData().getCoupon().getDkqje());
            // Shows the usage period as start time, a dash, then end time, each as the server sent
            // it.
            tv_coupontime.setText("使用时间:" + model.getData().getCoupon().getDkqstarttime() + "-" + model.getData().getCoupon().getDkqendtime());
            btn_commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The coupon is read again from the model captured when the bar was built, and
                    // a toast is shown if it is absent.
                    ThemeContentListModel.DataEntity.CouponEntity couponEntity = model.getData().getCoupon();
                    if (couponEntity == null) {
                        ToastUtil.showToast(AdContentActivity.this, "没有找到优惠券信息");
                        return;
                    }
                    // Sends the coupon id and the user id; only a finished reply gives feedback, a
                    // toast of the server message, while the other callbacks stay silent.
                    apiDatas.nocode(couponEntity.getId(), userinfo.getUserId(), new HttpListener() {
                        @Override
                        public void startLoad() {

                        }

                        @Override
                        public void noNet(HttpTask task) {

                        }

                        @Override
                        public void noData(HttpTask task, HttpResult result) {

                        }

                        @Override
                        public void onLoadFailed(HttpTask task, HttpResult result) {

                        }

                        @Override
                        public void onLoadFinish(HttpTask task, HttpResult result) {
                            ResultModel resultModel = JSON.parseObject(result.getData(), ResultModel.class);
                            ToastUtil.showToast(AdContentActivity.this, resultModel.getMsg());
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills the header: a banner image sized to the screen width, then the article blocks from the
     * reply list.
     */
    private void showThemeContent(ThemeContentListModel model) {
        width = SysUtil.getDisplayMetrics().widthPixels;
        String tempurl = model.getData().getPic();
        // Any query string is cut off before crop parameters are appended, so "a.jpg?x=1" becomes
        // "a.jpg" plus the suffix from QiniuCropUtil.
        if (tempurl.indexOf("?") != -1) {
            tempurl = tempurl.substring(0, tempurl.indexOf("?"));
        }
        GlideImageLoad.getPicasso(this).load(tempurl + QiniuCropUtil.setCropWidthAndHight(width)).into(iv_image);
        showContent(ll_content, model.getData().getList());
    }

    /**
     * Turns each article block into a view in order: type "1" becomes 18sp text, type "2" becomes
     * 16sp grey text with extra line spacing, type "3" becomes an image, and any other type is
     * skipped.
     */
    private void showContent(LinearLayout linearLayout, List<ThemeContentListModel.DataEntity.ListEntity> contents) {
        // Counts image blocks only, so an article with text, image u1, text, image u2 records u1
        // at 0 and u2 at 1, matching their places in urls.
        int i = 0;
        for (final ThemeContentListModel.DataEntity.ListEntity content : contents) {
            String type = content.getType();
            if ("1".equals(type)) {
                TextView textView = new TextView(this);
                textView.setText(content.getContent());
                textView.setTextSize(18);
                // A top padding of 20 pixels separates each text block from the one above it.
                textView.setPadding(0, 20, 0, 0);
                textView.setWidth(linearLayout.getWidth());
                linearLayout.addView(textView);
            } else if ("2".equals(type)) {
                TextView textView = new TextView(this);
                textView.setText(content.getContent());
                // The first value adds 1.5 pixels to each line and the second scales line height
                // by 1.2.
                textView.setLineSpacing(1.5f, 1.2f);
                textView.setTextSize(16);
                textView.setWidth(linearLayout.getWidth());
                textView.setTextColor(getResources().getColor(R.color.color_84));
                textView.setPadding(0, 20, 0, 0);
                linearLayout.addView(textView);
            } else if ("3".equals(type)) {

                ImageView imageView = new ImageView(this);
                imageView.setBackgroundColor(getResources().getColor(R.color.runner_whirte));
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The image view is added before its picture loads, so blocks keep their order
                // whatever order the downloads finish in.
                linearLayout.addView(imageView);

                int mScreenWidth = SysUtil.getDisplayMetrics().widthPixels; // 获取屏幕的宽度
                String tempurl = content.getContent();
                if (tempurl.contains("?")) {
                    tempurl = tempurl.substring(0, tempurl.indexOf("?"));
                }
                // The viewer list keeps the full URL with its query string, while only the
                // stripped URL plus the crop suffix is loaded into the header.
                urls.add(content.getContent());
                urldex.put(content.getContent(), i++);
                LogUtil.e("url=========", tempurl);
                // Images are requested at the screen width minus the ad_margin dimension, for
                // example 1080 minus the margin on a 1080-pixel-wide screen.
                int margin = (int) getResources().getDimension(R.dimen.ad_margin);
                GlideImageLoad.getPicasso(this).load(tempurl + QiniuCropUtil.setWidthAndWrap(mScreenWidth - margin))
                        .placeholder(R.mipmap.defualt_faild).error(R.mipmap.defualt_faild).config(Bitmap.Config.RGB_565).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A block with no image URL shows a toast; otherwise the viewer opens on
                        // all article images at this image's index.
                        if (StringUtil.isEmpty(content.getContent())) {
                            ToastUtil.showToast(AdContentActivity.this, "找不到图片资源");
                        } else {
                            BigImages(urls, urldex.get(content.getContent()));
                        }
                    }
                });
            }
        }
    }

    private LinearLayout ll_qq;
    private LinearLayout ll_sina;
    private LinearLayout ll_wechat;
    private LinearLayout ll_zone;
    private LinearLayout ll_wechatfriends;

    //对弹出框中的详细的控件的操作
    private void initIcon(DialogView dialogView) {
        ll_qq = (LinearLayout) dialogView.findViewById(R.id.ll_qq);
        ll_sina = (LinearLayout) dialogView.findViewById(R.id.ll_sina);
        ll_wechat = (LinearLayout) dialogView.findViewById(R.id.ll_wechat);
        ll_zone = (LinearLayout) dialogView.findViewById(R.id.ll_zone);
        ll_wechatfriends = (LinearLayout) dialogView.findViewById(R.id.ll_wechatfriends);
        ll_qq.setOnClickListener(new MyListener());
        ll_sina.setOnClickListener(new MyListener());
        ll_wechat.setOnClickListener(new MyListener());
        ll_zone.setOnClickListener(new MyListener());
        ll_wechatfriends.setOnClickListener(new MyListener());
    }


    /**
     * Click handler for a share-dialog button: builds the share content from themeModel, shares on
     * the platform matching the button id, then registers the callback that records the share.
     */
    class MyListener implements View.OnClickListener {

        /**
         * The reply to the share record is ignored; every callback is empty.
         */
        HttpListener shareHttpListener = new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {

            }

            @Override
            public void noData(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {

            }
        };

        @Override
        public void onClick(View view) {
            // Before the theme reply has arrived there is nothing to share, so the dialog just
            // closes.
            if (themeModel == null || themeModel.getData() == null) {
                dialogView.dismiss();
                return;
            }
            String tempurl = themeModel.getData().getPic();
            if (tempurl.indexOf("?") != -1) {
                tempurl = tempurl.substring(0, tempurl.indexOf("?"));
            }
            // The share thumbnail is the theme picture without its query string, requested with a
            // width of 300 through QiniuCropUtil.
            UMImage image = new UMImage(AdContentActivity.this, tempurl + QiniuCropUtil.setWidthAndWrap(300));
            // Default share title, used when the theme has no title.
            String titlename = "悦途出游";
            if (themeModel.getData().getTitle() != null) {
                titlename = themeModel.getData().getTitle();
            }
            String text = "悦途出游有新的主题活动了,快来看看！";
            String s = "http://share.example/weixin/share/app/weixin?pid=" + getThemekeyid
                    + "&uid=" + userinfo.getUserId();
            String url;
            // QQ and Qzone both use the "qq" link channel, WeChat and WeChat Moments both use
            // "weixin", and Weibo uses "weibo"; each case closes the dialog after starting the
            // share.
            switch (view.getId()) {
                case R.id.ll_qq:
                    url = Constants.shareActivity("theme", "qq", getThemekeyid,
                            userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.QQ, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_sina:
                    url = Constants.shareActivity("theme", "weibo", getThemekeyid,
                            userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.SINA, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechat:
                    url = Constants.shareActivity("theme", "weixin", getThemekeyid,
                            userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_zone:
                    url = Constants.shareActivity("theme", "qq", getThemekeyid,
                            userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.QZONE, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechatfriends:
                    url = Constants.shareActivity("theme", "weixin", getThemekeyid,
                            userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
            }
            // The success callback is registered after the share call has been started, once for
            // each button tap.
            uMshareUtils.shareSuccessListener(new UMshareUtils.ShareSuccessListener() {
                @Override
                public void shareSuccess(SHARE_MEDIA platform) {
                    // Maps the platform name to the code sent with the record: WEIXIN 2,
                    // WEIXIN_CIRCLE 1, SINA 3, QQ 4, QZONE 5, all with a first argument of "2";
                    // any other platform records nothing.
                    switch ("" + platform.name()) {
                        case "WEIXIN":
                            apiDatas.addShareJiLu("2", "2", getThemekeyid,
                                    userinfo.getUserId(), shareHttpListener);
                            break;
                        case "WEIXIN_CIRCLE":
                            apiDatas.addShareJiLu("2", "1", getThemekeyid,
                                    userinfo.getUserId(), shareHttpListener);

                            break;
                        case "QQ":
                            apiDatas.addShareJiLu("2", "4", getThemekeyid,
                                    userinfo.getUserId(), shareHttpListener);

                            break;
                        case "QZONE":
                            apiDatas.addShareJiLu("2", "5", getThemekeyid,
                                    userinfo.getUserId(), shareHttpListener);

                            break;
                        case "SINA":
                            apiDatas.addShareJiLu("2", "3", getThemekeyid,
                                    userinfo.getUserId(), shareHttpListener);
                            break;
                    }
                }
            });
        }
    }
}
