/*
 * Keeps a static handle to the running Application so code without a Context can reach it.
 */
package com.tt.runnerlib;

import android.app.Application;

public class TTApplication extends Application {
    private static final String TAG = TTApplication.class.getSimpleName();


    private static TTApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static TTApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }
}
