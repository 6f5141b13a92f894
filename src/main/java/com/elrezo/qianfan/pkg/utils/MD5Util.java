package com.elrezo.qianfan.pkg.utils;

/**
 * The old screens' name for com.tt.runnerlib.utils.MD5Util.
 */
public class MD5Util extends com.tt.runnerlib.utils.MD5Util {

	/** Lower-case hex MD5 of the text. */
	public static String GetMD5Code(String str) {
		return getMD50(str);
	}
}
