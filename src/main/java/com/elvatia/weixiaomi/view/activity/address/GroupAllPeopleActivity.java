/*
 * Shows the members of one group in a grid, filters them by text and opens a member's contact page
 * or a friend picker to add or remove members. onCreate reads the group id and the caller's role
 * from the intent, builds the adapter and search listeners, then loads the members. Each load
 * fills memberList, which the grid shows, and copies it into mSaveList, which filtering reads
 * from. Picker results come back through onActivityResult as comma-joined ids for a signed add or
 * kick request. A reply code of 201 posts a "refreshGroupMember" event and reloads the list.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.FriendMemberAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.bean.address.GroupMemberResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.im.common.ResultCallback;
import com.elvatia.weixiaomi.im.task.GroupTask;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;
import com.elvatia.weixiaomi.widget.search.SearchBarNoCancel;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GroupAllPeopleActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.groupChatMembers)
    WrapHeightGridView mMembers;

    @BindView(R.id.search_bar)
    SearchBarNoCancel mSearchBar;

    private FriendMemberAdapter memberAdapter;

    /**
     * Read from the "inGroupRole" extra, with a default of 0. Only the values 1 and 2 turn on the
     * delete control in initData.
     */
    private int inGroupRole = 0;

    private String groupId;

    /**
     * The list the grid shows and the list passed to the picker as "select". filterData rebuilds
     * it, so while a filter is active the picker receives only the matching members.
     */
    private List<AddressBean> memberList = new ArrayList<>();

    /**
     * Full copy of the last successful load. filterData always rebuilds from here, so clearing the
     * search restores every loaded member.
     */
    private List<AddressBean> mSaveList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_all_people);
        ButterKnife.bind(this);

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
        // groupId must be set before groupMemberByGroupId runs, because every request this screen
        // sends includes it.
        groupId = getIntent().getStringExtra("groupId");
        inGroupRole = getIntent().getIntExtra("inGroupRole",0);
        // initData must run before groupMemberByGroupId, because the load's success callback calls
        // updateListView on memberAdapter.
        initData();
        initListener();
        groupMemberByGroupId();
    }

    private void initData() {

        memberAdapter = new FriendMemberAdapter(this,500);
        // Adding is allowed for every role. Deleting depends on inGroupRole below.
        memberAdapter.setAllowAddMember(true);
        mMembers.setAdapter(memberAdapter);

        memberAdapter.setOnItemClickedListener(new FriendMemberAdapter.OnItemClickedListener() {
            @Override
            public void onAddOrDeleteMemberClicked(boolean isAdd) {
                toMemberManage(isAdd);
            }

            @Override
            public void onMemberClicked(AddressBean address) {
                Intent intent = new Intent(GroupAllPeopleActivity.this, ContractInfoActivity.class);
                intent.putExtra("friendId", address.getFriendId());
                startActivity(intent);
            }
        });

        // Role 1 or 2 shows the delete control. For example, role 0 (the default when the extra is
        // absent) hides it.
        if(1 == inGroupRole || 2 == inGroupRole){
            memberAdapter.setAllowDeleteMember(true);
        }else{
            memberAdapter.setAllowDeleteMember(false);
        }

    }

    //监听edittext搜索框
    private void initListener() {
        mSearchBar.getSearchKey().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.d("搜索：" + s.toString().trim());
                // Filters on every edit with the untrimmed text, so a trailing space is part of
                // the search key. For example, "ab " does not match "abc".
                filterData(s.toString());
            }
        });
        mSearchBar.getSearchKey().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled. It stores the raw text in the shared
                // ConfigConstant.searchText and filters with the trimmed text. Returning true
                // consumes the action, and any other action returns false so it gets default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    ConfigConstant.searchText = v.getText().toString();
                    filterData(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Both branches send the current memberList as "select". Only the type string ("ADD" or
     * "SUBSTRACT") and the request code differ.
     */
    private void toMemberManage(boolean isAdd) {

        Intent intent = new Intent(GroupAllPeopleActivity.this, SelectFriendActivity.class);
        // REQUEST_ADD_MEMBER means add and REQUEST_REMOVE_MEMBER means remove. onActivityResult
        // acts on these only when the result code is 101.
        if(isAdd){
            intent.putExtra("type","ADD");
            intent.putExtra("select", (Serializable)memberList);
            startActivityForResult(intent,ConfigConstant.REQUEST_ADD_MEMBER);
        }else{
            intent.putExtra("select", (Serializable)memberList);
            intent.putExtra("type","SUBSTRACT");
            startActivityForResult(intent,ConfigConstant.REQUEST_REMOVE_MEMBER);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first id is appended without a comma, so the joined string never starts with one.
        String friendIds = "";
        if(requestCode == ConfigConstant.REQUEST_ADD_MEMBER && resultCode == 101){
            if(CommonUtils.isNotEmpty(data)){
                List<AddressBean> result =(List<AddressBean>) data.getSerializableExtra("select");
                for(int i=0;i<result.size();i++){
                    if(i==0){
                        friendIds = friendIds + result.get(i).getFriendId();
                    }else{
                        friendIds = friendIds+","+result.get(i).getFriendId();
                    }
                }
                invitationJoinGroup(friendIds);
            }

        }else if(requestCode == ConfigConstant.REQUEST_REMOVE_MEMBER && resultCode == 101){
            if(CommonUtils.isNotEmpty(data)){
                List<AddressBean> result =(List<AddressBean>) data.getSerializableExtra("select");
                for(int i=0;i<result.size();i++){
                    if(i==0){
                        friendIds = friendIds + result.get(i).getId();
                    }else{
                        friendIds = friendIds+","+result.get(i).getId();
                    }
                }
                kickGroupMember(friendIds);
            }
        }
    }

    /**
     * An empty key restores the full list. Otherwise a member matches by its friend note when that
     * note is non-empty, and by its name only when it is not. contains is case-sensitive. For
     * example, a member with note "Team lead" and name "Li" is not found by "Li".
     */
    private void filterData(String filterStr) {

        if (TextUtils.isEmpty(filterStr)) {
            memberList.clear();
            memberList.addAll(mSaveList);
        } else {
            memberList.clear();
            for (AddressBean itemBean : mSaveList) {
                if (CommonUtils.isNotEmpty(itemBean.getFriendNote())) {
                    if (itemBean.getFriendNote().contains(filterStr)) {
                        memberList.add(itemBean);
                    }
                } else {
                    if (itemBean.getName().contains(filterStr)) {
                        memberList.add(itemBean);
                    }
                }
            }
        }
        // The adapter gets the same memberList instance each time, both after filtering and after
        // loading.
        memberAdapter.updateListView(memberList);

    }

    /**
     *  邀请成员加入群组
     */
    public void invitationJoinGroup(String userIds){
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("userIds", userIds);
        params.put("groupId",groupId);
        // The signature is computed after every request field is in the map and before "sign"
        // itself is added, so "sign" is not part of its own input.
        String sign = EncryptionUtil.paramsSignWithToken(params);
        params.put("sign", sign);
        RxHttpUtils
                .createApi(FriendHttpApi.class)
                .invitationJoinGroup(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String message) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if(201 == jsonObject.optInt("code")){
                                toastMessage(jsonObject.optString("message"));
                                // The event lets other screens refresh their member data, and the
                                // reload below refreshes this one.
                                EventBus.getDefault().post(new MessageEvent<String>("refreshGroupMember",null));
                                groupMemberByGroupId();
                            }else{
                                toastMessage(jsonObject.optString("message"));
                            }

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     *  踢出群组成员
     */
    public void kickGroupMember(String groupMemberId){
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("groupId",groupId);
        params.put("groupMemberId", groupMemberId);
        // As in invitationJoinGroup, the signature covers groupId and groupMemberId but not
        // itself.
        String sign = EncryptionUtil.paramsSignWithToken(params);
        params.put("sign", sign);
        RxHttpUtils
                .createApi(FriendHttpApi.class)
                .kickGroupMember(params)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String message) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if(201 == jsonObject.optInt("code")){
                                toastMessage(jsonObject.optString("message"));
                                EventBus.getDefault().post(new MessageEvent<String>("refreshGroupMember",null));
                                groupMemberByGroupId();
                            }else{
                                toastMessage(jsonObject.optString("message"));
                            }

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     *  根据群id 获取群成员
     */
    public void groupMemberByGroupId(){
        GroupTask groupTask = new GroupTask(this);
        groupTask.getGroupMemberWithDialog(groupId, "500", mStringDialogCallback, new ResultCallback<GroupMemberResp>() {


            @Override
            public void onSuccess(GroupMemberResp groupMemberResp) {
                if(200 == groupMemberResp.getCode()){
                    //群好友
                    memberList.clear();
                    // Each record is mapped into an AddressBean: id from the record id, friendId
                    // from the user id, name from the nickname, plus the avatar.
                    for(int i=0;i<groupMemberResp.getData().getRecords().size();i++){
                        AddressBean memberBean = new AddressBean();
                        memberBean.setId(groupMemberResp.getData().getRecords().get(i).getId());
                        memberBean.setFriendId(groupMemberResp.getData().getRecords().get(i).getUserId());
                        memberBean.setName(groupMemberResp.getData().getRecords().get(i).getUserNick());
                        memberBean.setAvatar(groupMemberResp.getData().getRecords().get(i).getAvatar());
                        memberList.add(memberBean);
                    }
                    // Both lists end up holding every loaded member, so a reload shows the full
                    // list even while text remains in the search box.
                    mSaveList.clear();
                    mSaveList.addAll(memberList);
                    memberAdapter.updateListView(memberList);
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Error code 400 shows the server-error string. Every other code shows a generic
                // failure message.
                if(400 == errorCode){
                    toastMessage(R.string.server_error);
                }else {
                    toastMessage("操作异常");
                }
            }
        });
    }
}
