/*
 * Settings screen for a single friend: it reads the friend's ids, display name, avatar, star flag
 * and status from the launching intent, shows them on the remark item and two switches, and sends
 * changes to the friend API. Star and blacklist changes are sent as soon as a switch is toggled;
 * deleting asks for confirmation first. Every request builds a sorted parameter map from the
 * shared common data, adds the stored token and then a signature computed over that map, and
 * treats a response code of 201 as success. On success it posts EventBus refresh events so other
 * screens reload, and deleting also clears the local private conversation with the friend.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.provider.IMManager;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.view.activity.complaint.ComplaintActivity;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import io.rong.imlib.model.Conversation;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ContractSetActivity extends BaseActivity {

    @BindView(R.id.addBlack)
    SettingItemView mAddBlack;

    @BindView(R.id.complaint)
    SettingItemView mComplaint;

    @BindView(R.id.recommend)
    SettingItemView mRecommend;

    @BindView(R.id.setRemark)
    SettingItemView mSetRemark;

    @BindView(R.id.setStart)
    SettingItemView mSetStart;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    /**
     * These empty defaults are replaced in initData by getStringExtra, which returns null for any
     * extra the caller did not supply.
     */
    private String friendId = "";
    private String userId = "";
    private String friendName = "";
    private String userAvatar = "";

    /**
     * ButterKnife.bind must follow setContentView so the ids exist, and initData must follow bind
     * because it writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_set);
        ButterKnife.bind(this);
        // Only the left (back) button does anything; title and right clicks are ignored.
        this.mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                ContractSetActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        initData();
    }

    private void initData() {
        this.friendId = getIntent().getStringExtra("friendId");
        this.userId = getIntent().getStringExtra("userId");
        this.friendName = getIntent().getStringExtra("friendName");
        this.userAvatar = getIntent().getStringExtra("userAvatar");
        String isStar = getIntent().getStringExtra("isStar");
        String status = getIntent().getStringExtra("status");
        // The remark item keeps its layout default unless CommonUtils.isNotEmpty accepts the name.
        if (CommonUtils.isNotEmpty(this.friendName)) {
            this.mSetRemark.setValue(this.friendName);
        }
        // Both switches get their initial state and their listeners only inside this block, so
        // when isStar is not supplied neither the star nor the blacklist switch sends any request.
        if (CommonUtils.isNotEmpty(isStar)) {
            // Only the exact string "0" means not starred; any other non-empty value, such as "1",
            // turns the switch on.
            if ("0".equals(isStar)) {
                this.mSetStart.setChecked(false);
            } else {
                this.mSetStart.setChecked(true);
            }
            // The listener is attached after the initial setChecked, so showing the stored state
            // does not itself send a star request.
            this.mSetStart.setSwitchCheckListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch's current state is read back rather than the callback argument;
                    // checked sends "1", unchecked sends "0".
                    if (ContractSetActivity.this.mSetStart.isChecked()) {
                        ContractSetActivity.this.setFriendStar("1");
                    } else {
                        ContractSetActivity.this.setFriendStar("0");
                    }
                }
            });
            // status "3" marks a blacklisted friend
            if ("3".equals(status)) {
                this.mAddBlack.setChecked(true);
            } else {
                this.mAddBlack.setChecked(false);
            }
            // Attached after the initial state is set for the same reason as the star listener;
            // turning the switch on sends type "1", off sends "0".
            this.mAddBlack.setSwitchCheckListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ContractSetActivity.this.addOrDelBlack("1");
                    } else {
                        ContractSetActivity.this.addOrDelBlack("0");
                    }
                }
            });
        }
    }

    /**
     * Dispatches on view id; a click on setRemark matches none of the branches and reaches the
     * final return without any action.
     */
    @OnClick({R.id.setRemark, R.id.recommend, R.id.complaint, R.id.delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.complaint) {
            if (id != R.id.delete) {
                if (id == R.id.recommend) {
                    // Opens ContactListActivity2 with this friend as targetId plus the name and
                    // avatar, marked as a private conversation.
                    Intent intent = new Intent(this, ContactListActivity2.class);
                    intent.putExtra("targetId", this.friendId);
                    intent.putExtra("userAvatar", this.userAvatar);
                    intent.putExtra("friendName", this.friendName);
                    intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE);
                    startActivity(intent);
                    return;
                }
                return;
            }
            // The delete request is sent only from the confirm button; cancel just closes the
            // dialog.
            MessageDialog.build(this).setTitle(R.string.notice).setMessage("确定删除好友吗？").setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    ContractSetActivity.this.delFriendInfo();
                    return false;
                }
            }).setCancelButton(R.string.cancel, null).show();
            return;
        }
        // The complaint is about this friend.
        Bundle complaint = new Bundle();
        // The friend's id, not the current user's, is sent as beUserId.
        complaint.putString("beUserId", this.friendId);
        gotoActivity(ComplaintActivity.class, complaint, false);
    }

    private void setBusinessCard() {
    }

    /**
     * Sends the star flag for friendId; status is "1" to star and "0" to unstar.
     */
    private void setFriendStar(String status) {
        // A TreeMap keeps keys sorted, so the signature input has a fixed order; the sign entry is
        // added last so it covers the common data, friendId, type and token but not itself.
        TreeMap<String, String> data = ConfigConstant.getCommonData();
        data.put("friendId", this.friendId);
        data.put("type", status);
        // A missing stored token is sent as an empty string rather than omitted.
        data.put("token", SharePrefUtil.getString(this, "token", ""));
        data.put("sign", EncryptionUtil.paramsSignWithToken(data));
        RxHttpUtils.createApi(FriendHttpApi.class).setFriendStar(data).compose(Transformer.switchSchedulers(this.mStringDialogCallback)).subscribe(new CommonObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                ContractSetActivity.this.toastMessage(R.string.server_error);
            }

            @Override
            protected void onSuccess(String object) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    // optInt yields 0 when the body has no code, so such a reply is handled as a
                    // failure and its message (empty if absent) is shown.
                    int code = jsonObject.optInt("code");
                    if (201 == code) {
                        ContractSetActivity.this.toastMessage(jsonObject.optString("message"));
                        // Success refreshes both the address book and the friend info screens,
                        // since the star flag appears in both.
                        EventBus.getDefault().post(new MessageEvent<>("refreshAddressBook", null));
                        EventBus.getDefault().post(new MessageEvent<>("REFRESHFRIENDINFO", null));
                    } else {
                        ContractSetActivity.this.toastMessage(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Same request shape as setFriendStar, sent to the blacklist endpoint with type "1" or "0".
     */
    private void addOrDelBlack(String type) {
        TreeMap<String, String> data = ConfigConstant.getCommonData();
        data.put("friendId", this.friendId);
        data.put("type", type);
        data.put("token", SharePrefUtil.getString(this, "token", ""));
        data.put("sign", EncryptionUtil.paramsSignWithToken(data));
        RxHttpUtils.createApi(FriendHttpApi.class).addOrDelBlack(data).compose(Transformer.switchSchedulers(this.mStringDialogCallback)).subscribe(new CommonObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                ContractSetActivity.this.toastMessage(R.string.server_error);
            }

            @Override
            protected void onSuccess(String object) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    int code = jsonObject.optInt("code");
                    if (201 == code) {
                        ContractSetActivity.this.toastMessage(jsonObject.optString("message"));
                        // Only the friend info refresh is posted here, unlike star changes which
                        // also refresh the address book.
                        EventBus.getDefault().post(new MessageEvent<>("REFRESHFRIENDINFO", null));
                    } else {
                        ContractSetActivity.this.toastMessage(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The delete request identifies the friendship by userId under key "id", while the
     * conversation cleanup below uses friendId.
     */
    private void delFriendInfo() {
        TreeMap<String, String> data = ConfigConstant.getCommonData();
        data.put("id", this.userId);
        data.put("token", SharePrefUtil.getString(this, "token", ""));
        data.put("sign", EncryptionUtil.paramsSignWithToken(data));
        RxHttpUtils.createApi(FriendHttpApi.class).delFriendInfo(data).compose(Transformer.switchSchedulers(this.mStringDialogCallback)).subscribe(new CommonObserver<String>() {
            @Override
            protected void onError(String errorMsg) {
                ContractSetActivity.this.toastMessage(R.string.server_error);
            }

            @Override
            protected void onSuccess(String object) {
                try {
                    JSONObject jsonObject = new JSONObject(object);
                    int code = jsonObject.optInt("code");
                    if (201 == code) {
                        ContractSetActivity.this.toastMessage(jsonObject.optString("message"));
                        EventBus.getDefault().post(new MessageEvent<>("refreshAddressBook", null));
                        // After the server confirms, the local private conversation and its
                        // messages with friendId are removed through IMManager.
                        IMManager.getInstance().clearConversationAndMessage(ContractSetActivity.this.friendId, Conversation.ConversationType.PRIVATE);
                    } else {
                        ContractSetActivity.this.toastMessage(jsonObject.optString("message"));
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
