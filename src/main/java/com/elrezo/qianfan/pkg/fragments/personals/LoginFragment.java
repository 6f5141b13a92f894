/*
 * Drives a personal-center screen: it binds its views, sends each tap to another activity, and
 * fills in profile, wallet and recommendation data. Most targets require the `online` flag, which
 * `onResume` reads again from shared preferences each time. While online, the profile and account
 * requests parse their JSON with fastjson into the `data`, `userInformationModel` and
 * `accountData` fields, which the click handlers then read. Recommendations are shown first from
 * the `GuessLikeDao` cache. They are then fetched, written back to the DAO and redrawn in the
 * carousel, both at startup and whenever a "msg" broadcast arrives. The share dialog builds one
 * `MyListener` per channel, and each listener records a successful share with the server.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.generalInformation.GeneralInformationActivity;
import com.elrezo.qianfan.pkg.activitys.personals.DingdanActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Guanzhu_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.HistoryActivity;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.MyMsg_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.PersonDataActivity;
import com.elrezo.qianfan.pkg.activitys.personals.SettingActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.BalanceActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.CouponActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.IntegralActivity;
import com.elrezo.qianfan.pkg.activitys.wallet.QianFanDouActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.GuessYouLike_Adapter;
import com.elrezo.qianfan.pkg.apis.Constants;
import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.customs.TAdView01;
import com.elrezo.qianfan.pkg.dao.GuessLikeDao;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.mywallet.UserAccountModel;
import com.elrezo.qianfan.pkg.models.personals.BindYqrModel;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeHelper_Model;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeModel;
import com.elrezo.qianfan.pkg.models.personals.UserInformationModel;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.LocationUtil;
import com.elrezo.qianfan.pkg.utils.UMshareUtils;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.meg7.widget.CircleImageView;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.AnimationUtils;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.ShareUtils;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits `userinfo` (the cached user record) and `apiDatas` (the request helper) from
 * `BascFragment`, and registers itself as the click listener for every view wired in
 * `setListener`.
 */
public class LoginFragment extends BascFragment {
    private RelativeLayout rl_setting, rl_userinfo, rl_allorder, rl_share, rl_usercode, rl_actioninfo, rl_fapiao, rl_message;
    private TextView tv_balance, tv_coupon, tv_integral, tv_bean, tv_ncname, tv_code;
    private LinearLayout ll_balance, ll_coupn, ll_integral, ll_bean, ll_wallet;
    private TextView tv_activity, tv_shops, tv_record, tv_dfk, tv_dxf, tv_dpj, tv_ktk, tv_qiandao, tv_noClick, tv_1, tv_login;
    private DialogView dialogView;
    private LinearLayout ll_qq, ll_zone, ll_sina, ll_wechat, ll_wechatfriends, ll_banlance, ll_play_empty, ll_mine;
    /**
     * Profile payload from the last successful user-info parse, from cache or network. It is null
     * until then, and is passed as-is to `PersonDataActivity` when the avatar is tapped.
     */
    private UserInformationModel.DataEntity data;
    private CircleImageView header;
    private GuessYouLike_Adapter adapter;
    private GuessLikeDao guessLikeDao;
    /**
     * Reused list that the recommendation response is rebuilt into before it is written to the
     * DAO. It is created in `initUI`, so it must exist before `setZuobiao` gets a response.
     */
    private List<GuessLikeHelper_Model> likeHelper_models;
    private GuessLikeHelper_Model helper_model;
    /**
     * Receiver registered on the host activity in `setListener` and unregistered in `onDestroy`.
     * It is held here so the same instance can be removed.
     */
    private ZhifuCallbackReceiver receiver;
    private LocationUtil locationUtil;
    private TAdView01 td_tadView01;
    private UMshareUtils uMshareUtils;
    private String Longitude, Latitude;
    /**
     * Bundle keys for the amounts passed to the balance, integral and bean screens. They are used
     * only by the wallet click cases.
     */
    private final String BALANCE = "balance";
    private final String INTEGRAL = "integral";
    private final String BEAN = "bean";
    private TextView tv_yqr, tv_usercode;
    private UserInformationModel userInformationModel;
    /**
     * Wallet data from the latest account response. While it is null, taps on balance, integral
     * and bean do nothing, because those cases need its values for the bundle.
     */
    private UserAccountModel.DataEntity accountData;
    /**
     * Login state read from shared preferences on every `onResume`. It defaults to false, and it
     * keeps its old value if that read throws a `NullPointerException`.
     */
    private boolean online;


