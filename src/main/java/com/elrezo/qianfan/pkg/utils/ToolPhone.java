/*
 * Opens the phone's dialer with the number filled in; the user still has to press call.
 */
package com.elrezo.qianfan.pkg.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone helpers.
 */
public class ToolPhone {

	/** Opens the dialer with the number. */
	public static void callPhone(Activity activity, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// The activity's task is not needed for the dialer to start.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
