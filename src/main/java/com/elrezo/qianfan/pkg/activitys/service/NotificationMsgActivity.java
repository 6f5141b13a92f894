/*
 * Shows one notification message handed over by the launching Intent as a string extra under
 * NotificationMsgActivityKey, and falls back to a fixed placeholder text when there is no Intent.
 * initUI looks up the text view that initData then writes into, so initData needs initUI to have
 * run first.
 */
package com.elrezo.qianfan.pkg.activitys.service;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;

public class NotificationMsgActivity extends BascActivity {

    /******************************* 数据  **********************************/
    public static final String NotificationMsgActivityKey = "NotificationMsgActivity";

    /******************************* 控件  **********************************/
    private TextView tv_notification_msg;

    @Override
    public int initLayoutTitle() {
        return 0;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_notification_msg;
    }

    @Override
    public void initUI() {
        setTitleName("消息通知");
        tv_notification_msg = (TextView) getViewById(R.id.tv_notification_msg);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent!=null) {
            // An Intent that lacks this extra still takes this branch, because getStringExtra
            // returns null rather than failing, so the placeholder below is not shown in that
            // case.
            tv_notification_msg.setText(intent.getStringExtra(NotificationMsgActivityKey));
        }else {
            tv_notification_msg.setText("亲，我们的数据丢失了。。。。");
        }

    }


    @Override
    public void onClick(View v) {

    }
}
