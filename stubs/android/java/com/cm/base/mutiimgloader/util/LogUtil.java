// Stand-in for com.cm.base (not served): the merge library's log helper.
package com.cm.base.mutiimgloader.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "mutiimgloader";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
