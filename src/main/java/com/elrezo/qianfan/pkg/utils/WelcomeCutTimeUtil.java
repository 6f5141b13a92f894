/*
 * Runs countdowns and a welcome dialog for a start screen, using two timers that work apart. start
 * and stop drive a CountDownTimer that writes the remaining seconds into the TextView from addView
 * and calls the setCutDownFinish listener when it ends. startTime drives a Handler loop that
 * reports each second to the setCutDownTimeLisenter listener. The two showCutDownWelcome variants
 * build the same dialog, one also loading an image and attaching click handlers, and hideLoading
 * dismisses the one built last.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.customs.DialogView;
import com.elrezo.qianfan.pkg.interfaces.CutDownTimeLisenter;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.LogUtil;
import com.tt.runnerlib.utils.StringUtil;

public class WelcomeCutTimeUtil {

    private TextView cuttime;
    private Context context;
    private TextView textView;
    private boolean isrunning = false;
    private CutTimeDown cutTimeDown;

    /**
     * Must run on a thread with a Looper, because the mhandler field initializer creates a Handler
     * bound to the current thread's looper.
     */
    public WelcomeCutTimeUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns this so it can be chained, and it must come before start, since every tick writes to
     * textView.
     */
    public WelcomeCutTimeUtil addView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public void start(int time) {
        // Only the first call creates a timer, so start(5) counts 5000 ms. Later calls do nothing,
        // even after stop or finish, because cutTimeDown is never cleared.
        if (cutTimeDown == null) {
            cutTimeDown = new CutTimeDown(time * 1000);
            cutTimeDown.start();
        }
    }

    public void stop() {
        if (cutTimeDown != null) {
            // Cancelling skips onFinish, so the finish listener is not called, and cutTimeDown
            // stays set.
            cutTimeDown.cancel();
        }
    }

    private CutDownTimeLisenter cutDownTimeLisenter;

    public void setCutDownFinish(CutDownTimeLisenter cutDownFinish) {
        this.cutDownTimeLisenter = cutDownFinish;
    }

    /**
     * The dialog uses this context, not the constructor's. An empty imgUrl loads no image, and
     * null listeners leave their views without click handlers.
     */
    public void showCutDownWelcome(Context context, int time, String imgUrl, View.OnClickListener listener, View.OnClickListener skiplistener) {
        dialogView = new DialogView(context, R.style.MyAlertDialog, R.layout.activity_welcomecuttime, 1);
        LinearLayout ll_nueguo = (LinearLayout) dialogView.findViewById(R.id.ll_nueguo);
        ImageView iv_imageview = (ImageView) dialogView.findViewById(R.id.iv_imageview);
        cuttime = (TextView) dialogView.findViewById(R.id.tv_time);
        if (!StringUtil.isEmpty(imgUrl)) {
            GlideImageLoad.getPicasso(context)
                    .load(imgUrl)
                    .into(iv_imageview);
        }
        if (skiplistener != null) {
            ll_nueguo.setOnClickListener(skiplistener);
        }
        if (listener != null) {
            iv_imageview.setOnClickListener(listener);
        }
        // A touch outside does not close the dialog; it stays open until it is dismissed, for
        // example by hideLoading.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.show();
    }

    private DialogView dialogView;
    /**
     * Separate from cutDownTimeLisenter: this listener gets every Handler tick plus loadFinish,
     * while the other gets only the CountDownTimer's finish.
     */
    private CutDownTimeLisenter TcutDownTimeLisenter;
    /**
     * Remaining milliseconds for the Handler loop; set by startTime and lowered by 1000 per
     * message.
     */
    private long milli;
    private boolean keepTicking = true;

    // Counts milli down once per second and reports the remaining seconds until it drops below zero
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            milli -= 1000;
            // Example: startTime(3000) reports 2, 1, 0, then loadFinish and loading(-1). keepTicking is
            // set back to true by the next startTime.
            if (milli < 0) {
                keepTicking = false;
                if (TcutDownTimeLisenter != null) {
                    TcutDownTimeLisenter.loadFinish();
                }
            }
            // Division truncates toward zero, so startTime(2500) reports 1 and 0, then loadFinish
            // and 0 again, because -500 / 1000 is 0.
            int i = (int) (milli / 1000);
            if (TcutDownTimeLisenter != null) {
                TcutDownTimeLisenter.loading(i);
            }
            if (keepTicking) {
                // Each message schedules the next, so a second startTime while the loop runs
                // starts a second chain of messages alongside the first.
                mhandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public void setCutDownTimeLisenter(CutDownTimeLisenter TcutDownTimeLisenter) {
        this.TcutDownTimeLisenter = TcutDownTimeLisenter;
    }

    public DialogView showCutDownWelcome() {
        // Builds the dialog without showing it or wiring its views; the caller shows the returned
        // dialog.
        dialogView = new DialogView(context, R.style.MyAlertDialog, R.layout.activity_welcomecuttime, 1);
        dialogView.setCanceledOnTouchOutside(false);
        return dialogView;
    }

    public void startTime(long time) {
        milli = time;
        keepTicking = true;
        // The first report comes one second after this call, not at once.
        mhandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void hideLoading() {
        if (dialogView != null) {
            // Dismisses only the dialog from the latest showCutDownWelcome call.
            dialogView.dismiss();
        }
    }

    private class CutTimeDown extends CountDownTimer {

        public CutTimeDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates, so 4999 ms left displays 4s.
            int time = (int) (millisUntilFinished / 1000);
            isrunning = true;
            LogUtil.e("time", time + "");
            textView.setText(time + "s");
        }

        @Override
        public void onFinish() {
            // The finish goes only to cutDownTimeLisenter, and the text keeps the value from the
            // last tick.
            isrunning = false;
            if (cutDownTimeLisenter != null) {
                cutDownTimeLisenter.loadFinish();
            }
        }
    }
}
