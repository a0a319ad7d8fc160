package com.velsavex.backgroundmanagement.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings. Every call uses the same preferences file, whatever
 * Context it is given, so a value put through one screen is read back by any other. Keys come
 * from statics.SharepreferenceString or are literals such as "token", "version" and "has_agree".
 */
public class SpUtil {
    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
