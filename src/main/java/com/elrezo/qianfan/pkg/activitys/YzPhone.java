/*
 * Binds a phone number to the current account after a code check. Tapping btn_yzm sends the typed
 * number to getCheckCode and remembers it in checkNumber; yzdatas stores the reply's checkCode and
 * starts a 60-second countdown on the button. Tapping btn_register requires the typed number and
 * code to equal checkNumber and checkCode, then calls ReSetTouristPhone with info.getId().
 * updatedatas saves the number in MShareDatas and leaves the screen when "result" is "1". The
 * countdown thread and mhandler share the count and counting fields.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.TitleView;
import com.elrezo.qianfan.pkg.inters.DatasIms;
import com.elrezo.qianfan.pkg.utils.ApiMeDatasUtils;
import com.elrezo.qianfan.pkg.utils.MShareDatas;
import com.elrezo.qianfan.pkg.utils.TextUtils;
import com.elrezo.qianfan.pkg.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YzPhone extends BaseActivity implements View.OnClickListener {

    private Button btn_register;
    private Button btn_yzm;
    private EditText edit_yz_account;
    private EditText edit_yzm;
    private TitleView titleView;
    String number;
    String code;
    /**
     * Filled by yzdatas from the code-request reply. It stays null until a reply arrives, and
     * code.equals(null) is false, so any register tap before then is rejected.
     */
    String checkCode;
    /**
     * The number the last code was requested for. Comparing against it on register rejects a code
     * paired with a different number typed afterwards.
     */
    String checkNumber;
    private ApiMeDatasUtils meDatasUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_phone);
    }

    @Override
    public void Init() {
        super.Init();
        titleView = (TitleView) findViewById(R.id.title_bar);
        titleView.setTitlename("绑定手机");
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_yzm = (Button) findViewById(R.id.btn_yzm);
        edit_yz_account = (EditText) fd(R.id.edit_yz_account);
        edit_yzm = (EditText) fd(R.id.edit_yzm);
        btn_register.setOnClickListener(this);
        btn_yzm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yzm:
                number = getEditText(edit_yz_account);
                if (TextUtils.isNull(number)) {
                    ToastUtils.T(YzPhone.this, "手机号码为空");
                    return;
                }
                meDatasUtils = new ApiMeDatasUtils(YzPhone.this, yzdatas);
                // Recorded before the request is sent, so a later edit of the number field does
                // not change which number the code is tied to.
                checkNumber = number;
                meDatasUtils.getCheckCode(number);
                break;
            case R.id.btn_register:
                number = getEditText(edit_yz_account);
                code = getEditText(edit_yzm);
                if (TextUtils.isNull(number)) {
                    ToastUtils.T(YzPhone.this, "手机号码为空");
                    return;
                }
                if (TextUtils.isNull(code)) {
                    ToastUtils.T(YzPhone.this, "验证码为空");
                    return;
                }
                // Both the code and the number must match the saved pair; a mismatch in either
                // shows the same toast and sends nothing.
                if (!code.equals(checkCode) || !number.equals(checkNumber)) {
                    ToastUtils.T(YzPhone.this, "验证码不正确");
                    return;
                }
                meDatasUtils = new ApiMeDatasUtils(YzPhone.this, updatedatas);
                meDatasUtils.ReSetTouristPhone(number, "", info.getId());
                break;
            default:
                break;
        }
    }

    private DatasIms yzdatas = new DatasIms() {
        @Override
        public void Loading(int lengths, int threadID) {

        }

        @Override
        public void SuccessDatas(String datastring) {
            if (!TextUtils.isNull(datastring)) {
                try {
                    // optString does not throw when the key is missing. A reply without
                    // "checkCode" therefore leaves a value that a non-empty typed code cannot
                    // equal.
                    checkCode = new JSONObject(datastring).optString("checkCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The countdown starts for any non-empty reply, even when parsing failed and
                // checkCode was not updated.
                CutTime();
            }
        }

        @Override
        public void FailedDatas(String datastring) {

        }
    };


    private DatasIms updatedatas = new DatasIms() {
        @Override
        public void Loading(int lengths, int threadID) {

        }

        @Override
        public void SuccessDatas(String datastring) {
            if (!TextUtils.isNull(datastring)) {
                try {
                    JSONObject jdata = new JSONObject(datastring);
                    String result = jdata.getString("result");
                    // Any result other than "1" shows nothing. Only "1" stores the number locally
                    // and closes the screen.
                    if (result.equals("1")) {
                        ToastUtils.T(YzPhone.this, "绑定手机成功!");
                        // Saves the number field as it was set by the latest register tap, the
                        // same value that was sent to the server.
                        MShareDatas.getInstance(YzPhone.this).setPhone(number);
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.T(YzPhone.this, "服务端连接失败!");
            }
        }

        @Override
        public void FailedDatas(String datastring) {

        }
    };

    /**
     * Decremented by the countdown thread and read by mhandler on the main thread, so it is
     * volatile to keep the main thread's reads current.
     */
    private volatile int count = 60;
    /**
     * Set while a countdown thread runs, so repeated code replies do not start parallel threads
     * that would decrement count twice per second.
     */
    private volatile boolean counting;

    /**
     * A Handler built with no Looper binds to the thread that creates the activity, which is the
     * main thread, so handleMessage may update the button.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The label uses the shared count field rather than msg.arg1. Once count drops below 2
            // (at 1 or 0), the label goes back to the send text and the button is enabled again.
            if (btn_yzm != null) {
                btn_yzm.setEnabled(false);
                btn_yzm.setText("倒计时(" + count + "s)");
                if (count < 2) {
                    btn_yzm.setText("发送验证码");
                    btn_yzm.setEnabled(true);
                }
            }
        }
    };

    /**
     * 验证码倒计时,每秒通知一次 mhandler
     */
    public void CutTime() {
        if (counting) {
            return;
        }
        counting = true;
        count = 60;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting from 60, the loop sends 60 messages about a second apart, carrying 59
                // down to 0. Each value is decremented before the sleep.
                while (count > 0) {
                    count--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message msg = mhandler.obtainMessage();
                    msg.arg1 = count;
                    mhandler.sendMessage(msg);
                }
                // Cleared only after the last message is sent, so the next code reply can start a
                // new countdown.
                counting = false;
            }
        }).start();
    }

    /**
     * Reads the remaining seconds from the "time" extra (default 0) and applies the same label
     * rule as mhandler. Unlike mhandler, it never disables the button itself.
     */
    class RegisterTimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra("time", 0);
            if (btn_yzm != null) {
                btn_yzm.setText("倒计时(" + count + "s)");
                if (count < 2) {
                    btn_yzm.setText("发送验证码");
                    btn_yzm.setEnabled(true);
                }
            }
        }
    }
}
