/*
 * Wires Umeng push into the app. The constructor reads the user's saved push preference; initUm
 * registers the device, applies that preference and reports app start; dealWith installs the click
 * handler that routes notifications through DealWithMessage. The preference is read only once, so
 * a later change takes effect only through openORclosePush. getRegistrationId supplies a device
 * identifier and falls back to the IMEI when Umeng returns none.
 */
package com.elrezo.qianfan.pkg.utils.pushTuiSong;

import android.content.Context;
import android.content.Intent;

import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class UmPushUtils {

    private Context mContext;

    private PushAgent mPushAgent;

    /**
     * Snapshot of Userinfo.getPushState() taken at construction; initUm applies it, and nothing
     * here refreshes it.
     */
    private boolean mPushState;

    private Userinfo userinfo;

    public UmPushUtils(Context context){
        this.mContext = context;
        userinfo = new Userinfo(mContext);
        mPushAgent = PushAgent.getInstance(mContext);

        mPushState = userinfo.getPushState();
    }

    /**
     * Runs register, then enable or disable, then onAppStart. The register and enable/disable
     * callbacks are empty, so their outcomes are neither checked nor logged.
     */
    public void initUm(){
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        openORclosePush(mPushState);
        mPushAgent.onAppStart();
    }
    // 获取Umeng的设备ID，为空时使用IMEI
    public String getRegistrationId(){
        String device_token = mPushAgent.getRegistrationId();

        LogUtil.d("debug", device_token);

        // StringUtil.isEmpty decides the fallback: an empty token is replaced by SysUtil.IMEI.
        return StringUtil.isEmpty(device_token)?SysUtil.IMEI:device_token;
    }

    // 开启推送
    public void openPush(){
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    // 关闭推送
    public void closePush(){
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

    }

    /**
     * true calls enable and false calls disable; neither updates mPushState or the stored
     * preference.
     */
    public void openORclosePush(boolean push) {
        if (push){
            openPush();
            LogUtil.d("debug", "开启推送");
        }else {
            closePush();
            LogUtil.d("debug", "关闭推送");
        }

    }

    /**
     * Has no effect until called; the handler replaces any click handler set earlier on the shared
     * PushAgent.
     */
    public void dealWith(){

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler(){
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                super.handleMessage(context, uMessage);
                openActivity(context, uMessage);

                // 处理来源于服务器发来的消息
                Map<String,String> pushObjMap = uMessage.extra;
                // The server sends the screen type and its JSON payload as the extras key_type and
                // key_value; both are handed unchanged to DealWithMessage.dealWith.
                String key_type = pushObjMap.get("key_type");
                String key_value = pushObjMap.get("key_value");


                LogUtil.d("debug",key_value);

                /* 处理服务器推送的消息 */
                Intent intent = new DealWithMessage(mContext,userinfo.getUserId()).dealWith(key_type,key_value);
                // The intent is built with mContext rather than the click's context, and
                // userinfo.getUserId() is called at click time. A null intent means either a
                // coupon claim or an unknown type.
                if (intent!=null){
                    mContext.startActivity(intent);
                }else{
                    LogUtil.d("debug", "intent 为空");
                }

            }
        });
    }

}
