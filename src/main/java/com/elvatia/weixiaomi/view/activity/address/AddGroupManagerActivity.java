/*
 * Lets a user view and change the managers of a group. onCreate reads the caller's group id and
 * role, builds the member grid adapter, then loads the manager list from the server into
 * memberList and the grid. Tapping the grid's add or delete tile opens SelectGroupManagerActivity
 * with the current list; its result is turned into a comma-joined id string and sent with type "1"
 * for add or "0" for removal, and a reply code of 201 triggers a fresh reload of the list. Both
 * requests sign their parameters the same way before sending.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.mutiimgloader.util.LogUtil;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.FriendMemberAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.bean.address.GroupManagerResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class AddGroupManagerActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.groupChatMembers)
    WrapHeightGridView mMembers;

    /**
     * Request codes tell onActivityResult which selection finished; each maps to one set/cancel
     * type.
     */
    private final int REQUEST_ADD_MEMBER = 1000;
    private final int REQUEST_REMOVE_MEMBER = 1001;
    /**
     * Passed as the adapter's limit when it is created in initData.
     */
    private final int SHOW_GROUP_MEMBER_LIMIT = 10;// 显示成员的最大数目

    /**
     * Shared state: rebuilt from each successful list response, handed to the adapter, and sent to
     * the selector screen as the current selection.
     */
    private List<AddressBean> memberList = new ArrayList<AddressBean>();
    private FriendMemberAdapter memberAdapter;

    /**
     * Role and group id come from the launching intent; a missing role defaults to 0.
     */
    private int inGroupRole = 0;
    private String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_manager);
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });

        inGroupRole = getIntent().getIntExtra("inGroupRole", 0);
        groupId = getIntent().getStringExtra("groupId");

        // initData must run first, since it creates memberAdapter, which the role check below
        // calls into.
        initData();

        // Only role 1 lets the adapter offer member deletion; any other value, including the
        // default 0, hides it.
        if (1 == inGroupRole) {
            memberAdapter.setAllowDeleteMember(true);
        } else {
            memberAdapter.setAllowDeleteMember(false);
        }

        groupManagementList();
    }

    private void initData() {
        memberAdapter = new FriendMemberAdapter(AddGroupManagerActivity.this, SHOW_GROUP_MEMBER_LIMIT);
        // Adding is always allowed, regardless of role.
        memberAdapter.setAllowAddMember(true);
        mMembers.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickedListener(new FriendMemberAdapter.OnItemClickedListener() {
            @Override
            public void onAddOrDeleteMemberClicked(boolean isAdd) {
                toMemberManage(isAdd);
            }

            @Override
            public void onMemberClicked(AddressBean memberBean) {
            }
        });
    }

    private void toMemberManage(boolean isAdd) {
        if (isAdd) {
            Intent intent = new Intent(AddGroupManagerActivity.this, SelectGroupManagerActivity.class);
            intent.putExtra("groupManager", "ADD");
            intent.putExtra("groupId", groupId);
            // memberList is an ArrayList, so the cast to Serializable holds; the selector receives
            // the current managers under "select".
            intent.putExtra("select", (Serializable) memberList);
            startActivityForResult(intent, REQUEST_ADD_MEMBER);
        } else {
            Intent intent = new Intent(AddGroupManagerActivity.this, SelectGroupManagerActivity.class);
            intent.putExtra("select", (Serializable) memberList);
            intent.putExtra("groupId", groupId);
            intent.putExtra("groupManager", "SUBSTRACT");
            startActivityForResult(intent, REQUEST_REMOVE_MEMBER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is acted on; any other result, such as a cancelled selection,
        // leaves the managers unchanged.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == 101) {
            if (!CommonUtils.isNotEmpty(data)) {
                return;
            }

            String groupMemberIds = "";
            List<AddressBean> addMemberList = (List<AddressBean>) data.getSerializableExtra("select");
            // Joins the chosen ids with commas and no trailing separator, e.g. ids 5, 9 and 12
            // give "5,9,12"; an empty selection yields "".
            for (int i = 0; i < addMemberList.size(); i++) {
                if (i == 0) {
                    groupMemberIds = groupMemberIds + addMemberList.get(i).getId();
                } else {
                    groupMemberIds = groupMemberIds + "," + addMemberList.get(i).getId();
                }
            }

            // Type "1" sets the listed members as managers.
            setOrCancelGroupManagement(groupMemberIds, "1");
        } else if (requestCode == REQUEST_REMOVE_MEMBER && resultCode == 101) {
            if (!CommonUtils.isNotEmpty(data)) {
                return;
            }

            String groupMemberIds = "";
            List<AddressBean> delMemberList = (List<AddressBean>) data.getSerializableExtra("select");
            for (int i = 0; i < delMemberList.size(); i++) {
                if (i == 0) {
                    groupMemberIds = groupMemberIds + delMemberList.get(i).getId();
                } else {
                    groupMemberIds = groupMemberIds + "," + delMemberList.get(i).getId();
                }
            }

            // Type "0" cancels management for the listed members, mirroring the add path apart
            // from this value.
            setOrCancelGroupManagement(groupMemberIds, "0");
        }
    }

    private void updateGroupMemberList(List<AddressBean> memberList) {
        memberAdapter.updateListView(memberList);
    }

    public void groupManagementList() {
        // Starts from the shared token parameters; the group id is added before signing so the
        // signature covers it, and the sign itself goes in last so it is not part of its own
        // input.
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("groupId", groupId);
        String sign = EncryptionUtil.paramsSignWithToken(params);
        params.put("sign", sign);

        RxHttpUtils.createApi(FriendHttpApi.class)
                .groupManagementList(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<GroupManagerResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(GroupManagerResp response) {
                        // A body code of 200 replaces memberList wholesale; any other code shows
                        // the server's message and leaves the grid as it was.
                        if (200 == response.getCode()) {
                            memberList.clear();
                            for (int i = 0; i < response.getData().size(); i++) {
                                AddressBean addressBean = new AddressBean();
                                // Each server entry is copied into an AddressBean: its id into id,
                                // its userId into friendId, its nickname into name, so the adapter
                                // and selector work with one bean type.
                                addressBean.setId(response.getData().get(i).getId());
                                addressBean.setFriendId(response.getData().get(i).getUserId());
                                addressBean.setName(response.getData().get(i).getUserNick());
                                addressBean.setAvatar(response.getData().get(i).getAvatar());
                                memberList.add(addressBean);
                            }

                            updateGroupMemberList(memberList);
                        } else {
                            toastMessage(response.getMessage());
                        }
                    }

                });
    }

    /**
     * The response arrives as a raw string and is parsed here; groupMemberId may hold several
     * comma-joined ids.
     */
    public void setOrCancelGroupManagement(final String groupMemberId, final String type) {
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("groupId", groupId);
        params.put("type", type);
        params.put("groupMemberId", groupMemberId);
        String sign = EncryptionUtil.paramsSignWithToken(params);
        params.put("sign", sign);

        RxHttpUtils.createApi(FriendHttpApi.class)
                .setOrCancelGroupManagement(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String string) {
                        LogUtil.d("添加群管理");
                        try {
                            JSONObject object = new JSONObject(string);
                            int code = object.optInt("code");
                            // Only code 201 counts as success; the list is then fetched again
                            // rather than edited locally, so the grid matches the server.
                            if (201 == code) {
                                groupManagementList();
                            } else {
                                toastMessage(object.optString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }

                });
    }
}
