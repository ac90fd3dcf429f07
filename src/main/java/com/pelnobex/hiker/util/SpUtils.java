/*
 * Static helpers that read and write typed values in one private preferences file, opening it by
 * name on each call.
 */
package com.pelnobex.hiker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写（一个文件 "hiker"）。未写过的键读出 false、"" 和 0。
 */
public class SpUtils {
    private static final String NAME = "hiker";

    private static SharedPreferences sp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value, but the write result is not reported.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
