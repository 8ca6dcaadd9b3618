/*
 * Declares Retrofit endpoints for the personal centre: signature, gender, address and nickname
 * edits, the blacklist, real-name records, the album, collections and notes. Each method is a
 * form-encoded POST whose body fields are the entries of the caller's map. Each returns an RxJava
 * Observable that emits the converted response once subscribed. The four profile edits share
 * NickNameBean as their response type, while most of the other writes are typed as plain String.
 */
package com.elvatia.weixiaomi.api;

import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.bean.person.BlackListResp;
import com.elvatia.weixiaomi.bean.person.CollectResp;
import com.elvatia.weixiaomi.bean.person.NickNameBean;
import com.elvatia.weixiaomi.bean.person.NoteListResp;
import com.elvatia.weixiaomi.bean.person.RealNameResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PersonHttpApi {

    //添加或修改个性签名
    @FormUrlEncoded
    @POST("/app/v1/user/addOrUpdateSign")
    Observable<NickNameBean> addOrUpdateSign(@FieldMap Map<String, String> options);

    //修改性别
    @FormUrlEncoded
    @POST("/app/v1/user/updateGender")
    Observable<NickNameBean> updateGender(@FieldMap Map<String, String> options);

    //个人更新地址
    @FormUrlEncoded
    @POST("/app/v1/user/updateAddress")
    Observable<NickNameBean> updateAddress(@FieldMap Map<String, String> options);

    //修改昵称
    @FormUrlEncoded
    @POST("/app/v1/user/updateNickname")
    Observable<NickNameBean> updateNickname(@FieldMap Map<String, String> options);

    //黑名单
    @FormUrlEncoded
    @POST("/app/v1/friend/myBlackList")
    Observable<BlackListResp> myBlackList(@FieldMap Map<String, String> options);

    //TODO 模块 实名认证
    @FormUrlEncoded
    @POST("/app/v1/personalCenter/addRealCardRecord")
    Observable<String> addRealCardRecord(@FieldMap Map<String, String> options);

    /**
     * Posts the same kind of form map as addRealCardRecord, but to the update path; the response
     * is also typed as String.
     */
    @FormUrlEncoded
    @POST("/app/v1/personalCenter/updateRealCardRecord")
    Observable<String> updateRealCardRecord(@FieldMap Map<String, String> options);

    /**
     * Reads the real-name record back, converted into RealNameResp rather than a String.
     */
    @FormUrlEncoded
    @POST("/app/v1/personalCenter/getRealCardRecord")
    Observable<RealNameResp> getRealCardRecord(@FieldMap Map<String, String> options);

    //TODO 模块 相册

    @FormUrlEncoded
    @POST("/app/v1/personalCenter/albumList")
    Observable<FriendCircleBean> albumList(@FieldMap Map<String, String> options);

    //TODO 模块 收藏相关
    @FormUrlEncoded
    @POST("/app/v1/personalCenter/collectionChatRecord")
    Observable<String> collectionChatRecord(@FieldMap Map<String, String> options);

    /**
     * Lists collected items as CollectResp; any paging or filter fields travel in the map.
     */
    @FormUrlEncoded
    @POST("/app/v1/personalCenter/collectionInfoList")
    Observable<CollectResp> collectionInfoList(@FieldMap Map<String, String> options);

    /**
     * The Java name differs from the path delCollectionInfo, so search for deleteCollectItem when
     * tracing callers.
     */
    @FormUrlEncoded
    @POST("/app/v1/personalCenter/delCollectionInfo")
    Observable<String> deleteCollectItem(@FieldMap Map<String, String> options);

    //TODO 模块 笔记

    @FormUrlEncoded
    @POST("/app/v1/personalCenter/addNoteInfo")
    Observable<String> addNoteInfo(@FieldMap Map<String, String> options);

    /**
     * Note reads parse into NoteListResp, while addNoteInfo above returns a String.
     */
    @FormUrlEncoded
    @POST("/app/v1/personalCenter/noteInfoList")
    Observable<NoteListResp> noteInfoList(@FieldMap Map<String, String> options);
}
