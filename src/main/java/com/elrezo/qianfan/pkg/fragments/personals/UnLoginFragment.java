/*
 * Shows the personal page to a visitor who is not logged in. Most tappable rows and labels show a
 * "please log in first" toast and open Login_Activity; the user-info and login rows open it
 * without the toast, and the settings row opens SettingActivity. The page also fills a rotating
 * "guess you like" banner. processLogic first shows whatever GuessLikeDao has cached. getData then
 * fetches fresh items for the coordinates stored in userinfo, replaces the cached table with them
 * and redraws from the database. initUI must run before setListener and processLogic, because both
 * dereference the views it looks up.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.personals.Login_Activity;
import com.elrezo.qianfan.pkg.activitys.personals.SettingActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.GuessYouLike_Adapter;
import com.elrezo.qianfan.pkg.customs.TAdView01;
import com.elrezo.qianfan.pkg.dao.GuessLikeDao;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeHelper_Model;
import com.elrezo.qianfan.pkg.models.personals.GuessLikeModel;
import com.elrezo.qianfan.pkg.utils.LocationUtil;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:未登陆的页面
 */
public class UnLoginFragment extends BascFragment {
    private RelativeLayout rl_login, rl_setting;
    private TextView tv_activity, tv_shops, tv_record;
    private TextView tv_dfk;//待付款
    private TextView tv_dxf;//待消费
    private TextView tv_dpj;//待评价
    private TextView tv_ktk;//可退款
    private LinearLayout ll_play_empty;
    private GuessLikeDao guessLikeDao;
    private RelativeLayout rl_usercode, rl_share, rl_userinfo, rl_allorder;
    private TAdView01 td_tadView01;
    private GuessYouLike_Adapter adapter;
    private String Longitude, Latitude;
    private LocationUtil locationUtil;
    private GuessLikeHelper_Model helper_model;
    /**
     * Rows built from a successful server reply. They are only ever appended to here and are
     * written to the DAO after its table is cleared.
     */
    private List<GuessLikeHelper_Model> likeHelper_models;
    /**
     * Raw list from the latest successful reply, kept as a field so the listener callback can read
     * it.
     */
    private List<GuessLikeModel.DataEntity.ListEntity> lists;
    @Override
    protected int initLayout() {
        return R.layout.fragment_unlogin;
    }

    /**
     * Binds every view field and creates the helper list. A view id missing from fragment_unlogin
     * would make the later setOnClickListener calls fail on null.
     */
    @Override
    public void initUI() {
        rl_login = (RelativeLayout) getViewById(R.id.rl_login);
        tv_activity = (TextView) getViewById(R.id.tv_activity);
        tv_shops = (TextView) getViewById(R.id.tv_shops);
        tv_record = (TextView) getViewById(R.id.tv_record);
        tv_dfk = (TextView) getViewById(R.id.tv_dfk);
        tv_dxf = (TextView) getViewById(R.id.tv_dxf);
        tv_dpj = (TextView) getViewById(R.id.tv_dpj);
        tv_ktk = (TextView) getViewById(R.id.tv_ktk);
        ll_play_empty = (LinearLayout) getViewById(R.id.ll_play_empty);
        rl_usercode = (RelativeLayout) getViewById(R.id.rl_usercode);
        rl_share = (RelativeLayout) getViewById(R.id.rl_share);
        rl_userinfo = (RelativeLayout) getViewById(R.id.rl_userinfo);
        rl_setting = (RelativeLayout) getViewById(R.id.rl_setting);
        rl_allorder = (RelativeLayout) getViewById(R.id.rl_allorder);
        td_tadView01 = (TAdView01) getViewById(R.id.td_tadView);
        likeHelper_models = new ArrayList<>();

    }

    @Override
    protected void setListener() {
        rl_setting.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        rl_allorder.setOnClickListener(this);
        tv_dfk.setOnClickListener(this);
        tv_dxf.setOnClickListener(this);
        tv_dpj.setOnClickListener(this);
        tv_ktk.setOnClickListener(this);
        tv_shops.setOnClickListener(this);
        tv_activity.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_usercode.setOnClickListener(this);
        tv_record.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Sets the banner's circle image before any adapter is attached.
        td_tadView01.setCircleRes(R.drawable.icon_circle);
        // The DAO is scoped to the current user id from userinfo. It must be created before
        // setGuessLike, which calls it without a null check.
        guessLikeDao = new GuessLikeDao(getActivity(), userinfo.getUserId());
        // Draws the cached items immediately, so the banner has content before the network reply
        // arrives.
        setGuessLike();
        setZuobiao();
    }

