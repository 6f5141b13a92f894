/*
 * Shows one activity's details in three swipeable tabs: details, comments and consultation. Each
 * tab is a fragment that gets the extras this screen was started with. On start it logs to Umeng
 * which screen the user came from. Tapping the share icon first requests the activity's info from
 * the server. The callback stores the parsed model and opens a share dialog. Each platform icon in
 * that dialog builds a share from the model and shares it through UMshareUtils. Once the share
 * succeeds, it reports it back through ApiDatas. The static activities list links every open
 * instance, so pressing back finishes all of them together.
 */
package com.elrezo.qianfan.pkg.activitys.hots;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.fragments.details.CommentDetailsFragment;
import com.elrezo.qianfan.pkg.fragments.details.ConsultDetailsFragment;
import com.elrezo.qianfan.pkg.fragments.details.ContentDetailsFragment;
import com.elrezo.qianfan.pkg.models.hots.ActivityDetailsModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.UMshareUtils;
import com.tt.runnerlib.adapters.TabViewPagerAdapter;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTActivityDetailsActivity extends BascFragmentActivity implements ViewPager.OnPageChangeListener {
    public static String whichEnterKey = "enter";
    public static int DateRequestCode = 8;//时间标识
    public static String DateStrKey = "date";
    public static String activityidkey = "activityid";
    /**
     * Shared by every instance of this screen. Each one adds itself in initData and removes itself
     * in onDestroy, and closeActivity finishes every entry in it.
     */
    public static List<Activity> activities = new ArrayList<>(); // Activity 结合
    protected ApiDatas apiDatas;
    private TabLayout content_tablayout;
    private ViewPager content_viewpager;
    private ImageView iv_share;
    private LinearLayout back;
    private DialogView dialogView;//社交平台图标集
    /**
     * Tab titles are matched to the fragments array by index, so "详情" labels fragments[0], the
     * content fragment.
     */
    private String[] titles = {"详情", "评论", "咨询"};
    private Fragment[] fragments = new Fragment[3];
    private Fragment contentfragment = new ContentDetailsFragment();
    private Fragment commentfragment = new CommentDetailsFragment();
    private Fragment consultfragment = new ConsultDetailsFragment();
    private TabViewPagerAdapter tabViewPagerAdapter;
    //微信、朋友圈等的图标
    private LinearLayout ll_qq;
    private LinearLayout ll_wechat;
    private LinearLayout ll_sina;
    private LinearLayout ll_wechatfriends;
    private LinearLayout ll_zone;
    private UMshareUtils uMshareUtils;
    /**
     * Replaced by the extras' activityid in initData only when extras exist; otherwise it keeps
     * this initial value and is still sent with the info and share requests.
     */
    private String activityid = "";
    /**
     * Stays null until onLoadFinish parses a server response. MyListener reads it, and its icons
     * are only wired up after the parse gives a model with non-null data.
     */
    private ActivityDetailsModel activityDetailsModel = null;
    //    http 回调
    HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            ToastUtil.showToast(TTActivityDetailsActivity.this, "网络链接失败，请检查网络链接！");
            commonProgressDialog.hide();
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            commonProgressDialog.hide();
            ToastUtil.showToast(TTActivityDetailsActivity.this, "获取活动信息失败，请稍后重试！");
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            commonProgressDialog.hide();
            ToastUtil.showToast(TTActivityDetailsActivity.this, "获取活动信息失败，请稍后重试！");
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            LogUtil.e("活动想抢", result.getData());
            commonProgressDialog.hide();
            // Parsed with fastjson. The share dialog only opens when both the model and its data
            // are present, so an empty payload just hides the progress dialog. Every tap on share
            // repeats the request and opens a fresh dialog.
            activityDetailsModel = JSON.parseObject(result.getData(), ActivityDetailsModel.class);
            if (activityDetailsModel != null && activityDetailsModel.getData() != null) {
                dialogView = DialogUtils.showShareDialog(TTActivityDetailsActivity.this);
                initIcon(dialogView);//初始化dialog中的图标
            }

        }

    };

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_tdeatails;
    }

    @Override
    public void initUI() {
        content_tablayout = getViewById(R.id.content_tablayout);
        content_viewpager = getViewById(R.id.content_viewpager);
        iv_share = getViewById(R.id.iv_share);
        back = getViewById(R.id.ll_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void setListener() {
        // Relies on initUI having already assigned the view pager and share icon. Clicks on the
        // icon go to this class's onClick, which dispatches by view id.
        content_viewpager.addOnPageChangeListener(this);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registers this instance so that backing out can later finish it along with any other
        // open detail screens.
        activities.add(this);//把 TTActivityDetailsActivity Activity添加到结合中
        Bundle bd=getIntent().getExtras();
        // The same Bundle goes to all three fragments, so each tab sees the same activityid and
        // other extras.
        contentfragment.setArguments(bd);
        commentfragment.setArguments(bd);
        consultfragment.setArguments(bd);
        fragments[0] = contentfragment;
        fragments[1] = commentfragment;
        fragments[2] = consultfragment;
        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        content_viewpager.setAdapter(tabViewPagerAdapter);
        // setupWithViewPager keeps the selected tab and the current page in step. The next call
        // fills the tabs from the adapter's titles.
        content_tablayout.setupWithViewPager(content_viewpager);
        content_tablayout.setTabsFromPagerAdapter(tabViewPagerAdapter);
        // Created whether or not extras exist, so the share icon can always start the info
        // request.
        apiDatas=new ApiDatas(this);
        if (bd != null) {
            activityid=bd.getString(activityidkey);
            // Bundle.getInt gives 0 for a missing key, so a launch without whichEnterKey is
            // counted as case 0, jingXuan_Activitylist.
            whichEnter(bd.getInt(whichEnterKey));
            // The share helper is only created when extras are present, and MyListener uses it for
            // every platform.
            uMshareUtils = new UMshareUtils(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share://点击分享ImageView调用该Listener
                // The request is sent first and the progress dialog is shown right after. Every
                // httpListener path except startLoad hides the dialog again.
                apiDatas.ActivityInfo(activityid, userinfo.getUserId(), httpListener);
                commonProgressDialog.show();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置图标监听器
     */
    private void initIcon(DialogView dialogView) {
        // The views are looked up inside the dialog returned by showShareDialog, not in the
        // activity layout. Each icon gets its own MyListener, so each also has its own
        // shareHttpListener.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes this finished instance out of the static list so closeActivity never touches it
        // again.
        activities.remove(this);//把 TTActivityDetailsActivity Activity 从集合中乡下
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then finishes every registered instance, this one
        // included, so one back press closes every open detail screen.
        super.onBackPressed();
        closeActivity();
    }
    //关闭所有Activity
    public void closeActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 统计从哪里进入活动详情
     * 详见：UmengAnalyticsApi
     */
    private void whichEnter(int enterEnum) {
        String str = "";
        // Turns the entry code from the extras into a Umeng label. Codes 0 through 16 each map to
        // a constant, and anything else becomes "未知". For example, 14 maps to erWeiMaSaomiao.
        switch (enterEnum) {
            case 0:
                str = UmengAnalyticsApi.jingXuan_Activitylist;
                break;
            case 1:
                str = UmengAnalyticsApi.jingXuan_BiaoQian;
                break;
            case 2:
                str = UmengAnalyticsApi.search_biaoqian;
                break;
            case 3:
                str = UmengAnalyticsApi.huoDongDetails_look;
                break;
            case 4:
                str = UmengAnalyticsApi.myInfo_look;
                break;
            case 5:
                str = UmengAnalyticsApi.limieted;
                break;
            case 6:
                str = UmengAnalyticsApi.ZhuTi;
                break;
            case 7:
                str = UmengAnalyticsApi.shouCang;
                break;
            case 8:
                str = UmengAnalyticsApi.playSupplierActivityList;
                break;
            case 9:
                str = UmengAnalyticsApi.liuLanJiLu;
                break;
            case 10:
                str = UmengAnalyticsApi.dingDangDetail;
                break;
            case 11:
                str = UmengAnalyticsApi.tuiSong;
                break;
            case 12:
                str = UmengAnalyticsApi.kaiPingAd;
                break;
            case 13:
                str = UmengAnalyticsApi.souSuo;
                break;
            case 14:
                str = UmengAnalyticsApi.erWeiMaSaomiao;
                break;
            case 15:
                str = UmengAnalyticsApi.jingXuan_guanggao;
                break;
            case 16:
                str = UmengAnalyticsApi.conpou;
                break;
            default:
                str = "未知";
                break;

        }

        // Sends one event with a single "enter" attribute holding the chosen label.
        Map<String, String> map = new HashMap<>();
        map.put("enter", str);
        MobclickAgent.onEvent(this, UmengAnalyticsApi.UMEVENT_EnterActivityDetailsId, map);
    }

    /**
     * Handles taps on the platform icons in the share dialog. It builds the share from
     * activityDetailsModel and records successful shares on the server.
     */
    class MyListener implements View.OnClickListener {
        //        分享记录的接口实现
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
        public void onClick(View v) {
            String tempurl = activityDetailsModel.getData().getPic();
            // Cuts off any query string from the picture URL before the crop suffix is added. For
            // example, "a.jpg?v=2" becomes "a.jpg" followed by the suffix from
            // setWidthAndWrap(300).
            if (tempurl.indexOf("?") != -1) {
                tempurl = tempurl.substring(0, tempurl.indexOf("?"));
            }
            UMImage image = new UMImage(TTActivityDetailsActivity.this, tempurl
                    + QiniuCropUtil.setWidthAndWrap(300));
            String titlename = activityDetailsModel.getData().getTitle();
            String text = activityDetailsModel.getData().getIntroduce();
            String s = "http://go.share.example/weixin/share/app/weixin?pid=" + activityid + "&uid=" + userinfo.getUserId();
            String url;
            switch (v.getId()) {
                case R.id.ll_qq://分享到QQ
                    // QQ and QZone both pass the "qq" channel to shareActivity, and WeChat and
                    // WeChat Moments both pass "weixin". The SHARE_MEDIA value given to share() is
                    // what tells them apart.
                    url = Constants.shareActivity("activity","qq",activityid,userinfo.getUserId(),"");//shareurl中含有参数
                    uMshareUtils.share(SHARE_MEDIA.QQ, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_sina://分享到新浪微博
                    url = Constants.shareActivity("activity", "weibo", activityid, userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.SINA, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechat://分享到微信
                    url = Constants.shareActivity("activity", "weixin", activityid, userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_zone://分享到QQ空间
                    url = Constants.shareActivity("activity", "qq", activityid, userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.QZONE, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechatfriends://分享到微信朋友圈
                    url = Constants.shareActivity("activity", "weixin", activityid, userinfo.getUserId(), "");
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
            }

            // Registered on every icon tap, after share() has been called for the chosen platform.
            uMshareUtils.shareSuccessListener(new UMshareUtils.ShareSuccessListener() {
                @Override
                public void shareSuccess(SHARE_MEDIA share_media) {
                    // Matches on the enum constant's name. Each of the five platforms sends type
                    // "3" with its own channel code, so WEIXIN_CIRCLE sends "1". Any other
                    // platform name records nothing.
                    switch (share_media.name() + "") {
                        case "SINA":
                            apiDatas.addShareJiLu("3","3",activityid,userinfo.getUserId(),shareHttpListener);
                            break;
                        case "QQ":
                            apiDatas.addShareJiLu("3","4",activityid,userinfo.getUserId(),shareHttpListener);
                            break;
                        case "WEIXIN_CIRCLE":
                            apiDatas.addShareJiLu("3","1",activityid,userinfo.getUserId(),shareHttpListener);
                            break;
                        case "WEIXIN":
                            apiDatas.addShareJiLu("3","2",activityid,userinfo.getUserId(),shareHttpListener);
                            break;
                        case "QZONE":
                            apiDatas.addShareJiLu("3","5",activityid,userinfo.getUserId(),shareHttpListener);
                            break;
                    }
                }
            });
        }
    }
}
