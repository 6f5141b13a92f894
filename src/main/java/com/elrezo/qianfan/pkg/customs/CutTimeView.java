/*
 * Countdown view that shows days, hours, minutes and seconds. setTime loads a span in milliseconds
 * and shows it, and setStartTime starts a Handler that removes 1000 ms per tick. Every 20 ticks it
 * calls Refreshing on the listener. Once the span goes below zero it calls LoadFinish once and
 * stops. Detaching from the window pauses the ticks, and reattaching takes off the time spent
 * away.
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

public class CutTimeView extends LinearLayout {
    private TextView textViewday, textViewhour, textViewmunite, textViewseconds;
    /**
     * Cleared when the countdown passes zero so no further tick is scheduled; setStartTime sets it
     * again.
     */
    private boolean keepTicking = true;
    /**
     * Counts ticks down to the next Refreshing call; setStartTime does not reset it, so the count
     * carries across restarts.
     */
    private int refreshtime = 20;

    public CutTimeView(Context context) {
        super(context);
        init();
    }

    public CutTimeView(Context context, AttributeSet attrs) {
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
        setTime(0);
    }

    public void setTime(long mill) {
        // Only sets and shows the value; a tick already pending keeps counting down from this new
        // value.
        milli = mill;
        showtime(mill);
    }

    public void setStartTime() {
        keepTicking = true;
        // Removing the pending tick first means repeated calls never leave two ticks queued, which
        // would count down twice as fast.
        mhandler.removeMessages(0);
        mhandler.sendEmptyMessageDelayed(0, 1000);
    }

    public void setFinishTime(FinishTimeListener finishTimeListener) {
        this.finishTimeListener = finishTimeListener;
    }

    private FinishTimeListener finishTimeListener;
    private long milli;
    private boolean wasTicking;
    private long detachedAt;

    @Override
    protected void onDetachedFromWindow() {
        // The view resumes on reattach only if a tick was pending, so a stopped or finished
        // countdown stays stopped.
        wasTicking = mhandler.hasMessages(0);
        detachedAt = SystemClock.elapsedRealtime();
        mhandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wasTicking) {
            wasTicking = false;
            // The time spent detached still counts down.
            milli -= SystemClock.elapsedRealtime() - detachedAt;
            // Example: with 60000 ms left and 5000 ms detached, milli is 55000 here, and the next
            // tick comes one second later.
            mhandler.removeMessages(0);
            mhandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick takes off a fixed 1000 ms rather than measuring elapsed time, so a late
            // message still counts as one second.
            milli -= 1000;
            // Example: at 500 ms left the tick gives -500, so LoadFinish fires, the negative value
            // is shown and no further tick is queued.
            if (milli < 0) {
                keepTicking = false;
                if (finishTimeListener != null)
                    finishTimeListener.LoadFinish();
            }
            showtime(milli);

            if (keepTicking) {
                refreshtime--;
                // Example: starting from 20, the 20th tick reaches 0, calls Refreshing and starts
                // again from 20.
                if (refreshtime == 0) {
                    refreshtime = 20;
                    if (finishTimeListener != null)
                        finishTimeListener.Refreshing();
                }
                mhandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void showtime(long ml) {
        // time[0] through time[3] are read as days, hours, minutes and seconds; the last three are
        // padded to two digits, so 7 shows as "07" and 12 as "12".
        String[] time = DateUtil.formatTime3(ml);
        textViewday.setText(time[0] + "天 ");
        int hour = StringUtil.strToInt(time[1]);
        int munite = StringUtil.strToInt(time[2]);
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
     * LoadFinish fires once when the countdown drops below zero; Refreshing fires every 20 ticks
     * while it is still running.
     */
    public interface FinishTimeListener {
        void LoadFinish();

        void Refreshing();
    }
}
