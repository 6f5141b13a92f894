/*
 * Started service that counts down once per second on a background thread, broadcasting the
 * remaining seconds as the time extra of com.forget.time.broadcast. A start while the thread is
 * alive returns without creating another thread. count belongs to the service instance and is
 * never reset, so once it reaches 0 a later start on the same instance broadcasts nothing.
 */
package com.elrezo.qianfan.pkg.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.elrezo.qianfan.pkg.utils.DebugUtils;

public class ForgetTimesService extends Service{
	private int count=60;
	private Thread countThread;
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
		// Keeps a repeated start from running two countdowns that would both decrement the shared
		// count.
		if(countThread!=null&&countThread.isAlive()){
			return super.onStartCommand(intent, flags, startId);
		}
		Thread thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(count!=0){
					// Decrementing before broadcasting makes the first broadcast carry 59 and the
					// last carry 0, so 60 broadcasts go out over about 60 seconds.
					count--;
					Intent intent = new Intent();
					intent.setAction("com.forget.time.broadcast");
					Bundle bd=new Bundle();
					bd.putInt("time", count);
					intent.putExtras(bd);
					sendBroadcast(intent);
					try {
						// An interrupt is only logged; the loop keeps going until count reaches 0.
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		countThread=thread;
		thread.start();
		return super.onStartCommand(intent, flags, startId);
	}
}