    @Override
    protected int initLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void initUI() {
        tv_dfk = ((TextView) getViewById(R.id.tv_dfk));
        rl_setting = ((RelativeLayout) getViewById(R.id.rl_setting));
        rl_userinfo = ((RelativeLayout) getViewById(R.id.rl_userinfo));
        rl_actioninfo = ((RelativeLayout) getViewById(R.id.rl_actioninfo));
        rl_fapiao = ((RelativeLayout) getViewById(R.id.rl_fapiao));
        ll_banlance = ((LinearLayout) getViewById(R.id.ll_banlance));
        ll_balance = ((LinearLayout) getViewById(R.id.ll_balance));
        ll_integral = ((LinearLayout) getViewById(R.id.ll_integral));
        ll_bean = ((LinearLayout) getViewById(R.id.ll_bean));
        ll_coupn = ((LinearLayout) getViewById(R.id.ll_coupn));
        tv_code = ((TextView) getViewById(R.id.tv_code));
        ll_wallet = ((LinearLayout) getViewById(R.id.ll_wallet));
        td_tadView01 = ((TAdView01) getViewById(R.id.td_tadView01));
        tv_activity = ((TextView) getViewById(R.id.tv_activity));
        tv_shops = ((TextView) getViewById(R.id.tv_shops));
        tv_record = ((TextView) getViewById(R.id.tv_record));
        tv_dfk = ((TextView) getViewById(R.id.tv_dfk));
        tv_dxf = ((TextView) getViewById(R.id.tv_dxf));
        tv_dpj = ((TextView) getViewById(R.id.tv_dpj));
        tv_ktk = ((TextView) getViewById(R.id.tv_ktk));
        tv_noClick = ((TextView) getViewById(R.id.tv_noClick));
        tv_ncname = ((TextView) getViewById(R.id.tv_nickname));
        tv_balance = ((TextView) getViewById(R.id.tv_balance));
        tv_coupon = ((TextView) getViewById(R.id.tv_coupon));
        tv_integral = ((TextView) getViewById(R.id.tv_integral));
        tv_bean = ((TextView) getViewById(R.id.tv_bean));
        tv_qiandao = ((TextView) getViewById(R.id.tv_qiandao));
        tv_yqr = ((TextView) getViewById(R.id.tv_yqr));
        tv_usercode = ((TextView) getViewById(R.id.tv_usercode));
        ll_mine = ((LinearLayout) getViewById(R.id.ll_mine));
        tv_login = ((TextView) getViewById(R.id.tv_login));
        tv_1 = ((TextView) getViewById(R.id.tv_1));
        ll_play_empty = ((LinearLayout) getViewById(R.id.ll_play_empty));
        rl_usercode = ((RelativeLayout) getViewById(R.id.rl_usercode));
        rl_share = ((RelativeLayout) getViewById(R.id.rl_share));
        rl_userinfo = ((RelativeLayout) getViewById(R.id.rl_userinfo));
        rl_setting = ((RelativeLayout) getViewById(R.id.rl_setting));
        rl_allorder = ((RelativeLayout) getViewById(R.id.rl_allorder));
        rl_message = (RelativeLayout) getViewById(R.id.rl_message);
        header = ((CircleImageView) getViewById(R.id.img_header));

        // The share helper is created once here and reused by every `MyListener`, which also
        // registers its success callback on this same instance.
        uMshareUtils = new UMshareUtils(getActivity());
        // Created before any request can finish, because `setZuobiao`'s callback clears this list
        // and adds to it.
        likeHelper_models = new ArrayList<>();

    }

