package com.elvatia.weixiaomi.bean.address;

import java.io.Serializable;

/**
 * 通讯录里的一个人：好友、标签成员或群成员
 */
public class AddressBean implements Serializable {
    private String id;
    private String friendId;
    private String name;
    private String avatar;
    private String friendNote;
    private String status;
    /** 排序用的首字母，"星标" 或 A-Z 或 "#" */
    private String sort;
    /** 是否选中：0 未选，1 已选 */
    private int select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFriendNote() {
        return friendNote;
    }

    public void setFriendNote(String friendNote) {
        this.friendNote = friendNote;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
