/*
 * Resets a forgotten password in two steps: request a verification code for a phone number, then
 * submit that code with a new password. Requesting a code disables the button and calls the API
 * with phonecode as the callback. On success the returned code and the number are kept in fields
 * and a countdown service is started. A broadcast receiver, registered in Init and unregistered in
 * onDestroy, shows the remaining seconds on the button and re-enables it when the count ends.
 * Submit checks the inputs locally against the kept code and number before sending the reset
 * through forgetdatasIms, which closes the screen on success.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.daolan.util.ToastUtil;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.model.PCode;
import com.elrezo.qianfan.pkg.services.ForgetTimesService;
import com.elrezo.qianfan.pkg.third.qq.Util;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.DebugUtils;
import com.elrezo.qianfan.pkg.utils.ShareUtils;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassword extends BaseActivity {
    /**
     * Action the countdown receiver listens for; each broadcast must carry an int extra named
     * time.
     */
    public static final String FORGETDOWN_LOAD = "com.forget.time.broadcast";
    private TitleView title_bar;
    private Button btn_submit, btn_yzm;
    private EditText edit_yz_account, edit_yzm, edit_password;
    private ApiMeDatasUtils meDatasUtils;
    private String accountstr, yzmstr, passwordstr;// 账号，验证码，密码
    /**
     * Both fields stay null until a code request succeeds, so any submit before that ends at the
     * wrong-code check.
     */
    private String checkCode, checkNumber;// 服务端发来的验证码及其手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_forgetpasswrd);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in ActionForget; unregistering before super keeps the
        // receiver from outliving the screen.
        unregisterReceiver(Forgetpasswordreceiver);
        super.onDestroy();
    }

    @Override
    public void Init() {
        super.Init();
        // Registered first, before any view lookup, so that a countdown tick can never reach a
        // receiver that is not yet listening.
        ActionForget();
        title_bar = (TitleView) findViewById(R.id.title_bar);
        title_bar.setTitlename("忘记密码");
        title_bar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_yzm = (Button) findViewById(R.id.btn_yzm);
        edit_yz_account = (EditText) findViewById(R.id.edit_yz_account);
        edit_yzm = (EditText) findViewById(R.id.edit_yzm);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_submit.setOnClickListener(this);
        btn_yzm.setOnClickListener(this);

    }

    /**
     * 忘记密码，修改密码
     */
    @Override
    public void onClick(View v) {
        // The base onClick does nothing, so this call has no effect on the checks below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                accountstr = getEditText(edit_yz_account);
                yzmstr = getEditText(edit_yzm);
                passwordstr = getEditText(edit_password);
                if (TextUtils.isNull(accountstr)) {
                    ToastUtils.T(this, "手机号码不能为空");
                    return;
                }
                if (TextUtils.isNull(yzmstr)) {
                    ToastUtils.T(this, "验证码不能为空");
                    return;
                }
                // Both the code and the number must match what the server answered for. For
                // example, a code requested for one number and then submitted with a different
                // number in the field is rejected, even when the code itself is right.
                if (!yzmstr.equals(checkCode) || !accountstr.equals(checkNumber)) {
                    ToastUtils.T(this, "验证码不正确");
                    return;
                }
                if (TextUtils.isNull(passwordstr)) {
                    ToastUtils.T(this, "密码不能为空!");
                    return;
                } else {
                    ForgetPassword(accountstr, passwordstr);
                }
                break;
            case R.id.btn_yzm:
                accountstr = getEditText(edit_yz_account);
                if (TextUtils.isNull(accountstr)) {
                    ToastUtils.T(this, "手机号码不能为空");
                } else {
                   // The button is disabled at once so a second request can't start while this one
                   // is pending; each failure branch in phonecode turns it back on.
                   PhoneCode("3", accountstr);
                   btn_yzm.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

    public void PhoneCode(String type, String phonenumber) {
        Util.showProgressDialog(this, "发送验证码", "正在向服务端发送信息...");
        meDatasUtils = new ApiMeDatasUtils(this, phonecode);
        meDatasUtils.getPhoneVerificationcode(type, phonenumber);
    }

    public void ForgetPassword(String phonenumber, String password) {
        Util.showProgressDialog(this, "提交数据", "正在向服务端发送信息...");
        meDatasUtils = new ApiMeDatasUtils(this, forgetdatasIms);
        meDatasUtils.passwordreset(phonenumber, password);
    }

    public DatasIms phonecode = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            Util.dismissDialog();
            DebugUtils.E("phonecode", result);
            if (!TextUtils.isNull(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Result 1 means the code was sent and -2 means an unknown number; any other
                    // value only re-enables the button, with no message.
                    if (obj.getString("result").equals("1")) {
                        // The countdown starts only on success, so the button stays locked only
                        // while a valid code is pending.
                        StartCutTime();
                        PCode c = new Gson().fromJson(result, PCode.class);
                        // Also saves the whole parsed code object in shared preferences under
                        // phonecode.
                        ShareUtils.setParam(getApplicationContext(), "phonecode", c);
                        checkCode = c.getCheckCode();
                        // Binds the code to accountstr as it stands when the response arrives,
                        // which is the number read at the last button press.
                        checkNumber = accountstr;
                    } else if (obj.getString("result").equals("-2")) {
                        btn_yzm.setEnabled(true);
                        ToastUtil.toast(getApplicationContext(), "手机号不存在!");
                    }else{
                        btn_yzm.setEnabled(true);
                    }
                } catch (JSONException e) {
                    btn_yzm.setEnabled(true);
                    e.printStackTrace();
                }
            } else {
                btn_yzm.setEnabled(true);
                ToastUtil.toast(getApplicationContext(), "服务端连接失败!");
            }

        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int progress, int totle) {

        }
    };

    private DatasIms forgetdatasIms = new DatasIms() {
        @Override
        public void SuccessDatas(String result) {
            Util.dismissDialog();
            if (!TextUtils.isNull(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // On result 1 the screen closes; any other result leaves the inputs in place
                    // for another try.
                    if (obj.getString("result").equals("1")) {
                        ToastUtils.T(ForgetPassword.this, "修改成功");
                        onBackPressed();
                    } else {
                        ToastUtils.T(ForgetPassword.this, "修改失败");
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, so the user sees no message after the
                    // dialog closes.
                    e.printStackTrace();
                }
            } else {
                ToastUtils.T(ForgetPassword.this, "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String error) {

        }

        @Override
        public void Loading(int progress, int totle) {

        }
    };

    private BroadcastReceiver Forgetpasswordreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The time extra is the seconds left; a value below 2 ends the countdown. For example,
            // time 5 shows 5s on a disabled button, and time 1 stops the service and restores the
            // send label.
            int value = intent.getExtras().getInt("time");
            if (value < 2) {
                StopCutTime();
            }
            if (btn_yzm != null) {
                // Written first and then replaced below when the count has ended, so the final
                // tick never shows a 1s label.
                btn_yzm.setText("倒计时(" + value + "s)");
                if (value < 2) {
                    btn_yzm.setText("发送验证码");
                    btn_yzm.setEnabled(true);
                } else {
                    btn_yzm.setEnabled(false);
                }
            }
        }
    };

    private void ActionForget() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FORGETDOWN_LOAD);
        registerReceiver(Forgetpasswordreceiver, filter);
    }

    private void StartCutTime() {
        // Starting the service begins the broadcasts that drive the button label through the
        // receiver above.
        startService(new Intent(this, ForgetTimesService.class));
    }

    private void StopCutTime() {
        // Stops the ticks and restores the button, including when the receiver calls this as the
        // count ends.
        stopService(new Intent(this, ForgetTimesService.class));
        if (btn_yzm != null) {
            btn_yzm.setText("发送验证码");
            btn_yzm.setEnabled(true);
        }
    }

}
