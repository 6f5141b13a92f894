/*
 * Drives the personal settings screen: it binds rows for password change, phone binding, feedback,
 * contact, cache clearing and update checks, and routes each click through onClick. Login state
 * comes from the shared userinfo object and from the "msg" extra, which tiaoZhan uses to send the
 * user either to the login screen or to ForgetPasswordActivity with a target code. The update
 * check is an HTTP request whose callback parses the reply and hands the data to checkVersion,
 * which compares versions with compareVersion. Logging out clears the stored user fields, sets the
 * "online" preference to false, and signs out of analytics and the chat client before the screen
 * closes.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.models.personals.UserInformationModel;
import com.elrezo.qianfan.pkg.models.personals.VersionModel;
import com.elrezo.qianfan.pkg.utils.DataCleanManager;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.elrezo.qianfan.pkg.utils.pushTuiSong.UmPushUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tt.runnerlib.dilog.BounceEnter.BounceTopEnter;
import com.tt.runnerlib.dilog.CustomBaseDialog;
import com.tt.runnerlib.dilog.SlideExit.SlideBottomExit;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.DialogUtil;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ShareUtils;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.Map;

/**
 * 描述： 设置
 */
public class SettingActivity extends BascActivity {

    /**
     * Extra key under which callers pass a UserInformationModel; initData reads it to show the
     * bound phone number.
     */
    public static String PersonDataKey = "SettingActivity_PersonData";

    private RelativeLayout rl_usercode; //修改登录密码
    private RelativeLayout rl_opinion;  //用户反馈
    private RelativeLayout rl_call_us;  //联系我们
    private RelativeLayout rl_update;   //版本更新
    private RelativeLayout rl_phonenumber; //绑定手机号
    private LinearLayout ll_LinearLayout; //退出登录状态
    private Button btn_exit;    //退出登录
    private Button tv_exit;
    private TextView tv_bindPhone; //绑定手机号
    private CheckBox tv_tuisong;
    private RelativeLayout rl_cache; //缓存文件
    private TextView tv_cachenum;  //缓存大小


    /**
     * Copied from the "msg" extra in initUI and left at 0 when the screen starts without extras;
     * tiaoZhan treats only the value 1 as needing a login first.
     */
    private int msg;
    private UMShareAPI umShareAPI;


    private File file1;
    private File file;
    /**
     * External-storage folder whose size is shown as the cache size and whose contents the cache
     * row deletes.
     */
    private String path;

    @Override
    public int initLayoutTitle() {
        return 0;
    }


    @Override
    public int initLayout() {
        setTitleName("我的设置");
        return R.layout.setting_fragment_mysetting;
    }

