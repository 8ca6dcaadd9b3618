/*
 * Edits an existing label identified by the labelId extra. It loads the label's title and members
 * from the server, then lets the user rename the label, change its members, or delete it. Member
 * changes are not kept locally: each picker result is sent to the server at once, and memberList
 * is then rebuilt from a fresh getLabelInfo reply. Rename and delete finish the screen one second
 * after success, and every successful change posts refreshLabelList.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.elvatia.weixiaomi.bean.address.LabelInfoResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 编辑标签
 */
public class LabelEditActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.labelName)
    EditText mLabelName;

    @BindView(R.id.tv_clear)
    ImageView mTvClear;

    @BindView(R.id.members)
    WrapHeightGridView mMembers;
    /**
     * These request codes let onActivityResult tell add picks from remove picks, and only result
     * code 101 is acted on.
     */
    private final int REQUEST_ADD_MEMBER = 1000;//添加组员
    private final int REQUEST_REMOVE_MEMBER = 1001;//删除组员
    private final int SHOW_GROUP_MEMBER_LIMIT = 200;//显示前几位的组员
    private FriendMemberAdapter memberAdapter;
    /**
     * Mirrors the server's member list. It is rebuilt from each getLabelInfo reply and passed to
     * the picker as the current selection, but picker results never change it directly.
     */
    private List<AddressBean> memberList=new ArrayList<>();//成员列表
    /**
     * Replaced in onCreate by the labelId extra. getStringExtra gives null when the extra is
     * absent, and that null is then put as labelId in every request.
     */
    private String labelId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_edit);
        ButterKnife.bind(this);

        labelId= getIntent().getStringExtra("labelId");

        initData();
        // The first load passes type 0 so the server's title fills the name field; later reloads
        // pass 1.
        getLabelInfo(0);
    }

    @OnClick({R.id.back, R.id.confirm,R.id.tv_clear, R.id.deleteLabel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                // Only the name is checked here. Members are changed by separate requests, so an
                // empty member list does not block a rename.
                if (CommonUtils.isEmpty(mLabelName.getText().toString().trim())) {
                    toastMessage("请输入标签名称");
                    return;
                }
                updateLabelInfo();
                break;
            case R.id.tv_clear:
                mLabelName.setText("");
                break;
            case R.id.deleteLabel://删除标签
                // Deletion goes through a confirmation dialog: removeLabelInfo runs only from its
                // OK button, and cancel does nothing.
                MessageDialog.build(LabelEditActivity.this)
                        .setTitle(R.string.notice)
                        .setMessage("确定删除标签吗？")
                        .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                removeLabelInfo();
                                return false;
                            }
                        })
                        .setCancelButton(R.string.cancel, null).show();
                break;
        }
    }

    private void initData() {
        memberAdapter = new FriendMemberAdapter(this, SHOW_GROUP_MEMBER_LIMIT);
        memberAdapter.setAllowAddMember(true);
        mMembers.setAdapter(memberAdapter);
        // Tapping a member tile does nothing, while the add and delete tiles open the picker.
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
     * Launches the picker the same way as on the create screen. When the flag is true it sends
     * type ADD under REQUEST_ADD_MEMBER; when it is false it sends SUBSTRACT under
     * REQUEST_REMOVE_MEMBER. In both cases memberList goes as select.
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

        // Each handled picker result becomes one addOrRemoveLabelUser call: add-picker results are
        // sent with type "1" and remove-picker results with "0". memberList is left alone here and
        // is refreshed from the server once the call succeeds.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == 101) {
            if (CommonUtils.isNotEmpty(data)) {
                List<AddressBean> userIds = (List<AddressBean>) data.getSerializableExtra("select");
                String userIdStr="";
                // Comma-joins the picked friend IDs, so picks with IDs 3, 5 and 8 give "3,5,8". An
                // empty pick list gives an empty string, which is still sent.
                for (int i = 0; i < userIds.size(); i++) {
                    if (i==0) {
                        userIdStr+=userIds.get(i).getFriendId();
                    }else {
                        userIdStr+=","+userIds.get(i).getFriendId();
                    }
                }
                addOrRemoveLabelUser("1",userIdStr);
            }
        } else if (requestCode == REQUEST_REMOVE_MEMBER && resultCode == 101) {
            if (CommonUtils.isNotEmpty(data)) {
                List<AddressBean> userIds = (List<AddressBean>) data.getSerializableExtra("select");
                String userIdStr="";
                for (int i = 0; i < userIds.size(); i++) {
                    if (i==0) {
                        userIdStr+=userIds.get(i).getFriendId();
                    }else {
                        userIdStr+=","+userIds.get(i).getFriendId();
                    }
                }
                addOrRemoveLabelUser("0",userIdStr);
            }
        }
    }

    //getLabelInfo
    private void getLabelInfo(final int type) {
        TreeMap<String, String> paramsMap = ConfigConstant.getCommonDataWithToken();
        paramsMap.put("labelId", labelId);
        paramsMap.put("sign", EncryptionUtil.paramsSignWithToken(paramsMap));

        // The reply arrives already parsed as LabelInfoResp, so code, message and data are read
        // through typed getters rather than a JSONObject.
        RxHttpUtils.createApi(FriendHttpApi.class).getLabelInfo(paramsMap)
                .compose(Transformer.<LabelInfoResp>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<LabelInfoResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(LabelInfoResp response) {
                        try {
                            if (201 == response.getCode()) {
                                if (type==0) {
                                    mLabelName.setText(response.getData().getLabelTitle());
                                }
                                // The list is cleared and refilled on every success so it matches
                                // the latest reply. Each server user is copied into an
                                // AddressBean, with userNote as friendNote, nickname as name,
                                // userId as friendId, and avatar and id unchanged.
                                memberList.clear();
                                for (int i = 0; i < response.getData().getLabelUserResponseList().size(); i++) {
                                    AddressBean bean = new AddressBean();
                                    bean.setFriendNote(response.getData().getLabelUserResponseList().get(i).getUserNote());
                                    bean.setName(response.getData().getLabelUserResponseList().get(i).getNickname());
                                    bean.setAvatar(response.getData().getLabelUserResponseList().get(i).getAvatar());
                                    bean.setFriendId(response.getData().getLabelUserResponseList().get(i).getUserId());
                                    bean.setId(response.getData().getLabelUserResponseList().get(i).getId());
                                    memberList.add(bean);
                                }
                                // Delete mode on the adapter is turned on only after a load
                                // succeeds, and later reloads set it again.
                                memberAdapter.setAllowDeleteMember(true);
                                updateGroupMemberList(memberList);
                            } else {
                                toastMessage(response.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //addOrRemoveLabelUser
    private void addOrRemoveLabelUser(final String type, String userIds) {
        TreeMap<String, String> paramsMap = ConfigConstant.getCommonDataWithToken();
        paramsMap.put("labelId", labelId);
        paramsMap.put("type", type);
        paramsMap.put("userId", userIds);
        // As in the other requests, sign is put last, so it is computed from labelId, type and
        // userId together with the common entries.
        paramsMap.put("sign", EncryptionUtil.paramsSignWithToken(paramsMap));

        RxHttpUtils.createApi(FriendHttpApi.class).addOrRemoveLabelUser(paramsMap)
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
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage(jsonObject.optString("message"));
                                EventBus.getDefault().post(new MessageEvent("refreshLabelList", null));
                                getLabelInfo(1);
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //updateLabelInfo
    private void updateLabelInfo() {
        TreeMap<String, String> paramsMap = ConfigConstant.getCommonDataWithToken();
        paramsMap.put("labelId", labelId);
        paramsMap.put("labelTitle", mLabelName.getText().toString().trim());
        paramsMap.put("sign", EncryptionUtil.paramsSignWithToken(paramsMap));

        RxHttpUtils.createApi(FriendHttpApi.class).updateLabelInfo(paramsMap)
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
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage(jsonObject.optString("message"));
                                EventBus.getDefault().post(new MessageEvent("refreshLabelList", null));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LabelEditActivity.this.finish();
                                    }
                                }, 1000);
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //removeLabelInfo
    private void removeLabelInfo() {
        TreeMap<String, String> paramsMap = ConfigConstant.getCommonDataWithToken();
        paramsMap.put("labelId", labelId);
        paramsMap.put("sign", EncryptionUtil.paramsSignWithToken(paramsMap));

        RxHttpUtils.createApi(FriendHttpApi.class).removeLabelInfo(paramsMap)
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
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage(jsonObject.optString("message"));
                                EventBus.getDefault().post(new MessageEvent("refreshLabelList", null));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LabelEditActivity.this.finish();
                                    }
                                }, 1000);
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // In this class, exceptions in reply handlers are printed rather than
                            // toasted, so a reply that fails to parse leaves the user with no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
