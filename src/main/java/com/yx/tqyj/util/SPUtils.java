/*
 * Static helpers over one private SharedPreferences file, "tqyt_config". Every put commits
 * synchronously and returns the commit result, and every get falls back to a default when the key
 * is absent.
 */
package com.yx.tqyj.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * Throwing here stops instances from being created even through reflection.
     */
    private SPUtils() {
        throw new UnsupportedOperationException("SPUtils failed...");
    }

    public static boolean putString(Context context, String key, String value) {
        // commit() writes to disk on the calling thread and returns false if the write fails.
        // Calling this on the main thread blocks until the write is done.
        return getSP(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSP(context).getString(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getSP(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as -1.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSP(context).getInt(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return getSP(context).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as -1L.
        return getLong(context, key, -1L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSP(context).getLong(key, defValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        return getSP(context).edit().putFloat(key, value).commit();
    }

    public static float getFloat(Context context, String key) {
        // A missing key reads as -1.0F.
        return getFloat(context, key, -1.0F);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getSP(context).getFloat(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getSP(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }


    private static SharedPreferences getSP(Context context) {
        // Every helper goes through this one file name; Android caches the instance per name, so
        // calling it again each time does not reopen the file.
        return context.getSharedPreferences("tqyt_config", Context.MODE_PRIVATE);
    }

}
