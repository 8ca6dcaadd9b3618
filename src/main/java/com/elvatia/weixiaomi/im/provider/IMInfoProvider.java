/*
 * Connects the Rong IM kit to this app's friend and group data. The kit's user, group and
 * group-card providers return null at once and pass the id to a UserTask, which init creates
 * before any provider is registered. The group-members provider and the two contact-card methods
 * instead send a signed request through FriendHttpApi and hand the converted UserInfo list to the
 * caller's callback. Each request starts from the common token fields, adds its own keys, then
 * signs the whole map. Display names prefer a note over the nickname, and an empty avatar is
 * replaced by a generated one.
 */
package com.elvatia.weixiaomi.im.provider;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseApplication;
import com.elvatia.weixiaomi.bean.address.FriendInfoResp;
import com.elvatia.weixiaomi.bean.address.FriendListResp;
import com.elvatia.weixiaomi.bean.address.GroupMemberResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.task.UserTask;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.google.gson.JsonObject;

import io.rong.contactcard.IContactCardInfoProvider;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class IMInfoProvider {

    /**
     * Assigned only in init. Every update method dereferences it, so calling one before init
     * throws a NullPointerException.
     */
    private UserTask userTask;

    public void init(Context context) {

        // The application context is handed on rather than the caller's context, so the task never
        // keeps a reference to a shorter-lived context such as an Activity.
        userTask = new UserTask(context.getApplicationContext());
        // Providers are registered after userTask is assigned, because the kit may call them as
        // soon as they are set, and each one goes through userTask.
        initInfoProvider(context);

    }


    /**
     * 设置用户群组信息
     */
    private void initInfoProvider(Context context) {

        //设置用户信息
        RongIM.setUserInfoProvider(userId -> {
            // Returning null gives the kit no info for now, and the lookup continues through
            // UserTask. The true argument asks the kit to cache user info it is given later.
            updateUserInfo(userId);
            return null;
        }, true);


        //设置群组信息
        RongIM.setGroupInfoProvider(groupId -> {
            // A single group lookup refreshes both the group's own info and its full member list.
            updateGroupInfo(groupId);
            updateGroupMember(groupId);
            return null;
        }, true);

        //设置群名片
        RongIM.setGroupUserInfoProvider((groupId, userId) -> {
            // Only groupId is used; userId is ignored, so every group-card lookup reloads the
            // whole member list of that group.
            updateGroupMember(groupId);
            return null;
        }, true);




        // Unlike the providers above, this one returns nothing and answers later through the
        // callback once the HTTP request finishes.
        RongIM.getInstance().setGroupMembersProvider((groupId, callback) -> {

            updateIMGroupMember(groupId,callback);

        });



    }



    public void updateUserInfo(String userId) {
        userTask.getUserInfo(userId);
    }

    public void updateGroupInfo(String groupId) {
        userTask.getGroupInfo(groupId);
    }

    public void updateGroupMember(String groupId) {
        userTask.getGroupMember(groupId);
    }

    /**
     * Only the first page of up to 500 members is requested, so the callback never receives more
     * than 500 entries. It gets the members when the response code is 200, and an empty list when
     * the response cannot be read. On other codes or network errors it is never called.
     */
    private void updateIMGroupMember(String groupId, RongIM.IGroupMemberCallback callback) {
        LogUtils.d("IM更新群组成员");
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        map.put("groupId", groupId);
        map.put("limit", "500");
        map.put("page", "1");
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(FriendHttpApi.class).groupMemberByGroupId(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<GroupMemberResp>() {
                    @Override
                    protected void onSuccess(GroupMemberResp resp) {
                        try {


                            if (resp.getCode() == 200) {

                                List<UserInfo> userInfoList = new ArrayList<>();


                                for (int i = 0; i < resp.getData().getRecords().size(); i++) {
                                    //支持群备注显示
                                    String nickname = "";
                                    // Example: a member with group note "Team Lead" and nickname
                                    // "Ann" is shown as "Team Lead"; with an empty note, as "Ann".
                                    if (TextUtils.isEmpty(resp.getData().getRecords().get(i).getGroupNote())) {
                                        nickname = resp.getData().getRecords().get(i).getUserNick();
                                    } else {
                                        nickname = resp.getData().getRecords().get(i).getGroupNote();
                                    }

                                    String avatar = resp.getData().getRecords().get(i).getAvatar();

                                    // The default avatar is built from the member's user id and
                                    // the chosen display name after CommonUtils.removeStarName. A
                                    // group note therefore also shapes the generated avatar.
                                    if (TextUtils.isEmpty(resp.getData().getRecords().get(i).getAvatar())) {
                                        avatar = RongGenerate.generateDefaultAvatar(BaseApplication.getContext(), resp.getData().getRecords().get(i).getUserId(),
                                                CommonUtils.removeStarName(nickname));
                                    }
                                    UserInfo userInfo = new UserInfo(resp.getData().getRecords().get(i).getUserId(), nickname, Uri.parse(avatar));
                                    userInfoList.add(userInfo);

                                }
                                callback.onGetGroupMembersResult(userInfoList);


                            }

                        } catch (Exception e) {
                            callback.onGetGroupMembersResult(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                    }
                });

    }


    /**
     * 更新好友数据
     */
    public void updateFriendInfo(String id) {

        // The id argument is unused. Any subscriber listening for
        // ConfigConstant.refreshAddressBook on the default EventBus reloads the address book as a
        // whole.
        EventBus.getDefault().post(new MessageEvent<>(ConfigConstant.refreshAddressBook, null));


    }

    /**
     * The response code is not checked here. A null data body throws, and the callback then gets an
     * empty list.
     */
    public void getContactUserInfo(Context context, String userId, IContactCardInfoProvider.IContactCardInfoCallback contactInfoCallback) {

        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        map.put("friendId", userId);
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(FriendHttpApi.class).getUserInfoByUserId(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FriendInfoResp>() {
                    @Override
                    protected void onSuccess(FriendInfoResp resp) {
                        try {


                            List<UserInfo> userInfoList = new ArrayList<>();

                            String nickname = "";
                            // The personal note wins over the nickname, which matches the
                            // group-member path.
                            if (CommonUtils.isNotEmpty(resp.getData().getUserNote())) {
                                nickname = resp.getData().getUserNote();
                            } else {
                                nickname = resp.getData().getNickname();
                            }

                            String avatar = resp.getData().getAvatar();

                            if (TextUtils.isEmpty(resp.getData().getAvatar())) {
                                // An empty string is passed as the id here, so between calls only
                                // the name changes what the avatar generator receives.
                                avatar = RongGenerate.generateDefaultAvatar(context, "",
                                        CommonUtils.removeStarName(nickname));
                            }


                            // The callback always gets a list with exactly one entry on this path.
                            userInfoList.add(new UserInfo(resp.getData().getUserId(), nickname, Uri.parse(avatar)));

                            contactInfoCallback.getContactCardInfoCallback(userInfoList);


                        } catch (Exception e) {
                            contactInfoCallback.getContactCardInfoCallback(new ArrayList<>());
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                    }
                });


    }

    /**
     * Fetches the whole address book and converts each friend to a UserInfo. Unlike
     * getContactUserInfo, the name field is always the nickname, and a friend note goes into extra
     * instead. Example: note "Boss", nickname "Li" and no avatar give name "Li", an avatar
     * generated from "Boss", and extra {"displayName":"Boss"}. The callback is called only when
     * the code is 200 and no exception occurs. Otherwise nothing is delivered, because the catch
     * block is empty and so is onError.
     */
    public void getAllContactUserInfo(Context context, IContactCardInfoProvider.IContactCardInfoCallback contactInfoCallback) {

        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        // The empty keyWord is still part of the signed map, so it must be added before the sign
        // is computed.
        map.put("keyWord", "");
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(FriendHttpApi.class).getAddressBook(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FriendListResp>() {
                    @Override
                    protected void onSuccess(FriendListResp resp) {
                        try {

                            if (200 == resp.getCode()) {

                                List<UserInfo> userInfoList = new ArrayList<>();

                                for (int i = 0; i < resp.getData().size(); i++) {


                                    String avatar = resp.getData().get(i).getAvatar();

                                    // The note-or-nickname choice is made only when the avatar is
                                    // missing, because on this path it is used only to generate
                                    // the avatar.
                                    if (TextUtils.isEmpty(resp.getData().get(i).getAvatar())) {
                                        String nickname = "";
                                        if (CommonUtils.isNotEmpty(resp.getData().get(i).getFriendNote())) {
                                            nickname = resp.getData().get(i).getFriendNote();
                                        } else {
                                            nickname = resp.getData().get(i).getNickname();
                                        }
                                        avatar = RongGenerate.generateDefaultAvatar(context, "",
                                                CommonUtils.removeStarName(nickname));
                                    }

                                    UserInfo userInfo = new UserInfo(resp.getData().get(i).getFriendId(), resp.getData().get(i).getNickname(), Uri.parse(avatar));

                                    // The note is passed as a JSON object under the key
                                    // displayName, so the name field keeps the nickname while the
                                    // card can still read the note.
                                    if (!TextUtils.isEmpty(resp.getData().get(i).getFriendNote())){

                                        JsonObject jsonObject = new JsonObject();
                                        jsonObject.addProperty("displayName",resp.getData().get(i).getFriendNote());
                                        userInfo.setExtra(jsonObject.toString());

                                    }
                                    userInfoList.add(userInfo);

                                }

                                contactInfoCallback.getContactCardInfoCallback(userInfoList);
                            }

                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                    }
                });


    }

    public void refreshGroupExitedInfo(String groupId) {
    }

    public void refreshGroupNoticeInfo() {
    }
}
