/*
 * Android Service that, each time it is started, launches a background thread that counts down
 * once per second and broadcasts each new value. The value goes out as the int extra "time" on an
 * Intent whose action comes from the action field. onBind returns null, so the service is driven
 * only through start requests.
 */
package com.elrezo.qianfan.pkg.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

/** 计 时*/
public class TimeServcie extends Service {
    /**
     * Starting value of the countdown. With 120, the broadcasts run 119, 118 and so on down to 0,
     * one per second, 120 in all.
     */
    private int count = 120;

    private String action = "com.time.action";


    /**设置时间的长短*/
    public void setTime(int count) {
        this.count = count;
    }


    public void setAction(String action) {
        this.action = action;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives bind requests no binder, so clients cannot reach setTime or
        // setAction by binding.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request spawns a new thread. The threads share count, so two running threads
        // together decrement it twice per second.
        Time();
        return super.onStartCommand(intent, flags, startId);
    }

    public void Time() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    int current;
                    // The check, decrement and copy happen together under the service lock, so
                    // concurrent threads never act on the same value or take a non-negative count
                    // below 0.
                    synchronized (TimeServcie.this) {
                        if (count == 0) {
                            break;
                        }
                        count = count - 1;
                        // current is the copy that gets broadcast, so later changes made by
                        // another thread do not alter this message.
                        current = count;
                    }
                    Intent intent = new Intent();
                    intent.setAction(action);
                    Bundle bd = new Bundle();
                    bd.putInt("time", current);
                    intent.putExtras(bd);
                    // The broadcast is sent after leaving the lock, so delivery does not hold up
                    // the other threads.
                    sendBroadcast(intent);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop carries on and the thread keeps
                        // running until count reaches 0.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
