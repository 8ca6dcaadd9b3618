/*
 * Converts dp to pixels using the system display density and rounds to the nearest pixel, so no
 * Context is needed.
 */
package com.elvatia.weixiaomi.util;

import android.content.res.Resources;

/**
 * dp 与像素换算
 */
public class DensityUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
