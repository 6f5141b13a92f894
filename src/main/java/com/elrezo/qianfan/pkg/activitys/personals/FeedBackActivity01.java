/*
 * Sends user feedback: the phone number and message are checked, then posted through
 * apiDatas.opinionFeedback with the current user id. The server's message is shown as a toast.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

public class FeedBackActivity01 extends BascActivity {
    private EditText editText01;
    private EditText editText02;
    private Button btn_send;
    private static final String RESULT_CODE = "0";

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_feedback_x;
    }

    @Override
    public void initUI() {
        setTitleName("意见反馈");
        editText01 = (EditText) getViewById(R.id.tv_EditText01);
        editText02= (EditText) getViewById(R.id.tv_EditText02);
        btn_send= (Button) getViewById(R.id.btn_send);
    }

    @Override
    protected void setListener() {
         btn_send.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_send:
                sendMsg();
                break;
        }
    }


    /**
     * Stops at the first failing check: empty phone, bad phone format, then empty message. The
     * failing field gets an inline error and takes focus. Returns true only when all three checks
     * pass.
     */
    private boolean isTrueFormat(){
        boolean flag = true;
        if (TextUtils.isEmpty(editText01.getText().toString())){
            editText01.setError("手机号码不能为空");
            editText01.requestFocus();
            flag = false;
        }
        else if (!Utils.isPhoneFormat(editText01.getText().toString())){
            editText01.setError("手机号格式不正确");
            editText01.requestFocus();
            flag = false;
        }
        else if (TextUtils.isEmpty(editText02.getText().toString())){
            editText02.setError("反馈的信息不能为空");
            editText02.requestFocus();
            flag = false;
        }
        return flag;
    }


    /**
     * Both texts are read before validation, but the request goes out only when isTrueFormat
     * returns true.
     */
    private void sendMsg(){
        String phone = editText01.getText().toString();
        String msg = editText02.getText().toString();
        if (isTrueFormat()){
            apiDatas.opinionFeedback(userinfo.getUserId(),phone,msg,opinionHttpListener);
        }
    }


    /**
     * Only onLoadFinish acts. No network, a failed load or no data give the user no feedback.
     */
    private HttpListener opinionHttpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask httpTask) {

        }

        @Override
        public void noData(HttpTask httpTask, HttpResult httpResult) {

        }

        @Override
        public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {

        }

        @Override
        public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
            // Shows the server's msg whatever code the reply carries, using the application
            // context.
            CommonModel commonModel = JSON.parseObject(httpResult.getData(),CommonModel.class);
            ToastUtil.showToast(getApplicationContext(),commonModel.getMsg());
        }
    };
}
