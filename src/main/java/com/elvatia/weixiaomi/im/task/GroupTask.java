/*
 * Sends signed group lookups to FriendHttpApi and turns each reply into a ResultCallback outcome.
 * Each method builds a TreeMap from the token-bearing common data and adds its own fields. It then
 * adds a sign computed over everything already in the map and subscribes a CommonObserver. A reply
 * whose code is 200 goes to onSuccess, any other code goes to onFail with that code, and a request
 * error goes to onFail(400). The two member calls differ only in whether an ILoadingView is handed
 * to the scheduler transformer.
 */
package com.elvatia.weixiaomi.im.task;

import android.content.Context;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.interfaces.ILoadingView;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.bean.address.GroupInfo;
import com.elvatia.weixiaomi.bean.address.GroupMemberResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.common.ResultCallback;
import com.elvatia.weixiaomi.util.EncryptionUtil;

import java.util.TreeMap;

/**
 * Wraps the signed group requests. Results reach the caller only through ResultCallback.
 */
public class GroupTask {
    /**
     * Holds the application context rather than the one passed in, so a task does not keep an
     * Activity reachable.
     */
    private Context context;

    public GroupTask(Context mContext) {
        this.context = mContext.getApplicationContext();
    }

    /**
     * 根据Id获取群信息
     */
    public void getGroupInfo(final String groupId, final ResultCallback<GroupInfo> callback) {

        // TreeMap keeps its keys sorted, so the signer sees the parameters in a fixed order no
        // matter what order they were put in.
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("groupId", groupId);
        // The sign covers only the entries present at this point, so it must be the last put; a
        // field added after it would not be covered by the sign.
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));

        RxHttpUtils.createApi(FriendHttpApi.class)
                .groupInfoByGroupId(params)
                .compose(Transformer.<GroupInfo>switchSchedulers())
                .subscribe(new CommonObserver<GroupInfo>() {
                    @Override
                    protected void onSuccess(GroupInfo groupInfo) {
                        // An exception thrown by the callback itself is swallowed.
                        try {
                            int code = groupInfo.getCode();
                            // Only 200 counts as success; for example, a reply carrying code 401
                            // reaches the caller as onFail(401) even though the observer's success
                            // path ran.
                            if (code == 200) {
                                callback.onSuccess(groupInfo);
                            } else {
                                callback.onFail(code);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // The error message is dropped and a fixed 400 is reported, so a caller
                        // cannot tell a request failure from a server reply that carries code 400.
                        callback.onFail(400);
                    }
                });
    }

    /**
     * Requests only page 1, with count as the page size in string form; members beyond that first
     * page are never requested by this method.
     */
    public void getGroupMember(final String groupId, String count, final ResultCallback<GroupMemberResp> callback) {
        TreeMap<String, String> dataMap = ConfigConstant.getCommonDataWithToken();
        dataMap.put("groupId", groupId);
        dataMap.put("limit", count);
        dataMap.put("page", "1");
        dataMap.put("sign", EncryptionUtil.paramsSignWithToken(dataMap));
        RxHttpUtils.createApi(FriendHttpApi.class)
                .groupMemberByGroupId(dataMap)
                .compose(Transformer.<GroupMemberResp>switchSchedulers())
                .subscribe(new CommonObserver<GroupMemberResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail(400);
                    }

                    @Override
                    protected void onSuccess(GroupMemberResp groupMemberResp) {
                        try {
                            int code = groupMemberResp.getCode();
                            if (code == 200) {
                                callback.onSuccess(groupMemberResp);
                            } else {
                                callback.onFail(code);
                            }
                        } catch (Exception e) {
                            // A callback that already got onSuccess is not told of a failure too.
                            if (groupMemberResp.getCode() != 200) {
                                callback.onFail(groupMemberResp.getCode());
                            }
                        }
                    }
                });
    }

    /**
     * Builds the same request and maps outcomes the same way as getGroupMember; the only
     * difference is that iLoadingView is handed to switchSchedulers for this request.
     */
    public void getGroupMemberWithDialog(final String groupId, String count, ILoadingView iLoadingView, final ResultCallback<GroupMemberResp> callback) {
        TreeMap<String, String> dataMap = ConfigConstant.getCommonDataWithToken();
        dataMap.put("groupId", groupId);
        dataMap.put("limit", count);
        dataMap.put("page", "1");
        dataMap.put("sign", EncryptionUtil.paramsSignWithToken(dataMap));
        RxHttpUtils.createApi(FriendHttpApi.class)
                .groupMemberByGroupId(dataMap)
                .compose(Transformer.<GroupMemberResp>switchSchedulers(iLoadingView))
                .subscribe(new CommonObserver<GroupMemberResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        callback.onFail(400);
                    }

                    @Override
                    protected void onSuccess(GroupMemberResp groupMemberResp) {

                        try {
                            int code = groupMemberResp.getCode();
                            if (code == 200) {
                                callback.onSuccess(groupMemberResp);
                            } else {
                                callback.onFail(code);
                            }

                        } catch (Exception e) {
                            // Uses the same guard as getGroupMember: onFail is repeated only for a
                            // non-200 code, never after a 200 success.
                            if (groupMemberResp.getCode() != 200) {
                                callback.onFail(groupMemberResp.getCode());
                            }
                        }
                    }
                });
    }

}
