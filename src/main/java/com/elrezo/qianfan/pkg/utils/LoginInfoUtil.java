/*
 * Reads and writes the online flag, the first-time flag and the user id through ShareUtils under
 * the keys online, oncetime and userid. The setters only write to storage. The getters read
 * storage and copy the value into the matching static field.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.tt.runnerlib.utils.ShareUtils;

public class LoginInfoUtil {

	private static  String userid="";

    private static boolean online=false;

    private static boolean oncetime=true;

    public static void setOnline(Context context,boolean online){
        ShareUtils.setParam(context,"online", online);
    }

    public static boolean getOnline(Context context){
        online= (boolean) ShareUtils.getParam(context,"online",false);
        return online;
    }


    public static void setOnceTime(Context context,boolean oncetime){
        ShareUtils.setParam(context,"oncetime", oncetime);
    }

    public static boolean getOnceTime(Context context){
        // The default is the field's current value, which starts as true, so when no key is stored
        // this returns whatever was last read, and true before any read.
        oncetime= (boolean) ShareUtils.getParam(context,"oncetime",oncetime);
        return oncetime;
    }

	public static void setUserid(Context context,String userid){
		ShareUtils.setParam(context,"userid", userid);
	}

	public static String getUserid(Context context){
		userid= (String) ShareUtils.getParam(context,"userid","");
		return userid;
	}

}
