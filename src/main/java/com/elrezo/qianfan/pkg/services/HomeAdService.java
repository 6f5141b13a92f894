/*
 * Service that, from creation until destruction, runs a thread broadcasting FragmentHomeX.adaction
 * every 5 seconds with a time extra that cycles through the slot values 2, 1, 0. onDestroy
 * interrupts that thread, which ends it during or between sleeps.
 */
package com.elrezo.qianfan.pkg.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.elrezo.qianfan.pkg.fragments.FragmentHomeX;
import com.elrezo.qianfan.pkg.utils.DebugUtils;

public class HomeAdService extends Service {

	private int count = 3;

	private Thread adThread;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The default onStartCommand calls this deprecated method, so each start logs here as well as
	 * in onStartCommand.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		DebugUtils.E("homeservice", "start");
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		DebugUtils.E("homeservice", "onCreate");
		// Started in onCreate, so there is one loop per service instance, however often
		// the service is started; it runs until the service is destroyed.
		adThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Catches an interrupt that arrives outside the sleep; an interrupt during the
				// sleep is handled by the catch below.
				while (!Thread.currentThread().isInterrupted()) {
					// Traced from count 3: the passes broadcast 2, 1, 0, then this reset to 3
					// makes the next pass broadcast 2 again.
					if (count == 0) {
						count = 3;// 恢复默认
					}
					count--;
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e1) {

						e1.printStackTrace();
						// Sleep clears the interrupt flag when it throws, so the while check would
						// not see it; returning here is what ends the thread.
						return;
					}
					Intent intent = new Intent();
					intent.setAction(FragmentHomeX.adaction);
					intent.putExtra("time", count);
					sendBroadcast(intent);
				}
			}
		});
		adThread.start();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (adThread != null) {
			adThread.interrupt();
			// Dropping the reference lets the stopped thread be collected.
			adThread = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugUtils.E("homeservice", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
