// Stand-in for the Umeng push SDK (not served): the base click handler does nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage message) {
    }

    public void openActivity(Context context, UMessage message) {
    }
}