    @Override
    public void initUI() {
        rl_usercode = getViewById(R.id.rl_usercode); //修改密码
        rl_opinion = getViewById(R.id.rl_opinion);  //用户反馈
        rl_call_us = getViewById(R.id.rl_call_us);  //联系我们
        rl_update = getViewById(R.id.rl_update);   //版本更新
        rl_phonenumber = getViewById(R.id.rl_phonenumber);//绑定电话
        ll_LinearLayout = getViewById(R.id.ll_LinearLayout);
        btn_exit = getViewById(R.id.btn_exit);    //退出登录
        rl_cache = getViewById(R.id.rl_cache);//缓存文件
        tv_cachenum = getViewById(R.id.tv_cachenum); //缓存大小
        tv_bindPhone = getViewById(R.id.tv_bindPhone); //绑定手机号
        tv_tuisong = getViewById(R.id.tv_tuisong);
        // The logout block is shown only while the user is online, so guests never see the exit
        // button.
        if (!userinfo.getOnline()) {
            ll_LinearLayout.setVisibility(View.GONE);

        } else {
            ll_LinearLayout.setVisibility(View.VISIBLE);

        }

        //下面是关于缓存的文件
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Picimages";

        file1 = new File(path);

        // The label is filled once here; after clearing, onClick sets it to "0 byte" by hand
        // rather than measuring the folder again.
        tv_cachenum.setText(DataCleanManager.getFormatSize(file1));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            msg = extras.getInt("msg");
            // The checkbox is restored from the stored push flag only when extras exist; otherwise
            // it keeps the layout's default state.
            boolean pushState = userinfo.getPushState();
            LogUtil.d("debug", "选择状态：" + pushState);
            tv_tuisong.setChecked(pushState);
        }

    }

    @Override
    protected void setListener() {
        rl_usercode.setOnClickListener(this);  //修改密码
        rl_opinion.setOnClickListener(this);   //用户反馈
        rl_call_us.setOnClickListener(this);   //联系我
        btn_exit.setOnClickListener(this);   //退出登录
        rl_cache.setOnClickListener(this);
        rl_phonenumber.setOnClickListener(this);   //绑定手机号
        rl_update.setOnClickListener(this);

        // Each toggle both switches the push service and saves the choice in userinfo, so the next
        // visit restores the same state.
        tv_tuisong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UmPushUtils umPushUtils = new UmPushUtils(SettingActivity.this);
                if (b) {
                    ToastUtil.showToast(SettingActivity.this, "开启推送功能");
                    umPushUtils.openPush();
                    userinfo.setPushState(true);
                } else {
                    ToastUtil.showToast(SettingActivity.this, "关闭推送功能");
                    umPushUtils.closePush();
                    userinfo.setPushState(false);
                }

            }
        });
    }


    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            UserInformationModel data = (UserInformationModel) extras.getSerializable(PersonDataKey);
            if (data != null) {
                String phone = data.getData().getPhone();
                // Only a non-empty phone replaces the layout's placeholder text.
                if (!phone.equals("") && !phone.isEmpty()) {
                    tv_bindPhone.setText(phone);
                }
            }
        }
    }

    /**
     * 点击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit:
                // Nothing is cleared until the user confirms in the dialog; the confirm handler
                // wipes the stored identity fields and sets the "online" preference to false so
                // other screens treat the user as a guest, then signs out of analytics and chat
                // and closes this screen.
                DialogUtil.ShowWindows(SettingActivity.this, "退出登录", "确定要离开么？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userinfo.setUserId("");
                        userinfo.setUserInfo("null");
                        userinfo.setUserNick("");
                        userinfo.setUserName("");
                        userinfo.setUserPwd("");
                        //登录的状态为否
                        ShareUtils.setParam(SettingActivity.this, "online", false);
                        MobclickAgent.onProfileSignOff();
                        setLogout();
                        DialogUtil.CancelWindows();
                        finish();
                    }
                });
                break;
            case R.id.rl_phonenumber:
                // Phone binding and password change both open ForgetPasswordActivity; the second
                // argument (2 here, 1 for the password row) tells that screen which mode to open.
                tiaoZhan(msg, 2);
                break;

            case R.id.rl_usercode:
                tiaoZhan(msg, 1);
                break;
            case R.id.rl_opinion:
                IntentActivity(FeedBackActivity01.class, null);
                break;
            case R.id.rl_call_us:
                IntentActivity(ConnectUsActivity.class, null);
                break;
            case R.id.rl_cache:
                final CustomBaseDialog customBaseDialog = new CustomBaseDialog(this);
                customBaseDialog.show();
                customBaseDialog.setTitle("确定要清除吗？", "", "", "");
                customBaseDialog.setBottonLisener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletion runs on a worker thread so file I/O stays off the UI thread;
                        // the toast and the "0 byte" label appear at once, without waiting for
                        // that thread to finish.
                        new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        DataCleanManager.cleanCustomCache(path);
                                    }
                                }
                        ).start();
                        ToastUtil.showToast(SettingActivity.this, "清除成功");
                        tv_cachenum.setText("0 byte");
                        customBaseDialog.dismiss();
                    }
                });
                customBaseDialog.setAnim(new BounceTopEnter(), new SlideBottomExit());
                break;
            case R.id.rl_update:
                updateVersion();
                break;

        }
    }

    /**
     * 版本更新
     */
    private void updateVersion() {
        // The loading dialog is hidden in onLoadFinish and in the failure callbacks, which also
        // show a message.
        DialogUtils.showWindowLoading(this, null);
        apiDatas.checkVersion("2", "2", new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask task) {
                DialogUtils.hideLoading();
                ToastUtil.showToast(SettingActivity.this, "网络不可用，请检查网络");
            }

            @Override
            public void noData(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
                ToastUtil.showToast(SettingActivity.this, "检查更新失败");
            }

            @Override
            public void onLoadFailed(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
                ToastUtil.showToast(SettingActivity.this, "检查更新失败");
            }

            @Override
            public void onLoadFinish(HttpTask task, HttpResult result) {
                DialogUtils.hideLoading();
                // A code of 0 marks success; any other code is passed with its message to
                // FailedUtil for display.
                VersionModel versionModel = JSON.parseObject(result.getData(), VersionModel.class);
                if (versionModel.getCode() == 0) {
                    checkVersion(versionModel.getData());
                } else {
                    FailedUtil.ResultCodeToast(getApplication(), versionModel.getCode(), versionModel.getMsg());
                }
            }
        });
    }

    private void checkVersion(final VersionModel.DataEntity data) {
        // A null data block means the server has no release to offer.
        if (data == null) {
            ToastUtil.showToast(SettingActivity.this, "暂无更新！");
        } else {
            String newVersion = data.getVersion();
            String oldVersion = Utils.getVersion(this);
            // Versions are compared part by part; an update is offered only when the server
            // version is newer than the installed one.
            if (oldVersion == null || compareVersion(newVersion, oldVersion) > 0) {
                DialogUtil.ShowWindows(this, "版本检查", "有新版本发布，是否更新？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.CancelWindows();
                        String updateaddress = data.getUpdateaddress();
                        // Opens the address that the server returned for the new release.
                        SysUtil.openWebSite(SettingActivity.this, updateaddress);
                    }
                });
            } else {
                DialogUtil.ShowWindows(this, "版本检查", "已是最新版本，不需要更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.CancelWindows();
                    }
                });
            }
        }
    }

    /**
     * Returns a negative number, zero or a positive number, as compareTo does, by comparing
     * dot-separated parts from left to right; the first unequal pair decides. Parts are trimmed
     * and compared as numbers, so for "1.10" against "1.9" the result is positive because 10 > 9.
     * A missing part counts as "0", so "1.2" equals "1.2.0". If either part is not a number, that
     * pair falls back to plain string order.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].trim() : "0";
            String q = i < y.length ? y[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(p).compareTo(Long.valueOf(q));
            } catch (NumberFormatException e) {
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 根据登录状态跳转
     *
     * @param msg    用户的登录状态
     * @param tomsgs 跳转的界面标识
     */
    private void tiaoZhan(int msg, int tomsgs) {
        // Only msg 1 forces a login; any other value, including 0 when no extra was passed, opens
        // ForgetPasswordActivity with tomsgs as its "msg" extra.
        if (msg == 1) {
            ToastUtil.showToast(SettingActivity.this, "请先要登录哦~");
            IntentActivity(Login_Activity.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("msg", tomsgs);
            IntentActivity(ForgetPasswordActivity.class, bundle);
        }
    }

    /**
     * 退出登录
     */
    private void setLogout() {
        // 退出环信账号
        EMClient.getInstance().logout(true, new EMCallBack() {
            // Both outcomes are only logged; the logout runs asynchronously, and the confirm
            // handler calls finish right after starting it.
            @Override
            public void onSuccess() {
                LogUtil.d("cy", "退出登录成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.i("cy", "退出登录失败");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 退出登录取消授权
     */
    private void setLoginOut() {
        umShareAPI = UMShareAPI.get(this);
        //获取个人信息中平台的信息
        String platform = userinfo.getPlatform();
        // Maps the stored platform name to a share platform; any name other than "qq" or "weixin"
        // ends up as SINA, the initial default.
        if (platform != null) {
            //judge the platform
            SHARE_MEDIA sharePlatform = SHARE_MEDIA.SINA;
            // 判断是哪一种第三方平台
            if (platform.equals("qq")) {
                sharePlatform = SHARE_MEDIA.QQ;
            }
            // 判断是否是微信
            if (platform.equals("weixin")) {
                sharePlatform = SHARE_MEDIA.WEIXIN;
            }
            // 判断是否是新浪微博
            if (platform.equals("weibo")) {
                sharePlatform = SHARE_MEDIA.SINA;
            }

            // Revokes the stored third-party authorization for that platform; only success is
            // logged.
            umShareAPI.deleteOauth(SettingActivity.this, sharePlatform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    LogUtil.e("cy", "取消授权成功");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        // The page start here and the page end in onPause must use the same name, so analytics can
        // pair the two and time the visit.
        MobclickAgent.onPageStart(UmengAnalyticsApi.SettingA);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(UmengAnalyticsApi.SettingA);
        super.onPause();
    }
}
