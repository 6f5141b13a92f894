/*
 * HttpTask calls startLoad first, then noNet if offline, otherwise one of noData, onLoadFailed or
 * onLoadFinish chosen by the result status.
 */
package com.tt.runnerlib.https;

/**
 *网络回调接口 
 */
public interface HttpListener
{

    public void startLoad();

    public void noData(HttpTask task, HttpResult result);

    public void noNet(HttpTask task);

    public void onLoadFailed(HttpTask task, HttpResult result);

    public void onLoadFinish(HttpTask task, HttpResult result);

}