    @Override
    protected void setListener() {
        tv_dfk.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        ll_integral.setOnClickListener(this);
        ll_bean.setOnClickListener(this);
        ll_coupn.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_actioninfo.setOnClickListener(this);
        rl_usercode.setOnClickListener(this);
        rl_fapiao.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        rl_allorder.setOnClickListener(this);
        tv_dfk.setOnClickListener(this);
        tv_dxf.setOnClickListener(this);
        tv_dpj.setOnClickListener(this);
        tv_ktk.setOnClickListener(this);
        tv_record.setOnClickListener(this);
        tv_shops.setOnClickListener(this);
        tv_activity.setOnClickListener(this);
        header.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        tv_qiandao.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_noClick.setOnClickListener(this);

        registerBoradcastReceiver();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Builds the DAO for the current user, then shows the cached recommendations straight away
        // with `setGuessLike`. After that, `setZuobiao` requests fresh ones, and on success that
        // request rewrites the cache and calls `setGuessLike` again.
        td_tadView01.setCircleRes(R.drawable.icon_circle);
        guessLikeDao = new GuessLikeDao(getActivity(), userinfo.getUserId());
        setGuessLike();
        setZuobiao();
    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_activity:

                // Every gated case follows the same rule. When offline, most show a login prompt
                // toast and open `Login_Activity`; the avatar case opens it without a toast. When
                // online, they open the target screen.
                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    Bundle bundle5 = new Bundle();
                    // The integer "which" extra is the only thing that differs between the
                    // `tv_activity` and `tv_shops` cases: 0 here and 1 there, both opening
                    // `Guanzhu_Activity`. `tv_record` sends 2 to `HistoryActivity` instead.
                    bundle5.putInt("which", 0);   //活动
                    IntentActivity(Guanzhu_Activity.class, bundle5);
                }


