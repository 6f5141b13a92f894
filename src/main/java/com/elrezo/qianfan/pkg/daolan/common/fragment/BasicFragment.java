/*
 * pd is made in onAttach and used by every failure callback, so those callbacks rely on the
 * fragment having been attached. Each of them only dismisses the dialog and shows no message of
 * its own. The refresh, last-item, visibility and listener hooks are empty defaults that a
 * subclass may override.
 */
package com.elrezo.qianfan.pkg.daolan.common.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.elrezo.qianfan.pkg.fragments.BascFragment;
import com.elrezo.qianfan.pkg.utils.CommonProgressDialog;
import com.tt.refreshlayout.pullrefresh.views.PullToRefreshBase;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;

/**
 * Base of the guide tabs: BascFragment with a progress dialog "pd", the HttpTask callbacks and
 * initData run once the view is built; subclasses handle onLoadFinish.
 */
public abstract class BasicFragment extends BascFragment implements HttpListener {

    protected CommonProgressDialog pd;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment lifecycle runs onAttach before the view is built, so pd already exists when
        // initData can show it.
        pd = new CommonProgressDialog(activity);
    }

    public abstract void initData();

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Every subclass must supply initData. It runs from processLogic, so whatever it loads
        // starts from the base class's own lifecycle step.
        initData();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onLastItemVisible() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) getViewById(id);
    }

    @Override
    public void startLoad() {
    }

    @Override
    public void noData(HttpTask task, HttpResult result) {
        // No data, no network and load failure all end the same way. The dialog closes, and any
        // error shown to the user is left to the subclass.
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
