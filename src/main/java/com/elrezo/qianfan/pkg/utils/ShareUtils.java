package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

/**
 * The old screens' name for com.tt.runnerlib.utils.ShareUtils (same preferences file and
 * setParam/getParam); adds clear(Context), which removes every value.
 */
public class ShareUtils extends com.tt.runnerlib.utils.ShareUtils {

	public static final String FILE_NAME = "share_data";

	public static void clear(Context context) {
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
