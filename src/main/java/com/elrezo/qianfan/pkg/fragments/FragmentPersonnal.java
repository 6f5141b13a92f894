/*
 * Shows the user's personal page: a pull-to-refresh list whose header carries the profile, wallet
 * figures, a sign-in button and two rows of shortcut buttons, plus a separate panel shown while
 * logged out. Init builds the views and routes their clicks to onClick, which dispatches on view
 * id to open other screens. onResume reads the online flag and stored user, and isLogin then
 * chooses which panel to show and requests wallet data. Network calls go through ApiMeDatasUtils,
 * each with its own DatasIms callback: wallet fills the header figures, qiandao handles sign-in,
 * and zjRdatas and zjLdatas refresh or append pages of Zuj records in zujLists, the list the
 * adapter shows.
 */
package com.elrezo.qianfan.pkg.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.DingdanMainActivity;
import com.elrezo.qianfan.pkg.activitys.Login;
import com.elrezo.qianfan.pkg.activitys.Message;
import com.elrezo.qianfan.pkg.activitys.Setting;
import com.elrezo.qianfan.pkg.activitys.ShaiDanlist;
import com.elrezo.qianfan.pkg.activitys.ShoucangMianActivity;
import com.elrezo.qianfan.pkg.activitys.WanjiaHomeMain;
import com.elrezo.qianfan.pkg.activitys.WanshangAdd;
import com.elrezo.qianfan.pkg.activitys.WanshangHomeMain;
import com.elrezo.qianfan.pkg.activitys.YouhuiQuan;
import com.elrezo.qianfan.pkg.activitys.wanfa.MyPlayListActivity;
import com.elrezo.qianfan.pkg.adapters.MeZujiAdapter;
import com.elrezo.qianfan.pkg.customs.CsListview;
import com.elrezo.qianfan.pkg.customs.RefreshLayout;
import com.elrezo.qianfan.pkg.daolan.util.SharedPreferencesUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.User;
import com.elrezo.qianfan.pkg.model.UserDetail;
import com.elrezo.qianfan.pkg.model.Zuj;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ImageLoadUtil;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.SharedPreferencesUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meg7.widget.CircleImageView;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, refresh and load-more listener, so every button and both list gestures
 * end up in methods of this class.
 */
public class FragmentPersonnal extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {


