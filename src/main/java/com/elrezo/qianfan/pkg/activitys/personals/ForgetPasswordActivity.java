/*
 * One screen serves three flows chosen by the int extra "msg": 0 or missing resets a forgotten
 * password, 1 changes it, and 2 binds a phone number. initUI reads the mode, sets the title and
 * hides the password field for binding. onClick then checks the fields in a fixed order and either
 * requests an SMS code or submits through sapi.bindPhone or sapi.forgetPassword. Both submissions
 * share one listener, which shows the server's message and closes the screen on code 0.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.CutTimeUtil;
import com.elrezo.qianfan.pkg.utils.PhoneCodeUtil;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

/**
 * Forgot password ("msg" 0, from the account login), change the password ("msg" 1) or bind a phone
 * ("msg" 2, from the settings), each with an SMS code.
 */
public class ForgetPasswordActivity extends BascFragmentActivity {
    private EditText edit_yz_account, edit_yzm, edit_password;
    private Button btn_yzm, btn_submit;
    /**
     * Mode from the "msg" extra, read once in initUI. Any value other than 1 or 2 behaves like 0
     * in the title, the field visibility and the submit choice.
     */
    private int msg;

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_forgetpasswrd;
    }

    @Override
    public void initUI() {
        msg = getIntent().getIntExtra("msg", 0);
        TitleView title_bar = getViewById(R.id.title_bar);
        title_bar.setTitlename(msg == 2 ? "绑定手机号" : msg == 1 ? "修改密码" : "忘记密码");
        title_bar.setBackListener(this);
        edit_yz_account = getViewById(R.id.edit_yz_account);
        edit_yzm = getViewById(R.id.edit_yzm);
        edit_password = getViewById(R.id.edit_password);
        btn_yzm = getViewById(R.id.btn_yzm);
        btn_submit = getViewById(R.id.btn_submit);
        btn_yzm.setText("发送验证码");
        edit_password.setVisibility(msg == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        btn_yzm.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        String phone = edit_yz_account.getText().toString().trim();
        // Any view routed here that is neither the code button nor the submit button closes the
        // screen.
        if (view.getId() != R.id.btn_yzm && view.getId() != R.id.btn_submit) {
            finish();
        } else if (phone.isEmpty()) {
            ToastUtil.showToast(this, "手机号不能为空");
        } else if (view.getId() == R.id.btn_yzm) {
            // This screen sends code type "2"; registration sends "1".
            PhoneCodeUtil.SendPhoneCode(this, phone, "2", new PhoneCodeUtil.PhoneCodeListener() {
                @Override
                public void Code(int mode) {
                    // Only mode 0 starts the countdown on the send button; other modes start none.
                    if (mode == 0) {
                        new CutTimeUtil().addView(btn_yzm).start();
                    }
                }

                @Override
                public void Success(HttpResult result) {
                }
            });
        } else if (edit_yzm.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(this, "验证码不能为空");
        } else if (msg == 2) {
            // Binding skips the password check because that field is hidden in this mode.
            sapi.bindPhone(userinfo.getUserId(), phone, edit_yzm.getText().toString().trim(), listener);
        } else if (edit_password.getText().toString().isEmpty()) {
            ToastUtil.showToast(this, "密码不能为空");
        } else {
            sapi.forgetPassword(phone, this, edit_yzm.getText().toString().trim(), edit_password.getText().toString(), listener);
        }
    }

    private HttpListener listener = new HttpListener() {
        @Override
        public void startLoad() {
        }

        @Override
        public void noNet(HttpTask task) {
            // Only a lost network is reported; no-data and failed answers end without any message.
            ToastUtil.showToast(ForgetPasswordActivity.this, "网络丢失在外太空了~");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            // Every finished reply is shown as a toast. Only ResultCode.Code_0 closes the screen,
            // so a rejected code keeps the typed fields for another try.
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            ToastUtil.showToast(ForgetPasswordActivity.this, infoModel.getMsg());
            if (infoModel.getCode() == ResultCode.Code_0) {
                finish();
            }
        }
    };
}
