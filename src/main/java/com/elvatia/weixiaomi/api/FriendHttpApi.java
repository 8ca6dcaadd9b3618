/*
 * Declares the Retrofit service for contacts and groups, covering user lookup, the address book,
 * blacklist, star marks, friend requests and notes, labels, complaint types, the friend circle,
 * and group creation, membership, management, naming, notices and join requests. Every method is a
 * form-encoded POST that sends its map as body fields and returns an RxJava Observable. Calls that
 * read data declare a typed response, while most calls that change state declare String.
 */
package com.elvatia.weixiaomi.api;

import com.elvatia.weixiaomi.bean.address.AddGroupResp;
import com.elvatia.weixiaomi.bean.address.ComplaintResp;
import com.elvatia.weixiaomi.bean.address.FriendInfoResp;
import com.elvatia.weixiaomi.bean.address.FriendListResp;
import com.elvatia.weixiaomi.bean.address.GroupInfo;
import com.elvatia.weixiaomi.bean.address.GroupListResp;
import com.elvatia.weixiaomi.bean.address.GroupManagerResp;
import com.elvatia.weixiaomi.bean.address.GroupMemberResp;
import com.elvatia.weixiaomi.bean.address.GroupNoticeResp;
import com.elvatia.weixiaomi.bean.address.LabelInfoResp;
import com.elvatia.weixiaomi.bean.address.LabelListResp;
import com.elvatia.weixiaomi.bean.address.NewFriendResp;
import com.elvatia.weixiaomi.bean.address.SearchFriendResp;
import com.elvatia.weixiaomi.bean.address.SearchGroupResp;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths fall under /app/v1/friend/ or /app/v1/group/ and begin with "/", so they resolve from the
 * root of the base URL's host. Each map carries whatever fields its endpoint expects, since
 * nothing here fixes parameter names. Lookups differ in shape: getSearchUser returns
 * SearchFriendResp, while getSearchUserByMobile returns String. friendCircleList shares
 * FriendCircleBean with DiscoverHttpApi.getDynamicInfoList, so one model serves both feeds.
 */
public interface FriendHttpApi {
    /**
     * 获取用户信息
     * @param params
     * @return
     */
    @POST("/app/v1/friend/getUserInfoByUserId")
    @FormUrlEncoded
    Observable<FriendInfoResp> getUserInfoByUserId(@FieldMap Map<String, String> params);

    /**
     * 获取通信录列表
     * @param params
     * @return
     */
    @POST("/app/v1/friend/getMailList")
    @FormUrlEncoded
    Observable<FriendListResp> getAddressBook(@FieldMap Map<String, String> params);

    /**
     * 添加或移出黑名单
     * @param params
     * @return
     */
    @POST("/app/v1/friend/addOrDelBlack")
    @FormUrlEncoded
    Observable<String> addOrDelBlack(@FieldMap Map<String, String> params);

    /**
     * 添加或取消星标朋友
     * @param params
     * @return
     */
    @POST("/app/v1/friend/setFriendStar")
    @FormUrlEncoded
    Observable<String> setFriendStar(@FieldMap Map<String, String> params);

    /**
     * 删除好友
     * @param params
     * @return
     */
    @POST("/app/v1/friend/delFriendInfo")
    @FormUrlEncoded
    Observable<String> delFriendInfo(@FieldMap Map<String, String> params);

    //获取申请好友列表
    @POST("/app/v1/friend/getFriendApplicationList")
    @FormUrlEncoded
    Observable<NewFriendResp> getFriendApplicationList(@FieldMap Map<String, String> params);

    //获取投诉类型列表
    @POST("/app/v1/friend/getComplaintTypeList")
    @FormUrlEncoded
    Observable<ComplaintResp> getComplaintTypeList(@FieldMap Map<String, String> params);

    /**
     * 创建标签
     * @param params
     * @return
     */
    @POST("/app/v1/friend/createLabelInfo")
    @FormUrlEncoded
    Observable<String> createLabelInfo(@FieldMap Map<String, String> params);

    //获取我的标签列表
    @POST("/app/v1/friend/myLabelInfoList")
    @FormUrlEncoded
    Observable<LabelListResp> myLabelInfoList(@FieldMap Map<String, String> params);

    /**
     * 添加或移除标签用户
     * @param params
     * @return
     */
    @POST("/app/v1/friend/addOrRemoveLabelUser")
    @FormUrlEncoded
    Observable<String> addOrRemoveLabelUser(@FieldMap Map<String, String> params);

    //更新标签
    @POST("/app/v1/friend/updateLabelInfo")
    @FormUrlEncoded
    Observable<String> updateLabelInfo(@FieldMap Map<String, String> params);

    /***
     * 处理好友申请
     * @param params
     * @return
     */
    @POST("/app/v1/friend/updateFriendApplication")
    @FormUrlEncoded
    Observable<String> updateFriendApplication(@FieldMap Map<String, String> params);

    /**
     * 删除标签
     * @param params
     * @return
     */
    @POST("/app/v1/friend/removeLabelInfo")
    @FormUrlEncoded
    Observable<String> removeLabelInfo(@FieldMap Map<String, String> params);

    //获取标签信息
    @POST("/app/v1/friend/getLabelInfo")
    @FormUrlEncoded
    Observable<LabelInfoResp> getLabelInfo(@FieldMap Map<String, String> params);

