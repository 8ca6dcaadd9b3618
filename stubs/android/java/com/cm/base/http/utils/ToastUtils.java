// Stand-in for com.cm.base (not served): a short toast on the context that RxHttpUtils was given.
package com.cm.base.http.utils;

import android.widget.Toast;

import com.cm.base.http.RxHttpUtils;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast.makeText(RxHttpUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
