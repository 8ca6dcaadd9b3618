/*
 * Lets the user pick group members from a searchable list sorted by letter, either to transfer
 * group ownership to one member or to return a set of checked members to the calling screen.
 * initData reads the "groupManager" intent extra and picks the mode. "transferOwner" or a missing
 * value shows plain rows, where a tap opens a confirmation dialog and then a signed transfer
 * request. Any other value shows checkboxes and a "确定" title button that returns the checked
 * entries with result code 101. Members come from groupMemberByGroupId for "transferOwner", "ADD"
 * or no value, and from the caller's "select" list for "SUBSTRACT"; both paths drop the current
 * user, set sort letters, snapshot into mSaveList and sort mList, which search then refills from
 * that snapshot.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.SelectFriendAdapter;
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
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.widget.im.CharacterParser;
import com.elvatia.weixiaomi.widget.im.PinyinComparator;
import com.elvatia.weixiaomi.widget.im.SideBar2;
import com.elvatia.weixiaomi.widget.im.TitleItemDecoration;
import com.elvatia.weixiaomi.widget.search.SearchBarNoCancel;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 选择群主
 */
public class SelectGroupManagerActivity extends BaseActivity {
    @BindView(R.id.search_bar)
    SearchBarNoCancel mSearchBar;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_group_dialog)
    TextView mTvGroupDialog;
    @BindView(R.id.sv_sidebar)
    SideBar2 mSvSidebar;

    /**
     * The same list object is given to the adapter and to TitleItemDecoration in setRecyclerview,
     * so it is refilled with clear/addAll and never reassigned.
     */
    private List<AddressBean> mList = new ArrayList<>();  //显示在列表中的数据
    /**
     * Filled after sort letters are set and before sorting; filterData reads only from here, so
     * the full list survives any number of searches.
     */
    private List<AddressBean> mSaveList = new ArrayList<>();  //保存所有数据用于快速搜索
    /**
     * Created in setRecyclerview and used by the sidebar listener to jump to a letter's first row.
     */
    private LinearLayoutManager manager;
    private SelectFriendAdapter mAdapter;
    private TitleItemDecoration mDecoration;
    /**
     * Created in setRecyclerview, which therefore has to run before any load or filter calls
     * Collections.sort.
     */
    private PinyinComparator mComparator;

    //群组ID
    private String groupId = "";
    //传递进来的是什么选择
    private boolean showSelect = false;
    //获取数据的动作
    private String jumpType = "";
    //接收上个页面传递过来的选中状态
    private List<AddressBean> mIntentSelect = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_manager);
        // Binding must happen before mTitleBar and the other bound views are touched below.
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
                //回传的数据
                List<AddressBean> list = new ArrayList<>();

                // Only entries whose select flag is 1 are returned, read from mList as currently
                // shown, so while a search is active only the visible rows count.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getSelect() == 1) {
                        list.add(mList.get(i));
                    }
                }
                // An empty selection keeps the screen open with a toast rather than returning an
                // empty list.
                if(list.size()>0){
                    Intent intent = new Intent();
                    intent.putExtra("select", (Serializable) list);
                    // The caller receives result code 101 and reads the chosen entries from the
                    // "select" extra.
                    setResult(101, intent);
                    finish();
                }else {
                    toastMessage("请选择好友");
                }
            }
        });

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Null when the extra is absent; it is passed on unchanged to the requests.
        groupId = getIntent().getStringExtra("groupId");
        //获取是否有跳转过来的动作是选择成员还是添加组员
        jumpType = getIntent().getStringExtra("groupManager");

        // Example: "ADD" gives checkboxes with the fetched members minus those passed in;
        // "SUBSTRACT" gives checkboxes over only the passed-in members.
        if (CommonUtils.isNotEmpty(jumpType)) {
            if ("transferOwner".equals(jumpType)) {
                // Plain rows; the title bar keeps the title and buttons from the layout.
                showSelect = false;
                setRecyclerview();
                initListener();
                groupMemberByGroupId();
            } else {
                showSelect = true;
                mTitleBar.setRightTitle("确定");
                mTitleBar.setTitle("选择成员");
                mTitleBar.setRightColor(ContextCompat.getColor(this, R.color.black));
                // Called after showSelect becomes true so the adapter is built in checkbox mode.
                setRecyclerview();
                initListener();
                // The caller's selection is copied before loading because both load paths read
                // mIntentSelect.
                if (CommonUtils.isNotEmpty(getIntent().getSerializableExtra("select"))) {
                    List<AddressBean> select = (List<AddressBean>) getIntent().getSerializableExtra("select");
                    mIntentSelect.addAll(select);
                    LogUtils.d("mIntentSelect: " + JSON.toJSONString(mIntentSelect));
                }
                // Any other value leaves the list empty, since neither loader runs.
                if ("ADD".equals(jumpType)) { //添加的时候复用了这个页面
                    groupMemberByGroupId();
                } else if ("SUBSTRACT".equals(jumpType)) { //减少的时候复用了这个页面
                    //已经选中的好友
                    subFriend();
                }

            }
        } else {
            // With no mode given, showSelect keeps its false default, so this matches the
            // "transferOwner" setup.
            setRecyclerview();
            initListener();
            groupMemberByGroupId();
        }

    }

    /**
     * 设置RecyclerView
     */
    private void setRecyclerview() {
        // The sidebar shows the touched letter in tv_group_dialog.
        mSvSidebar.setTextView(mTvGroupDialog);
        mComparator = new PinyinComparator(this);
        //设置右侧触摸监听
        mSvSidebar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    //滑动到指定位置
                    manager.scrollToPosition(position);
                }
            }
        });
        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_slide_adpater));
        mRecyclerView.addItemDecoration(divider);
        // showSelect is read only here; changing it later does not switch the adapter's mode.
        mAdapter = new SelectFriendAdapter(mList, showSelect);
        mRecyclerView.setAdapter(mAdapter);
        //如果add View的顺序错了则会显示在TitleItemDecoration的底下
        mDecoration = new TitleItemDecoration(this, mList);
        mRecyclerView.addItemDecoration(mDecoration);

        //点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps act only in "transferOwner" mode; other modes change selection only
                // through the checkbox.
                if (CommonUtils.isNotEmpty(jumpType)) {
                    if ("transferOwner" .equals(jumpType)) { //转让群管理员
                        noticeTransferOwner(position);
                    }
                }
            }
        });

        //点击选中
        mAdapter.addChildClickViewIds(R.id.chooseImg);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //注意两个id不能一样
                if (view.getId() == R.id.chooseImg) {
                    // Toggles the flag: 0 becomes 1 and any other value becomes 0, then only that
                    // row is redrawn.
                    if (mList.get(position).getSelect() == 0) {
                        mList.get(position).setSelect(1);
                    } else {
                        mList.get(position).setSelect(0);
                    }
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    /**
     * 初始化监听
     */
    private void initListener() {
        mSearchBar.getSearchKey().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again using the untrimmed text, so clearing the box restores
                // the full list.
                LogUtils.d("搜索：" + s.toString().trim());
                filterData(s.toString());
            }
        });

        mSearchBar.getSearchKey().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                //确定搜索事件
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Stored in a static field of ConfigConstant, so the value is visible outside
                    // this screen.
                    ConfigConstant.searchText = textView.getText().toString();

                    // The search key filters with trimmed text; returning true consumes the
                    // action, and other editor actions fall through as unhandled.
                    filterData(textView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * 是否转让群主
     */
    private void noticeTransferOwner(int position) {
        MessageDialog.build(SelectGroupManagerActivity.this)
                .setTitle(R.string.notice)
                .setMessage("确定要转让群主管理权给" + mList.get(position).getName() + "吗？")
                .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        // Sends the row's getId value, which for fetched members is the record id
                        // copied from the response, not its user id.
                        transferGroup(mList.get(position).getId());
                        return false;
                    }
                }).setCancelButton("取消", new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                return false;
            }
        }).show();
    }


    /**
     * 根据首字母的ASCII值，获取该字母在RecyclerView中的下标位置
     *
     * @param section 某字母的ASCII值
     * @return 该字母在RecyclerView中的下标位置
     */
    private int getPositionForSection(int section) {
        // Linear scan returning the first row whose sort string, uppercased, starts with the given
        // char code; e.g. touching "B" (66) returns the first row sorted under "B". Rows under
        // "星标" start with '星' and match only that character. Each entry needs a non-empty sort
        // string, which both load paths set.
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getSort();
            char firstChar = sortStr.substring(0, 1).toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 已经选择过的好友
     */
    private void subFriend() {
        // Defaults to "" when no user id is saved.
        String userId = SharePrefUtil.getString(this, "userId", "");
        // Adds the caller's entries themselves, except the one whose friendId is the current user.
        for (int i = 0; i < mIntentSelect.size(); i++) {
            //去掉自己
            if (!mIntentSelect.get(i).getFriendId().equals(userId)) {
                mList.add(mIntentSelect.get(i));
            }
        }

        // Example: a name spelled "zhang" gets "Z", a spelling starting with '#' gets "星标", and
        // one starting with a digit gets "#". getSpelling must return at least one character,
        // since substring(0, 1) is taken without a check.
        for (int i = 0; i < mList.size(); i++) {
            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSpelling(mList.get(i).getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                mList.get(i).setSort(sortString);
            } else if (sortString.matches("[#]")) {
                //获取字母首字 星标 位置
                mList.get(i).setSort("星标");
            } else { //获取字母首字 # 位置
                mList.get(i).setSort("#");
            }
            // Every passed-in member starts unchecked, whatever flag it carried from the caller.
            mList.get(i).setSelect(0);
        }
        mSaveList.clear();
        // The snapshot is taken before sorting; filterData sorts again after every filter.
        mSaveList.addAll(mList);
        Collections.sort(mList, mComparator);
        mAdapter.setList(mList);
    }

    /**
     * 获取群组所有的成员
     */
    public void groupMemberByGroupId() {
        // mStringDialogCallback comes from BaseActivity and is handed to the task together with
        // the group id.
        new GroupTask(SelectGroupManagerActivity.this).getGroupMemberWithDialog(groupId, "500", mStringDialogCallback, new ResultCallback<GroupMemberResp>() {
            @Override
            public void onSuccess(GroupMemberResp response) {
                LogUtils.d("获取群组成员：" + JSON.toJSONString(response));
                // Only code 200 rebuilds the list; any other code leaves the current rows in place
                // and shows nothing.
                if (200 == response.getCode()) {
                    // Cleared first so a repeated load does not duplicate rows.
                    mList.clear();
                    String userId = SharePrefUtil.getString(SelectGroupManagerActivity.this, "userId", "");

                    for (int i = 0; i < response.getData().getRecords().size(); i++) {
                        // Skips the current user, then skips any member whose userId equals the
                        // friendId of a passed-in entry.
                        if (!response.getData().getRecords().get(i).getUserId().equals(userId)) { //去掉自己
                            //搜索出相同的去掉
                            boolean isSame = false;
                            for (int j = 0; j < mIntentSelect.size(); j++) {
                                if (response.getData().getRecords().get(i).getUserId().equals(mIntentSelect.get(j).getFriendId())) {
                                    isSame = true;
                                    break;
                                }
                            }
                            if (isSame == false) {
                                AddressBean addressBean = new AddressBean();

                                addressBean.setId(response.getData().getRecords().get(i).getId());
                                addressBean.setFriendId(response.getData().getRecords().get(i).getUserId());
                                // An empty note makes filterData match these entries by name.
                                addressBean.setFriendNote("");
                                addressBean.setName(response.getData().getRecords().get(i).getUserNick());
                                addressBean.setAvatar(response.getData().getRecords().get(i).getAvatar());
                                mList.add(addressBean);
                            }
                        }
                    }

                    // Same letter rule as in subFriend: A–Z as is, '#' becomes "星标", everything
                    // else "#".
                    for (int i = 0; i < mList.size(); i++) {
                        //汉字转换成拼音
                        String pinyin = CharacterParser.getInstance().getSpelling(mList.get(i).getName());
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            mList.get(i).setSort(sortString);
                        } else if (sortString.matches("[#]")) {
                            //获取字母首字 星标 位置
                            mList.get(i).setSort("星标");
                        } else { //获取字母首字 # 位置
                            mList.get(i).setSort("#");
                        }
                    }

                    mSaveList.clear();
                    mSaveList.addAll(mList);

                    // Sorting happens after the snapshot, matching subFriend, so the adapter shows
                    // the sorted list.
                    Collections.sort(mList, mComparator);
                    mAdapter.setList(mList);

                }
            }

            @Override
            public void onFail(int errCode) {
                // 400 shows the server-error string; every other code shows a generic failure
                // message.
                if (400 == errCode) {
                    SelectGroupManagerActivity.this.toastMessage(R.string.server_error);
                } else {
                    SelectGroupManagerActivity.this.toastMessage("操作异常");
                }
            }
        });
    }

    /**
     * 快速搜索
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // An empty filter restores the full snapshot; otherwise the match is a case-sensitive
        // substring test on the note when one is set, else on the name, so "李" finds "李四" but an
        // entry noted "老王" is tested only against its note.
        if (TextUtils.isEmpty(filterStr)) {
            mList.clear();
            mList.addAll(mSaveList);
        } else {
            mList.clear();

            for (AddressBean mAllList : mSaveList) {
                if (CommonUtils.isNotEmpty(mAllList.getFriendNote())) {
                    if (mAllList.getFriendNote().contains(filterStr)) {
                        mList.add(mAllList);
                    }
                } else {
                    if (mAllList.getName().contains(filterStr)) {
                        mList.add(mAllList);
                    }
                }
            }
        }
        // Sorted again because mSaveList keeps load order, not comparator order.
        Collections.sort(mList, mComparator);
        mAdapter.setList(mList);
    }

    /**
     * 转移群管理员
     *
     * @param userId
     */
    private void transferGroup(String userId) {
        // The map starts with the common token fields and is keyed in sorted order; the signature
        // is added last so it covers groupId and groupMemberId.
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("groupId", groupId);
        params.put("groupMemberId", userId);
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));

        RxHttpUtils.createApi(FriendHttpApi.class)
                .transferGroup(params)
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
                            // This request reports success with 201, unlike the 200 checked for
                            // the member list.
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage(jsonObject.optString("message"));
                                //刷新群管理面板
                                EventBus.getDefault().post(new MessageEvent<>("REFRESH_GROUP_MANAGER", null));
                                // The screen closes 500 ms later with result -1
                                // (Activity.RESULT_OK) and type "success".
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("type", "success");
                                        setResult(-1, intent);
                                        finish();
                                    }

                                }, 500);
                            } else {
                                // Any other code shows the server message and keeps the screen
                                // open; a response that is not valid JSON is dropped without any
                                // message.
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
