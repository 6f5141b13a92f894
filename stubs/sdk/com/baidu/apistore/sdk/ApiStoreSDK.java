// Stand-in for the Baidu ApiStore SDK (the service is gone): sends the request as a plain HTTP call to
// its URL, which the backend replacement answers, and reports the answer on the main looper.
package com.baidu.apistore.sdk;

import android.os.Handler;
import android.os.Looper;

import com.baidu.apistore.sdk.network.Parameters;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ApiStoreSDK {

    /**
     * Parameters always go into the URL query, even for POST, and no API key header is added; only
     * a 200 with no exception reaches onSuccess.
     */
    public static void execute(final String url, final String method, final Parameters params, final ApiCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body = null;
                Exception error = null;
                try {
                    StringBuilder query = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(url + query).openConnection();
                    c.setRequestMethod(method);
                    status = c.getResponseCode();
                    InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    body = out.toString("UTF-8");
                } catch (Exception e) {
                    error = e;
                }
                final int s = status;
                final String b = body;
                final Exception err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null && s == 200) {
                            callBack.onSuccess(s, b);
                        } else {
                            callBack.onError(s, b, err);
                        }
                        callBack.onComplete();
                    }
                });
            }
        }).start();
    }
}
