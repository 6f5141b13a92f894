/*
 * Runs the app's main screen: a tab bar of five tabs whose middle slot is hidden, with a floating
 * image above it that opens TArCloudActivity. At start-up it asks the server for the latest
 * version, shows a timed advertisement dialog carried in the launching intent, follows any
 * deep-link URI through DealWithMessage, builds the tabs, starts location updates and sets up
 * push. The CutTimeDown countdown updates the ad dialog's seconds label, and when it ends it
 * closes the dialog and calls getRedWllect, so the red-wellect popup follows the ad; with no ad
 * data, that popup is requested at once. Leaving needs two back presses within two seconds.
 */
package com.elrezo.qianfan.pkg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.activitys.TArCloudActivity;
import com.elrezo.qianfan.pkg.activitys.hots.AdContentActivity;
import com.elrezo.qianfan.pkg.activitys.hots.TTActivityDetailsActivity;
import com.elrezo.qianfan.pkg.activitys.personals.ErWeiMa_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.fragments.ArFragment;
import com.elrezo.qianfan.pkg.fragments.HotFragment;
import com.elrezo.qianfan.pkg.fragments.SearchFragment;
import com.elrezo.qianfan.pkg.fragments.ServiceFragment;
import com.elrezo.qianfan.pkg.fragments.personals.LoginFragment;
import com.elrezo.qianfan.pkg.models.AdvModel;
import com.elrezo.qianfan.pkg.models.ResultModel;
import com.elrezo.qianfan.pkg.models.hots.RedWellectModel;
import com.elrezo.qianfan.pkg.models.personals.VersionModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.LocationUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.elrezo.qianfan.pkg.utils.WelcomeCutTimeUtil;
import com.elrezo.qianfan.pkg.utils.pushTuiSong.DealWithMessage;
import com.elrezo.qianfan.pkg.utils.pushTuiSong.UmPushUtils;
import com.elrezo.qianfan.pkg.utils.zhifubao.BaiduMapLocationUtils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.AnimationUtils;
import com.tt.runnerlib.utils.DialogUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * userinfo, sapi, getViewById, IntentActivity and setTitleName are not declared here, so they come
 * from BascFragmentActivity or its ancestors.
 */
