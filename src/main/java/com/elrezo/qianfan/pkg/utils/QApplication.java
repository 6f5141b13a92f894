/*
 * Keeps the running application object in a static field once onCreate runs, so other code can
 * reach it statically.
 */
package com.elrezo.qianfan.pkg.utils;

import com.elrezo.qianfan.pkg.apis.MyApllication;
import com.tt.runnerlib.TTApplication;

public class QApplication extends MyApllication {

	private static final String TAG = TTApplication.class.getSimpleName();
	private static TTApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static TTApplication getInstance() {
		return instance;
	}

}
