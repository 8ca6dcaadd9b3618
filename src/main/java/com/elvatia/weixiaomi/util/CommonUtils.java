package com.elvatia.weixiaomi.util;

import android.widget.TextView;

import java.util.Random;

/**
 * 通用工具
 */
public class CommonUtils {
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    /** 空对象、空字符串、未填写的输入框都算空 */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof TextView) {
            return ((TextView) obj).getText().toString().trim().length() == 0;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /** 随机字母数字串 */
    public static String getStringRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** 去掉星标好友名字前的 "#" */
    public static String removeStarName(String name) {
        if (name != null && name.startsWith("#")) {
            return name.substring(1);
        }
        return name;
    }
}