    //获取朋友圈
    @POST("/app/v1/friend/friendCircleList")
    @FormUrlEncoded
    Observable<FriendCircleBean> friendCircleList(@FieldMap Map<String, String> params);

    //获取群基础信息
    @POST("/app/v1/group/groupInfoByGroupId")
    @FormUrlEncoded
    Observable<GroupInfo> groupInfoByGroupId(@FieldMap Map<String, String> params);

    //获取群列表
    @POST("/app/v1/group/getMyGroupList")
    @FormUrlEncoded
    Observable<GroupListResp> getGroupList(@FieldMap Map<String, String> params);

    //获取群通知信息
    @POST("/app/v1/group/getGroupNoteByGroupId")
    @FormUrlEncoded
    Observable<GroupNoticeResp> getGroupNoteByGroupId(@FieldMap Map<String, String> params);

    //获取群成员列表
    @POST("/app/v1/group/groupMemberByGroupId")
    @FormUrlEncoded
    Observable<GroupMemberResp> groupMemberByGroupId(@FieldMap Map<String, String> params);

    //创建群
    @POST("/app/v1/group/createGroup")
    @FormUrlEncoded
    Observable<String> createGroup(@FieldMap Map<String, String> params);

    //踢出群成员
    @POST("/app/v1/group/kickGroupMember")
    @FormUrlEncoded
    Observable<String> kickGroupMember(@FieldMap Map<String, String> params);

    //解散群
    @POST("/app/v1/group/disbandGroup")
    @FormUrlEncoded
    Observable<String> disbandGroup(@FieldMap Map<String, String> params);

    //更新群名称
    @POST("/app/v1/group/updateGroupName")
    @FormUrlEncoded
    Observable<String> updateGroupName(@FieldMap Map<String, String> params);

    //更新群备注
    @POST("/app/v1/group/updateGroupNote")
    @FormUrlEncoded
    Observable<String> updateGroupNote(@FieldMap Map<String, String> params);

    //更新群公告
    @POST("/app/v1/group/updateGroupAnnouncement")
    @FormUrlEncoded
    Observable<String> updateGroupAnnouncement(@FieldMap Map<String, String> params);

    //更新群成员
    @POST("/app/v1/group/updateGroupMember")
    @FormUrlEncoded
    Observable<String> updateGroupMember(@FieldMap Map<String, String> params);

    //通过id获取管理列表
    @POST("/app/v1/group/groupManagementList")
    @FormUrlEncoded
    Observable<GroupManagerResp> groupManagementList(@FieldMap Map<String, String> params);

    //设置或取消群管理
    @POST("/app/v1/group/setOrCancelGroupManagement")
    @FormUrlEncoded
    Observable<String> setOrCancelGroupManagement(@FieldMap Map<String, String> params);

    //邀请加入群
    @POST("/app/v1/group/invitationJoinGroup")
    @FormUrlEncoded
    Observable<String> invitationJoinGroup(@FieldMap Map<String, String> params);

    //退出群
    @POST("/app/v1/group/signOutGroup")
    @FormUrlEncoded
    Observable<String> signOutGroup(@FieldMap Map<String, String> params);

    //群转让
    @POST("/app/v1/group/transferGroup")
    @FormUrlEncoded
    Observable<String> transferGroup(@FieldMap Map<String, String> params);

    //更新群类型
    @POST("/app/v1/group/updateGroupType")
    @FormUrlEncoded
    Observable<String> updateGroupType(@FieldMap Map<String, String> params);

    //根据名称查询群
    @POST("/app/v1/group/groupInfoByName")
    @FormUrlEncoded
    Observable<SearchGroupResp> groupInfoByName(@FieldMap Map<String, String> params);

    //更新群主人加入方式
    @POST("/app/v1/group/updateGroupHowJoin")
    @FormUrlEncoded
    Observable<String> updateGroupHowJoin(@FieldMap Map<String, String> params);

    //查询群申请列表
    @POST("/app/v1/group/groupApplyList")
    @FormUrlEncoded
    Observable<AddGroupResp> groupApplyList(@FieldMap Map<String, String> params);

    //更新群成员昵称
    @POST("/app/v1/group/updateUserNick")
    @FormUrlEncoded
    Observable<String> updateUserNick(@FieldMap Map<String, String> params);
    /**
     * 发送好友申请
     * @param params
     * @return
     */
    @POST("/app/v1/friend/addFriendApplication")
    @FormUrlEncoded
    Observable<String> addFriendApplication(@FieldMap Map<String, String> params);

    //申请加入群组
    @POST("/app/v1/group/joinGroupApply")
    @FormUrlEncoded
    Observable<String> joinGroupApply(@FieldMap Map<String, String> params);

    //设置好友备注
    @POST("/app/v1/friend/setFriendNote")
    @FormUrlEncoded
    Observable<String> setFriendNote(@FieldMap Map<String, String> params);

    //通过手机号查询好友
    @POST("/app/v1/friend/getSearchUserByMobile")
    @FormUrlEncoded
    Observable<String> getSearchUserByMobile(@FieldMap Map<String, String> params);

    //查询好友
    @POST("/app/v1/friend/getSearchUser")
    @FormUrlEncoded
    Observable<SearchFriendResp> getSearchUser(@FieldMap Map<String, String> params);
}
