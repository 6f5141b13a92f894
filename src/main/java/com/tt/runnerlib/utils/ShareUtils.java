/*
 * Stores and reads single values in one private preferences file. The typed put or get is chosen
 * from the runtime class of the value or of the default. Anything that is not a Boolean, Integer,
 * Long or Float is saved as its toString text, so a Double comes back as a String. setParam writes
 * asynchronously through apply.
 */
package com.tt.runnerlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper: values are stored and read by the type of the given value.
 */
public class ShareUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Example: a Double 1.5 is stored as the text "1.5". A null value passes a null
            // string, which SharedPreferences treats as removing the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of defaultObject, which is returned when the key is absent.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's type must match how the key was written: reading an int key with a Long
        // default makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default also reads the key as a string and returns null when the key is absent.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * Removes one key.
     */
    public static void clear(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
