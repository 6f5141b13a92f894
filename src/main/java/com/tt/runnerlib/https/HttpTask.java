/*
 * Runs one HTTP request through OkHttp inside an AsyncTask and reports the outcome to an
 * HttpListener. Callers chain setUrl first, because it creates the HttpParam that setMethod,
 * setParams and addParam write into, and then call the no-argument execute. onPreExecute announces
 * the start and cancels when offline. doInBackground builds a JSON POST or a query-string GET,
 * runs it synchronously and records the body or an error in an HttpResult. onPostExecute picks the
 * listener callback from that result's status, and the running Call is kept so onCancelled can
 * abort it.
 */
package com.tt.runnerlib.https;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.MD5Util;
import com.tt.runnerlib.utils.NetUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 任务进网络进程
 */
@SuppressLint("UseValueOf")
public class HttpTask extends AsyncTask<HttpParam, Integer, HttpResult>
{

    /**
     * RequestBody.create encodes the Gson string with the charset named here.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");

    private static final String TAG = HttpTask.class.getSimpleName();

    private HttpListener listener;

    private Context context;
    /**
     * 请求
     */
    private Call call;
    private OkHttpClientManager okHttpClientManager;

    public HttpTask(Context context, HttpListener listener)
    {
        this.context = context;
        this.listener = listener;
        okHttpClientManager = OkHttpClientManager.getInstance();
    }

