/*
 * Counts down a days/hours/minutes/seconds value once a second, using the view's own message
 * queue. setTimes loads and shows the value; run schedules the ticker, which decrements, redraws
 * and reschedules itself until the value is zero. Reaching zero, setRun(false) or detaching stops
 * it. Only setRun(false) notifies the listener, and both run and the ticker end through it.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Count-down text: set the time left with setTimes({days, hours, minutes, seconds}), start it
 * with run(). When it reaches zero, or setRun(false) is called, the listener gets false.
 */
public class TimeTextView extends TextView {

	public interface onRunListener {
		void getRunState(boolean state);
	}

	private long day, hour, min, sec;
	private boolean run;
	private onRunListener listener;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTimes(long[] times) {
		// Needs at least four elements. Values are taken as given, with no carrying, so 90 seconds
		// stays 90.
		day = times[0];
		hour = times[1];
		min = times[2];
		sec = times[3];
		showTime();
	}

	public void isRun(onRunListener listener) {
		this.listener = listener;
	}

	public void setRun(boolean run) {
		this.run = run;
		if (!run) {
			removeCallbacks(ticker);
			if (listener != null) {
				listener.getRunState(false);
			}
		}
	}

	/** Starts counting down; stops at zero. */
	public void run() {
		// Removing first keeps repeated run calls from scheduling two tickers, which would count
		// twice per second.
		removeCallbacks(ticker);
		if (isZero()) {
			setRun(false);
			return;
		}
		run = true;
		showTime();
		postDelayed(ticker, 1000);
	}

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// A tick already posted when run turned false does nothing.
			if (!run) {
				return;
			}
			tick();
			if (isZero()) {
				setRun(false);
			} else {
				postDelayed(this, 1000);
			}
		}
	};

	private boolean isZero() {
		// A negative day count is treated as zero days here.
		return day <= 0 && hour == 0 && min == 0 && sec == 0;
	}

	private void tick() {
		// Borrows down the chain: 1 day 00:00:00 becomes 0 days 23:59:59; if day goes negative,
		// every field is reset to zero so no negative value is shown.
		if (--sec < 0) {
			sec = 59;
			if (--min < 0) {
				min = 59;
				if (--hour < 0) {
					hour = 23;
					day--;
				}
			}
		}
		if (day < 0) {
			day = hour = min = sec = 0;
		}
		showTime();
	}

	private void showTime() {
		// Hours show only while days or hours remain: 0 days 00:05:07 shows 05:07, and 2 days
		// 03:04:05 shows 2天03:04:05.
		String text = two(min) + ":" + two(sec);
		if (day > 0 || hour > 0) {
			text = (day > 0 ? day + "天" : "") + two(hour) + ":" + text;
		}
		setText(text);
	}

	private static String two(long v) {
		return v < 10 ? "0" + v : String.valueOf(v);
	}

	@Override
	protected void onDetachedFromWindow() {
		run = false;
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}
}
