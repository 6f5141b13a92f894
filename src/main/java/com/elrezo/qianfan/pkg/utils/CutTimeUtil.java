package com.elrezo.qianfan.pkg.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.tt.runnerlib.utils.LogUtil;

/**
 * 发送验证码按钮的60秒倒计时
 */

public class CutTimeUtil {
    private TextView textView;
    private CutTimeDown cutTimeDown;
    private boolean isrunning=false;


    public CutTimeUtil addView(TextView textView) {
        this.textView = textView;
        return this;
    }
    /**
     * Starts a countdown unless one is already running. The timer field is cleared on stop or
     * finish, so a later call starts a new countdown.
     */
    public void  start() {
        if (cutTimeDown==null){
            // 60,000 ms, ticking every 1000 ms.
            cutTimeDown=new CutTimeDown(60*1000);
            cutTimeDown.start();
        }

    }
    public void  stop() {
        if (cutTimeDown!=null){
            cutTimeDown.cancel();
            cutTimeDown=null;
        }

    }



    private class CutTimeDown extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called. Ticks every second.
         */
        public CutTimeDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value. For example, 59,500 ms left shows 59.
            int time = (int) (millisUntilFinished / 1000);
            isrunning=true;
            LogUtil.e("time", time + "");

            // addView must be called before start, because every tick writes to textView. onFinish
            // does not reset the red color.
            textView.setTextColor(Color.RED);
            textView.setEnabled(false);
            textView.setText("倒计时("+time+")");
        }

        @Override
        public void onFinish() {
            isrunning=false;
            cutTimeDown=null;
            textView.setEnabled(true);
            textView.setText("发送验证码");
        }
    }
}
