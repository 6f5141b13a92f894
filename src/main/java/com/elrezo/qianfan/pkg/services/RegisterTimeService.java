/*
 * Started service that counts down once per second on a background thread, broadcasting the
 * remaining seconds as the time extra of com.register.time.broadcast. A start while the thread is
 * alive does nothing more. count is never reset, so once the countdown reaches 0 a later start on
 * the same instance broadcasts nothing.
 */
package com.elrezo.qianfan.pkg.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.elrezo.qianfan.pkg.utils.DebugUtils;

public class RegisterTimeService extends Service{
	private int count=60;
	private Thread thread;
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public void onCreate() {
		super.onCreate();
		DebugUtils.E("ForgetTimesService", "onCreate");
	}
	
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		DebugUtils.E("ForgetTimesService", "onStartCommand");
		// Prevents a second thread from decrementing the shared count alongside the first.
		if(thread!=null&&thread.isAlive()){
			return super.onStartCommand(intent, flags, startId);
		}
		thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(count!=0){
					// Decrementing first means broadcasts run from 59 down to 0, 60 in all.
					count--;
					Intent intent = new Intent();
					intent.setAction("com.register.time.broadcast");
					Bundle bd=new Bundle();
					bd.putInt("time", count);
					intent.putExtras(bd);
					sendBroadcast(intent);
					try {
						// An interrupt is only logged, so the countdown still runs until count
						// reaches 0.
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		thread.start();
		return super.onStartCommand(intent, flags, startId);
	}
}
