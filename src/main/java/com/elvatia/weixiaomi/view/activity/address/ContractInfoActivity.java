package com.elvatia.weixiaomi.view.activity.address;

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
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.elvatia.weixiaomi.util.RongGenerate;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.TreeMap;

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

    private String mFriendId;
    private FriendInfoResp.DataBean mFriendInfo;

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

            }
        });
        getUserInfo();
    }

    /**
     * 获取用户资料
     */
    private void getUserInfo() {
        TreeMap<String, String> map = ConfigConstant.getCommonDataWithToken();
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
        String name = CommonUtils.isNotEmpty(info.getUserNote()) ? info.getUserNote() : info.getNickname();
        String avatar = CommonUtils.isNotEmpty(info.getAvatar()) ? info.getAvatar()
                : RongGenerate.generateDefaultAvatar(this, info.getUserId(), name);
        ImageLoadUtils.loadImage(this, mUserImg, R.drawable.empty_avatar, avatar, 2);
        mUserRemarkName.setText(name);
        mAccountNumber.setText("账号：" + info.getAccount());
        mGroupName.setText("昵称：" + info.getNickname());
        mStarFriend.setVisibility("1".equals(info.getIsStar()) ? View.VISIBLE : View.GONE);
        mRemarkName.setText(info.getUserNote());
        mTel.setText(info.getMobile());
        StringBuilder labels = new StringBuilder();
        if (info.getLabelInfoResponseList() != null) {
            for (FriendInfoResp.DataBean.LabelInfoResponseListBean label : info.getLabelInfoResponseList()) {
                labels.append(labels.length() > 0 ? "，" : "").append(label.getLabelTitle());
            }
        }
        mLabel.setText(labels);
        boolean isFriend = "1".equals(info.getIsFriend());
        mInfoLayout.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        mSendAndAdd.setText(isFriend ? "发消息" : "添加到通讯录");
    }

    public void onViewClicked(View view) {
        if (mFriendInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.sendMessage:
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                        mFriendInfo.getUserId(), mUserRemarkName.getText().toString());
                break;
        }
    }
}
