/*
 * Stores and reads strings in one private preferences file shared by every caller. saveString
 * writes with apply, which updates the in-memory values at once and writes to disk in the
 * background, so a read right after the save already sees the new value.
 */
package com.elvatia.weixiaomi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录信息等字符串
 */
public class SharePrefUtil {
    private static final String FILE_NAME = "weixiaomi";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }
}
