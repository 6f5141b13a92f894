/*
 * Shows one play supplier's profile screen. initData reads the supplier id and follow flag from
 * the intent extras and requests the supplier details. The response fills the header views and
 * builds a three-page pager for the activity, comment and introduction tabs. The follow button
 * sends a request and flips its own label. The share icon opens a dialog with five platform
 * entries; each one shares the supplier's logo, name, description and link, then records the share
 * once the platform reports success. The fetched data field is shared between the info callback
 * and the share listener, and the screen sits in TabMainActivity.activities from initData until
 * onDestroy.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Guanzhu_Fragment_Adapter;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.fragments.playsuppliers.ActivityFragment;
import com.elrezo.qianfan.pkg.fragments.playsuppliers.CommentFragment;
import com.elrezo.qianfan.pkg.fragments.playsuppliers.IntroductionFragment;
import com.elrezo.qianfan.pkg.models.PlaySuppliersModel;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.UMshareUtils;
import com.meg7.widget.CircleImageView;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩乐供应商界面
 */
public class PlaySuppliersActivity extends BascFragmentActivity {

    // 创建查询的ID
    public static String playSupplierIdKey = "PlaySuppliersActivity";
    /**
     * Extra key for the boolean follow state, read in initData to set the first label of the
     * follow button.
     */
    public static String guanZhuKey = "guanZhu";
    private String id;
    private UMshareUtils uMshareUtils;
    /**
     * Supplier details from the info response; it stays null until that response arrives, and the
     * share listener returns early while it is null.
     */
    private PlaySuppliersModel.DataEntity data;
    private CircleImageView civ_head;
    private TextView tv_title;
    private TextView tv_activity;
    private TextView tv_comment;
    private TextView tv_introduce;
    private Button guanZhu;
    //返回按钮
    private TextView back;
    private ImageView share;
    private RelativeLayout rl_renZheng;
    private LinearLayout ll_sina;
    private LinearLayout ll_zone;
    private LinearLayout ll_qq;
    private LinearLayout ll_wechatfriends;
    private LinearLayout ll_wechat;
    /**
     * Local follow state; it starts from the intent extra and is flipped on each follow-button
     * click.
     */
    private boolean isGuanZhu;
    /**
     * Tab titles, in the same order as the fragments added in setFragmentAndViewPager, so the tab
     * at each position matches its page.
     */
    private final String ACTIVITY = "活动";
    private final String COMMENT = "评论";
    private final String INTRODUCTION = "介绍";
    private ViewPager vp;
    private TabLayout tl;
    private ApiDatas apiDatas;
    /**
     * The fragments are created only after the info response, so these fields are null before
     * then.
     */
    private Fragment activityFragment;
    private Fragment commentFragment;
    private Fragment introductionFragment;
    /**
     * Share dialog currently shown; MyListener dismisses it after handing off to a platform.
     */
    private DialogView dialogView;

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_playsuppliers;
    }

    @Override
    public void initUI() {
        // Kept as a field because the share-success callback in MyListener sends its record
        // requests through this instance.
        apiDatas = new ApiDatas(this);
        tl = getViewById(R.id.tl_playSuppliers);
        vp = (ViewPager) findViewById(R.id.vp_playSuppliers);
        back = getViewById(R.id.back);
        civ_head = getViewById(R.id.civ_playSuppliers_head);
        rl_renZheng = getViewById(R.id.rl_renZheng);
        tv_title = getViewById(R.id.tv_playSuppliers_title);
        tv_introduce = getViewById(R.id.tv_playSuppliers_introduce);
        tv_activity = getViewById(R.id.tv_playsuppliers_activity_counts);
        tv_comment = getViewById(R.id.tv_playsuppliers_comment_counts);
        guanZhu = getViewById(R.id.btn_guanzhu);
        share = (ImageView) getViewById(R.id.iv_share_playSupplierInfo);
        // The loading dialog shown here is hidden when the info request ends, or in onDestroy.
        DialogUtils.showLoading(this);
        // Created here, before any click, so the share entries and the success listener always
        // have an instance to use.
        uMshareUtils = new UMshareUtils(this);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        guanZhu.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registers this screen in a shared static list; onDestroy removes it, so each add is
        // paired with one removal.
        TabMainActivity.activities.add(this);
        // Without extras no id is read and no request is sent, so the loading dialog opened in
        // initUI stays up until onDestroy hides it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString(playSupplierIdKey);
            isGuanZhu = bundle.getBoolean(guanZhuKey);
            if (isGuanZhu) {
                guanZhu.setText("已关注");
            } else {
                guanZhu.setText("关注");
            }
            // The network callback later drives both the header fill and the pager setup.
            getPlaySupplierInfo(id);
        }
    }

    /**
     * Called once per successful info response; the id passed to the fragments is the field read
     * in initData, not a value from data.
     */
    private void setFragmentAndViewPager(PlaySuppliersModel.DataEntity data) {
        // 把ID传递给活动界面
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        activityFragment = new ActivityFragment();
        activityFragment.setArguments(bundle);
        commentFragment = new CommentFragment();
        commentFragment.setArguments(bundle);
        introductionFragment = new IntroductionFragment();
        IntroductionFragment introductionFragment = IntroductionFragment.newInstance();
        // The introduction page takes the fetched details directly instead of reading an id
        // argument like the other two pages.
        introductionFragment.setTabLayouts(data);
        // 供fragment的列表
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(activityFragment);
        fragmentList.add(commentFragment);
        fragmentList.add(introductionFragment);
        // 供tabLayout的使用名称
        List<String> tabLayout_stringList = new ArrayList<>();
        tabLayout_stringList.add(ACTIVITY);
        tabLayout_stringList.add(COMMENT);
        tabLayout_stringList.add(INTRODUCTION);
        tl.setTabMode(TabLayout.MODE_FIXED);// 设置固定模式
        // These tabs are added by hand, but setupWithViewPager below rebuilds the tab list from
        // the adapter's page titles.
        for (int i = 0; i < tabLayout_stringList.size(); i++) {
            tl.addTab(tl.newTab().setText(tabLayout_stringList.get(i)));
        }
        // The adapter gets the same fragment and title lists, in the same order, and the pager
        // then shows them in that order.
        Guanzhu_Fragment_Adapter adapter = new Guanzhu_Fragment_Adapter(getSupportFragmentManager(), fragmentList, tabLayout_stringList);
        vp.setAdapter(adapter);
        tl.setupWithViewPager(vp);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks for the three views registered in setListener.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_guanzhu:
                ApiDatas apiDatas = new ApiDatas(this);
                // Sends the follow request with the supplier id and current user id; the reply
                // only shows a toast, a success message for code 0 and FailedUtil's message for
                // any other code.
                apiDatas.ActivityDeal(id, userinfo.getUserId(), "1", new HttpListener() {
                    @Override
                    public void startLoad() {

                    }

                    @Override
                    public void onLoadFinish(HttpTask task, HttpResult result) {
                        CommonModel model = JSON.parseObject(result.getData(), CommonModel.class);
                        if (model.getCode() == 0) {
                            ToastUtil.showToast(PlaySuppliersActivity.this, model.getMsg());
                        } else {
                            FailedUtil.ResultCodeToast(PlaySuppliersActivity.this,
                                    model.getCode(), model.getMsg());
                        }
                    }

                    @Override
                    public void onLoadFailed(HttpTask task, HttpResult result) {

                    }

                    @Override
                    public void noNet(HttpTask task) {

                    }

                    @Override
                    public void noData(HttpTask task, HttpResult result) {

                    }
                });
                // The label and flag flip right after the request is sent, without waiting for its
                // reply. For example, with isGuanZhu true the button becomes 关注 and the flag
                // false.
                if (isGuanZhu) {
                    guanZhu.setText("关注");
                    isGuanZhu = false;
                } else {
                    guanZhu.setText("已关注");
                    isGuanZhu = true;
                }
                break;
            case R.id.iv_share_playSupplierInfo:
                // The entry views are looked up inside the newly shown dialog, so the listeners
                // are wired again on each share click.
                dialogView = DialogUtils.showShareDialog(this);
                initIcon(dialogView);
                break;

        }

    }

    /**
     * Loads the supplier details; every callback except startLoad hides the loading dialog, so it
     * closes whether the request succeeds, fails or finds no network.
     */
    private void getPlaySupplierInfo(String id) {
        ApiDatas apiDatas = new ApiDatas(this);
        apiDatas.getPlaySuppliersInformation(id, new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
                // fastjson maps the response body onto PlaySuppliersModel; only its data part is
                // kept.
                PlaySuppliersModel playSuppliersModel = JSON.parseObject(result.getData(), PlaySuppliersModel.class);
                data = playSuppliersModel.getData();
                // The header is filled first, then the tabs are built from the same data object.
                initPlaySupplierData(data);
                setFragmentAndViewPager(data);
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
            }

            @Override
            public void noNet(HttpTask task) {
                DialogUtils.hideLoading();
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
            }
        });
    }

    /**
     * Fills the header from the fetched details; the logo loader gets a default avatar resource to
     * use when the image fails.
     */
    private void initPlaySupplierData(PlaySuppliersModel.DataEntity data) {
        GlideImageLoad gil = new GlideImageLoad();
        gil.loadError(this, R.mipmap.default_avatar_l, civ_head, data.getLogo());
        // The verification row is always hidden here, whatever the details contain.
        rl_renZheng.setVisibility(View.GONE);
        tv_title.setText(data.getName());
        tv_comment.setText(data.getFansSum() + "评论");
        tv_activity.setText(data.getActivitySum() + "活动");
        tv_introduce.setText(data.getDes());
    }

    @Override
    protected void onDestroy() {
        // Hiding the loading dialog here covers the case where the screen closes before the info
        // request ends.
        super.onDestroy();
        DialogUtils.hideLoading();
        TabMainActivity.activities.remove(this);
    }

    /**
     * Attaches a fresh MyListener to each of the five platform entries; they share one onClick,
     * which picks the platform by view id.
     */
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
     * Handles a click on one share entry: it builds the share content from data, hands it to the
     * chosen platform and registers a success callback that records the share.
     */
    class MyListener implements View.OnClickListener {
        /**
         * Callback for the share-record request; it ignores every outcome, so recording a share
         * has no visible effect.
         */
        private HttpListener shareHttpListener = new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {

            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {

            }

            @Override
            public void noNet(HttpTask task) {

            }

            @Override
            public void noData(HttpTask task, HttpResult result) {

            }
        };
        @Override
        public void onClick(View view) {
            // Before the info response arrives there is nothing to share, so the click is ignored.
            if (data == null) {
                return;
            }
            String tempurl = data.getLogo();
            // Drops any query string from the logo URL before the crop suffix is added; for
            // example "a.jpg?v=2" becomes "a.jpg".
            if (tempurl.indexOf("?") != -1) {
                tempurl = tempurl.substring(0, tempurl.indexOf("?"));
            }
            // The share thumbnail URL is the bare logo URL followed by the string from
            // QiniuCropUtil.setWidthAndWrap(300).
            UMImage image = new UMImage(PlaySuppliersActivity.this, tempurl + QiniuCropUtil.setWidthAndWrap(300));
            String titlename = data.getName();
            String text = data.getDes();
            final String storeId = data.getId();
            // The shared link is a fixed prefix followed by the supplier id.
            String url = "http://go.share-host.example/newweixin/business/" + storeId;
            // Each case shares the same title, text, link and image and differs only in the target
            // platform; the dialog is dismissed after the share call.
            switch (view.getId()) {
                case R.id.ll_qq:
                    uMshareUtils.share(SHARE_MEDIA.QQ, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_sina:
                    uMshareUtils.share(SHARE_MEDIA.SINA, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechat:
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_zone:
                    uMshareUtils.share(SHARE_MEDIA.QZONE, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechatfriends:
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, titlename, text, url, image);
                    dialogView.dismiss();
                    break;
            }
            // Registered after the share call on every click; the callback uses storeId, captured
            // from this click.
            uMshareUtils.shareSuccessListener(new UMshareUtils.ShareSuccessListener() {
                @Override
                public void shareSuccess(SHARE_MEDIA platform) {
                    // Matches on the enum constant's name, so the case strings must equal the
                    // SHARE_MEDIA names exactly; any other platform records nothing.
                    switch ("" + platform.name()) {
                        case "QQ":
                            // Every record call passes the same first argument, a second argument
                            // chosen by platform, the supplier id and the current user id.
                            apiDatas.addShareJiLu("4", "4", storeId, userinfo.getUserId(),shareHttpListener);
                            break;
                        case "SINA":
                            apiDatas.addShareJiLu("4", "3", storeId, userinfo.getUserId(),shareHttpListener);
                            break;
                        case "WEIXIN":
                            apiDatas.addShareJiLu("4", "2", storeId, userinfo.getUserId(),shareHttpListener);
                            break;
                        case "QZONE":
                            apiDatas.addShareJiLu("4", "5", storeId, userinfo.getUserId(),shareHttpListener);
                            break;
                        case "WEIXIN_CIRCLE":
                            apiDatas.addShareJiLu("4", "1", storeId, userinfo.getUserId(),shareHttpListener);
                            break;
                    }
                }
            });
        }
    }

}
