/*
 * Declares the Retrofit service for account tasks: the Qiniu upload token, SMS codes,
 * registration, login, password changes, the user profile, avatar and mobile number. Each method
 * returns an RxJava Observable. All but one send their parameter map as form-encoded POST fields,
 * and the paths for the SMS code and registration begin with /apitest rather than /app.
 */
package com.elvatia.weixiaomi.api;

import com.elvatia.weixiaomi.bean.address.UserAvaterBean;
import com.elvatia.weixiaomi.bean.address.UserInfoResp;
import com.elvatia.weixiaomi.bean.login.LoginBean;
import com.elvatia.weixiaomi.bean.person.QiniuTokenBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Callers pick the response type per call: login yields LoginBean, while password, code and
 * registration calls type their response as String.
 */
public interface LoginHttpApi {

    /*** 上传图片获取七牛的token */
    @POST("/app/v1/find/getQiNiuToken")
    @FormUrlEncoded
    Observable<QiniuTokenBean> getQiniuToken(@FieldMap Map<String, String> params);

    /*** 获取验证码 */
    @POST("/apitest/app/v1/user/getSmsVerifyCode")
    @FormUrlEncoded
    Observable<String> getCode(@FieldMap Map<String, String> params);

    /*** 注册 */
    @POST("/apitest/app/v1/user/register")
    @FormUrlEncoded
    Observable<String> register(@FieldMap Map<String, String> params);

    /** 设置密码*/
    @POST("/app/v1/user/setPassword")
    @FormUrlEncoded
    Observable<String> setPassword(@FieldMap Map<String, String> params);

    /** 登录*/
    @POST("/app/v1/user/login")
    @FormUrlEncoded
    Observable<LoginBean> login(@FieldMap Map<String, String> params);

    /*** 修改密码 */
    @POST("/app/v1/user/updataPassword")
    @FormUrlEncoded
    Observable<String> updataPassword(@FieldMap Map<String, String> params);

    @GET("/app/v1/user/info")
    Observable<UserInfoResp> getUserInfo(@QueryMap Map<String, String> params);

    /**
     * 更新用户头像
     * @param params
     * @return
     */
    @POST("/app/v1/user/updateAvatar")
    @FormUrlEncoded
    Observable<UserAvaterBean> updateAvatar(@FieldMap Map<String, String> params);

    /**
     * 更新手机号
     * @param params
     * @return
     */
    @POST("/app/v1/user/updateMobile")
    @FormUrlEncoded
    Observable<String> updateMobile(@FieldMap Map<String, String> params);

}