    /**
     * Gson turns the map into one JSON object, e.g. {id=3, name=a} becomes {"id":3,"name":"a"},
     * with key order following the map's iteration.
     */
    public static <T> String mapToJson(Map<String, T> map)
    {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    @Override
    protected void onPreExecute()
    {
        // A null listener is rejected before any request work starts, by throwing on the thread
        // that called execute.
        if (this.listener == null)
        {
            throw new NullPointerException("HttpListener is null");
        }
        listener.startLoad();
        // 先检测网络状态，无网络则取消任务
        if (!NetUtil.isConnected(context))
        {
            if (listener != null)
            {
                listener.noNet(this);
            }
            // Cancelling before doInBackground makes AsyncTask call onCancelled instead of
            // onPostExecute, so noNet is the only outcome callback the listener gets.
            cancel(true);
        }
        super.onPreExecute();
    }

    private Request PostUrl(HttpParam params)
    {

        String tempurl = params.getUrl() + params.getMethod();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        Request request;
        LogUtil.e("post-url:", tempurl);
        if (params.getParams() != null)
        {
            Map<String, Object> maps = params.getParams();
            for (String key : maps.keySet())
            {
                builder.add(key, "" + maps.get(key));
            }
            RequestBody requestBody = builder.build();
            LogUtil.e("post-requestBody:", requestBody.toString());
            request = new Request.Builder().url(tempurl).post(requestBody).build();

        }
        else
        {// 无参数的post
            request = new Request.Builder().url(tempurl).build();
        }

        return request;


    }

    /**
     * 发送Json格式的数据
     */
    private Request PostUrlJson(HttpParam params)
    {

        // The base url and the method are joined with no separator, so one of them must supply the
        // slash.
        String tempurl = params.getUrl() + params.getMethod();
        FormEncodingBuilder builder = new FormEncodingBuilder();
        Request request;
        LogUtil.e("post-url:", tempurl);

        if (params.getParams() != null)
        {
            Map<String, Object> maps = params.getParams();
            String json = mapToJson(maps);
            RequestBody requestBody = RequestBody.create(JSON, json);
            LogUtil.e("post-JSON:", json);
            LogUtil.e("post-requestBody:", requestBody.toString());
            request = new Request.Builder()
                    .url(tempurl)
                    .addHeader("token", MD5Util.getToken("/api" + params.getMethod()))
                    .post(requestBody)
                    .build();

        }
        else
        {// 无参数的post
            request = new Request.Builder()
                    .addHeader("token", MD5Util.getToken("/api" + params.getMethod()))
                    .url(tempurl).build();

        }

        return request;


    }

    private Request GetUrl(HttpParam param)
    {
        StringBuffer url = new StringBuffer();
        url.append(param.getUrl() + param.getMethod());
        HashMap<String, Object> hashMap = param.getParams();
        if (hashMap != null)
        {
            Set<String> keyset = hashMap.keySet();
            boolean isFirstParam = true;
            // HashMap iteration decides the parameter order; the first key gets ? and the rest get
            // &, e.g. {a=1, b=x y} appends ?a=1&b=x+y in some order.
            for (String key : keyset)
            {
                // Keys and values are URL-encoded separately, and a null value is first turned
                // into the text null.
                url.append(isFirstParam ? "?" : "&").append(URLEncoder.encode(key)).append("=").append(URLEncoder.encode(""
                        + hashMap.get(key)));
                isFirstParam = false;

            }

        }
        LogUtil.e("get-url:", url.toString());
        return new Request.Builder().url(url.toString()).build();
    }

    @Override
    protected HttpResult doInBackground(HttpParam... params)
    {
        HttpResult result = new HttpResult(this);
        try
        {
            // If setUrl was never called, execute passes a null HttpParam and the untouched result
            // is returned.
            if (params[0] != null)
            {
                HttpParam param = params[0];
                String results;

                Response response;
                //使用OkHttpClient进行网络请求
                if (param.isPost())
                {//post
                    // isPost selects the JSON POST builder, otherwise the parameters go in the
                    // query string; call.execute blocks this background thread until a response
                    // arrives.
                    call = okHttpClientManager._PostAndGet(PostUrlJson(param));
                    response = call.execute();
                }
                else
                {
                    call = okHttpClientManager._PostAndGet(GetUrl(param));
                    response = call.execute();
                }
                // Only status 200 counts as data; any other code, such as 204 or 404, becomes
                // status 1 and reaches noData.
                if (response != null && 200 == response.code())
                {
                    results = response.body().string();
                    LogUtil.e("result:", results);
                    result.setData(results);


                }
                else
                {
                    result.setStatus(1);
                    result.setErrorMsg("没有数据或网络链接超时！!");
                    // The unread body is closed to release the connection, while on success
                    // string() has already consumed and closed it.
                    if (response != null)
                        response.body().close();
                }


                if (response != null)
                {
                    Log.i(TAG, "http statusCode : " + response.code());
                }
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, e.getMessage(), e);
            result.setStatus(-1);
            result.setErrorMsg("网络异常，请确认是否连接网络!");
        }
        catch (Exception e)
        {
            // Runtime failures, such as a malformed URL rejected by Request.Builder, are reported
            // with status -1, the same as I/O errors.
            Log.e(TAG, e.getMessage(), e);
            result.setStatus(-1);
            result.setErrorMsg("网络异常，请确认是否连接网络!");
        }
        return result;
    }

    @Override
    protected void onPostExecute(HttpResult result)
    {
        super.onPostExecute(result);
        // Only -1, 0 and 1 map to callbacks, so any other status reaches none of them.
        if (listener != null)
        {
            // -1 出错, 0 完成, 1 无数据
            switch (result.getStatus())
            {
                case -1:
                    listener.onLoadFailed(this, result);
                    break;
                case 0:
                    listener.onLoadFinish(this, result);
                    break;
                case 1:
                    listener.noData(this, result);
                    break;

            }

        }

    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        // call is still null when the task was cancelled before doInBackground assigned it, as on
        // the offline path.
        if (call != null)
            call.cancel();
    }

    /**
     * Built by setUrl and changed by the chained setters; execute hands it to doInBackground.
     */
    private HttpParam httparams;
    /**
     * Map that addParam adds to; setParams replaces it only with a non-null map.
     */
    private HashMap<String, Object> params;

    /**
     * Starts a new HttpParam and drops any method or params set earlier, so it must come before
     * the other setters, which would otherwise find httparams null.
     */
    public HttpTask setUrl(String url)
    {
        httparams = new HttpParam(url, true);
        return this;
    }

    public HttpTask setMethod(String method)
    {

        httparams.setMethod(method);
        return this;
    }

    public HttpTask setParams(HashMap<String, Object> params)
    {
        // A null argument clears the request's params but keeps the stored map, so a later
        // addParam brings back its old entries plus the new pair.
        if (params != null)
            this.params = params;

        httparams.setParams(params);

        return this;
    }

    /**
     * Creates the map on first use, and a repeated key overwrites the earlier value.
     */
    public HttpTask addParam(String key, String value)
    {
        if (params == null)
            params = new HashMap<String, Object>();
        params.put(key, value);
        httparams.setParams(params);
        return this;
    }

    /**
     * Passes the built HttpParam to AsyncTask.execute; an AsyncTask instance runs only once, and a
     * second call throws IllegalStateException.
     */
    public void execute()
    {
        this.execute(httparams);
    }


}
