/*
 * Static helpers used across screens: an emptiness test that treats blank input fields as empty,
 * random alphanumeric strings, display masking for phone numbers, names and ID numbers,
 * dp-to-pixel conversion, a location-service check and removal of the star-friend prefix. The only
 * shared state is one Random instance.
 */
package com.elvatia.weixiaomi.util;

import android.content.Context;
import android.location.LocationManager;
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
        // Text in a TextView is trimmed, so a field holding only spaces counts as empty; a plain
        // CharSequence is not trimmed, so " " is not empty.
        if (obj instanceof TextView) {
            return ((TextView) obj).getText().toString().trim().length() == 0;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        // Any other non-null object, including an empty collection, is reported as not empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    /** 随机字母数字串 */
    public static String getStringRandom(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn on its own from the 62 letters and digits. A length of 0
            // gives an empty string, and a negative length throws when the StringBuilder is
            // created.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** 手机号中间四位打码：138****1234 */
    public static String modifyPhone(String phone) {
        // Null and numbers shorter than 11 characters come back unchanged.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Keeps indices 0 to 2 and everything from index 7 on, so 13812345678 becomes 138****5678;
        // a longer string keeps its whole tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** 姓名只留第一个字：张** */
    public static String nameStar(String name) {
        // Null and empty names are returned as they are.
        if (isEmpty(name)) {
            return name;
        }
        // Keeps the first char and puts one star for each remaining char, so a three-character
        // name becomes its first char plus two stars.
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** 身份证号只留前四位与后四位 */
    public static String idStar(String id) {
        // IDs of eight characters or fewer come back unmasked, because nothing would lie between
        // the kept ends.
        if (id == null || id.length() <= 8) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        // Stars only the middle: an 18-character ID keeps four characters at each end with ten
        // stars between them.
        for (int i = 4; i < id.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 是否打开了定位服务 */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on; if the service cannot be
        // obtained, the result is false.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** 去掉星标好友名字前的 "#" */
    public static String removeStarName(String name) {
        // Removes only one leading #, so ##a becomes #a; null passes through.
        if (name != null && name.startsWith("#")) {
            return name.substring(1);
        }
        return name;
    }
}
