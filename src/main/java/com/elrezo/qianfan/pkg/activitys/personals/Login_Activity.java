/*
 * Login screen with two in-app login tabs in a ViewPager (verification code and account) and three
 * third-party logins through the UMeng social SDK: QQ, WeChat and Sina Weibo. A third-party click
 * starts doOauthVerify with that platform's listener. On success, getPlatformInfo fetches the user
 * profile, and the profile fields go to the inherited sapi.disanfang request. When the server
 * answers with ResultCode.Code_0, the handler marks the user online, stores the returned id in the
 * inherited userinfo, records analytics, binds the push token, broadcasts "msg" and finishes.
 * onActivityResult must hand results to mShareAPI, and the static DialogUtils loading dialog is
 * shared by every path, so resume and destroy close it.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Guanzhu_Fragment_Adapter;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.fragments.personals.PhoneLoginFragment;
import com.elrezo.qianfan.pkg.fragments.personals.ZhangHaoLoginFragament;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.XinlangModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.pushTuiSong.BindToken;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ShareUtils;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Login_Activity extends BascFragmentActivity {
    /* 第一步：声明一个UMShareAPI对象 */
    private UMShareAPI mShareAPI;
    private TextView back;
    private TextView tv_register;
    private TabLayout tl_TabLayout;
    private ViewPager vp_Viewpager;
    /**
     * Pager adapter built from fragments and list; the TabLayout takes its tab titles from it.
     */
    private Guanzhu_Fragment_Adapter adapter;
    /**
     * Login pages in tab order; index 0 is the code login and index 1 the account login.
     */
    private List<Fragment> fragments;
    /**
     * Tab titles, where entry i labels fragments.get(i), so both lists must be filled in the same
     * order and to the same length.
     */
    private List<String> list;
    private ImageView iv_qq;
    private ImageView iv_weixin;
    private ImageView iv_weibo;
    private DialogView dialogView;

    private String uid;
    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_login_;
    }

    @Override
    public void initUI() {
        /* 第二步：获取UMShareAPI对象 */
        mShareAPI = UMShareAPI.get(this);
        back = getViewById(R.id.back);
        tv_register = getViewById(R.id.tv_register);
        tl_TabLayout = getViewById(R.id.tl_TabLayout);
        vp_Viewpager = getViewById(R.id.vp_Viewpager);

        iv_qq = getViewById(R.id.iv_qq);
        iv_weixin = getViewById(R.id.iv_weixin);
        iv_weibo = getViewById(R.id.iv_weibo);

        list = new ArrayList<String>();
        fragments = new ArrayList<Fragment>();

        fragments.add(new PhoneLoginFragment());
        fragments.add(new ZhangHaoLoginFragament());
        list.add("验证码登录");
        list.add("账号登录");


        // Copy of the user id taken once at creation; the login callbacks write the new id into
        // userinfo, not into this field.
        uid = userinfo.getUserId();

    }

    @Override
    protected void setListener() {
        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_weibo.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Needs fragments and list already filled by initUI; an empty pair would give a pager with
        // no pages and no tabs.
        adapter = new Guanzhu_Fragment_Adapter(getSupportFragmentManager(), fragments, list);
        vp_Viewpager.setAdapter(adapter);

        // Links tab selection and page swipes both ways and creates one tab per adapter page with
        // the adapter's title.
        tl_TabLayout.setupWithViewPager(vp_Viewpager);
        tl_TabLayout.setTabsFromPagerAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_qq:
                // QQ authorization starts only when the QQ app is installed; otherwise a toast
                // tells the user and nothing else happens.
                if(getState(mShareAPI,SHARE_MEDIA.QQ)){
                    mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener2);
                }else{
                    ToastUtil.showToast(Login_Activity.this,"您的手机上没有安装qq哦~");
                }
                break;
            case R.id.iv_weixin:
                // When WeChat is not installed this branch does nothing and shows no message.
                if(getState(mShareAPI,SHARE_MEDIA.WEIXIN)){
                    // The loading dialog is shown before leaving for WeChat; umAuthListener1
                    // closes it as soon as authorization returns, whatever the outcome.
                    DialogUtils.showWindowLoading(this, "正在登录中哦~请稍后");
                    /* 第三步：调用授权api获取用户资料 */
                    mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener1);
                }
                break;
            case R.id.iv_weibo:
                // Weibo has no install check and goes straight to authorization.
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.tv_register:
                IntentActivity(Register_Activity.class, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK receives the external authorization result through this call, and the
        // umAuthListener callbacks below are driven by it.
        super.onActivityResult(requestCode, resultCode, data);
        /* 第四步：添加回调 */
        mShareAPI.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 新浪微博授权回调
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Authorization succeeded; a second SDK call fetches the profile, and only its callback
        // talks to the app server.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(Login_Activity.this, platform,
                    new UMAuthListener() {

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i,
                                            Throwable throwable) {
                            // Profile fetch failed; no loading dialog is open yet on this path, so
                            // only a toast is shown.
                            ToastUtil.showToast(Login_Activity.this, "啊哦，登录失败了~");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i,
                                               Map<String, String> map) {
                            // Each profile value is handled in turn, and the loop stops at the
                            // first null value. Every value reached is parsed as Weibo user JSON
                            // and starts its own login request.
                            for (String key : map.keySet()) {
                                String val = map.get(key);
                                if (val == null) {
                                    break;
                                }
                                Log.i("cy", val);
                                // Maps the JSON onto XinlangModel to read the avatar URL,
                                // location, screen name and id.
                                XinlangModel xinlangModel = JSON.parseObject(val,XinlangModel.class);
                                String head = xinlangModel.getProfile_image_url();
                                String location = xinlangModel.getLocation();
                                Log.i("cy",location+"==>");
                                // Sends the screen name, a fixed "男", the location in the province
                                // slot, an empty city, the avatar and "3" in the sixth argument.
                                // The numeric id is turned into a string by concatenation with "".
                                sapi.disanfang(xinlangModel.getScreen_name(),"男",location,"",head,"3","", "", "1",""+xinlangModel.getId(), new HttpListener() {
                                    @Override
                                    public void startLoad() {
                                        // The loading dialog appears only once the request
                                        // actually starts; every other callback of this listener
                                        // closes it.
                                        DialogUtils.showWindowLoading(Login_Activity.this, "正在登录中哦~请稍后");
                                    }

                                    @Override
                                    public void noNet(HttpTask task) {
                                        ToastUtil.showToast(Login_Activity.this, "网络丢失在外太空了");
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
                                        // The response body is parsed as InfoModel, and only its
                                        // code decides success or failure.
                                        InfoModel item = JSON.parseObject(result.getData(), InfoModel.class);
                                        if(item.getCode()== ResultCode.Code_0){
                                            ToastUtil.showToast(Login_Activity.this,"登陆成功了,亲酱~");
                                            // Stores the online flag under the key "online"
                                            // through ShareUtils, so it is kept outside this
                                            // activity.
                                            ShareUtils.setParam(Login_Activity.this,"online",true);
                                            // The server-assigned id becomes the current user id
                                            // in the shared userinfo object.
                                            userinfo.setUserId(item.getData().getId());
                                            Map<String, String> values = new HashMap<String, String>();
                                            values.put("LoginType", "新浪微博");
                                            // Counts the login under the UMEVENT_login event,
                                            // tagged with the platform name so the three paths can
                                            // be told apart.
                                            MobclickAgent.onEvent(Login_Activity.this, UmengAnalyticsApi.UMEVENT_login, values);
                                            MobclickAgent.onProfileSignIn(UmengAnalyticsApi.Sina_WeiBo, item.getData().getId());
                                            // Binds the push token to the new user id, using the
                                            // application context so the binding does not hold
                                            // this activity.
                                            BindToken bindToken = new BindToken(getApplicationContext());
                                            bindToken.bindToken(item.getData().getId());
                                            // Receivers registered for the "msg" action learn that
                                            // the login state changed.
                                            sendBroadcast(new Intent("msg"));
                                            // Closing the screen returns the user to whatever
                                            // opened the login.
                                            finish();
                                        }else{
                                            ToastUtil.showToast(Login_Activity.this,"登陆失败了~我们再试一次吧");
                                            // A non-zero server code leaves the screen open and
                                            // explicitly sets the online flag to false.
                                            ShareUtils.setParam(Login_Activity.this,"online",false);
                                        }
                                    }
                                });

                            }

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            ToastUtil.showToast(Login_Activity.this, "啊哦，登录失败了~");
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "啊哦~登录失败", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    /**
     * 微信授权回调
     */
    private UMAuthListener umAuthListener1 = new UMAuthListener() {
        // WeChat authorization finished, so the dialog shown in onClick is closed first. startLoad
        // below is empty, so no dialog is shown during the server request.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            DialogUtils.hideLoading();
            mShareAPI.getPlatformInfo(Login_Activity.this, platform,
                    new UMAuthListener() {

                        // Profile fetch failed; the error is only logged, and the dialog is closed
                        // again in case it is still open.
                        @Override
                        public void onError(SHARE_MEDIA share_media, int i,
                                            Throwable throwable) {
                            Log.i("cy", "onError");
                            DialogUtils.hideLoading();
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i,
                                               Map<String, String> map) {

                            // Read before the mapping below turns WeChat's numeric code into the
                            // server's text value; for example, "1" becomes "男" and "0" becomes
                            // "".
                            String sex = map.get("sex");
                            for (String key : map.keySet()) {
                                String val = map.get(key);
                            }
                            // 微信返回的性别代码："1" 为男，"2" 为女
                            if (sex.equals("1")) {
                                sex = "男";
                            } else if (sex.equals("2")) {
                                sex = "女";
                            } else {
                                sex = "";
                            }

                            // WeChat supplies headimgurl and openid; the openid is sent as the
                            // third-party id, and province and city go in separate slots.
                            String head = map.get("headimgurl");
                            String openid = map.get("openid");
                            // Uses "3" in the sixth argument like the Weibo path, with the mapped
                            // sex and the WeChat nickname.
                            sapi.disanfang(map.get("nickname"), sex, map.get("province"), map.get("city"), head, "3", "", "", "1", openid, new HttpListener() {
                                @Override
                                public void startLoad() {
                                }

                                @Override
                                public void noNet(HttpTask task) {
                                    ToastUtil.showToast(Login_Activity.this, "网络丢失在外太空了");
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
                                    // The body is parsed before the dialog is closed; success
                                    // again requires Code_0.
                                    InfoModel item = JSON.parseObject(result.getData(), InfoModel.class);
                                    DialogUtils.hideLoading();
                                    if(item.getCode()== ResultCode.Code_0){
                                        ToastUtil.showToast(Login_Activity.this,"登陆成功了,亲酱~");
                                        ShareUtils.setParam(Login_Activity.this,"online",true);
                                        // Here the "msg" broadcast goes out before the user id is
                                        // stored and analytics are recorded.
                                        sendBroadcast(new Intent("msg"));
                                        userinfo.setUserId(item.getData().getId());
                                        Map<String, String> values = new HashMap<String, String>();
                                        values.put("LoginType", "微信");
                                        MobclickAgent.onEvent(Login_Activity.this, UmengAnalyticsApi.UMEVENT_login, values);
                                        // Signs the analytics profile in under the WeChat provider
                                        // with the server's user id.
                                        MobclickAgent.onProfileSignIn(UmengAnalyticsApi.WeiXin, item.getData().getId());
                                        BindToken bindToken = new BindToken(getApplicationContext());
                                        bindToken.bindToken(item.getData().getId());
                                        finish();
                                    }else{
                                        ToastUtil.showToast(Login_Activity.this,"登陆失败了~我们再试一次吧");
                                        ShareUtils.setParam(Login_Activity.this,"online",false);
                                    }
                                }
                            });
                        }

                        // Profile fetch cancelled; the dialog is closed and the user stays on the
                        // login screen.
                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            Log.i("cy", "onCancel");
                            DialogUtils.hideLoading();
                        }
                    });

        }

        // Authorization error or cancel also closes the dialog shown in onClick.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "啊哦~登录失败", Toast.LENGTH_SHORT)
                    .show();
            DialogUtils.hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT)
                    .show();
            DialogUtils.hideLoading();
        }
    };

    /**
     * QQ授权回调
     */
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        // QQ authorization succeeded; the profile fetch that follows supplies the fields for the
        // server login.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LogUtil.e("cy", "onComplete==》success");
            mShareAPI.getPlatformInfo(Login_Activity.this, platform,
                    new UMAuthListener() {

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i,
                                            Throwable throwable) {
                            LogUtil.e("cy", "onError");
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i,
                                               Map<String, String> map) {
                            LogUtil.e("cy", "success");
                            // Logs every returned key and value; the values are used only through
                            // the explicit lookups below.
                            for (String key : map.keySet()) {
                                String val = map.get(key);
                                Log.i("cy", "key==>"+key+" ==value==>"+val);
                            }

                            String head = map.get("profile_image_url");
                            // QQ passes its own gender text unchanged and "1" in the sixth
                            // argument, where the Weibo and WeChat paths pass "3"; the openid is
                            // the third-party id.
                            sapi.disanfang(map.get("screen_name"), map.get("gender"), map.get("province"), map.get("city"), head, "1", "", "", "1", map.get("openid"), new HttpListener() {
                                @Override
                                public void startLoad() {
                                    LogUtil.e("cy", "开始了");
                                    // As on the Weibo path, the loading dialog appears only when
                                    // the request starts.
                                    DialogUtils.showWindowLoading(Login_Activity.this, "正在登录中哦~请稍后");
                                }

                                @Override
                                public void noNet(HttpTask task) {
                                    ToastUtil.showToast(Login_Activity.this, "网络丢失在外太空了");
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
                                    // Parses the body before closing the dialog. Code_0 runs the
                                    // shared success steps, tagged with the QQ analytics provider.
                                    InfoModel item = JSON.parseObject(result.getData(), InfoModel.class);
                                    DialogUtils.hideLoading();
                                    if (item.getCode() == ResultCode.Code_0) {
                                        ToastUtil.showToast(Login_Activity.this, "登陆成功了,亲酱~");
                                        ShareUtils.setParam(Login_Activity.this, "online", true);
                                        userinfo.setUserId(item.getData().getId());
                                        Map<String, String> values = new HashMap<String, String>();
                                        values.put("LoginType", "QQ");
                                        MobclickAgent.onEvent(Login_Activity.this, UmengAnalyticsApi.UMEVENT_login, values);
                                        MobclickAgent.onProfileSignIn(UmengAnalyticsApi.QQ, item.getData().getId());
                                        BindToken bindToken = new BindToken(getApplicationContext());
                                        bindToken.bindToken(item.getData().getId());
                                        sendBroadcast(new Intent("msg"));
                                        finish();
                                    } else {
                                        ToastUtil.showToast(Login_Activity.this, "登陆失败了~我们再试一次吧");
                                        ShareUtils.setParam(Login_Activity.this, "online", false);
                                    }
                                }
                            });
                        }

                        // A cancelled profile fetch is only logged; no toast or dialog change
                        // follows.
                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            LogUtil.e("cy", "onCancel");
                        }
                    });
        }

        // Failure or cancel of QQ authorization itself shows a toast through the application
        // context.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "啊哦~登录失败", Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT)
                    .show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog was shown with this activity as its context, so it is closed when the
        // activity is destroyed.
        DialogUtils.hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including the return from an external authorization screen, closes any
        // loading dialog still open.
        DialogUtils.hideLoading();
    }


    /**
     * Reports whether the app for the given platform is installed on the device, according to the
     * SDK.
     */
    private boolean getState(UMShareAPI api,SHARE_MEDIA shareMedia){
        return api.isInstall(this, shareMedia);
    }
}
