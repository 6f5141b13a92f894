/*
 * Holds one request's outcome: a status code, the response text, an error message and the task
 * that produced it.
 */
package com.tt.runnerlib.https;

import android.os.AsyncTask;

/**
 * 请求结果: status -1 出错, 0 完成, 1 无数据; data is the response body.
 */
public class HttpResult
{
    private AsyncTask task;
    /**
     * Starts at 0, so a result never given a status reads as complete.
     */
    private int status = 0;
    private String data;
    private String errorMsg;

    public HttpResult(AsyncTask task)
    {
        this.task = task;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }
}
