/*
 * Launch screen with no layout of its own. onCreate requests the start-page ad, and the
 * HttpListener callback that answers picks the next screen through open. A parsed ad travels on as
 * an intent extra. No network, no data or a failed load all continue without one. open then
 * finishes this activity, so Back does not return here.
 */
package com.elrezo.qianfan.pkg.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.TabMainActivity;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.models.AdvModel;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;

/**
 * 启动页: fetches the start-page ad (aimedlx "1") and opens the guide on the first start, the main
 * tabs otherwise, handing the AdvModel on under TabMainActivity.adkey.
 */
public class LaunchActivity extends Activity implements HttpListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ApiDatas(this).Adv("1", this);
    }

    private void open(AdvModel advModel) {
        // The first-enter flag defaults to true, so a fresh install goes to the guide until false
        // has been stored.
        Class next = new Userinfo(this).getIsFirstEnter() ? GuideActivity.class : TabMainActivity.class;
        Intent intent = new Intent(this, next);
        if (advModel != null) {
            intent.putExtra(TabMainActivity.adkey, advModel);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void startLoad() {

    }

    @Override
    public void onLoadFinish(HttpTask task, HttpResult result) {
        open(JSON.parseObject(result.getData(), AdvModel.class));
    }

    @Override
    public void noNet(HttpTask task) {
        open(null);
    }

    @Override
    public void noData(HttpTask task, HttpResult result) {
        open(null);
    }

    @Override
    public void onLoadFailed(HttpTask task, HttpResult result) {
        open(null);
    }
}
