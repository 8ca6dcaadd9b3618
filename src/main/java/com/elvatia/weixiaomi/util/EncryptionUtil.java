/*
 * Screens build a TreeMap of request parameters, call one of these methods on it, then store the
 * result under sign. joinSorted skips any existing sign entry, so signing a map that already holds
 * a sign gives the same digest.
 */
package com.elvatia.weixiaomi.util;

import com.elvatia.weixiaomi.base.BaseApplication;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名：参数按键名排序拼成 key=value&...，MD5 后转大写。
 * 带 token 的请求在末尾再拼上登录时下发的 signKey。
 */
public class EncryptionUtil {

    public static String paramsSign(Map<String, String> params) {
        return md5(joinSorted(params));
    }

    public static String paramsSignWithToken(Map<String, String> params) {
        // Read from preferences on every call, so a key saved later is used without a restart.
        String signKey = SharePrefUtil.getString(BaseApplication.getContext(), "signKey", "");
        return md5(joinSorted(params) + "&signKey=" + signKey);
    }

    private static String joinSorted(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders entries by String natural order, which is case-sensitive,
        // so uppercase keys come before lowercase ones.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value signs as an empty string, so {a=null, b=2} joins as a=&b=2.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the digest read as a positive number, and %032X pads with leading
            // zeros, so the result is always 32 uppercase hex characters.
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this only wraps a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
