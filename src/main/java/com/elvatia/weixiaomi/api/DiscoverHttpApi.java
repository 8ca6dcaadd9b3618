/*
 * Declares the Retrofit service for the discover features: posting, listing and deleting dynamics,
 * their comments and likes, complaints, and group listing and joining. Every method is a
 * form-encoded POST whose parameter map is sent as body fields, and each returns an RxJava
 * Observable that emits once the call completes. Paths begin with "/", so Retrofit resolves them
 * from the root of the base URL's host.
 */
package com.elvatia.weixiaomi.api;

import com.elvatia.weixiaomi.bean.discover.AssociationListBean;
import com.elvatia.weixiaomi.bean.discover.CommentListResp;
import com.elvatia.weixiaomi.bean.discover.DynamicLikeListBean;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getDynamicInfoList returns FriendCircleBean, the same response type
 * FriendHttpApi.friendCircleList returns and whose records PhotoAlbumAdapter displays. The other
 * calls that only change server state type their response as String.
 */
public interface DiscoverHttpApi {
    /**
     * 发布动态
     * @param params
     * @return
     */
    @POST("/app/v1/find/sendDynamicInfo")
    @FormUrlEncoded
    Observable<String> sendDynamicInfo(@FieldMap Map<String, String> params);


    //评论列表
    @POST("/app/v1/find/getDynamicCommentList")
    @FormUrlEncoded
    Observable<CommentListResp> getDynamicCommentList(@FieldMap Map<String, String> params);

    //发表评论
    @POST("/app/v1/find/sendDynamicComment")
    @FormUrlEncoded
    Observable<String> sendDynamicComment(@FieldMap Map<String, String> params);

    //获取点赞列表
    @POST("/app/v1/find/getDynamicLikeList")
    @FormUrlEncoded
    Observable<DynamicLikeListBean> getLikeList(@FieldMap Map<String, String> params);

    //添加或取消点赞
    @POST("/app/v1/find/addOrCancelDynamicLike")
    @FormUrlEncoded
    Observable<String> addOrCancelDynamicLike(@FieldMap Map<String, String> params);

    //添加 投诉信息
    @POST("/app/v1/friend/addComplaintInfo")
    @FormUrlEncoded
    Observable<String> addComplaintInfo(@FieldMap Map<String, String> params);

    //获取动态列表
    @POST("/app/v1/find/getDynamicInfoList")
    @FormUrlEncoded
    Observable<FriendCircleBean> getDynamicInfoList(@FieldMap Map<String, String> params);

    //删除动态
    @POST("/app/v1/find/delDynamicInfo")
    @FormUrlEncoded
    Observable<String> delDynamicInfo(@FieldMap Map<String, String> params);

    //协会列表
    @POST("/app/v1/find/getGroupInfoList")
    @FormUrlEncoded
    Observable<AssociationListBean> getGroupInfoList(@FieldMap Map<String, String> params);

    //加入圈子
    @POST("/app/v1/group/joinGroup")
    @FormUrlEncoded
    Observable<String> joinGroup(@FieldMap Map<String, String> params);
}