                break;
            case R.id.tv_shops:

                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("which", 1);   //商家
                    IntentActivity(Guanzhu_Activity.class, bundle4);
                }


                break;

            case R.id.tv_record:
                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {


                    Bundle bundle6 = new Bundle();
                    bundle6.putInt("which", 2);
                    IntentActivity(HistoryActivity.class, bundle6);
                }

                break;

            case R.id.img_header: //个人资料


                if (!online) {
                    IntentActivity(Login_Activity.class, null);
                } else {
                    Bundle mBundle1 = new Bundle();
                    // `data` may still be null if the profile has not been parsed yet.
                    // `putSerializable` accepts null, so the activity opens either way.
                    mBundle1.putSerializable("myInformation", data);
                    IntentActivity(PersonDataActivity.class, mBundle1);
                }


                break;


            case R.id.tv_qiandao://签到

                // The button is marked as signed and disabled before the request is sent, so a
                // second tap cannot send another Sign call. The response listener only shows the
                // server message and never re-enables the button.
                tv_qiandao.setText("已签到");
                tv_qiandao.setCompoundDrawables(null, null, null, null);
                tv_qiandao.setEnabled(false);
                apiDatas.Sign(userinfo.getUserId(), qianDaoHttpListener);
                // `tv_1` is made visible before its animation starts. The animation helper is
                // given the view, and the view has to be showing for the effect to be seen.
                tv_1.setVisibility(View.VISIBLE);
                AnimationUtils.AniationQiandao(tv_1);

                break;

            case R.id.tv_login:
                IntentActivity(Login_Activity.class, null);
                break;

            case R.id.rl_allorder://全部订单
                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    IntentActivity(DingdanActivity.class, null);
                }

                break;

            case R.id.tv_dfk://待付款
                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    // The order screen receives its filter as a string "msg" extra. Here the four
                    // status taps send "0" to "3", while the all-orders tap sends no bundle at
                    // all.
                    bundle.putString("msg", "0");
                    IntentActivity(DingdanActivity.class, bundle);
                }


                break;
            case R.id.tv_dxf://待消费
                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("msg", "1");
                    IntentActivity(DingdanActivity.class, bundle1);
                }


                break;
            case R.id.tv_dpj://待评价
                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("msg", "2");
                    IntentActivity(DingdanActivity.class, bundle2);
                }

                break;
            case R.id.tv_ktk://可退款

                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("msg", "3");
                    IntentActivity(DingdanActivity.class, bundle3);
                }


                break;
            case R.id.ll_balance://余额

                // The wallet cases check `accountData` rather than `online`. Until `getUserAccont`
                // has returned, the tap is ignored without any feedback.
                if (accountData != null) {
                    Bundle bundle_1 = new Bundle();
                    bundle_1.putString(BALANCE, accountData.getAmount());
                    IntentActivity(BalanceActivity.class, bundle_1);
                }


                break;


            case R.id.ll_coupn://优惠券
                // The coupon screen opens with no login check and no extras.
                IntentActivity(CouponActivity.class, null);
                break;
            case R.id.ll_integral://积分
                if (accountData != null) {
                    Bundle bundle_2 = new Bundle();
                    bundle_2.putInt(INTEGRAL, accountData.getPoint());
                    IntentActivity(IntegralActivity.class, bundle_2);
                }

                break;
            case R.id.ll_bean://亲帆豆
                if (accountData != null) {
                    Bundle bundle_3 = new Bundle();
                    bundle_3.putInt(BEAN, accountData.getQf_bean());
                    IntentActivity(QianFanDouActivity.class, bundle_3);
                }

                break;

            case R.id.rl_usercode://绑定邀请人

                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    // Asks for text in a dialog. The confirm callback passes the raw entered text
                    // to `bindYqr`, which closes the dialog only when the server answers with code
                    // 0. The cancel listener closes it right away.
                    DialogUtils.showDialog(0, 1, getActivity(), null, "请输入邀请码", new DialogUtils.getEditText() {
                        @Override
                        public void getEditText(EditText editText) {
                            String yqm = editText.getText().toString();
                            bindYqr(yqm);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.shutDownDialog();
                        }
                    });
                }


                break;

            case R.id.rl_share:

                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    // The share dialog's view references are kept in `dialogView`, so that
                    // `MyListener` can dismiss the same dialog after a share.
                    dialogView = DialogUtils.showShareDialog(getActivity());
                    initIcon(dialogView);
                }



                break;

            case R.id.rl_userinfo://基本信息


                if (!online) {
                    ToastUtil.showToast(getActivity(), "请要先登录哦~");
                    IntentActivity(Login_Activity.class, null);
                } else {
                    IntentActivity(GeneralInformationActivity.class, null);
                }


                break;
            case R.id.rl_fapiao://发票

                // Opens the order screen without the online check, and with the same "msg" value
                // "2" that the `tv_dpj` case sends.
                Bundle bundle7 = new Bundle();
                bundle7.putString("msg", "2");
                IntentActivity(DingdanActivity.class, bundle7);
                break;

            case R.id.rl_setting://设置中心


                Bundle bundle__ = new Bundle();
                // When offline, passes the integer extra "msg"=1 (see its inline note). When
                // online, passes the cached `userInformationModel` under
                // `SettingActivity.PersonDataKey` if it has loaded, and otherwise opens the screen
                // with no bundle. `bundle__` is filled only on the online path.
                if (!online) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg", 1); //LoginFragment
                    IntentActivity(SettingActivity.class, bundle);
                } else {
                    if (userInformationModel != null) {
                        bundle__.putSerializable(SettingActivity.PersonDataKey, userInformationModel);
                        IntentActivity(SettingActivity.class, bundle__);
                    } else {
                        IntentActivity(SettingActivity.class, null);
                    }
                }


                break;
            case R.id.rl_message://消息


                // The message tap is acted on only while the fragment is visible. This means a
                // click delivered while it is hidden opens nothing.
                if (isVisible()) {
                    if (!online) {
                        ToastUtil.showToast(getActivity(), "请要先登录哦~");
                        IntentActivity(Login_Activity.class, null);
                    } else {
                        IntentActivity(MyMsg_Activity.class, null);
                    }
                }

                break;


        }
    }

    /**
     * Looks up the five channel rows inside the freshly shown dialog and gives each one its own
     * `MyListener`. Each listener captures the invite text in `tv_code` at this moment, because
     * its fields are initialised when it is constructed.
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



    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // Removes the receiver from the same activity it was registered on in
            // `registerBoradcastReceiver`. The null check covers the case where `setListener`
            // never ran.
            getActivity().unregisterReceiver(receiver);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with `onPageEnd` in `onPause`, so that each visible period is reported as one
        // page view.
        MobclickAgent.onPageStart(UmengAnalyticsApi.LoginF);


        String id = userinfo.getUserId();//获取id过来
        // Restarts the carousel with 5000 each time the fragment resumes. `onPause` stops it.
        td_tadView01.startTurning(5000);
        try {
            online = (boolean) ShareUtils.getParam(getActivity(), "online", false);

        } catch (NullPointerException n) {
            n.printStackTrace();
        }

        // When online, shows cached profile data through `whichGetData` first, then requests fresh
        // profile and account data, which overwrite the views when they arrive. When offline,
        // resets the invite row and avatar to defaults and swaps the account area for the login
        // button.
        if (online) {
            whichGetData();
            getUerInformation(userinfo.getUserId());
            getUserAccont(id);
            ll_mine.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
            ll_banlance.setVisibility(View.VISIBLE);
        } else {
            tv_usercode.setText("邀请");
            tv_yqr.setText("");
            header.setImageResource(R.mipmap.default_avatar_l01);
            ll_mine.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
            ll_banlance.setVisibility(View.GONE);

        }

    }

    /**
     * 获取所有的个人信息
     */

    private void getUerInformation(String id) {
        apiDatas.getUserInformation(id, new HttpListener() {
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

                // The raw response is parsed without a null check. Only a `Code_0` reply with a
                // non-null data block changes state.
                userInformationModel = JSON.parseObject(result.getData(), UserInformationModel.class);

                if (userInformationModel.getCode() == ResultCode.Code_0) {

                    data = userInformationModel.getData();

                    if (data != null) {
                        // Stores the full raw JSON in `userinfo`. This is the same string
                        // `whichGetData` parses on the next resume, so the next screen shows the
                        // latest profile before the network answers.
                        userinfo.setUserInfo(result.getData());
                        setUserInfo();

                        // The invite row is refreshed only from the network result, never from the
                        // cached copy in `whichGetData`.
                        setYqrAndYqm();


                    }

                }

            }
        });
    }

    private void setUserInfo() {
        String nc = data.getNc();
        String headerIamgeUrl = data.getYktxurl();


        // The picture URL is saved to `userinfo` only when both values are non-empty. The nickname
        // is stored again on the next line, so it is saved whatever the URL is.
        if (!TextUtils.isEmpty(nc) && !TextUtils.isEmpty(headerIamgeUrl)) {
            userinfo.setUserpic(headerIamgeUrl);
            userinfo.setUserNick(nc);
        }

        userinfo.setUserNick(nc);
        tv_ncname.setText(nc);
        tv_code.setText(data.getYqm());
        // headerIamgeUrl must be non-null here. The image is loaded only when an avatar URL exists
        // and the fragment is visible.
        if (!headerIamgeUrl.isEmpty()) {
            // Skips the image load while the fragment is not visible. It uses the application
            // context, so the load is not bound to the fragment's activity.
            if (isVisible()) {
                new GlideImageLoad().load(MyApllication.getInstance(), header, headerIamgeUrl);
            }

        }


    }

    private void whichGetData() {
        LogUtil.e("user", userinfo.getUserInfo());

        // With no cached profile string it falls back to a network fetch. Otherwise it parses the
        // cache and calls `setUserInfo` only for a `Code_0` result with data, leaving the views
        // alone for any other code.
        if (StringUtil.isEmpty(userinfo.getUserInfo())) {

            getUerInformation(userinfo.getUserId());
        } else {

            // This local deliberately shadows the field, so parsing the cache never replaces
            // `userInformationModel`. That field is set only by the network path and is what the
            // settings tap passes on.
            UserInformationModel userInformationModel = JSON.parseObject(userinfo.getUserInfo(), UserInformationModel.class);
            if (userInformationModel.getCode() == ResultCode.Code_0) {

                data = userInformationModel.getData();

                if (data != null) {
                    setUserInfo();

                }
            }
        }

    }


    private void setYqrAndYqm() {
        // Needs a non-null `getYqr()`. A non-empty value is shown with a label and the row is
        // disabled, so it cannot be bound again. An empty value restores the "邀请" label and makes
        // the row tappable.
        if (!data.getYqr().isEmpty()) {

            tv_yqr.setText(data.getYqr());
            tv_usercode.setText("邀请人：");
            rl_usercode.setEnabled(false);
        } else {
            tv_yqr.setText("");
            tv_usercode.setText("邀请");
            rl_usercode.setEnabled(true);
        }
    }


    /**
     * 绑定邀请码
     */
    private void bindYqr(String yqm) {
        apiDatas.bindYqr(userinfo.getUserId(), yqm, new HttpListener() {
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
                // Code 0 is treated as success. The dialog closes and the row takes the value
                // returned by the server, matching what `setYqrAndYqm` shows for an existing
                // value. For any other code the message is shown and the dialog stays open so the
                // text can be changed and sent again.
                BindYqrModel bindYqrModel = JSON.parseObject(result.getData(), BindYqrModel.class);

                if (bindYqrModel.getCode() == 0) {
                    ToastUtil.showToast(getActivity(), bindYqrModel.getMsg());
                    DialogUtils.shutDownDialog();

                    tv_usercode.setText("邀请人：");
                    tv_yqr.setText(bindYqrModel.getData().getYqr());
                    rl_usercode.setEnabled(false);

                } else {
                    ToastUtil.showToast(getActivity(), bindYqrModel.getMsg());
                }

            }
        });
    }


    /**
     * 获取个人账户信息
     */

    public void getUserAccont(String id) {
        apiDatas.inqurieUserAccount(id, new HttpListener() {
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

                // `accountData` is assigned even when `getData()` is null. `setAccount` then
                // leaves the views unchanged, and the wallet taps stay inactive.
                UserAccountModel userAccountModel = JSON.parseObject(result.getData(), UserAccountModel.class);

                accountData = userAccountModel.getData();
                setAccount(accountData);
            }
        });
    }


    private void setAccount(UserAccountModel.DataEntity data) {

        if (data != null) {

            // The amount is formatted by `Utils.getDecimal2`. The integral, bean and coupon counts
            // are numbers turned into text by concatenating them with an empty string.
            tv_balance.setText(Utils.getDecimal2(data.getAmount())); //保留2位小数
            tv_integral.setText(data.getPoint() + "");
            tv_bean.setText(data.getQf_bean() + "");
            tv_coupon.setText(data.getCoupon() + "");
            // A non-zero `getIsqd()` puts the button into the same disabled "已签到" state the click
            // handler sets. Zero restores the label, the icon and the enabled state, so a new
            // day's value re-enables signing.
            if (data.getIsqd() != 0) {
                tv_qiandao.setText("已签到");
                tv_qiandao.setCompoundDrawables(null, null, null, null);
                tv_qiandao.setEnabled(false);

            } else {
                tv_qiandao.setText("签到送积分");

                try {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_qiandao);
                    // `setCompoundDrawables` draws a drawable only if it already has bounds. The
                    // bounds are set to its minimum size here so the icon appears.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_qiandao.setCompoundDrawables(drawable, null, null, null);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                tv_qiandao.setEnabled(true);
            }

        }

    }


    /**
     * 猜你喜欢
     */


    private void setZuobiao() {
        // Runs only while the fragment is attached. Both the broadcast receiver and `processLogic`
        // call this, and the callback needs a live activity for toasts and the adapter.
        if (isAdded()) {

            // Calls `stop()` on `apiDatas` just before sending the recommendation request with the
            // stored longitude and latitude and the fixed argument "8".
            apiDatas.stop();


            apiDatas.like(userinfo.getUserId(), userinfo.getLongitude(), userinfo.getLatitude(), "8", new HttpListener() {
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

                    GuessLikeModel guessLikeModel = JSON.parseObject(result.getData(), GuessLikeModel.class);
                    if (guessLikeModel.getCode() == ResultCode.Code_0) {
                        List<GuessLikeModel.DataEntity.ListEntity> lists = guessLikeModel.getData().getList();
                        // An empty list leaves the existing cache and carousel as they are. Only a
                        // non-empty list replaces them.
                        if (lists.size() != 0) {

                            if (likeHelper_models.size() > 0) {
                                likeHelper_models.clear();
                            }

                            for (int i = 0; i < lists.size(); i++) {

                                // A new `GuessLikeHelper_Model` is created on every pass. The
                                // field only holds the current one, so every list entry is a
                                // separate object. The fan count comes from each item's business
                                // block, so that block must be present.
                                helper_model = new GuessLikeHelper_Model();
                                helper_model.setAddress(lists.get(i).getAddress());
                                helper_model.setId(lists.get(i).getId());
                                helper_model.setFansNum(lists.get(i).getBusiness().getFansSum());
                                helper_model.setPic(lists.get(i).getPic());
                                helper_model.setTitle(lists.get(i).getTitle());
                                helper_model.setMinPrice(lists.get(i).getMinPrice());
                                Log.i("cy", "mini" + lists.get(i).getMinPrice());
                                helper_model.setTypeName(lists.get(i).getTypename());
                                likeHelper_models.add(helper_model);
                            }
                            try {
                                // The table is cleared and then refilled with the same list, so
                                // the DAO holds exactly the latest response. A
                                // `NullPointerException` here, for example when the DAO was never
                                // created, is logged, and the carousel is then redrawn from
                                // whatever the DAO returns.
                                guessLikeDao.TableClear();
                                guessLikeDao.addModels(likeHelper_models);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                            setGuessLike();

                        }

                    } else {
                        // Any non-`Code_0` reply only shows the server message. The cache is left
                        // unchanged.
                        ToastUtil.showToast(getActivity(), guessLikeModel.getMsg());
                    }
                }
            });
        }

    }

    /**
     * Always reads from the DAO rather than from the network list, so the cached and fresh paths
     * draw the carousel the same way. It does nothing when there is no DAO, the list is null or
     * empty, or the fragment is detached.
     */
    private void setGuessLike() {
        if (guessLikeDao != null) {
            List<GuessLikeHelper_Model> model = guessLikeDao.getModel();

            if (model != null) {
                if (model.size() != 0) {
                    if (getActivity() != null) {
                        // A new adapter is built on every call and handed to the carousel along
                        // with the activity.
                        adapter = new GuessYouLike_Adapter(getActivity(), model);

                        adapter.notifyDataSetChanged();
                        td_tadView01.setAdapter(adapter, getActivity());
                    }

                }
            }

        }


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.LoginF);
        // `td_tadView01` is checked because `onPause` can run after a lifecycle in which `initUI`
        // did not bind it.
        if (td_tadView01 != null) {
            td_tadView01.stopTurning();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Placeholders stay until onResume reloads the user data.
        tv_ncname.setText("Loading....");
        tv_code.setText("Loading....");
    }

    /**
     * Result handler for the Sign request sent from the sign-in tap. It only toasts a non-empty
     * server message, because the button was already updated when it was tapped.
     */
    HttpListener qianDaoHttpListener = new HttpListener() {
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
            CommonModel commonModel = JSON.parseObject(result.getData(), CommonModel.class);

            // `getMsg()` must be non-null here. An empty message gives no toast.
            if (!commonModel.getMsg().isEmpty()) {
                ToastUtil.showToast(getActivity(), commonModel.getMsg());
            }

        }
    };

    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Listens only for the action string "msg". Any broadcast with that action, from anywhere
        // in the app, triggers a recommendation reload.
        myIntentFilter.addAction("msg");
        // 注册广播
        receiver = new ZhifuCallbackReceiver();
        getActivity().registerReceiver(receiver, myIntentFilter);
    }


    private class ZhifuCallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The DAO is rebuilt with the user id current at the time of the broadcast, so a
            // changed login writes to that user's cache before `setZuobiao` fetches again.
            if (intent.getAction().equals("msg")) {

                guessLikeDao = new GuessLikeDao(getActivity(), userinfo.getUserId());

                setZuobiao();
            }
        }
    }

    /**
     * 分享监听器
     */
    class MyListener implements View.OnClickListener {
        String url;
        /**
         * 分享图标
         */
        UMImage image = new UMImage(
                getActivity(),
                BitmapFactory.decodeResource(getResources(), R.mipmap.qlogo));
        String title = tv_code.getText().toString();
        String text = getResources().getString(R.string.sharecontent);

        @Override
        public void onClick(View v) {

            // Turns the captured invite text into the share title. For example, "AB12" becomes
            // "我的邀请码是：AB12", while empty text gives the default "千番旅行客户端". `title` is a field, so
            // this rewrite is stored on the listener.
            if (TextUtils.isEmpty(title)) {

                title = "千番旅行客户端";
            } else {
                title = "我的邀请码是：" + title;
            }
            switch (v.getId()) {
                case R.id.ll_qq:

                    // The link comes from `Constants.shareActivity` with the channel string, the
                    // user id and the current `tv_code` text. The `QZONE` case reuses "qq" and the
                    // `WEIXIN_CIRCLE` case reuses "weixin" for this argument. Each case dismisses
                    // the dialog after sharing.
                    url = Constants.shareActivity("download", "qq", "", userinfo.getUserId(),tv_code.getText().toString());
                    LogUtil.i("cy", "url" + url);


                    uMshareUtils.share(SHARE_MEDIA.QQ, title, text, url, image);

                    dialogView.dismiss();

                    break;
                case R.id.ll_sina:
                    url = Constants.shareActivity("download", "weibo", "", userinfo.getUserId(),tv_code.getText().toString());
                    uMshareUtils.share(SHARE_MEDIA.SINA, title, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechat:
                    url = Constants.shareActivity("download", "weixin", "", userinfo.getUserId(),tv_code.getText().toString());
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN, title, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_zone:
                    url = Constants.shareActivity("download", "qq", "", userinfo.getUserId(),tv_code.getText().toString());
                    uMshareUtils.share(SHARE_MEDIA.QZONE, title, text, url, image);
                    dialogView.dismiss();
                    break;
                case R.id.ll_wechatfriends:
                    url = Constants.shareActivity("download", "weixin", "", userinfo.getUserId(),tv_code.getText().toString());
                    uMshareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, title, text, url, image);
                    dialogView.dismiss();
                    break;
            }

            // The success callback is registered on the shared helper after `share()` has been
            // called, and this registration replaces any earlier one. The reported channel's enum
            // name is matched as a string. A matched name sends one record with its own second
            // argument ("1" to "5"); any other name records nothing.
            uMshareUtils.shareSuccessListener(new UMshareUtils.ShareSuccessListener() {
                @Override
                public void shareSuccess(SHARE_MEDIA share_media) {
                    String str = share_media.name(); //获取分享渠道



                    switch (str) {
                        case "WEIXIN_CIRCLE": //微信朋友圈

                            apiDatas.addShareJiLu("1", "1", "", userinfo.getUserId(), shareHttpListener);

                            break;

                        case "WEIXIN": //微信好友

                            apiDatas.addShareJiLu("1", "2", "", userinfo.getUserId(), shareHttpListener);
                            break;
                        case "SINA": //新浪微博
                            apiDatas.addShareJiLu("1", "3", "", userinfo.getUserId(), shareHttpListener);
                            break;
                        case "QQ": //QQ
                            apiDatas.addShareJiLu("1", "4", "", userinfo.getUserId(), shareHttpListener);
                            break;
                        case "QZONE":  //空间
                            apiDatas.addShareJiLu("1", "5", "", userinfo.getUserId(), shareHttpListener);
                            break;

                    }


                }
            });

        }

        /**
         * Result handler for the share records. Every callback is empty, so whether the record
         * succeeds or fails has no visible effect.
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


    }
}
