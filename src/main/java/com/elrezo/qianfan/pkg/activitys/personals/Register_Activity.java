/*
 * Registration screen. The back view finishes it, the code button asks for an SMS code of type
 * "1", and the register button submits phone, code and password through sapi.Zhuce after checks in
 * a fixed order. The server's message is shown on every finished reply. Only result code 0 closes
 * the screen, returning to whichever screen opened it.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascFragmentActivity;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.CutTimeUtil;
import com.elrezo.qianfan.pkg.utils.PhoneCodeUtil;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

/**
 * Register with a phone, an SMS code and a password; the account then logs in on the login screen.
 */
public class Register_Activity extends BascFragmentActivity {
    private EditText edit_yz_account, edit_yz_password, edit_yzm;
    private Button btn_yzm, btn_register;

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initUI() {
        edit_yz_account = getViewById(R.id.edit_yz_account);
        edit_yz_password = getViewById(R.id.edit_yz_password);
        edit_yzm = getViewById(R.id.edit_yzm);
        btn_yzm = getViewById(R.id.btn_yzm);
        btn_register = getViewById(R.id.btn_register);
        btn_yzm.setText("发送验证码");
    }

    @Override
    protected void setListener() {
        getViewById(R.id.back).setOnClickListener(this);
        btn_yzm.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        String phone = edit_yz_account.getText().toString().trim();
        // The phone is trimmed but the password is not, so leading or trailing spaces become part
        // of the password.
        String pwd = edit_yz_password.getText().toString();
        if (view.getId() == R.id.back) {
            finish();
        } else if (phone.isEmpty()) {
            ToastUtil.showToast(this, "手机号不能为空");
        } else if (view.getId() == R.id.btn_yzm) {
            // Type "1" is the registration code; the forgot-password screen sends "2" for the same
            // helper.
            PhoneCodeUtil.SendPhoneCode(this, phone, "1", new PhoneCodeUtil.PhoneCodeListener() {
                @Override
                public void Code(int mode) {
                    // The send button counts down only when the helper reports mode 0.
                    if (mode == 0) {
                        new CutTimeUtil().addView(btn_yzm).start();
                    }
                }

                @Override
                public void Success(HttpResult result) {
                }
            });
        } else if (pwd.isEmpty()) {
            ToastUtil.showToast(this, "密码不能为空");
        } else if (edit_yzm.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast(this, "验证码不能为空");
        } else {
            sapi.Zhuce(phone, this, edit_yzm.getText().toString().trim(), pwd, "", new HttpListener() {
                @Override
                public void startLoad() {
                }

                @Override
                public void noNet(HttpTask task) {
                    // Only a lost network is reported to the user; no-data and failed answers show
                    // nothing.
                    ToastUtil.showToast(Register_Activity.this, "网络丢失在外太空了~");
                }

                @Override
                public void noData(HttpTask task, HttpResult result) {
                }

                @Override
                public void onLoadFailed(HttpTask task, HttpResult result) {
                }

                @Override
                public void onLoadFinish(HttpTask task, HttpResult result) {
                    InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
                    ToastUtil.showToast(Register_Activity.this, infoModel.getMsg());
                    // On code 0 the screen just closes; nothing is stored and no login happens
                    // here.
                    if (infoModel.getCode() == ResultCode.Code_0) {
                        finish();
                    }
                }
            });
        }
    }
}
