/*
 * Installs a notification handler on the given push agent. For each notification, the handler
 * reads key_type and key_value from the message extras and stores them in static fields, where
 * each message overwrites the last. It then hands both values, with the user id, to
 * DealWithMessage.
 */
package com.elrezo.qianfan.pkg.utils.pushTuiSong;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 推送处理工具类
 */
public class PushUtils {
    // 接收value值的变量
    private static String value;
    // 接收type值的变量
    private static String type;

    /**
     * 推送处理
     */
    public static void pushTuiSong(PushAgent mPushAgent, String uid) {
        // Copied into a final local so the anonymous handler can capture it.
        final String id = uid;
        // 设置接收通知的监听者对象
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {

                // 添加处理通知消息相关代码,要保留super.dealWithNotificationMessage(context, msg)这行代码
                super.dealWithNotificationMessage(context, msg);
                Log.d("debug", "dealWithNotificationMessage");

                String custom = msg.custom;
                Map<String, String> keys = msg.extra;
                // 获得服务器发过来的数据并赋相应值
                type = keys.get("key_type");
                value = keys.get("key_value");
                Log.d("debug", "发过来的数据：type:" + type + "，value:" + value);
                Log.d("debug", "uid===" + id);
                // A new DealWithMessage is built for each notification, bound to the uid captured
                // at install time.
                DealWithMessage dealWithMessage = new DealWithMessage(context, id);
                dealWithMessage.dealWith(type, value);

                // 获取通知栏信息
                getNotification(context, msg);
            }

        };
        // 为推送代理设置接收通知的监听者对象
        mPushAgent.setMessageHandler(messageHandler);
    }

}
