/*
 * Builds a new contact label from a typed name and members chosen in SelectFriendActivity, then
 * submits both in one request. Picker results are merged into memberList, which is the only record
 * of members on this screen and is pushed to the grid adapter after every change. Confirm checks
 * the name and member count first and then sends the label. On a success code it posts a
 * refreshLabelList event and closes the screen one second later.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.FriendMemberAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 创建标签
 */
public class LabelAddActivity extends BaseActivity {
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.labelName)
    EditText mLabelName;

    @BindView(R.id.tv_clear)
    ImageView mTvClear;

    @BindView(R.id.members)
    WrapHeightGridView mMembers;
    /**
     * These request codes let onActivityResult tell an add-picker result from a remove-picker
     * result, and 101 is the only result code either branch acts on.
     */
    private final int REQUEST_ADD_MEMBER = 1000;//添加组员
    private final int REQUEST_REMOVE_MEMBER = 1001;//删除组员
    /**
     * Handed to FriendMemberAdapter as its second constructor argument in initData.
     */
    private final int SHOW_GROUP_MEMBER_LIMIT = 200;//显示前几位的组员
    private FriendMemberAdapter memberAdapter;
    /**
     * Holds the chosen members. It is sent to the picker as the current selection, changed only by
     * onActivityResult, and joined into the userIds parameter on submit. It starts empty, so
     * confirm is refused until a picker adds someone.
     */
    private List<AddressBean> memberList=new ArrayList<>();//成员列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_add);
        ButterKnife.bind(this);

        initData();

        // This call must come after initData, because that is where memberAdapter is created;
        // before it the field is still null.
        memberAdapter.setAllowDeleteMember(true);
    }

    @OnClick({R.id.back, R.id.confirm,R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Both checks run before any request. A blank or whitespace-only name, or an empty
                // member list, shows a toast and sends nothing.
                if (TextUtils.isEmpty(mLabelName.getText().toString().trim())) {
                    toastMessage("请填写标签名称");
                    return;
                }
                if (memberList.size()==0) {
                    toastMessage("请添加成员");
                    return;
                }
                addOrDelBlack();
                break;
            case R.id.tv_clear:
                mLabelName.setText("");
                break;
        }
    }

    private void initData() {
        memberAdapter = new FriendMemberAdapter(this, SHOW_GROUP_MEMBER_LIMIT);
        memberAdapter.setAllowAddMember(true);
        mMembers.setAdapter(memberAdapter);
        // The add and delete tiles of the grid open the picker, while tapping a member tile does
        // nothing on this screen.
        memberAdapter.setOnItemClickedListener(new FriendMemberAdapter.OnItemClickedListener() {

            @Override
            public void onMemberClicked(AddressBean member) {

            }

            @Override
            public void onAddOrDeleteMemberClicked(boolean isDelete) {
                toMemberManage(isDelete);
            }
        });
    }

    private void updateGroupMemberList(List<AddressBean> contactsList) {
        memberAdapter.updateListView(contactsList);
    }

    /**
     * Opens the picker with the current members passed as select. When the flag is true it sends
     * type ADD under REQUEST_ADD_MEMBER; when it is false it sends SUBSTRACT under
     * REQUEST_REMOVE_MEMBER.
     */
    private void toMemberManage(boolean isDelete) {
        Intent intent = new Intent(this, SelectFriendActivity.class);
        if (isDelete) {
            intent.putExtra("type", "ADD");
            intent.putExtra("select", (Serializable) memberList);
            startActivityForResult(intent, REQUEST_ADD_MEMBER);
        } else {
            intent.putExtra("select", (Serializable) memberList);
            intent.putExtra("type", "SUBSTRACT");
            startActivityForResult(intent, REQUEST_REMOVE_MEMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 101 with a non-empty Intent is handled, and any other outcome leaves
        // memberList unchanged. Added picks are appended as returned, with no check against
        // members already present, so a repeated pick appears twice.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == 101) {
            if (CommonUtils.isNotEmpty(data)) {
                List<AddressBean> userIds = (List<AddressBean>) data.getSerializableExtra("select");
                memberList.addAll(userIds);
                updateGroupMemberList(memberList);
            }
        } else if (requestCode == REQUEST_REMOVE_MEMBER && resultCode == 101) {
            if (CommonUtils.isNotEmpty(data)) {
                List<AddressBean> userIds = (List<AddressBean>) data.getSerializableExtra("select");
                // Drops each member whose friendId matches any returned pick. After a removal, i
                // steps back so the element that shifted into slot i is checked next. For example,
                // with [A, B, C] and B picked, removing at i=1 moves C to index 1, i becomes 0,
                // and the loop's i++ lands on C.
                for (int i = 0; i < memberList.size(); i++) {//移除选中的联系人
                    boolean isRemove=false;
                    for (int j = 0; j < userIds.size(); j++) {
                        if (userIds.get(j).getFriendId().equals(memberList.get(i).getFriendId())) {
                            isRemove=true;
                            break;
                        }
                    }
                    if (isRemove) {
                        memberList.remove(i);
                        i--;
                    }
                }
                updateGroupMemberList(memberList);
            }
        }
    }

    //创建标签
    private void addOrDelBlack() {
        // Joins friend IDs with commas and no trailing separator, so IDs 7 and 9 give "7,9".
        String userIdStr = "";
        for (int i = 0; i < memberList.size(); i++) {
            if (i == 0) {
                userIdStr += memberList.get(i).getFriendId();
            } else {
                userIdStr += "," + memberList.get(i).getFriendId();
            }
        }
        // The common parameters plus title, members and the stored token (empty string if none is
        // saved) go into a sorted TreeMap. The sign is computed from the full map last, so any
        // parameter put after that line is not part of what the signer receives.
        TreeMap<String, String> paramsMap = ConfigConstant.getCommonData();
        paramsMap.put("labelTitle", mLabelName.getText().toString().trim());
        paramsMap.put("userIds", userIdStr);
        paramsMap.put("token", SharePrefUtil.getString(this, "token", ""));
        paramsMap.put("sign", EncryptionUtil.paramsSignWithToken(paramsMap));

        // Network errors and replies that fail to parse as JSON both end in the server_error
        // toast.
        RxHttpUtils.createApi(FriendHttpApi.class).createLabelInfo(paramsMap)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code 201 counts as success: the server message is shown,
                            // refreshLabelList is posted, and the screen finishes after 1000 ms.
                            // Any other code shows the message and keeps the screen open for
                            // another try.
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage(jsonObject.optString("message"));
                                EventBus.getDefault().post(new MessageEvent("refreshLabelList", null));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LabelAddActivity.this.finish();
                                    }
                                }, 1000);
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            toastMessage(R.string.server_error);
                        }
                    }
                });
    }
}
