/*
 * Uploads a local file to Qiniu cloud storage and hands the resulting public address to the
 * callback set by setCallBack. getQiNiUrl first asks the app's API for an upload token, and a
 * non-empty token leads to getQNUrl, which builds a fresh UploadManager and puts the file with no
 * key. A status-200 upload yields the CDN root joined with the key from the response. No network,
 * no data, a failed request, an empty token or a failed upload yield an empty string. A successful
 * upload whose response has no key only prints a stack trace.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.models.generalInformation.CommonModel;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ToastUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUtils {

    /**
     * The root ends with a slash, so the key from the upload response is appended to it directly.
     */
    private final String QINIU_IMG_ROOT = "http://cdn.example/";
    /**
     * Replaced by init on each upload, so each upload gets its own manager built from the settings
     * in init.
     */
    private UploadManager uploadManager;
    private CallBack_GetQNurl callBack_getQNurl;
    private Context context;
    private String url = "";
    private String id;

    public QiNiuUtils(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    /**
     * Files above the 512 KB put threshold go up in 256 KB chunks, with connect and response
     * timeouts of 10 and 60, no resume recorder and zone0.
     */
    private void init() {
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .recorder(null)
                .zone(Zone.zone0)
                .build();
        uploadManager = new UploadManager(config);
    }


    /**
     * Asynchronous. No network, no data or a failed request pass an empty address to the
     * callback.
     */
    public void getQiNiUrl(final File file) {
        // A new ApiDatas is made per call; the listener below is the only route from the token
        // request to the upload.
        ApiDatas apiDatas = new ApiDatas(context);
        apiDatas.getQnStoken(new HttpListener() {
            @Override
            public void startLoad() {

            }

            @Override
            public void noNet(HttpTask httpTask) {
                // This comes inside execute, before the callers set their callback, so it is posted.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack_getQNurl.getQNurl("");
                    }
                });
            }

            @Override
            public void noData(HttpTask httpTask, HttpResult httpResult) {
                callBack_getQNurl.getQNurl("");
            }

            @Override
            public void onLoadFailed(HttpTask httpTask, HttpResult httpResult) {
                callBack_getQNurl.getQNurl("");
            }

            @Override
            public void onLoadFinish(HttpTask httpTask, HttpResult httpResult) {
                // A null model is handled the same way as an empty msg, so no upload starts.
                CommonModel commonModel = JSON.parseObject(httpResult.getData(), CommonModel.class);
                String msg = commonModel == null ? null : commonModel.getMsg();
                // The token arrives in the msg field. An empty msg shows a toast and passes an
                // empty address; no upload starts.
                if (msg == null || msg.isEmpty()) {
                    ToastUtil.showToast(QiNiuUtils.this.context, "获取七牛token失败");
                    callBack_getQNurl.getQNurl("");
                } else {
                    getQNUrl(file, msg);
                }
            }
        });
    }

    /**
     * Runs only after a token has been obtained in getQiNiUrl's listener.
     */
    private void getQNUrl(final File file, String token) {
        init();
        // A null key leaves the stored name to the server, and the name is then read back from
        // res.
        String key = null;
        // The trailing null passes no upload options.
        uploadManager.put(file, key, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                Log.i("qiniu", "" + key + ",\r\n "
                        + info + ",\r\n "
                        + res
                );
                // Only status 200 counts as success; any other status goes to the failure branch.
                if (info.statusCode == 200) {
                    try {
                        // Example: a returned key of a.jpg gives the CDN root followed by a.jpg.
                        String imgPath = res.getString("key");
                        String url1 = QINIU_IMG_ROOT + imgPath;
                        // The callback must be set before the upload completes.
                        callBack_getQNurl.getQNurl(url1);
                    } catch (JSONException e) {
                        // A response without a key ends here, and the callback is not called.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "上传七牛失败");
                    // An empty address tells the callers that the upload failed.
                    callBack_getQNurl.getQNurl("");
                }
            }
        }, null);
    }


    /**
     * Holds a single receiver, so a second call replaces the first.
     */
    public void setCallBack(CallBack_GetQNurl callBack) {
        this.callBack_getQNurl = callBack;
    }

    /**
     * Receives the full address of the uploaded file, or an empty string on failure.
     */
    public interface CallBack_GetQNurl {
        void getQNurl(String url);
    }
}
