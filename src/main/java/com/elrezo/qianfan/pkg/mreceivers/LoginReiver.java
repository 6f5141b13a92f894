/*
 * Broadcast receiver that opens the Login screen when it receives the loginaction intent, passing
 * an account_removed flag set to true.
 */
package com.elrezo.qianfan.pkg.mreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrezo.qianfan.pkg.activitys.Login;

public class LoginReiver extends BroadcastReceiver{
	public static String loginaction="com.elrezo.qianfan.aoo.login";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if(action.equals(loginaction)){
			onCurrentAccountRemoved(context);
		}
	}
	
	
	/**
	 * Protected so a subclass can change what happens when the action arrives.
	 */
	protected void onCurrentAccountRemoved(Context appContext) {
		// open the login screen
		final Intent intent = new Intent(appContext, Login.class);
		// A receiver's context is not an Activity, and Android requires NEW_TASK to start an
		// activity from such a context; without it startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		appContext.startActivity(intent);
	}
}