    /**
     * Serves both pull-to-refresh (onRefresh) and load-more (onLoad), and is hidden entirely while
     * logged out.
     */
    public RefreshLayout mSwipeRefreshWidgetMessage;
    private CsListview mlistview;
    private MeZujiAdapter zujiAdapter;
    private LinearLayout ll_play;
    private LinearLayout ll_play_empty;
    private LinearLayout lll_empty;
    private LinearLayout ll_pay;
    private TextView tv_usernick;
    private TextView tv_setting;
    private TextView tv_addwanjia;
    private TextView tv_youhuiquan;
    private Button btn_login;
    private CircleImageView circleImageView;
    private CircleImageView cs_empty_header;
    private TextView tv_qiandao, tv_yue, tv_yhj, tv_jifen;
    /**
     * Only assigned in Init from MShareDatas, so the nickname, avatar and sign-in status come from
     * that one snapshot; isLogin, onClick and zjRdatas dereference it.
     */
    private UserDetail detail;
    /**
     * Re-read from shared preferences on every onResume; its id is the key for the sign-in and
     * list page requests.
     */
    private User info;
    /**
     * Page counter for the list: reset to 1 by RefreshDatas, incremented before each load-more
     * request and decremented when that request yields nothing.
     */
    private int pagenums = 1;
    private int pagesize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
        // Inflates through the BaseFragment overload, with fragment_personnal as the layout.
        return super.onCreateView(inflater, container, savedInstanceStat, R.layout.fragment_personnal);
    }

    @Override
    public void Init(View view) {
        super.Init(view);
        detail = MShareDatas.getInstance(getActivity()).getDetals();
        mSwipeRefreshWidgetMessage = (RefreshLayout) view.findViewById(R.id.swipe_message_refresh_widget);
        mSwipeRefreshWidgetMessage.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefreshWidgetMessage.setOnRefreshListener(this);
        mSwipeRefreshWidgetMessage.setOnLoadListener(this);
        mlistview = (CsListview) view.findViewById(R.id.lv_mezuji);
        // The header must be added before the lookups below, because ll_play, ll_pay, cs_header
        // and the wallet labels live in the inflated header and are found through mlistview, not
        // the root view.
        mlistview.addHeaderView(AddHeader());
        // The adapter receives the same zujLists instance that the paging callbacks clear and
        // append to.
        zujiAdapter = new MeZujiAdapter(getActivity(), zujLists);
        mlistview.setAdapter(zujiAdapter);
        mlistview.setDividerHeight(0);
        ll_play = (LinearLayout) mlistview.findViewById(R.id.ll_play);
        ll_pay = (LinearLayout) mlistview.findViewById(R.id.ll_pay);
        ll_play_empty = (LinearLayout) view.findViewById(R.id.ll_play_empty);
        lll_empty = (LinearLayout) view.findViewById(R.id.lll_empty);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        tv_setting = (TextView) view.findViewById(R.id.tv_setting);
        tv_addwanjia = (TextView) view.findViewById(R.id.tv_addwanjia);
        tv_youhuiquan = (TextView) mlistview.findViewById(R.id.tv_youhuiquan);
        circleImageView = (CircleImageView) mlistview.findViewById(R.id.cs_header);
        cs_empty_header = (CircleImageView) view.findViewById(R.id.cs_empty_header);
        tv_usernick = (TextView) mlistview.findViewById(R.id.tv_usernick);
        tv_qiandao = (TextView) mlistview.findViewById(R.id.tv_qiandao);
        tv_yue = (TextView) mlistview.findViewById(R.id.tv_yue);
        // tv_yhj is bound to the same view as tv_youhuiquan, so the coupon count label also opens
        // YouhuiQuan when tapped.
        tv_yhj = (TextView) mlistview.findViewById(R.id.tv_youhuiquan);
        tv_jifen = (TextView) mlistview.findViewById(R.id.tv_jifen);
        btn_login.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        tv_addwanjia.setOnClickListener(this);
        tv_youhuiquan.setOnClickListener(this);
        tv_qiandao.setOnClickListener(this);
        circleImageView.setOnClickListener(this);
        // These reassign child view ids; they must run after the header lookups above, since the
        // numeric cases in onClick depend on the ids they set.
        PlayAction();
        PayAction();
        PlayEmptyAction();
    }

    public View AddHeader() {
        // Inflated with a null parent, so the header root's layout parameters are not resolved
        // against a parent here.
        return LayoutInflater.from(getActivity()).inflate(R.layout.layout_psersonnal_header, null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Login state comes from the stored online flag, which defaults to false when absent, and
        // the user object is reloaded on each resume, so coming back from Login updates the page.
        boolean online = (boolean) ShareUtils.getParam(getActivity(), "online", false);
        info = SharedPreferencesUtils.getMshare(getActivity()).getObject("user", User.class);
        isLogin(online);
        // The logged-out avatar loads only when a detail snapshot exists; a FileNotFoundException
        // from the loader is only logged.
        if (detail != null) {
            try {
                ImageLoadUtil.Load(detail.getYktxurl(), cs_empty_header, ImageLoadUtil.SetOptions(0));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the play-row children ids 0, 1, 2, … in order; onClick maps 0 to Message, 1 to
     * ShaiDanlist, 2 to MyPlayListActivity and 3 to ShoucangMianActivity.
     */
    public void PlayAction() {
        for (int i = 0; i < ll_play.getChildCount(); i++) {
            ll_play.getChildAt(i).setId(i);
            ll_play.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Pay-row children get ids starting at 4, and onClick turns ids 4 to 7 into
     * DingdanMainActivity with type 0 to 3. For example, the third child (i = 2) gets id 6 and
     * opens orders with type 2.
     */
    public void PayAction() {
        for (int i = 0; i < ll_pay.getChildCount(); i++) {
            ll_pay.getChildAt(i).setId(4 + i);
            ll_pay.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * Every child of the logged-out panel takes the btn_login id, so a tap anywhere there lands in
     * the Login case of onClick.
     */
    public void PlayEmptyAction() {
        for (int i = 0; i < ll_play_empty.getChildCount(); i++) {
            ll_play_empty.getChildAt(i).setId(R.id.btn_login);
            ll_play_empty.getChildAt(i).setOnClickListener(this);
        }
    }

    /**
     * When online is true, detail and info must be non-null; both are dereferenced without a check.
     */
    public void isLogin(boolean online) {
        // Logged in: show the list and request the wallet figures, which the wallet callback fills
        // in later. Then fill the nickname and the sign-in label, where status "1" means already
        // signed in.
        if (online) {
            mSwipeRefreshWidgetMessage.setVisibility(View.VISIBLE);
            meDatasUtils = new ApiMeDatasUtils(getActivity(), wallet);
            meDatasUtils.MyWallet(detail.getId());
            tv_usernick.setText(detail.getNc());
            if (detail.getQdstatus().equals("1")) {
                tv_qiandao.setText("已经签到");
            } else {
                tv_qiandao.setText("未签到");
            }
            zujiAdapter.notifyDataSetChanged();
            try {
                ImageLoadUtil.Load(detail.getYktxurl(), circleImageView, ImageLoadUtil.SetOptions(0));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The user id is also copied under key user_id in the user_info preferences.
            SharedPreferencesUtil.putString(getActivity(), "user_info", "user_id", info.getId());
            lll_empty.setVisibility(View.GONE);
        } else {
            // Logged out: hide the refresh list and show the empty panel; the list avatar still
            // loads if a snapshot exists.
            mSwipeRefreshWidgetMessage.setVisibility(View.GONE);
            lll_empty.setVisibility(View.VISIBLE);
            if (detail != null) {
                try {
                    ImageLoadUtil.Load(detail.getYktxurl(), circleImageView, ImageLoadUtil.SetOptions(0));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle is filled only in the order cases; other targets get null or, for the avatar,
        // their own bundle.
        Bundle bundle = new Bundle();
        // Cases 0 to 7 are the ids set by PlayAction and PayAction. The other cases are resource
        // ids, including the panel children relabelled as btn_login.
        switch (v.getId()) {
            case 7:
                bundle.putInt("type", 3);
                IntentActivity(DingdanMainActivity.class, bundle);
                break;
            case 2:
                IntentActivity(MyPlayListActivity.class, null);
                break;
            case 6:
                bundle.putInt("type", 2);
                IntentActivity(DingdanMainActivity.class, bundle);
                break;
            case 3:
                IntentActivity(ShoucangMianActivity.class, null);
                break;
            case 0:
                IntentActivity(Message.class, null);
                break;
            case 5:
                bundle.putInt("type", 1);
                IntentActivity(DingdanMainActivity.class, bundle);
                break;
            case 1:
                IntentActivity(ShaiDanlist.class, null);
                break;
            case R.id.btn_login:
                IntentActivity(Login.class, null);
                break;
            case R.id.tv_setting:
                IntentActivity(Setting.class, null);
                break;
            case R.id.tv_addwanjia:
                IntentActivity(WanshangAdd.class, null);
                break;
            case 4:
                bundle.putInt("type", 0);
                IntentActivity(DingdanMainActivity.class, bundle);
                break;
            case R.id.tv_qiandao:
                // The sign-in request is sent only while the snapshot status is not "1".
                // WanshangHomeMain opens either way, without waiting for the qiandao callback.
                if (!detail.getQdstatus().equals("1")) {
                    meDatasUtils = new ApiMeDatasUtils(getActivity(), qiandao);
                    meDatasUtils.Qiandao(info.getId());
                }
                IntentActivity(WanshangHomeMain.class, null);
                break;
            case R.id.tv_youhuiquan:
                IntentActivity(YouhuiQuan.class, null);
                break;
            case R.id.cs_header:
                Bundle bd = new Bundle();
                bd.putString("userid", detail.getId());
                IntentActivity(WanjiaHomeMain.class, bd);
                break;
            default:
                break;
        }
    }

    /**
     * Starts over at page 1; zjRdatas replaces the list with the reply.
     */
    public void RefreshDatas() {
        pagenums = 1;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), zjRdatas);
        // Page number and size are sent as strings; a refresh sends "1" and "10".
        meDatasUtils.MyzujiInfoSearchMySuccessOrderNew("" + pagenums, "" + pagesize, info.getId());
    }

    public void LoadDatas() {
        // Increments before the request so the call asks for the next page; zjLdatas undoes this
        // when nothing is appended. For example, after page 3 is loaded, an empty page 4 leaves
        // pagenums at 3.
        pagenums++;
        meDatasUtils = new ApiMeDatasUtils(getActivity(), zjLdatas);
        meDatasUtils.MyzujiInfoSearchMySuccessOrderNew("" + pagenums, "" + pagesize, info.getId());
    }

    @Override
    public void onRefresh() {
        RefreshDatas();
    }

    @Override
    public void onLoad() {
        LoadDatas();
    }

    /**
     * Stops the pull-down spinner; zjRdatas calls it before parsing.
     */
    public void hideRefreshProgress() {
        mSwipeRefreshWidgetMessage.setRefreshing(false);
    }

    /**
     * Sign-in callback. The button is disabled as soon as any reply arrives, whether or not the
     * server accepts the sign-in.
     */
    private DatasIms qiandao = new DatasIms() {

        @Override
        public void SuccessDatas(String result) {
            tv_qiandao.setEnabled(false);
            try {
                if (!TextUtils.isNull(result)) {
                    JSONObject obj = new JSONObject(result);
                    String str = obj.getString("result");
                    // A result of "1" means the sign-in succeeded and MShareDatas is told through
                    // setQiandao; any other value is reported as already signed in.
                    if (str.equals("1")) {
                        tv_qiandao.setText("已经签到");
                        MShareDatas.getInstance(getActivity()).setQiandao();
                        ToastUtils.T(getActivity(), "签到成功");
                    } else {
                        ToastUtils.T(getActivity(), "已经签到");
                    }
                } else {
                    ToastUtils.T(getActivity(), "服务端连接失败");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int progress, int totle) {

        }
    };
    /**
     * Wallet callback, started from isLogin. It expects the keys yue, yyb and jifen. A missing key
     * throws JSONException, which is logged and leaves all three labels unchanged, because every
     * read happens before any setText.
     */
    private DatasIms wallet = new DatasIms() {

        @Override
        public void SuccessDatas(String result) {
            try {
                if (!TextUtils.isNull(result)) {
                    JSONObject obj = new JSONObject(result);
                    String yue = obj.getString("yue");
                    String yyb = obj.getString("yyb");
                    String jifen = obj.getString("jifen");
                    tv_yue.setText(String.format("余额 %s", "" + yue));
                    tv_yhj.setText(String.format("优惠券 %s", "" + yyb));
                    tv_jifen.setText(String.format("积分 %s", "" + jifen));
                } else {
                    ToastUtils.T(getActivity(), "服务端连接失败！");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int progress, int totle) {

        }
    };
    /**
     * Created together with the fragment instance, so it already exists when Init hands it to
     * MeZujiAdapter.
     */
    private List<Zuj> zujLists = new ArrayList<>();

    /**
     * Refresh callback. It parses the myzujiddList array with Gson; an empty array keeps the
     * current rows and only shows a toast.
     */
    private DatasIms zjRdatas = new DatasIms() {

        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("zj", result);
            hideRefreshProgress();
            if (!TextUtils.isNull(result)) {
                // The anonymous TypeToken subclass captures the generic ArrayList<Zuj> type, which
                // Gson needs in order to build Zuj elements.
                Type type = new TypeToken<ArrayList<Zuj>>() {
                }.getType();
                try {
                    JSONObject json = new JSONObject(result);
                    String dates = json.getString("myzujiddList");
                    List<Zuj> datas = new ArrayList<>();
                    datas = new Gson().fromJson(dates, type);
                    if (datas.size() != 0) {
                        DebugUtils.E("zj", zujLists.toString());
                        // Refresh replaces zujLists with the new page and hands it to the adapter.
                        zujLists.clear();
                        zujLists.addAll(datas);
                        zujiAdapter.resetData(zujLists);
                    } else {
                        ToastUtils.T(getActivity(), "没有数据！!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.T(getActivity(), "服务端连接失败!");
            }
            // Runs whatever the reply was, so every refresh resets the sign-in label from the
            // detail snapshot.
            if (detail.getQdstatus().equals("1")) {
                tv_qiandao.setText("已经签到");
            } else {
                tv_qiandao.setText("未签到");
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int progress, int totle) {

        }
    };

    /**
     * Load-more callback. It clears the loading state first, then appends the parsed page to
     * zujLists instead of replacing it.
     */
    private DatasIms zjLdatas = new DatasIms() {

        @Override
        public void SuccessDatas(String result) {
            DebugUtils.E("zj", result);
            mSwipeRefreshWidgetMessage.setLoading(false);
            if (!TextUtils.isNull(result)) {
                Type type = new TypeToken<ArrayList<Zuj>>() {
                }.getType();
                try {
                    JSONObject json = new JSONObject(result);
                    String dates = json.getString("myzujiddList");
                    List<Zuj> list = new ArrayList<>();
                    list = new Gson().fromJson(dates, type);
                    if (list.size() != 0) {
                        zujLists.addAll(list);
                        zujiAdapter.resetData(zujLists);
                    } else {
                        // the requested page was empty, so ask for the same page next time
                        pagenums--;
                        ToastUtils.T(getActivity(), "没有数据了！!");
                    }
                } catch (JSONException e) {
                    pagenums--;
                    e.printStackTrace();
                }
            } else {
                // An empty page, a blank reply or a parse error each roll pagenums back.
                pagenums--;
                ToastUtils.T(getActivity(), "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int progress, int totle) {

        }
    };
}
