/*
 * Profile screen for one user, identified by the friendId extra. onCreate binds views, registers
 * with EventBus and fetches the profile. showInfo stores the result in mFriendInfo and mAvatar,
 * which every later click reads, so clicks do nothing until the first load succeeds. isFriend
 * equal to "1" decides whether the details block shows, whether the title bar's right button opens
 * settings, and whether the main button starts a chat or asks for a friend request reason. A
 * refresh event posted elsewhere reloads the profile.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.FriendInfoResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 用户资料
 */
public class ContractInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.userImg)
    ImageView mUserImg;
    @BindView(R.id.starFriend)
    ImageView mStarFriend;
    @BindView(R.id.userRemarkName)
    TextView mUserRemarkName;
    @BindView(R.id.accountNumber)
    TextView mAccountNumber;
    @BindView(R.id.groupName)
    TextView mGroupName;
    @BindView(R.id.saveToAddressBook)
    SettingItemView mSaveToAddressBook;
    @BindView(R.id.remarkName)
    TextView mRemarkName;
    @BindView(R.id.tel)
    TextView mTel;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.circleOfFriends)
    LinearLayout mCircleOfFriends;
    @BindView(R.id.sendMessage)
    LinearLayout mSendMessage;
    @BindView(R.id.infoLayout)
    LinearLayout mInfoLayout;
    @BindView(R.id.sendAndAdd)
    TextView mSendAndAdd;

    /**
     * Id from the Intent; every profile request sends it.
     */
    private String mFriendId;
    /**
     * Last profile loaded; null until the first successful response.
     */
    private FriendInfoResp.DataBean mFriendInfo;
    /**
     * Avatar URL, or the URI of a generated default image when the profile has none; it is passed
     * on to the screens opened from here.
     */
    private String mAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_info);
        ButterKnife.bind(this);
        mFriendId = getIntent().getStringExtra("friendId");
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
                // Settings open only after a profile has loaded and only when that user is a
                // friend.
                if (mFriendInfo == null || !"1".equals(mFriendInfo.getIsFriend())) {
                    return;
                }
                Intent intent = new Intent(ContractInfoActivity.this, ContractSetActivity.class);
                // Both friendId and userId carry the loaded profile's user id, not mFriendId.
                intent.putExtra("friendId", mFriendInfo.getUserId());
                intent.putExtra("userId", mFriendInfo.getUserId());
                // Passes the name shown on screen, which is the note when one is set and the
                // nickname otherwise.
                intent.putExtra("friendName", mUserRemarkName.getText().toString());
                intent.putExtra("userAvatar", mAvatar);
                intent.putExtra("isStar", mFriendInfo.getIsStar());
                intent.putExtra("status", mFriendInfo.getStatus());
                startActivity(intent);
            }
        });
        // Registered before the first load, so a refresh event posted during that load is not
        // missed; onDestroy unregisters so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent event) {
        // Only the refresh-friend-info type triggers a reload; every other event is ignored.
        if (ConfigConstant.REFRESHFRIENDINFO.equals(event.getType())) {
            getUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取用户资料
     */
    private void getUserInfo() {
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        // Put before signing, so the id is covered by the sign.
        map.put("friendId", mFriendId);
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(FriendHttpApi.class).getUserInfoByUserId(map)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<FriendInfoResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(FriendInfoResp resp) {
                        // Only code 200 updates the screen; any other code shows the server's
                        // message and keeps the earlier data.
                        if (resp.getCode() == 200) {
                            showInfo(resp.getData());
                        } else {
                            toastMessage(resp.getMessage());
                        }
                    }
                });
    }

    private void showInfo(FriendInfoResp.DataBean info) {
        mFriendInfo = info;
        // A non-empty note wins: when the note is empty the nickname is shown, and the same chosen
        // name supplies the letter for a generated avatar.
        String name = CommonUtils.isNotEmpty(info.getUserNote()) ? info.getUserNote() : info.getNickname();
        // With no avatar, falls back to an image generated from the id and the chosen name, so the
        // same user keeps getting the same default picture.
        mAvatar = CommonUtils.isNotEmpty(info.getAvatar()) ? info.getAvatar()
                : RongGenerate.generateDefaultAvatar(this, info.getUserId(), name);
        // Type 2 centre-crops; the empty-avatar drawable shows while loading and on error.
        ImageLoadUtils.loadImage(this, mUserImg, R.drawable.empty_avatar, mAvatar, 2);
        mUserRemarkName.setText(name);
        mAccountNumber.setText("账号：" + info.getAccount());
        mGroupName.setText("昵称：" + info.getNickname());
        // The star icon shows only when isStar equals "1".
        mStarFriend.setVisibility("1".equals(info.getIsStar()) ? View.VISIBLE : View.GONE);
        mRemarkName.setText(info.getUserNote());
        mTel.setText(info.getMobile());
        StringBuilder labels = new StringBuilder();
        if (info.getLabelInfoResponseList() != null) {
            for (FriendInfoResp.DataBean.LabelInfoResponseListBean label : info.getLabelInfoResponseList()) {
                // Titles are joined with a full-width comma, so labels A and B become A，B; a null
                // list leaves the label empty.
                labels.append(labels.length() > 0 ? "，" : "").append(label.getLabelTitle());
            }
        }
        mLabel.setText(labels);
        boolean isFriend = "1".equals(info.getIsFriend());
        // Non-friends do not see the details block, and the button text switches between sending a
        // message and adding to contacts to match.
        mInfoLayout.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        mSendAndAdd.setText(isFriend ? "发消息" : "添加到通讯录");
    }

    public void onViewClicked(View view) {
        // Clicks are ignored until a profile has loaded.
        if (mFriendInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.sendMessage:
                if ("1".equals(mFriendInfo.getIsFriend())) {
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                            mFriendInfo.getUserId(), mUserRemarkName.getText().toString());
                } else {
                    // A non-friend gets the friend request flow instead of a chat.
                    addFriendReason();
                }
                break;
            case R.id.saveToAddressBook:
                Intent label = new Intent(this, LabelSetActivity.class);
                // The label screen receives the whole loaded profile and the resolved avatar.
                label.putExtra("labelData", mFriendInfo);
                label.putExtra("userAvatar", mAvatar);
                startActivity(label);
                break;
            case R.id.circleOfFriends:
                Intent circle = new Intent(this, CircleFriendActivity.class);
                circle.putExtra("userId", mFriendInfo.getUserId());
                circle.putExtra("name", mUserRemarkName.getText().toString());
                circle.putExtra("userAvatar", mAvatar);
                startActivity(circle);
                break;
        }
    }

    /**
     * 不是好友时发送好友申请
     */
    private void addFriendReason() {
        // Stops requests to oneself by comparing against the userId saved in preferences.
        if (mFriendInfo.getUserId().equals(SharePrefUtil.getString(this, "userId", ""))) {
            toastMessage("不能添加自己为好友");
            return;
        }
        InputDialog.build(this)
                .setTitle("提示")
                .setMessage("请输入申请好友原因")
                .setOkButton("确定", new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                        // Sends whatever was typed, including an empty reason.
                        addFriendApplication(inputStr);
                        return false;
                    }
                })
                .setCancelButton("取消")
                .show();
    }

    private void addFriendApplication(String reason) {
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
        map.put("friendId", mFriendInfo.getUserId());
        // The reason is part of the signed parameters, so it is put before the sign is computed.
        map.put("verificationInformation", reason);
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));
        RxHttpUtils.createApi(FriendHttpApi.class).addFriendApplication(map)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Parses the raw body here: code 201 means the request was accepted,
                            // and any other code shows the server's message.
                            toastMessage(201 == jsonObject.optInt("code") ? "申请成功" : jsonObject.optString("message"));
                        } catch (Exception e) {
                            // A body that is not JSON is only logged, so the user gets no
                            // feedback.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