    /**
     * Only delegates to getData; the banner's position data comes from userinfo rather than a
     * fresh location fix.
     */
    private void setZuobiao() {
        getData();
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * Each id routes to a target screen. Ten ids share the same toast-then-login branch, and an id
     * not listed is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.tv_shops:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.tv_record:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.rl_allorder:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.tv_dfk:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.tv_dxf:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.tv_dpj:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.tv_ktk:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.rl_usercode:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.rl_share:
                ToastUtil.showToast(getActivity(), "请要先登录哦~");
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.rl_userinfo:
                IntentActivity(Login_Activity.class, null);
                break;
            case R.id.rl_setting:
                // Passes the int extra "msg" as 1 to SettingActivity; the account-login page sends
                // 0 under the same key to ForgetPasswordActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("msg", 1);
                IntentActivity(SettingActivity.class, bundle);
                break;
            case R.id.rl_login:
                IntentActivity(Login_Activity.class, null);
                break;
        }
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
        // Stops the banner rotation that onResume started.
        td_tadView01.stopTurning();
    }


    /**
     * @Description 猜你喜欢的网络请求
     */
    private void getData() {
        // Skips the request when the fragment is not attached, because the callbacks rely on it.
        if (isAdded()) {
            apiDatas.stop();
            // Only onLoadFinish does anything. On no network, no data or failure the banner keeps
            // showing the cached items.
            apiDatas.like("", userinfo.getLongitude(), userinfo.getLatitude(), "8", new HttpListener() {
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
                    // A reply whose code is not Code_0 is ignored, leaving the cache untouched.
                    if (guessLikeModel.getCode() == ResultCode.Code_0) {
                        lists = guessLikeModel.getData().getList();
                        // An empty list neither clears the table nor redraws, so the previous
                        // cached items stay visible.
                        if (lists.size() != 0) {
                            // Flattens each entry into a helper model. The fan count comes from
                            // the nested business object, and the other fields are copied
                            // one-to-one.
                            for (int i = 0; i < lists.size(); i++) {
                                helper_model = new GuessLikeHelper_Model();
                                helper_model.setAddress(lists.get(i).getAddress());
                                helper_model.setId(lists.get(i).getId());
                                helper_model.setFansNum(lists.get(i).getBusiness().getFansSum());
                                helper_model.setPic(lists.get(i).getPic());
                                helper_model.setTitle(lists.get(i).getTitle());
                                helper_model.setMinPrice(lists.get(i).getMinPrice());
                                Log.i("cy","mini"+lists.get(i).getMinPrice());
                                helper_model.setTypeName(lists.get(i).getTypename());
                                likeHelper_models.add(helper_model);

                            }
                            // The sequence is clear, then add, then re-read. This makes the banner
                            // always reflect exactly what was just stored, rather than the old
                            // rows mixed with the new.
                            if (guessLikeDao != null) {
                                //存就先删除
                                guessLikeDao.TableClear();
                                //存数据到数据库
                                guessLikeDao.addModels(likeHelper_models);
                                //请求的是网络，网络返回，先从数据库获取
                                setGuessLike();
                            }
                        }
                    }
                }
            });

        }
    }


    /**
     * @Description 设置猜你喜欢
     */
    private void setGuessLike() {
        // getActivity() is null once the fragment is detached, and then nothing is drawn.
        if (getActivity() != null) {
            List<GuessLikeHelper_Model> model = guessLikeDao.getModel();
            // With a null or empty cache the previous adapter, if any, stays on the banner.
            if (model != null && model.size() != 0) {
                adapter = new GuessYouLike_Adapter(getActivity(), model);
                // Any exception from setAdapter is only printed, so a failed bind leaves the
                // banner as it was.
                try {
                    td_tadView01.setAdapter(adapter, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts rotation, passing 5000 as the interval, each time the fragment resumes;
        // onDestroy is the matching stop.
        td_tadView01.startTurning(5000);
    }


}
