package com.elvatia.weixiaomi.view.activity.address;

/**
 * 好友的朋友圈，与 CircleFriendActivity 相同
 */
public class FriendOfCircleActivity extends CircleFriendActivity {
}
