/*
 * Countdown view showing days and zero-padded hours, minutes and seconds from a millisecond span.
 * setTime loads and shows the span, and setStartTime drives a Handler that takes 1000 ms off each
 * second. Every 20 ticks it calls Refreshing. When the span goes below zero it calls LoadFinish
 * and stops. Detaching pauses the ticks, and reattaching subtracts the time spent detached before
 * resuming.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;
import com.tt.runnerlib.utils.DateUtil;
import com.tt.runnerlib.utils.StringUtil;

public class CutTimeView1 extends LinearLayout {
    private TextView textViewday, textViewhour, textViewmunite, textViewseconds;
    /**
     * Becomes false after the countdown passes zero, so no further tick is sent; setStartTime
     * turns it back on.
     */
    private boolean keepTicking = true;
    /**
     * Ticks left until the next Refreshing call; it is not reset by setStartTime.
     */
    private int refreshtime = 20;
    private boolean pausedTicking = false;
    private long detachedAt;

    public CutTimeView1(Context context) {
        super(context);
        init();
    }

    public CutTimeView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_cuttimeview1, this);
        textViewday = (TextView) findViewById(R.id.tv_day);
        textViewhour = (TextView) findViewById(R.id.tv_hour);
        textViewmunite = (TextView) findViewById(R.id.tv_min);
        textViewseconds = (TextView) findViewById(R.id.tv_sec);
        // The view shows zeros until a real span is set.
        setTime(0);
    }

    public void setTime(long mill) {
        // This does not start ticking; a tick that is already pending carries on from the new
        // value.
        milli = mill;
        showtime(mill);
    }

    public void setStartTime() {
        keepTicking = true;
        // Only one tick is ever queued, so calling this twice does not double the rate.
        mhandler.removeMessages(0);
        mhandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void setFinishTime(FinishTimeListener finishTimeListener) {
        this.finishTimeListener = finishTimeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pausedTicking) {
            pausedTicking = false;
            // The time spent detached still counts down.
            milli -= SystemClock.elapsedRealtime() - detachedAt;
            // Example: 30000 ms left and 2000 ms away leaves 28000 ms here before ticking resumes.
            mhandler.removeMessages(0);
            mhandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Records whether a tick was queued so that onAttachedToWindow resumes only a countdown
        // that was running.
        pausedTicking = mhandler.hasMessages(0);
        detachedAt = SystemClock.elapsedRealtime();
        mhandler.removeMessages(0);
    }

    private FinishTimeListener finishTimeListener;
    private long milli;
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fixed one-second step is taken per message whatever the real delay was.
            milli -= 1000;
            // Example: 800 ms left becomes -200, so LoadFinish is called and keepTicking goes
            // false, which makes this the last tick.
            if (milli < 0) {
                keepTicking = false;
                if (finishTimeListener != null)
                    finishTimeListener.LoadFinish();
            }
            showtime(milli);

            if (keepTicking) {
                // Example: the counter starts at 20; the 20th tick makes it 0, Refreshing fires,
                // and it goes back to 20.
                if (--refreshtime == 0) {
                    refreshtime = 20;
                    if (finishTimeListener != null)
                        finishTimeListener.Refreshing();
                }
                mhandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void showtime(long ml) {
        // The four entries are used as day, hour, minute and second; hour, minute and second get a
        // leading zero below 10, so 5 shows as "05".
        String[] time = DateUtil.formatTime3(ml);
        textViewday.setText(time[0] + "天 ");
        int hour = StringUtil.strToInt((time[1]));
        int munite = StringUtil.strToInt((time[2]));
        int seconds = StringUtil.strToInt(time[3]);
        String hourstr = "";
        String munitestr = "";
        String secondsstr = "";
        if (hour < 10) {
            hourstr = "0" + hour + "";
        } else {
            hourstr = hour + "";
        }

        if (munite < 10) {
            munitestr = "0" + munite + "";
        } else {
            munitestr = munite + "";
        }
        if (seconds < 10) {
            secondsstr = "0" + seconds + "";
        } else {
            secondsstr = seconds + "";
        }
        textViewhour.setText(hourstr);
        textViewmunite.setText(munitestr);
        textViewseconds.setText(secondsstr);
    }

    /**
     * The listener gets LoadFinish once at the end and Refreshing every 20 running ticks.
     */
    public interface FinishTimeListener {
        void LoadFinish();

        void Refreshing();
    }
}
