/*
 * Logs a user in with account name and password. initUI reads the saved name and password from
 * userinfo, and processLogic puts them back into the two fields. The login button rejects an empty
 * account first, then an empty password, and only then sends both through apiDatas.Login. The
 * shared httpListener shows a loading dialog at start and hides it on every outcome. On Code_0 it
 * stores the returned id and the typed credentials, broadcasts "msg", finishes the activity, sets
 * "online" true, records a Umeng login and binds the push token to the id. A text watcher strips
 * spaces from the account field as the user types.
 */
package com.elrezo.qianfan.pkg.fragments.personals;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.personals.ForgetPasswordActivity;
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.DialogUtils;
import com.elrezo.qianfan.pkg.utils.pushTuiSong.BindToken;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ShareUtils;
import com.tt.runnerlib.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:账号登陆
 */
public class ZhangHaoLoginFragament extends BascFragment implements TextWatcher {
    private EditText edit_phone, edit_code;
    private Button btn_login;
    private String userName;
    private String userPwd;
    private TextView tv_forget_password;
    /**
     * A single listener is reused for every login attempt. Each of its outcome callbacks hides the
     * loading dialog that startLoad shows.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {
            DialogUtils.showWindowLoading(getActivity(), "正在登陆中哦，请稍后~");
        }

        @Override
        public void noNet(HttpTask task) {
            DialogUtils.hideLoading();
            ToastUtil.showToast(getActivity(), "网络丢失在外太空了~");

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
            // The reply body is parsed directly; the code field decides between success and
            // failure.
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            if (infoModel.getCode() == ResultCode.Code_0) {
                ToastUtil.showToast(getActivity(), "登录成功了，亲酱");
                InfoModel.DataEntity entity = infoModel.getData();
                String id = entity.getId();
                userinfo.setUserId(id);
                String phone = edit_phone.getText().toString();
                String pwd = edit_code.getText().toString();
                // The saved credentials are overwritten only when both fields are non-empty. The
                // id is stored regardless.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                    userinfo.setUserName(phone);
                    userinfo.setUserPwd(pwd);
                }
                // Sends a broadcast with action "msg" before closing the login screen.
                getActivity().sendBroadcast(new Intent("msg"));
                getActivity().finish();
                ShareUtils.setParam(getActivity(), "online", true);
                //友盟统计登录
                Map<String, String> map = new HashMap<>();
                map.put("LoginType", "普通账号登录");
                MobclickAgent.onEvent(getActivity(), UmengAnalyticsApi.UMEVENT_login, map);
                // Associates the Umeng profile with the returned user id under the
                // ordinary-account provider.
                MobclickAgent.onProfileSignIn(UmengAnalyticsApi.Ordinary_Account, id);
                /**
                 * 登录成功后，就进行token绑定id
                 */
                BindToken bindToken = new BindToken(getActivity());
                bindToken.bindToken(id);
            } else {
                ToastUtil.showToast(getActivity(), infoModel.getMsg());
                // A failed login explicitly clears the "online" flag, so a stale true value does
                // not survive.
                ShareUtils.setParam(getActivity(), "online", false);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.layout_login;
    }

    @Override
    public void initUI() {
        tv_forget_password = (TextView) getViewById(R.id.tv_forget_password);
        edit_phone = (EditText) getViewById(R.id.edit_phone);
        edit_code = (EditText) getViewById(R.id.edit_code);
        btn_login = (Button) getViewById(R.id.btn_login);
        // Saved credentials are read here, but they are only written into the fields later, in
        // processLogic.
        userName = userinfo.getUserName();
        userPwd = userinfo.getUserPwd();
    }

    @Override
    protected void setListener() {
        tv_forget_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        edit_phone.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        edit_phone.setText(userName);
        edit_code.setText(userPwd);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = edit_phone.getText().toString();
                String pwd = edit_code.getText().toString();
                // The checks run in order, so with both fields empty only the account message
                // appears.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getActivity(), "账号不能为空");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(getActivity(), "密码不能为空");
                } else {
                    // Calls stop on the shared apiDatas before issuing the new login request.
                    apiDatas.stop();
                    apiDatas.Login(phone, pwd, httpListener);
                }
                break;
            case R.id.tv_forget_password:
                Bundle bundle = new Bundle();
                // Passes 0 under the "msg" key; the settings entry on the logged-out page passes
                // 1.
                bundle.putInt("msg", 0);
                IntentActivity(ForgetPasswordActivity.class, bundle);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Example: the field holds "138 0013". Splitting on " " gives "138" and "0013", which are
     * joined into "1380013". Runs of spaces produce empty pieces that add nothing. setText fires
     * this watcher again, but the new text has no space, so it stops there. The cursor is then
     * moved to start, the position where the edit began.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = edit_phone.getText().toString();
        if (phone.toString().contains(" ")) {
            String[] str = phone.toString().split(" ");
            String str1 = "";
            for (int i = 0; i < str.length; i++) {
                str1 += str[i];
            }
            edit_phone.setText(str1);
            edit_phone.setSelection(start);
        }
    }



    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the Umeng page record for this screen; onPause closes the same record.
        MobclickAgent.onPageStart(UmengAnalyticsApi.LoginA_ZhangHaoLoginF);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.LoginA_ZhangHaoLoginF);

    }
}
