/*
 * Shows and edits one group chat's details, keyed by the "groupId" intent extra. onCreate binds
 * the views, and initData wires the IM conversation switches and the member grid. Then
 * getGroupInfo and groupMemberByGroupId load the settings and the members, filling the labels, the
 * caller's role and the shared memberList. Taps either open other screens with the current values,
 * whose results return through onActivityResult to update labels or to invite or kick members, or
 * they send signed form requests whose success reply reloads members. While registered, EventBus
 * events can change the join mode, demote the role or reload members.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.cm.base.mutiimgloader.util.LogUtil;
import com.cm.base.mutiimgloader.util.ResultCallback2;
import com.cm.base.mutiimgloader.weixin.WeixinMerge;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.FriendMemberAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.bean.address.GroupInfo;
import com.elvatia.weixiaomi.bean.address.GroupMemberResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.common.ResultCallback;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.im.task.GroupTask;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.view.activity.complaint.ComplaintActivity;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 群组详情
 */
public class GroupInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.groupNum)
    SettingItemView mGroupNum;
    @BindView(R.id.groupChatMembers)
    WrapHeightGridView mMembers;
    @BindView(R.id.groupName)
    SettingItemView mGroupName;
    @BindView(R.id.groupNotes)
    SettingItemView mGroupNotes;
    @BindView(R.id.message_notice)
    SettingItemView mMessageNotice;
    @BindView(R.id.profile_siv_group_qrcode)
    SettingItemView mProfileSivGroupQrcode;
    @BindView(R.id.stickyChat)
    SettingItemView mStickyChat;
    @BindView(R.id.saveToAddressBook)
    SettingItemView mSaveToAddressBook;
    @BindView(R.id.myNicknameInTheGroup)
    SettingItemView mMyNicknameInTheGroup;
    @BindView(R.id.groupManagement)
    SettingItemView mGroupManagement;
    @BindView(R.id.groupAnnouncement)
    SettingItemView mGroupAnnouncement;
    @BindView(R.id.groupType)
    SettingItemView mGroupType;
    @BindView(R.id.complaint)
    SettingItemView mComplaint;
    @BindView(R.id.deleteAndExit)
    TextView mDeleteAndExit;
    /**
     * Created in initData and bound to the member grid. Both load callbacks call into it, so
     * initData has to run before getGroupInfo and groupMemberByGroupId.
     */
    private FriendMemberAdapter memberAdapter;
    /**
     * These request codes must stay distinct from REQUEST_ADD_MEMBER and REQUEST_REMOVE_MEMBER,
     * which are used for adding and removing members.
     */
    private final int REQUEST_UPDATE_GROUP_NOTE=1002;
    private final int REQUEST_UPDATE_GROUP_NAME=1003;
    private final int REQUEST_UPDATE_GROUP_TYPE=1004;
    /**
     * Passed to the FriendMemberAdapter constructor in initData as the grid's limit.
     */
    private final int SHOW_GROUP_MEMBER_LIMIT=100;
    /**
     * Holds the merged member-avatar location, or the group's own or generated avatar when the
     * merge call throws. It is forwarded to the name, remark and QR screens and to the IM group
     * cache after a rename.
     */
    private String groupAvatarUri="";
    /**
     * Created in initData; getGroupInfo and groupMemberByGroupId both go through it.
     */
    private GroupTask mGroupTask;
    /**
     * One list instance that groupMemberByGroupId clears and refills, that the adapter displays
     * and that the member picker receives as "select". Its contents reflect the last successful
     * member load.
     */
    private List<AddressBean>memberList=new ArrayList<>();
    /**
     * Null until getGroupInfo succeeds; the QR entry checks it before reading the code.
     */
    private GroupInfo mGroupInfo;
    private String groupId="";
    /**
     * The caller's role as the inline comments give it (1 owner, 2 admin, 3 member). It stays 0
     * until the info loads, so before then the exit dialog offers leaving and the group type entry
     * reports no permission.
     */
    private int inGroupRole=0;
    /**
     * Join mode from the info response, possibly overridden by REFRESH_GROUP_JOIN events. It is
     * only forwarded to the group management screen.
     */
    private int howJoin=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onMyEvent only receives events between
        // the two.
        EventBus.getDefault().register(this);

        // Only the left title button acts, closing the screen; title and right clicks do nothing.
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
            @Override
            public void onTitleClick(View v) {
            }
            @Override
            public void onRightClick(View v) {

            }
        });

        // Every request and IM call below keys on this id.
        groupId=getIntent().getStringExtra("groupId");
        // Must exist before getGroupInfo, whose success callback merges avatars with it.
        mJImageLoader2=new JImageLoader2(this);
        // initData creates mGroupTask and memberAdapter, which both loads right after depend on.
        // The two loads are independent requests, and each one fills its own views.
        initData();
        getGroupInfo();
        groupMemberByGroupId();
    }
    private JImageLoader2 mJImageLoader2;

    @OnClick({R.id.complaint,R.id.deleteAndExit,  R.id.groupManagement, R.id.groupAnnouncement, R.id.groupType,R.id.groupName,R.id.groupNotes,R.id.groupNum,R.id.myNicknameInTheGroup,R.id.profile_siv_group_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complaint://投诉
                Bundle complaint = new Bundle();
                // The group id goes to the complaint screen under the same key a user id would
                // use.
                complaint.putString("beUserId", groupId);
                gotoActivity(ComplaintActivity.class, complaint, false);
                break;
            case R.id.deleteAndExit://退出群聊
                // The owner (role 1) is asked to dissolve the group. Everyone else, including role
                // 0 before the info loads, is asked to leave.
                String message=1==inGroupRole?"确定解散群组吗？":"确定退出群组吗？";

                MessageDialog.build(GroupInfoActivity.this)
                        .setTitle(R.string.notice)
                        .setMessage(message)
                        .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The same role test picks the request, so the dialog text and the
                                // action always agree.
                                if (1==inGroupRole){//解散群聊
                                    disbandGroup();
                                }else{
                                    signOutGroup();
                                }
                                return false;
                            }
                        })
                        .setCancelButton(R.string.cancel, null)
                        .show();
                break;
            case R.id.groupManagement://群管理
                Intent groupManagerIntent = new Intent(GroupInfoActivity.this, GroupManagerActivity.class);
                // The management screen gets the cached join mode, the id and the role. None of
                // these is refreshed on return, except through EventBus events.
                groupManagerIntent.putExtra("howJoin",howJoin);
                groupManagerIntent.putExtra("groupId",groupId);
                groupManagerIntent.putExtra("inGroupRole",inGroupRole);//角色 1=群主 2=管理员 3=普通成员
                startActivity(groupManagerIntent);
                break;
            case R.id.groupAnnouncement://群公告
                Intent intent = new Intent(GroupInfoActivity.this, GroupNoticeActivity.class);
                intent.putExtra("inGroupRole",inGroupRole);//角色 1=群主 2=管理员 3=普通成员
                intent.putExtra("groupId",groupId);
                startActivity(intent);
                break;
            case R.id.groupType://群类型
                // Only the owner may change the type. The current label text, not a numeric code,
                // is handed to the type screen.
                if (1==inGroupRole){
                    Intent groupTypeIntent = new Intent(GroupInfoActivity.this, GroupTypeActivity.class);
                    groupTypeIntent.putExtra("groupId",groupId);
                    groupTypeIntent.putExtra("type",mGroupType.getValue());
                    startActivityForResult(groupTypeIntent,REQUEST_UPDATE_GROUP_TYPE);
                }else{
                    toastMessage(R.string.noRole);
                }
                break;
            case R.id.groupName://群名称
                // The name and remark screens both receive the name, the note and the avatar.
                // Their results come back under separate request codes in onActivityResult.
                Intent groupNameIntent = new Intent(GroupInfoActivity.this, ModifyGroupNameActivity.class);
                groupNameIntent.putExtra("groupId",groupId);
                groupNameIntent.putExtra("groupName",mGroupName.getValue());
                groupNameIntent.putExtra("groupNote",mGroupNotes.getValue());
                groupNameIntent.putExtra("groupAvatarUri",groupAvatarUri);
                startActivityForResult(groupNameIntent,REQUEST_UPDATE_GROUP_NAME);
                break;
            case R.id.groupNotes://群备注
                Intent groupRemarkIntent = new Intent(GroupInfoActivity.this, GroupRemarkActivity.class);
                groupRemarkIntent.putExtra("groupName",mGroupName.getValue());
                groupRemarkIntent.putExtra("groupNote",mGroupNotes.getValue());
                groupRemarkIntent.putExtra("groupId",groupId);
                groupRemarkIntent.putExtra("groupAvatarUri",groupAvatarUri);
                startActivityForResult(groupRemarkIntent,REQUEST_UPDATE_GROUP_NOTE);
                break;
            case R.id.groupNum://群人数
                // The full member list screen gets the role, which likely decides what it allows
                // there.
                Intent groupAllPeopleIntent = new Intent(GroupInfoActivity.this, GroupAllPeopleActivity.class);
                groupAllPeopleIntent.putExtra("groupId",groupId);
                groupAllPeopleIntent.putExtra("inGroupRole",inGroupRole);//角色 1=群主 2=管理员 3=普通成员
                startActivity(groupAllPeopleIntent);
                break;
            case R.id.myNicknameInTheGroup://群内昵称
                // The current in-group nickname is shown as the input hint, not as prefilled text.
                InputDialog.build(GroupInfoActivity.this)
                        .setTitle("提示")
                        .setMessage("请输入群内昵称")
                        .setOkButton("确定", new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputValue) {
                                // Empty input shows a toast and returns true, unlike the accepted
                                // path, which returns false. The label only changes after
                                // updateUserNick gets a success reply.
                                if (CommonUtils.isNotEmpty(inputValue)){
                                    updateUserNick(inputValue);
                                }else{
                                    toastMessage("请输入群内昵称");
                                    return true;
                                }
                                return false;
                            }
                        })
                        .setCancelButton("取消")
                        .setCancelable(true)
                        .setHintText(mMyNicknameInTheGroup.getValue())
                        .show();
                break;
            case R.id.profile_siv_group_qrcode://群二维码
                // The QR code comes with the group info, so a tap before it loads does nothing.
                if (mGroupInfo == null) {
                    break;
                }
                Intent groupQrCode = new Intent(GroupInfoActivity.this, GroupQrCodeActivity.class);
                groupQrCode.putExtra("groupId",groupId);
                groupQrCode.putExtra("groupName",mGroupName.getValue());
                groupQrCode.putExtra("groupNote",mGroupNotes.getValue());
                groupQrCode.putExtra("groupAvatarUri",groupAvatarUri);
                groupQrCode.putExtra("groupQrCode",mGroupInfo.getData().getQrCode());
                startActivity(groupQrCode);
                break;
        }
    }

    /**
     * 初始化相关的数据
     */
    private void initData(){

        //消息免打扰
        IMManager.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                boolean isChecked=(boolean)data;
                mMessageNotice.setChecked(isChecked);
            }

            @Override
            public void onFail(int errCode) {

            }
        });
        //是否置顶
        IMManager.getInstance().getConversationIsOnTop(Conversation.ConversationType.GROUP, groupId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                boolean isChecked=(boolean)data;
                mStickyChat.setChecked(isChecked);
            }

            @Override
            public void onFail(int errCode) {

            }
        });

        //开启消息免打扰
        mMessageNotice.setSwitchCheckListener(new CompoundButton.OnCheckedChangeListener() {
            // Each toggle is sent to the IM layer, and the switch is reset to the boolean the
            // success callback returns. A failure keeps the user's toggle.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IMManager.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, isChecked, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        boolean isCheck=(boolean)data;
                        mMessageNotice.setChecked(isCheck);
                    }

                    @Override
                    public void onFail(int errCode) {

                    }
                });
            }
        });

        //是否置顶
        mStickyChat.setSwitchCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pinning follows the same write-then-reflect pattern as muting.
                IMManager.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, isChecked, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        boolean isCheck=(boolean)data;
                        mStickyChat.setChecked(isCheck);
                    }

                    @Override
                    public void onFail(int errCode) {

                    }
                });
            }
        });

        //保存到通讯录
        mSaveToAddressBook.setSwitchCheckListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch sends "1" and an unchecked one "0". getGroupInfo sets the
                // switch from the same 1 flag in getIsSaveMail.
                if (isChecked){
                    updateGroupMember("1");
                }else{
                    updateGroupMember("0");
                }
            }
        });

        mGroupTask=new GroupTask(this);
        memberAdapter=new FriendMemberAdapter(this,SHOW_GROUP_MEMBER_LIMIT);
        // Enables the add tile. Deleting is enabled later in getGroupInfo, for roles 1 and 2 only.
        memberAdapter.setAllowAddMember(true);
        mMembers.setAdapter(memberAdapter);

        memberAdapter.setOnItemClickedListener(new FriendMemberAdapter.OnItemClickedListener() {
            @Override
            public void onMemberClicked(AddressBean userInfo) {//点击成员
                // Opens the contact screen with the member's user id (friendId), not the
                // membership record id.
                Intent contractInfoIntent = new Intent(GroupInfoActivity.this, ContractInfoActivity.class);
                contractInfoIntent.putExtra("friendId", userInfo.getFriendId());
                startActivity(contractInfoIntent);
            }

            @Override
            public void onAddOrDeleteMemberClicked(boolean isAdd) {//点击加号或减号
                // The plus and minus tiles both go to the same picker, differing only in type and
                // request code.
                toMemberManage(isAdd);

            }
        });
    }

    /**
     * Hands the shared memberList to the adapter so the grid redraws.
     */
    private  void updateGroupMemberList(List<AddressBean> groupMemberList){
        memberAdapter.updateListView(groupMemberList);
    }


    /**
     * 成员管理
     * @param isAdd
     */
    private void toMemberManage(boolean isAdd){
        // The current memberList goes along as "select", so the picker knows the existing members.
        // Its choice comes back in onActivityResult with result code 101.
        if (isAdd){
            Intent addMemberIntent = new Intent(GroupInfoActivity.this, SelectFriendActivity.class);
            addMemberIntent.putExtra("type","ADD");
            addMemberIntent.putExtra("select",(Serializable)memberList);
            startActivityForResult(addMemberIntent,ConfigConstant.REQUEST_ADD_MEMBER);
        }else{
            Intent deleteMemberIntent = new Intent(GroupInfoActivity.this, SelectFriendActivity.class);
            deleteMemberIntent.putExtra("select",(Serializable)memberList);
            deleteMemberIntent.putExtra("type","SUBSTRACT");
            startActivityForResult(deleteMemberIntent,ConfigConstant.REQUEST_REMOVE_MEMBER);
        }
    }


    /**
     * Delivered on the main thread, so the view changes in this handler are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent messageEvent){
        // The join mode changes only for message "1" or "2"; any other value leaves howJoin as it
        // is.
        if ("REFRESH_GROUP_JOIN".equals(messageEvent.getType())){
            LogUtils.d("刷新群组信息");
           String isJoin=messageEvent.getMessage().toString();
           if ("1".equals(isJoin)){
               howJoin=1;
           }else if ("2".equals(isJoin)){
               howJoin=2;
           }
        }else if ("REFRESH_GROUP_MANAGER".equals(messageEvent.getType())){
            // Demotes the caller to ordinary member, turns off member deletion and relabels the
            // exit button, without reloading the group info.
            inGroupRole =3;
            memberAdapter.setAllowDeleteMember(false);
            mDeleteAndExit.setText("退出并删除");
        }else if ("refreshGroupMember".equals(messageEvent.getType())){
            LogUtils.d("刷新群组成员");
            // Reloads members, replacing memberList and the count label.
            groupMemberByGroupId();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Member picks are handled only with result code 101; any other code, including a cancel,
        // does nothing.
        if (requestCode==ConfigConstant.REQUEST_ADD_MEMBER && resultCode==101){//添加群成员
            if (CommonUtils.isNotEmpty(data)){
                List<AddressBean>selectList= (List<AddressBean>) data.getSerializableExtra("select");
                String userIds="";
                // Joins the picked friend ids with commas, so ids a, b and c become "a,b,c".
                for (int i = 0; i < selectList.size(); i++) {
                    if (0==i){
                        userIds+=selectList.get(i).getFriendId();
                    }else{
                        userIds+=","+selectList.get(i).getFriendId();
                    }

                }
                invitationJoinGroup(userIds);
            }
        }else if (requestCode==ConfigConstant.REQUEST_REMOVE_MEMBER && resultCode==101){//删除群成员
            if (CommonUtils.isNotEmpty(data)){
                List<AddressBean>selectList= (List<AddressBean>) data.getSerializableExtra("select");
                String userIds="";
                for (int i = 0; i < selectList.size(); i++) {
                    if (0==i){
                        // Removal sends membership record ids (getId), while invitation sends user
                        // ids (getFriendId).
                        userIds+=selectList.get(i).getId();
                    }else{
                        userIds+=","+selectList.get(i).getId();
                    }

                }

                kickGroupMember(userIds);
            }
        }else if (requestCode==REQUEST_UPDATE_GROUP_NOTE && resultCode==RESULT_OK){//修改群备注
            // The remark screen returns the new note, which is shown directly without reloading
            // the info.
            if (data!=null){
                String groupNote=data.getStringExtra("groupNote");
                mGroupNotes.setValue(groupNote);
            }
        }else if (requestCode==REQUEST_UPDATE_GROUP_NAME && resultCode==RESULT_OK){//修改群名称
            if (data!=null){
                String groupName=data.getStringExtra("groupName");
                mGroupName.setValue(groupName);
                // Also updates the IM layer's cached name and avatar for this group, using
                // whatever groupAvatarUri holds now.
                IMManager.getInstance().updateGroupInfoCache(groupId,groupName, Uri.parse(groupAvatarUri));

            }
        }else if (requestCode==REQUEST_UPDATE_GROUP_TYPE && resultCode==RESULT_OK){//修改群类型
            if (data!=null){
                String groupType=data.getStringExtra("groupType");
                // Uses the same 1/2 mapping that getGroupInfo applies to getIsType; any other
                // value clears the label.
                if ("1".equals(groupType)){
                    mGroupType.setValue("外部群");
                }else if ("2".equals(groupType)){
                    mGroupType.setValue("内部群");
                }else{
                    mGroupType.setValue("");
                }
            }
        }
    }

    /**
     * 获取群通讯录相关设置
     */
    public void getGroupInfo(){
        // A failed request leaves every label and the role untouched. Because the whole success
        // body sits in one try, an exception part-way keeps the fields already set.
        mGroupTask.getGroupInfo(groupId, new ResultCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo mData) {
                try {
                    // Cached so the QR entry can read the code from it later.
                    mGroupInfo=mData;
                    // Type 1 and type 2 each get their own label; any other type gets an empty
                    // value.
                    if (1==mData.getData().getIsType()){
                        mGroupType.setValue("外部群");
                    }else if (2==mData.getData().getIsType()){
                        mGroupType.setValue("内部群");
                    }else{
                        mGroupType.setValue("");
                    }

                    mGroupName.setValue(mData.getData().getName());
                    mGroupNotes.setValue(mData.getData().getGroupNote());
                    // The address book switch is on only when the flag is exactly 1.
                    if (1==mData.getData().getIsSaveMail()){
                        mSaveToAddressBook.setChecked(true);
                    }else{
                        mSaveToAddressBook.setChecked(false);
                    }

                    mMyNicknameInTheGroup.setValue(mData.getData().getUserNick());

                    // The role and join mode are cached for the click handlers and for the screens
                    // they open.
                    howJoin=mData.getData().getHowJoin();
                    inGroupRole=mData.getData().getRole();//角色 1=群主 2=管理员 3=普通成员

                    // Owners and admins may remove members; ordinary members keep only the add
                    // tile.
                    if (1==mData.getData().getRole()){//群主
                        mDeleteAndExit.setText("解散并删除");
                        memberAdapter.setAllowDeleteMember(true);
                    }else if (2==mData.getData().getRole()){//管理员
                        mDeleteAndExit.setText("退出并删除");
                        memberAdapter.setAllowDeleteMember(true);
                    }else{//普通成员
                        mDeleteAndExit.setText("退出并删除");
                    }




                    //获取群聊头像
                    List<String>imagesList=new ArrayList<>();
                    // Collects avatars from at most the first nine members, because the break
                    // after index 8 ends the loop. Members without an avatar still use up a slot.
                    // For example, 12 members with two empty avatars among the first nine give
                    // seven images.
                    for (int i = 0; i < mData.getData().getGroupMemberResponseList().size(); i++) {
                        if (CommonUtils.isNotEmpty(mData.getData().getGroupMemberResponseList().get(i).getAvatar())){
                            imagesList.add(mData.getData().getGroupMemberResponseList().get(i).getAvatar());
                        }
                        if (8==i){
                            break;
                        }
                    }
                    try {
                        // WeixinMerge combines the images, and the resulting location arrives
                        // later in onSuccess. A failure callback leaves groupAvatarUri as it was.
                        mJImageLoader2.displayImages(imagesList, new WeixinMerge(), new ResultCallback2() {
                            @Override
                            public void onSuccess(Object url) {
                                groupAvatarUri=url.toString();
                                LogUtil.d("群头像："+groupAvatarUri);
                            }

                            @Override
                            public void onFail(int code) {

                            }
                        });
                    } catch (Exception e) {
                        // Only an exception thrown by the call itself reaches this fallback. It
                        // uses the group's own avatar, or generates a default from the group id
                        // and a display name that prefers the note over the group name.
                        e.printStackTrace();
                        String groupName="";
                        if (CommonUtils.isNotEmpty(mData.getData().getGroupNote())){
                            groupName=mData.getData().getGroupNote();
                        }else{
                            groupName=mData.getData().getName();
                        }
                        groupAvatarUri=mData.getData().getAvatar();
                        if (TextUtils.isEmpty(mData.getData().getAvatar())){
                            groupAvatarUri=RongGenerate.generateDefaultAvatar(GroupInfoActivity.this, mData.getData().getId(), CommonUtils.removeStarName(groupName));
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFail(int errCode) {
            }
        });
    }


    /**
     * 获取群成员信息
     */
    public void groupMemberByGroupId(){
        // Loads members through the dialog callback, which is inherited from the base activity.
        // This endpoint counts success as code 200, while the form requests below check for 201.
        mGroupTask.getGroupMemberWithDialog(groupId,"500",mStringDialogCallback, new ResultCallback<GroupMemberResp>() {
            @Override
            public void onSuccess(GroupMemberResp mData) {
                LogUtils.d("获取群组成员："+ JSON.toJSONString(mData));
                if (200==mData.getCode()){
                    // Clearing first means each reload replaces the list. Each record becomes an
                    // AddressBean with the record id as id and the user id as friendId, which the
                    // kick and contact paths depend on.
                    memberList.clear();
                    for (int i = 0; i < mData.getData().getRecords().size(); i++) {
                        AddressBean addressBean=new AddressBean();
                        addressBean.setId(mData.getData().getRecords().get(i).getId());
                        addressBean.setFriendId(mData.getData().getRecords().get(i).getUserId());
                        addressBean.setName(mData.getData().getRecords().get(i).getUserNick());
                        addressBean.setAvatar(mData.getData().getRecords().get(i).getAvatar());
                        memberList.add(addressBean);
                    }
                    // The count is the number of records returned; for example, 37 records display
                    // 共37人.
                    mGroupNum.setValue("共"+memberList.size()+"人");
                    updateGroupMemberList(memberList);
                }
            }

            @Override
            public void onFail(int errCode) {

                // Any failure only shows a toast; the previous list and count stay on screen.
                toastMessage("操作异常");
            }
        });
    }

    /**
     * 邀请加入群聊
     */
    public void invitationJoinGroup(String userIds){
        // Starts from the common token parameters, adds the fields and signs last, so the
        // signature covers every entry. A field put after "sign" would not be covered by it.
        TreeMap<String,String>params= ConfigConstant.getCommonDataWithToken();
        params.put("userIds",userIds);
        params.put("groupId",groupId);
        params.put("sign",EncryptionUtil.paramsSignWithToken(params));

        FriendHttpApi mFriendHttpApi= RxHttpUtils.createApi(FriendHttpApi.class);
        // The dialog callback goes to switchSchedulers. On code 201 the server message is shown
        // and members reload; any other code only shows the message.
        mFriendHttpApi.invitationJoinGroup(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            if (201==object.optInt("code")){
                                toastMessage(object.optString("message"));
                                groupMemberByGroupId();

                            }else{
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 踢出群聊
     */
    public void kickGroupMember(String groupMemberId){
        // Same signed form and 201 check as invitationJoinGroup. groupMemberId may hold several
        // comma-joined record ids from onActivityResult.
        TreeMap<String,String>params=ConfigConstant.getCommonDataWithToken();
        params.put("groupId",groupId);
        params.put("groupMemberId",groupMemberId);
        params.put("sign",EncryptionUtil.paramsSignWithToken(params));

        FriendHttpApi mFriendHttpApi=RxHttpUtils.createApi(FriendHttpApi.class);
        mFriendHttpApi.kickGroupMember(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            if (201==object.optInt("code")){
                                toastMessage(object.optString("message"));
                                groupMemberByGroupId();
                            }else{
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 解散群聊
     */
    public void disbandGroup(){
        // Reached only from the exit dialog, when the role is 1.
        TreeMap<String,String>params=ConfigConstant.getCommonDataWithToken();
        params.put("groupId",groupId);
        params.put("sign",EncryptionUtil.paramsSignWithToken(params));

        FriendHttpApi mFriendHttpApi=RxHttpUtils.createApi(FriendHttpApi.class);
        mFriendHttpApi.disbandGroup(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            // On 201 the local conversation and its messages are cleared, then a
                            // Handler closes the screen one second later.
                            if (201==object.optInt("code")){
                                toastMessage(object.optString("message"));

                                //解散群聊成功
                                IMManager.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },1000);
                    }else{
                        toastMessage(object.optString("message"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 退出群聊
     */
    public void signOutGroup(){
        // Used for every role other than 1. On 201 it clears the local conversation and its
        // messages, but the screen stays open.
        TreeMap<String,String>params=ConfigConstant.getCommonDataWithToken();
        params.put("groupId",groupId);
        params.put("sign",EncryptionUtil.paramsSignWithToken(params));

        FriendHttpApi mFriendHttpApi=RxHttpUtils.createApi(FriendHttpApi.class);
        mFriendHttpApi.signOutGroup(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            if (201==object.optInt("code")){
                                toastMessage(object.optString("message"));

                                //退出群聊成功
                                IMManager.getInstance().clearConversationAndMessage(groupId, Conversation.ConversationType.GROUP);
                            }else{
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 保存到通讯录
     */
    public void updateGroupMember(String value){
        // Sends type "3" with the switch value. Only a reply other than 201 is shown to the user,
        // and the switch stays where the user put it in either case.
        TreeMap<String,String>params=ConfigConstant.getCommonDataWithToken();
        params.put("groupId",groupId);
        params.put("type","3");
        params.put("value",value);
        params.put("sign",EncryptionUtil.paramsSignWithToken(params));

        FriendHttpApi mFriendHttpApi=RxHttpUtils.createApi(FriendHttpApi.class);
        mFriendHttpApi.updateGroupMember(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            if (201!=object.optInt("code")){
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 群内昵称
     */
    public void updateUserNick(String userNick){
        // Signed the same way as the other requests. The nickname is sent as typed, without
        // trimming.
        TreeMap<String,String>params=ConfigConstant.getCommonDataWithToken();
        params.put("groupId",groupId);
        params.put("userNick",userNick);
        params.put("sign",EncryptionUtil.paramsSignWithToken(params));

        FriendHttpApi mFriendHttpApi=RxHttpUtils.createApi(FriendHttpApi.class);
        mFriendHttpApi.updateUserNick(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            // On 201 the label takes the submitted nickname and the members
                            // reload, because the grid names come from each member's in-group
                            // nickname.
                            if (201==object.optInt("code")){
                                toastMessage(object.optString("message"));
                                mMyNicknameInTheGroup.setValue(userNick);
                                groupMemberByGroupId();
                            }else{
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

}
