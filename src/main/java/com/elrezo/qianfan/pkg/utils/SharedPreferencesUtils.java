/*
 * Each getMshare call makes a new wrapper over the private preferences file mshare. setObject
 * stores an object as Gson JSON under a key, and getObject parses it back into the class given,
 * which must match the stored shape.
 */
package com.elrezo.qianfan.pkg.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Objects kept in SharedPreferences as JSON.
 */
public class SharedPreferencesUtils {

	private static final String FILE_NAME = "mshare";

	private SharedPreferences sp;
	private Gson gson = new Gson();

	private SharedPreferencesUtils(Context context) {
		// Uses the application context, so a wrapper kept in a field does not hold the activity it
		// was created from.
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtils getMshare(Context context) {
		return new SharedPreferencesUtils(context);
	}

	public void setObject(String key, Object object) {
		// Storing null writes a null string, which SharedPreferences treats as removing the key,
		// so getObject then returns null.
		sp.edit().putString(key, object == null ? null : gson.toJson(object)).commit();
	}

	/** The stored object, or null when none is stored. */
	public <T> T getObject(String key, Class<T> clazz) {
		String json = sp.getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			// Malformed JSON or JSON of another shape gives null, the same as a missing key, so
			// callers can't tell these cases apart.
			return null;
		}
	}
}
