/*
 * Shows one system notification in detail. initData reads the notification id from the intent and
 * sends it, with the current user's id, to ApiDatas.getSystemNotify. When the load finishes, the
 * JSON reply is parsed into MyMessage_SystemNotifyModel and its title, content and time go into
 * three text views. The shared header is titled "通知", and its tv_register view is hidden.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.models.personals.MyMessage_SystemNotifyModel;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

public class NotifyActivity extends BascActivity {

    /**
     * Key of the String extra that holds the notification id.
     */
    public static String notifyIdKey="NotifyActivity";
    private TextView back,title,tv_register;
    private TextView tv_notify_title;
    private TextView tv_notify_message;
    private TextView tv_notify_date;
    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_notify;
    }

    @Override
    public void initUI() {
        back= (TextView) getViewById(R.id.back);
        title= (TextView) getViewById(R.id.title);
        title.setText("通知");
        tv_register= (TextView) getViewById(R.id.tv_register);
        tv_register.setVisibility(View.GONE);
        tv_notify_title= (TextView) getViewById(R.id.tv_notify_title);
        tv_notify_message= (TextView) getViewById(R.id.tv_notify_message);
        tv_notify_date= (TextView) getViewById(R.id.tv_notify_data);

    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Expects the starting intent to carry extras with the id under notifyIdKey.
        Bundle bundle=getIntent().getExtras();
        String id=bundle.getString(notifyIdKey);
        getNetWorkData(id,userinfo.getUserId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    private void getNetWorkData(String tzid,String user){
        ApiDatas dataManager=new ApiDatas(this);
        // Only onLoadFinish acts, so no network, no data and a failed load leave the views empty
        // with no message.
        dataManager.getSystemNotify(tzid, user, new HttpListener() {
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
                // Parses the raw response text as JSON into the model before checking its code.
                MyMessage_SystemNotifyModel systemNotifyModel= JSON.parseObject(httpResult.getData(), MyMessage_SystemNotifyModel.class);
                // A code of 0 means success; any other code shows the server's message as a toast.
                if (systemNotifyModel.getCode()==0){
                    MyMessage_SystemNotifyModel.DataEntity entity=systemNotifyModel.getData();
                    // A success reply without a data object gets a "no data" toast instead of
                    // updating the views.
                    if (entity==null){
                        ToastUtil.showToast(getApplicationContext(),"没有数据！");
                    }else {
                        setUIData(entity);
                    }
                }else {
                    ToastUtil.showToast(getApplicationContext(), systemNotifyModel.getMsg());
                }
            }
        });
    }

    /**
     * 给控件设置数据
     */
    private void setUIData(MyMessage_SystemNotifyModel.DataEntity entity){
        // Fills title, content and time; the time view is the one with id tv_notify_data.
        tv_notify_title.setText(entity.getTztitle());
        tv_notify_message.setText(entity.getTzlr());
        tv_notify_date.setText(entity.getTzfssj());
    }
}
