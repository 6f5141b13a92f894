/*
 * Signs a user in with a phone number and an SMS verification code. As the number is typed,
 * onTextChanged regroups the digits as 3-4-4 with spaces; tapping tv_verification requests a code
 * through PhoneCodeUtil and starts a countdown on that view, and tapping btn_login strips the
 * spaces, checks both fields and sends the login request. httpListener takes the reply: on success
 * it stores the user id, sets the "online" preference to true, broadcasts "msg", closes the
 * activity and records analytics and the push token. catDialog_define stays up from the tap until
 * noNet, noData, onLoadFailed or onLoadFinish dismisses it.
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
import com.elrezo.qianfan.pkg.apis.UmengAnalyticsApi;
import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.CatDialog_define;
import com.elrezo.qianfan.pkg.utils.CutTimeUtil;
import com.elrezo.qianfan.pkg.utils.PhoneCodeUtil;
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
 * 手机验证码登录
 */
public class PhoneLoginFragment extends BascFragment implements TextWatcher{
    private Button btn_login;
    private EditText edit_phone;
    private EditText edit_code;
    /**
     * code holds the verification code and phoneText holds the phone text as shown, spaces
     * included.
     */
    private String code;
    private String phoneText;
    private TextView tv_verification;
    private CatDialog_define catDialog_define;


    @Override
    protected int initLayout() {
        return R.layout.layout_phone_login;
    }

    @Override
    public void initUI() {
        edit_phone = (EditText)getViewById(R.id.edit_phone);
        edit_code = (EditText)getViewById(R.id.edit_code);
        btn_login = (Button) getViewById(R.id.btn_login);
        tv_verification=(TextView)getViewById(R.id.tv_verification);
        catDialog_define=new CatDialog_define(getActivity());
        catDialog_define.setTitle("正在登陆中哦，请稍后~");
    }

    @Override
    protected void setListener() {
        btn_login.setOnClickListener(this);
        edit_phone.addTextChangedListener(this);
        tv_verification.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_login:
                code=edit_code.getText().toString();
                phoneText=edit_phone.getText().toString();
                // The spaces inserted by onTextChanged are removed before checking and sending, so
                // "138 1234 5678" goes out as "13812345678".
                String c=phoneText.replaceAll(" ","");
                if(TextUtils.isEmpty(c)){
                    ToastUtil.showToast(getActivity(),"手机号不能为空");
                }else{
                    if(TextUtils.isEmpty(code)){
                        ToastUtil.showToast(getActivity(),"验证码不能为空");
                    }else{
                        catDialog_define.show();
                        apiDatas.stop();
                        apiDatas.YanzhengMa(c,getActivity(),code,httpListener);
                    }
                }
                break;
            case R.id.tv_verification:
                phoneText=edit_phone.getText().toString();
                if(TextUtils.isEmpty(phoneText)){
                    ToastUtil.showToast(getActivity(),"手机号不能为空");
                }else{
                    String phone=phoneText.replaceAll(" ","");
                    // Sends the stripped number; the outcome arrives in phoneCodeListener, which
                    // starts the countdown.
                    PhoneCodeUtil.SendPhoneCode(getActivity(),phone,"4",phoneCodeListener);
                }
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

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, builds a copy that keeps whatever is at positions
        // 3 and 8 and drops every other space, and inserts a space before the 4th and 9th kept
        // character.
        String str=edit_phone.getText().toString();
        if(!TextUtils.isEmpty(str.trim())&&str.length()!=0){
            StringBuilder news = new StringBuilder();
            for (int i = 0; i < str.length(); i++) {
                //空格只出现在第3位和第8位
                if (i == 3 || i == 8 || str.charAt(i) != ' ') {
                    news.append(str.charAt(i));
                    // Example: typing the fourth digit of "1381" brings news to "1381" at length 4
                    // with a digit last, so a space goes in before it and news becomes "138 1".
                    if((news.length()==4||news.length()==9)&&news.charAt(news.length()-1) != ' '){
                        news.insert(news.length()-1," ");
                    }
                }
            }
            // Text is rewritten only when it differs; setText fires onTextChanged again, and that
            // pass finds "138 1" already grouped and makes no change, which keeps the rewrite from
            // looping.
            if (!news.toString().equals(str.toString())) {
                // The cursor goes one past the edited position and then shifts for the space: for
                // "1381" typed at start 3 with before 0, news has a space at 3, so index becomes
                // 5, the end of "138 1"; deleting one character (before 1) pulls it back by one.
                int index = start + 1;
                //根据插入或删除的空格调整光标位置
                if (news.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }edit_phone.setText(news.toString());
                edit_phone.setSelection(index);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private PhoneCodeUtil.PhoneCodeListener phoneCodeListener=new PhoneCodeUtil.PhoneCodeListener() {
        @Override
        public void Code(int mode) {
            if(mode==0){
                //验证码发送后开始倒计时
                new CutTimeUtil().addView(tv_verification).start();
            }
        }
        @Override
        public void Success(HttpResult httpResult) {

        }
    };

    private HttpListener httpListener=new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void noNet(HttpTask task) {
            catDialog_define.dismiss();
            ToastUtil.showToast(getActivity(),"网络丢失在外太空了~");
        }

        @Override
        public void noData(HttpTask task, HttpResult result) {
            catDialog_define.dismiss();
        }

        @Override
        public void onLoadFailed(HttpTask task, HttpResult result) {
            catDialog_define.dismiss();
        }

        @Override
        public void onLoadFinish(HttpTask task, HttpResult result) {
            InfoModel infoModel=JSON.parseObject(result.getData(),InfoModel.class);
            // ResultCode.Code_0 marks success; any other code is reported as a wrong number or
            // code and sets "online" back to false.
            if(infoModel.getCode() == ResultCode.Code_0){
                ToastUtil.showToast(getActivity(),"登录成功了，亲酱");
                userinfo.setUserId(infoModel.getData().getId());
                ShareUtils.setParam(getActivity(),"online",true);
                catDialog_define.dismiss();
                getActivity().sendBroadcast(new Intent("msg"));
                // finish only schedules the activity to close, so getActivity still returns it for
                // the analytics and push-token calls that follow.
                getActivity().finish();
                Map<String,String> map=new HashMap<String, String>();
                map.put("LoginType","手机验证登录");
                // The login event carries the login method under LoginType, and the profile
                // sign-in ties later analytics to the returned user id.
                MobclickAgent.onEvent(getActivity(), UmengAnalyticsApi.UMEVENT_login,map);
                MobclickAgent.onProfileSignIn(UmengAnalyticsApi.Phone_Account,infoModel.getData().getId());
                BindToken bindToken=new BindToken(getActivity());
                bindToken.bindToken(infoModel.getData().getId());
            }else{
                catDialog_define.dismiss();
                ToastUtil.showToast(getActivity(),"登录失败,请检查验证码或手机号是否正确");
                ShareUtils.setParam(getActivity(),"online",false);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Start and end calls bracket the time this login page is in front for analytics and must
        // stay paired across onResume and onPause.
        MobclickAgent.onPageStart(UmengAnalyticsApi.LoginA_PhoneLoginF);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(UmengAnalyticsApi.LoginA_PhoneLoginF);
    }
}
