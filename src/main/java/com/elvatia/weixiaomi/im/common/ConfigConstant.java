/*
 * Shared app-wide state and constants for the IM layer: string keys for refresh and group events,
 * request codes for adding and removing group members, mutable static flags, and builders for the
 * common request parameters.
 */
package com.elvatia.weixiaomi.im.common;

import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.util.TimeUtil;

import java.util.TreeMap;

public class ConfigConstant {
    /**
     * Plain mutable statics like this one are process-wide and return to their defaults when the
     * process restarts.
     */
    public static boolean isConnectIm;

    public static final String refreshAddressBook = "refreshAddressBook"; //需要更新通讯录
    public static final String refreshGroupMember = "refreshGroupMember"; //需要更新群成员数据
    public static final String refreshGroupList = "refreshGroupList"; //需要更新群列表
    public static final String refreshCircleFriend = "refreshCircleFriend"; //需要刷新朋友圈
    public static final String refreshFriendNote = "refreshFriendNote"; //需要刷新个人笔记
    public static boolean refreshNotes;//刷新备注
    public static final int REQUEST_ADD_MEMBER = 1000; //请求码 增加群成员
    public static final int REQUEST_REMOVE_MEMBER = 1001; //请求码 删除群成员
    public static final String createGroup = "createGroup";//创建群组
    public static final String refreshLabelList = "refreshLabelList";//刷新标签
    public static final String REFRESHFRIENDINFO = "REFRESHFRIENDINFO";//刷新个人信息
    public static String searchText = "";


    public static final String transferOwner = "transferOwner";
    public static final String REFRESH_GROUP_MANAGER = "REFRESH_GROUP_MANAGER";
    public static final String REFRESH_GROUP_JOIN = "REFRESH_GROUP_JOIN";

    public static boolean REQUEST_MY_INFO;//请求我的信息


    /**
     * Returns a fresh TreeMap, so keys iterate in sorted order (deviceType, nonce, timestamp,
     * version) and callers can add their own fields. Each call draws a new 20-character nonce and
     * the current timestamp.
     */
    public static TreeMap<String, String> getCommonData() {
        TreeMap<String, String> commonData = new TreeMap<>();
        commonData.put("deviceType", "2"); //登录类型：1 苹果 2 安卓
        commonData.put("nonce", CommonUtils.getStringRandom(20));
        commonData.put("timestamp", TimeUtil.getTimestamp());
        commonData.put("version", "1.0.0"); //版本号

        return commonData;
    }

    public static TreeMap<String, String> getCommonDataWithToken() {
        TreeMap<String, String> commonData = new TreeMap<>();
        commonData.put("deviceType", "2"); //登录类型：1 苹果 2 安卓
        commonData.put("nonce", CommonUtils.getStringRandom(20));
        commonData.put("timestamp", TimeUtil.getTimestamp());
        commonData.put("version", "1.0.0"); //版本号
        // Adds the token saved in shared preferences to the same four fields; an empty string is
        // sent when none is stored.
        commonData.put("token", SharePrefUtil.getString(BaseApplication.getContext(), "token", ""));

        return commonData;
    }
}
