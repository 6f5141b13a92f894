package com.tt.runnerlib.https;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.concurrent.TimeUnit;

/**
 * One shared OkHttpClient. No proxy is set on it, so it follows the JVM/system proxy settings
 * (http.proxyHost/http.proxyPort) through ProxySelector.
 */
public class OkHttpClientManager
{
    private static OkHttpClientManager instance;
    private final OkHttpClient client;

    private OkHttpClientManager()
    {
        client = new OkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public static synchronized OkHttpClientManager getInstance()
    {
        if (instance == null)
        {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    /**
     * Returns the call for the request; the caller executes (or cancels) it.
     */
    public Call _PostAndGet(Request request)
    {
        return client.newCall(request);
    }
}
