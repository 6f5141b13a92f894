/*
 * Runs an Alipay payment for an order string on a background thread and reports the outcome to the
 * app as a broadcast. pay() rejects empty input with a toast, then calls PayTask.pay off the main
 * thread and posts the result string to a Handler. The handler parses it with PayResult and
 * broadcasts "zfbcallback" with ZHIFU_CALLBACK set to "9000" on success or "-1" otherwise.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.utils.zhifubao.PayResult;

public class ZhifubaoUtil {

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private Activity mActivityContext;

    /**
     * A Handler built with no Looper argument binds to the thread that creates this object, so
     * construction must happen on a Looper thread, normally the UI thread, where the toasts and
     * broadcasts then run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (android.text.TextUtils.equals(resultStatus, "9000")) {
                    	Intent intent=new Intent("zfbcallback");
                    	intent.putExtra("ZHIFU_CALLBACK", "9000");
                    	// setPackage limits delivery to receivers inside this app.
                    	intent.setPackage(mActivityContext.getPackageName());
                    	mActivityContext.sendBroadcast(intent);
                    } else {
                        // Status 8000 shows its own toast but still broadcasts "-1", the same as a
                        // plain failure.
                        if (android.text.TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mActivityContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivityContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        Intent intent=new Intent("zfbcallback");
                    	intent.putExtra("ZHIFU_CALLBACK", "-1");
                    	intent.setPackage(mActivityContext.getPackageName());
                    	mActivityContext.sendBroadcast(intent);
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mActivityContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    public ZhifubaoUtil(Activity activity) {
        mActivityContext = activity;
    }

    public void pay(String orderInfo) {
		if(orderInfo == null || orderInfo.isEmpty()) {
			ToastUtils.T(mActivityContext, R.string.zhifu_error_zhifu);
			return;
		}
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(mActivityContext);
				// This call blocks until the Alipay flow returns, which is why it runs on a
				// separate thread rather than the UI thread.
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
