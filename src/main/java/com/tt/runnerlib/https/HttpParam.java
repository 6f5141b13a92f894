/*
 * Holds the settings for one HTTP request: the base URL and POST flag fixed at construction, plus
 * a method path and a parameter map set afterwards.
 */
package com.tt.runnerlib.https;

import java.util.HashMap;

/**
 * 请求参数: base url, method path appended to it, POST or GET, and the parameter map.
 */
public class HttpParam
{
    private String url;
    private boolean isPost;
    private String method = "";
    private HashMap<String, Object> params;

    public HttpParam(String url, boolean isPost)
    {
        this.url = url;
        this.isPost = isPost;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isPost()
    {
        return isPost;
    }

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String method)
    {
        // Null becomes an empty string, so getMethod never returns null.
        this.method = method == null ? "" : method;
    }

    public HashMap<String, Object> getParams()
    {
        return params;
    }

    @SuppressWarnings("unchecked")
    public void setParams(HashMap<String, ?> params)
    {
        // Keeps the caller's map itself rather than a copy, so later changes to it show through.
        this.params = (HashMap<String, Object>) params;
    }
}
