/*
 * Sets up the app's local database by giving MyDBHelper a fixed file name, version 1 and the array
 * of model classes.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;

import com.tt.runnerlib.db.util.MyDBHelper;
import com.elrezo.qianfan.pkg.model.Basebean;

public class DBHelper extends MyDBHelper
{
	private static final int DBVERSION = 1;
	
	private static final String DBNAME = "qianfan.db";
	
	private static final Class<?>[] clazz = { Basebean.class};
	
	public DBHelper(Context context){
		super(context, DBNAME, null, DBVERSION, clazz);
	}
}
