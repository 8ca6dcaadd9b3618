/*
 * Refreshes IMManager's cached display data for users, groups and group members from the server,
 * without reporting anything back to its caller. User info is fetched directly and cached under
 * the remark name or nickname, with the avatar or a generated default. Group info and members are
 * fetched through GroupTask. For group info, up to nine member avatars are first merged into one
 * image with JImageLoader2, which becomes the group portrait. Request failures are ignored and
 * leave the cache as it was.
 */
package com.elvatia.weixiaomi.im.task;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.cm.base.mutiimgloader.util.LogUtil;
import com.cm.base.mutiimgloader.util.ResultCallback2;
import com.cm.base.mutiimgloader.weixin.WeixinMerge;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.bean.address.FriendInfoResp;
import com.elvatia.weixiaomi.bean.address.GroupInfo;
import com.elvatia.weixiaomi.bean.address.GroupMemberResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.common.ResultCallback;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.util.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class UserTask {

    /**
     * Application context, used when generating default avatars.
     */
    private Context context;

    /**
     * One image loader per UserTask, shared by every getGroupInfo call made on it.
     */
    JImageLoader2 mJImageLoader2;


    public UserTask(Context mContext) {
        this.context = mContext.getApplicationContext();
        mJImageLoader2 = new JImageLoader2(mContext);
    }


    /**
     * 根据Id Get UserInfo 提供 name 和 portraitUri
     */
    public void getUserInfo(String userId) {
        // Starts from the common data without the token and adds the stored token by hand before
        // signing, so the sign covers it; if no token is stored, an empty string is sent.
        TreeMap<String, String> params = ConfigConstant.getCommonData();
        params.put("friendId", userId);
        params.put("token", SharePrefUtil.getString(BaseApplication.getContext(), "token", ""));
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));

        RxHttpUtils.createApi(FriendHttpApi.class)
                .getUserInfoByUserId(params)
                .compose(Transformer.<FriendInfoResp>switchSchedulers())
                .subscribe(new CommonObserver<FriendInfoResp>() {
                    @Override
                    protected void onSuccess(FriendInfoResp friendInfoResp) {
                        // Any exception while building the cache entry, for example from a null
                        // data payload, is dropped, and no update happens.
                        try {
                            String nickName;
                            // A remark that the current user set takes precedence over the
                            // friend's own nickname.
                            if (CommonUtils.isNotEmpty(friendInfoResp.getData().getUserNote())) {
                                nickName = friendInfoResp.getData().getUserNote();
                            } else {
                                nickName = friendInfoResp.getData().getNickname();
                            }
                            String avatar = friendInfoResp.getData().getAvatar();
                            // With no avatar URL, a default image is generated from the name with
                            // stars removed; an empty id is passed here, while the group fallback
                            // passes the group id.
                            if (TextUtils.isEmpty(friendInfoResp.getData().getAvatar())) {
                                avatar = RongGenerate.generateDefaultAvatar(context, "", CommonUtils.removeStarName(nickName));
                            }
                            // The cached name has stars removed, the same value used to generate
                            // the default avatar.
                            IMManager.getInstance().updateUserInfoCache(friendInfoResp.getData().getUserId(), CommonUtils.removeStarName(nickName), Uri.parse(avatar));
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });


    }


    /**
     * 根据Id获取群信息
     */
    public void getGroupInfo(final String groupId) {
        // Creates a fresh GroupTask per call; only a reply with code 200 reaches onSuccess below.
        new GroupTask(context).getGroupInfo(groupId, new ResultCallback<GroupInfo>() {
            @Override
            public void onSuccess(final GroupInfo response) {
                List<String> urlList = new ArrayList<>();
                // Walks members from index 0 and stops after index 8, so at most nine avatars are
                // collected. Members with an empty avatar are skipped but still count toward the
                // nine; for example, twelve members where member 3 lacks an avatar give eight
                // URLs.
                for (int i = 0; i < response.getData().getGroupMemberResponseList().size(); i++) {
                    if (CommonUtils.isNotEmpty(response.getData().getGroupMemberResponseList().get(i).getAvatar())) {
                        urlList.add(response.getData().getGroupMemberResponseList().get(i).getAvatar());
                    }
                    if (i == 8) {
                        break;
                    }
                }
                LogUtils.d("图片链接：" + JSON.toJSONString(urlList));
                try {
                    // The merged image arrives through the callback; the string form of result is
                    // parsed as the group portrait URI, and a failed merge leaves the cache
                    // untouched.
                    mJImageLoader2.displayImages(urlList, new WeixinMerge(), new ResultCallback2() {
                        @Override
                        public void onSuccess(Object result) {
                            String groupName;
                            // The group remark wins over the group's own name, the same rule the
                            // fallback below uses.
                            if (CommonUtils.isNotEmpty(response.getData().getGroupNote())) {
                                groupName = response.getData().getGroupNote();
                            } else {
                                groupName = response.getData().getName();
                            }
                            IMManager.getInstance().updateGroupInfoCache(response.getData().getId(), groupName, Uri.parse(result.toString()));
                        }

                        @Override
                        public void onFail(int code) {

                        }
                    });
                } catch (Exception e) {
                    // Only an exception thrown synchronously by displayImages lands here. The
                    // group is then cached with the server avatar, or with a default generated
                    // from the group id and the star-stripped name.
                    e.printStackTrace();

                    String name;
                    if (CommonUtils.isNotEmpty(response.getData().getGroupNote())) {
                        name = response.getData().getGroupNote();
                    } else {
                        name = response.getData().getName();
                    }
                    String avatar = response.getData().getAvatar();
                    if (TextUtils.isEmpty(response.getData().getAvatar())) {
                        avatar = RongGenerate.generateDefaultAvatar(context, response.getData().getId(), CommonUtils.removeStarName(name));

                    }
                    // Unlike the input used for the default avatar, the cached name here is not
                    // star-stripped.
                    IMManager.getInstance().updateGroupInfoCache(response.getData().getId(), name, Uri.parse(avatar));
                }

            }

            @Override
            public void onFail(int code) {

            }
        });
    }


    /**
     * 根据Id获取群成员信息
     */

    public void getGroupMember(final String groupId) {
        LogUtil.d("IM MANAGER 更新群成员");
        // Asks for the first page only, with a limit of 500 members.
        new GroupTask(context).getGroupMember(groupId, "500", new ResultCallback<GroupMemberResp>() {
            @Override
            public void onSuccess(GroupMemberResp resp) {
                // Each returned record updates that user's cache entry within this group; members
                // missing from the page keep whatever entry they already had.
                for (int i = 0; i < resp.getData().getRecords().size(); i++) {
                    IMManager.getInstance().updateGroupMemberInfoCache(groupId, resp.getData().getRecords().get(i).getUserId(), resp.getData().getRecords().get(i).getUserNick());
                }
            }

            @Override
            public void onFail(int code) {

            }
        });
    }

}