public class TabMainActivity extends BascFragmentActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost fragmentTabHost;
    private LayoutInflater mLayoutInflater;
    private TabHost.TabSpec tabSpec;
    /**
     * Parallel arrays indexed by tab position; index 2 is the middle slot, which is why its icon
     * is 0 and its text empty: it is built by the no-argument getTabItemView instead.
     */
    private Class mFragmentArray[] = {HotFragment.class, SearchFragment.class, ArFragment.class, ServiceFragment.class, LoginFragment.class};
    private int mImageArray[] = {R.drawable.tab_hot, R.drawable.tab_search, 0, R.drawable.tab_service, R.drawable.tab_personal};
    private String mTextArray[] = {"精选", "发现", "", "客服", "我的"};
    private ImageView imageview;
    /**
     * Starts at 0, so the first back press always shows the toast, because the current time minus
     * 0 is far above 2000 ms.
     */
    private long exitTime = 0;
    /**
     * One-shot switch: when it is true at onResume, the activity jumps to tab 4 (LoginFragment)
     * and resets it to false.
     */
    public static boolean isflag = false;
    private LocationUtil locationUtil;
    private double latitude;
    private double longitude;
    private BaiduMapLocationUtils baiduMapLocationUtils;
    /**
     * Intent extra key under which AdvCutDow expects a serializable AdvModel.
     */
    public static String adkey = "adcontent";
    /**
     * Created at most once by start and cancelled by stop in onDestroy.
     */
    private CutTimeDown cutTimeDown;
    private TextView cuttime;
    private DialogView dialogviewtime;
    public static List<Activity> activities = new ArrayList<>();

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_tabmain;
    }

    @Override
    public void initUI() {
        mLayoutInflater = LayoutInflater.from(this);
        fragmentTabHost = (FragmentTabHost) getViewById(R.id.tabhost);
        // Four fragments are added up front, each tagged with the same text initData later uses as
        // its tab tag, so the tab host can match tabs to these instances; ArFragment is not added
        // here.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.realtabcontent, new SearchFragment(), mTextArray[1]);
        fragmentTransaction.add(R.id.realtabcontent, new ServiceFragment(), mTextArray[3]);
        fragmentTransaction.add(R.id.realtabcontent, new LoginFragment(), mTextArray[4]);
        fragmentTransaction.add(R.id.realtabcontent, new HotFragment(), mTextArray[0]);
        fragmentTransaction.commit();
        // 容器，一个FragmentTabHost必须包含一个TabWidget和一个FrameLayout
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        imageview = (ImageView) getViewById(R.id.imageview);

        AnimationUtils.AnimatorSetPaoPaoRun(imageview);

        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivity(TArCloudActivity.class, null);
                // Records the tap as a Umeng analytics event.
                MobclickAgent.onEvent(getApplication(), UmengAnalyticsApi.UMEVENT_ARId);
            }
        });

        // maxMemory is in bytes, so dividing by 1024 gives KB, e.g. 268435456 bytes logs as
        // 262144KB; the value is only logged.
        int max = (int) (Runtime.getRuntime().maxMemory() / 1024);
        Log.i("cy", "Max memory is " + max + "KB");


        // showZhiDaoDialog reads the first-enter flag that initData sets to false, so the dialog
        // appears only if this runs before that.
        showZhiDaoDialog();
    }

    private void showZhiDaoDialog() {
        // The guide dialog appears only while the stored first-enter flag is true, and tapping its
        // image is the dismiss action set up here.
        if (userinfo.getIsFirstEnter()) {
            final DialogView dialogView = DialogUtils.showZhiDaoYe(this);
            ImageView imageView = (ImageView) dialogView.findViewById(R.id.zhiDaoYe_img);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogView.dismiss();
                }
            });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        // Asynchronous; the reply is handled in checkVersion and does not delay the rest of
        // initData.
        updateVersion();

        // Cleared after the check in showZhiDaoDialog, so later launches skip the guide dialog.
        userinfo.setIsFirstEnter(false);

        AdvCutDow();


        // A deep link's type and value query parameters go to DealWithMessage.dealWiths, and the
        // Intent it returns is started; the first pair of reads only feeds the log.
        Uri uri = getIntent().getData();//拿到url
        if (uri != null) {
            try {
                String queryType = uri.getQueryParameter("type");
                LogUtil.e("var1", queryType);
                String queryValue = uri.getQueryParameter("value");
                LogUtil.e("var2", queryValue);
                String type = uri.getQueryParameter("type");
                String value = uri.getQueryParameter("value");
                startActivity(new DealWithMessage(this, userinfo.getUserId()).dealWiths(type, value));
            } catch (NullPointerException n) {
                n.printStackTrace();
            }

        }

        final int count = mFragmentArray.length;

        for (int i = 0; i < count; i++) {
            // Index 2 gets ArFragment under a fixed tag with an invisible indicator; every other
            // index uses its entries from the three arrays.
            if (i != 2) {
                tabSpec = fragmentTabHost.newTabSpec(mTextArray[i]).setIndicator(getTabItemView(i));
                fragmentTabHost.addTab(tabSpec, mFragmentArray[i], null);
                this.fragmentTabHost.setOnTabChangedListener(this);
                // Removes the divider drawn between tab indicators.
                fragmentTabHost.getTabWidget().setDividerDrawable(null);
            } else {
                tabSpec = fragmentTabHost.newTabSpec("空").setIndicator(getTabItemView());
                fragmentTabHost.addTab(tabSpec, ArFragment.class, null);
                fragmentTabHost.setEnabled(false);
            }
        }

        setTitleName("精选");
        // Location started here is stopped in onPause.
        setDingWei();

        youMeng();

    }

    /**
     * Creates the push helper and calls initUm before dealWith.
     */
    private void youMeng() {
        UmPushUtils umPushUtils = new UmPushUtils(this);
        umPushUtils.initUm();
        umPushUtils.dealWith();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Inflates one tab indicator with the icon and label for the given index; setTextSize with a
     * bare float is in sp, so labels are 12 sp.
     */
    private View getTabItemView(int index) {
        View view = mLayoutInflater.inflate(R.layout.layout_tab, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageArray[index]);

        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(mTextArray[index]);
        textView.setTextSize(12f);
        return view;
    }

    /**
     * Placeholder indicator for the middle slot: disabled and INVISIBLE, which hides it but keeps
     * its space in the tab bar.
     */
    private View getTabItemView() {
        View view = mLayoutInflater.inflate(R.layout.layout_tab_empty, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(R.mipmap.logo);
        view.setEnabled(false);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onTabChanged(String tabId) {


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) so the default handling does not finish the activity;
        // ExitApp decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ExitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void ExitApp() {
        // Example: exitTime 0, press at 10000 ms shows the toast and stores 10000; a press at
        // 11500 (gap 1500) finishes; a press at 12500 instead (gap 2500) only shows the toast
        // again. A gap of exactly 2000 also finishes.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast(this, "再按一次退出千番旅行");
            exitTime = System.currentTimeMillis();
        } else {
            userinfo.setAd(true);
            finish();
        }
    }

    public void setDingWei() {
        baiduMapLocationUtils = new BaiduMapLocationUtils(getApplicationContext(), new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                double lat = bdLocation.getLatitude();
                double lon = bdLocation.getLongitude();
                LogUtil.e("dingwei", "lat：" + lat + "，lon：" + lon);
                // A fix of exactly 0,0 is treated as no fix; if either coordinate is non-zero,
                // both are stored as strings.
                if (lon != 0.0000 || lat != 0.0000) {
                    userinfo.setLatitude(lat + "");
                    userinfo.setLongitude(lon + "");
                }
            }

            @Override
            public void onReceivePoi(BDLocation bdLocation) {

            }
        });
        baiduMapLocationUtils.startLoc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the location client that setDingWei started.
        baiduMapLocationUtils.stopLoc();
    }


    /**
     * When the intent has no AdvModel extra, the call on the null model throws and the catch ends
     * the method, so neither the ad dialog nor getRedWllect runs.
     */
    private void AdvCutDow() {
        try {
            Intent intentdata = getIntent();
            final AdvModel advModel = (AdvModel) intentdata.getSerializableExtra(adkey);
            if (advModel.getData() != null) {

                // showtime is in seconds; start multiplies by 1000, so "5" gives a 5000 ms
                // countdown.
                int showtime = StringUtil.strToInt(advModel.getData().getShowtime());

                String url = advModel.getData().getPic() + "";
                WelcomeCutTimeUtil welcomeCutTimeUtil = new WelcomeCutTimeUtil(this);
                // The dialog must exist before start, because a timer of 0 seconds finishes at
                // once and its onFinish cancels this dialog.
                dialogviewtime = welcomeCutTimeUtil.showCutDownWelcome();

                start(showtime);

                LinearLayout ll_nueguo = (LinearLayout) dialogviewtime.findViewById(R.id.ll_nueguo);
                ImageView iv_imageview = (ImageView) dialogviewtime.findViewById(R.id.iv_imageview);
                cuttime = (TextView) dialogviewtime.findViewById(R.id.tv_time);

                if (!StringUtil.isEmpty(url)) {
                    GlideImageLoad.getPicasso(TabMainActivity.this).load(url).into(iv_imageview);
                }

                iv_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(TabMainActivity.this, UmengAnalyticsApi.UMEVENT_AdvId);
                        // Type "1" opens TTActivityDetailsActivity with entry code 12 and the ad
                        // url as the activity id, type "2" opens AdContentActivity with the url,
                        // and type "3" opens ErWeiMa_Activity. In these cases the dialog and
                        // countdown stay up. Any other type, or a type "3" url that does not
                        // qualify, closes the dialog.
                        if (advModel.getData().getType().equals("1")) {
                            Bundle bd = new Bundle();
                            bd.putInt(TTActivityDetailsActivity.whichEnterKey, 12);
                            bd.putString(TTActivityDetailsActivity.activityidkey, advModel.getData().getUrl());
                            IntentActivity(TTActivityDetailsActivity.class, bd);
                        } else if (advModel.getData().getType().equals("2")) {
                            Bundle bd = new Bundle();
                            bd.putString(AdContentActivity.themekey, advModel.getData().getUrl());
                            IntentActivity(AdContentActivity.class, bd);
                        } else if (advModel.getData().getType().equals("3")) {
                            if (advModel.getData().getUrl().split("//")[0].equals("http:")) {
                                Bundle bd = new Bundle();
                                bd.putString("id", advModel.getData().getUrl());
                                IntentActivity(ErWeiMa_Activity.class, bd);
                            } else {
                                dialogviewtime.cancel();
                            }
                        } else {
                            dialogviewtime.cancel();
                        }
                    }
                });

                ll_nueguo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The skip area closes the dialog only when isskip is "0"; otherwise the
                        // tap is ignored and the countdown ends the dialog.
                        if (advModel.getData().getIsskip().equals("0")) {
                            dialogviewtime.cancel();
                        }
                    }
                });

                dialogviewtime.show();
            } else {
                // With no ad data, the popup is requested now instead of after a countdown.
                getRedWllect();
            }
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
    }


    private void updateVersion() {
        final ApiDatas apiDatas = new ApiDatas(this);
        // Only a finished load is handled; no network, no data and failure end silently with no
        // prompt.
        apiDatas.checkVersion("2", "2", new HttpListener() {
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
                //更新版本
                VersionModel versionModel = JSON.parseObject(result.getData(), VersionModel.class);
                // Code 0 means success; any other code is shown as a toast with the server message
                // through FailedUtil.
                if (versionModel.getCode() == 0) {
                    VersionModel.DataEntity data = versionModel.getData();
                    checkVersion(data);
                } else {
                    FailedUtil.ResultCodeToast(getApplication(), versionModel.getCode(), versionModel.getMsg());
                }
            }
        });
    }

    private void checkVersion(final VersionModel.DataEntity data) {
        if (data != null) {
            String newVersion = data.getVersion();
            String oldVersion = Utils.getVersion(this);
            // Plain string inequality, not an ordering: a server version of "1.2.0" against a
            // local "1.10.0" still prompts, as does any difference.
            if (!newVersion.equals(oldVersion)) {
                DialogUtil.ShowWindows(this, "版本检查", "有新版本发布，是否更新？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.CancelWindows();
                        String updateaddress = data.getUpdateaddress();
                        // Confirm opens the server-given update address through SysUtil.
                        SysUtil.openWebSite(TabMainActivity.this, updateaddress);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.CancelWindows();
                        // Cancel ends the whole process when isupdate is "2"; any other value just
                        // closes the prompt.
                        if (data.getIsupdate().equals("2")) {
                            System.exit(0);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumed once so that later resumes keep whatever tab the user is on.
        if (isflag) {
            isflag = false;
            fragmentTabHost.setCurrentTab(4);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps onFinish from cancelling the dialog and starting getRedWllect
        // after the activity is gone.
        stop();
        super.onDestroy();
    }

    private void getRedWllect() {
        // The popup is built only when the reply has code 0 and non-null data; every other outcome
        // shows nothing.
        sapi.userRedWellect(userinfo.getUserId(), new HttpListener() {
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
                LogUtil.e("result-redwellect", result.getData());
                final RedWellectModel redWellectModel = JSON.parseObject(result.getData(), RedWellectModel.class);
                if (redWellectModel.getCode() == 0 && redWellectModel.getData() != null) {
                    // The image is 70% of the screen height, and its width is 70% of that: a 1920
                    // px screen gives height 1344 and width 940 (940.8 truncated).
                    final int height = (int) (SysUtil.getDisplayMetrics().heightPixels * 0.7);
                    final int width = (int) (height * 0.7);

                    final DialogView dialogView = DialogUtils.showRedWellect(TabMainActivity.this);

                    ImageView iv_conponpic = (ImageView) dialogView.findViewById(R.id.iv_conponpic);
                    ImageView iv_conpoudelete = (ImageView) dialogView.findViewById(R.id.iv_conpoudelete);

                    // The picture is resized to the computed box before it is placed in the
                    // dialog's image view.
                    GlideImageLoad.getPicasso(TabMainActivity.this).load(redWellectModel.getData().getHb_pic()).resize(width, height).into(iv_conponpic);
                    iv_conpoudelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogView.dismiss();
                        }
                    });
                    iv_conponpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Without a user id this opens login and keeps the dialog. Otherwise
                            // it sends the claim, closes the dialog without waiting for the reply,
                            // and toasts the server message when it arrives.
                            if (StringUtil.isEmpty(userinfo.getUserId())) {
                                IntentActivity(Login_Activity.class, null);
                            } else {
                                sapi.nocode(redWellectModel.getData().getHb_id(), userinfo.getUserId(), new HttpListener() {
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
                                        // The server message is toasted whatever the result code.
                                        ResultModel model = JSON.parseObject(result.getData(), ResultModel.class);
                                        ToastUtil.showToast(TabMainActivity.this, model.getMsg());
                                    }
                                });

                                dialogView.dismiss();
                            }
                        }
                    });

                    dialogView.show();
                }
            }
        });
    }


    /**
     * Ticks every 1000 ms to show the whole seconds left; when it ends it closes the ad dialog and
     * requests the red-wellect popup.
     */
    private class CutTimeDown extends CountDownTimer {

        public CutTimeDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms left shows as "4s".
            int millisUntilFinishedCut = (int) (millisUntilFinished / 1000);
            LogUtil.e("time", millisUntilFinishedCut + "");
            cuttime.setText(millisUntilFinishedCut + "s");
        }

        @Override
        public void onFinish() {
            dialogviewtime.cancel();
            getRedWllect();
        }
    }

    /**
     * Takes seconds and creates the timer only if none exists, so later calls are ignored even
     * with a different time; 0 or less finishes at once without ticking.
     */
    public void start(int time) {
        if (cutTimeDown == null) {
            cutTimeDown = new CutTimeDown(time * 1000);
            cutTimeDown.start();
        }
    }

    /**
     * Does nothing when start never ran; otherwise cancels the timer, so onFinish is not called.
     */
    public void stop() {
        if (cutTimeDown != null) {
            cutTimeDown.cancel();
        }
    }


}
