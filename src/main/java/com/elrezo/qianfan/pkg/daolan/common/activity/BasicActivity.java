package com.elrezo.qianfan.pkg.daolan.common.activity;

import android.os.Bundle;
import android.view.View;

import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.utils.CommonProgressDialog;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;

/**
 * Base of the guide screens: BascActivity without its title bar (the layouts carry a
 * CommonTitleBar), a progress dialog "pd" and the HttpTask callbacks; subclasses handle
 * onLoadFinish.
 */
public abstract class BasicActivity extends BascActivity implements HttpListener {

    protected final String TAG = getClass().getSimpleName();

    protected CommonProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BascActivity.onCreate runs initUI and initData, which already use pd.
        pd = new CommonProgressDialog(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayoutTitle() {
        return -1;
    }

    @Override
    protected void setListener() {
    }

    /** The status bar keeps the theme's colour. */
    protected void initStatusbar() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void startLoad() {
    }

    @Override
    public void noData(HttpTask task, HttpResult result) {
        pd.removeDialog();
    }

    @Override
    public void noNet(HttpTask task) {
        pd.removeDialog();
    }

    @Override
    public void onLoadFailed(HttpTask task, HttpResult result) {
        pd.removeDialog();
    }
}
