/*
 * Lets the user pick friends from a letter-indexed contact list, then either returns the picks to
 * the caller or creates a group chat from them. onCreate reads the "type" extra, builds both lists
 * in initData, then loads contacts: from the passed-in selection in "SUBSTRACT" mode, or from the
 * server otherwise. Loaded entries are copied into mSaveList as the full set. mList is the shown
 * subset, filtered and sorted, and is shared by the adapter and the title decoration. Ticking a
 * row adds it to mSelect, which drives the horizontal chip strip, the confirm count and the final
 * result; search text rebuilds mList from mSaveList and re-marks rows found in mSelect.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.elvatia.weixiaomi.adapter.address.SelectedAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.bean.address.FriendListResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.widget.im.CharacterParser;
import com.elvatia.weixiaomi.widget.im.PinyinComparator;
import com.elvatia.weixiaomi.widget.im.SideBar;
import com.elvatia.weixiaomi.widget.im.TitleItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class SelectFriendActivity extends BaseActivity {
    @BindView(R.id.haveChoose)
    RecyclerView mHaveChoose;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;   //通讯录RecyclerView

    @BindView(R.id.tv_group_dialog)
    TextView mTvGroupDialog;
    @BindView(R.id.sv_sidebar)
    SideBar mSvSidebar;
    @BindView(R.id.confirm)
    TextView mConfirm;

    /**
     * Friends ticked in this session, in tap order; backs the horizontal strip adapter and is what
     * confirm returns or turns into a group.
     */
    private List<AddressBean> mSelect = new ArrayList<>();
    /**
     * Friends handed in through the "select" extra; in SUBSTRACT mode they are the entries to
     * choose from, otherwise they are left out of the server list.
     */
    private List<AddressBean> mIntentSelect = new ArrayList<>();

    private SelectedAdapter mHaveSelected;
    private SelectFriendAdapter mAdapter;
    private PinyinComparator mComparator;
    private LinearLayoutManager manager;

    private TitleItemDecoration mDecoration;
    /**
     * Rows currently displayed; the same list object is given to the adapter and to
     * TitleItemDecoration, so it is cleared and refilled in place rather than replaced.
     */
    private List<AddressBean> mList = new ArrayList<>();
    /**
     * Every loaded entry, unfiltered and in load order; filterData rebuilds mList from it.
     */
    private List<AddressBean> mSaveList = new ArrayList<>();
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        ButterKnife.bind(this);
        // Null when the caller sets no type, which getAddressBook and the confirm handler treat
        // like any value other than the ones they check.
        type = getIntent().getStringExtra("type");
        initData();
        // initData must run first because the loaders fill mList and call into mAdapter, both of
        // which are set up there.
        getAddressBook();
    }

    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                if (mSelect.size() > 0) {
                    // Any mode other than createGroup returns the picks to the caller as result
                    // code 101 with mSelect under "select".
                    if ("createGroup".equals(type)) {
                        createGroup();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("select", (Serializable) mSelect);
                        setResult(101, intent);
                        finish();
                    }
                } else {
                    toastMessage("请选择好友");
                }
                break;
        }
    }

    private void initData() {
        // The extra is cast to a list of AddressBean, so callers must pass a serializable list of
        // that type.
        if (CommonUtils.isNotEmpty(getIntent().getSerializableExtra("select"))) {
            List<AddressBean> data = (List<AddressBean>) getIntent().getSerializableExtra("select");
            mIntentSelect.addAll(data);
            LogUtils.d("mIntentSelect: " + JSON.toJSONString(mIntentSelect));
        }

        mSvSidebar.setTextView(mTvGroupDialog);
        //设置右侧SideBar触摸监听
        mComparator = new PinyinComparator(this);
        // The listener reads manager only when a letter is touched, and by then manager has been
        // reassigned below to the vertical contact list, so the scroll moves the contact list, not
        // the strip.
        mSvSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    manager.scrollToPosition(position);
                }
            }
        });

        // This first manager lays out the selection strip horizontally; the field is then
        // overwritten with the contact list's own manager.
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHaveChoose.setLayoutManager(manager);
        mHaveSelected = new SelectedAdapter(mSelect);
        // The search box is a footer of the strip, so it sits after the chosen friends and scrolls
        // with them.
        mHaveSelected.addFooterView(getSearchView());
        mHaveChoose.setAdapter(mHaveSelected);

        manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.line_slide_adpater));
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new SelectFriendAdapter(mList, true);
        mRecyclerView.setAdapter(mAdapter);
        mDecoration = new TitleItemDecoration(this, mList);
        mRecyclerView.addItemDecoration(mDecoration);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            }
        });

        // Only taps on the chooseImg child toggle a row; position indexes mList, the adapter's
        // current data.
        mAdapter.addChildClickViewIds(R.id.chooseImg);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.chooseImg) {
                    // Select is a 0/1 flag: going from 0 to 1 appends the entry to mSelect, going
                    // from 1 to 0 removes it, and the strip and confirm label are refreshed after
                    // either change.
                    if (mList.get(position).getSelect() == 0) {
                        mList.get(position).setSelect(1);
                        mAdapter.notifyItemChanged(position);
                        mSelect.add(mList.get(position));
                    } else {
                        mList.get(position).setSelect(0);
                        mAdapter.notifyItemChanged(position);
                        mSelect.remove(mList.get(position));
                    }
                    mHaveSelected.notifyDataSetChanged();
                    haveChoose();
                }
            }
        });
    }

    private void haveChoose() {
        int num = 0;
        // Counts flags over every loaded entry, so selected entries hidden by a search still count.
        for (int i = 0; i < mSaveList.size(); i++) {
            if (mSaveList.get(i).getSelect() == 1) {
                num++;
            }
        }
        if (num > 0) {
            mConfirm.setText("确定(" + num + ")");
        } else {
            mConfirm.setText("确定");
        }

        // The strip, including its search footer, is hidden while nothing is picked.
        if (mSelect.size() == 0) {
            mHaveChoose.setVisibility(View.GONE);
        } else {
            mHaveChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取该字母首次出现的位置
     */
    private int getPositionForSection(int section) {
        // Scans the shown, sorted list, so the result is an index usable for scrolling; e.g.
        // touching "C" with sorts A, A, C, D returns 2, and a letter that no row starts with gives
        // -1.
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getSort();
            char firstChar = sortStr.substring(0, 1).toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private View getSearchView() {
        // Inflated against mHaveChoose without attaching, so the footer gets the strip's layout
        // params; every text change re-runs filterData.
        View view = getLayoutInflater().inflate(R.layout.foot_search, mHaveChoose, false);
        EditText editText = view.findViewById(R.id.searchFriend);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filterData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return view;
    }

    /**
     * Rebuilds mList from mSaveList for the given text, then restores tick marks and sort order so
     * headers and letter lookups match what is shown.
     */
    private void filterData(String searchData) {
        //空的话，显示所有联系人
        if (TextUtils.isEmpty(searchData)) {
            mList.clear();
            mList.addAll(mSaveList);
        } else {
            mList.clear();
            for (AddressBean data : mSaveList) {
                // A non-empty friend note is searched instead of the name, so such a friend is
                // found by the note alone; matching is a plain case-sensitive substring test.
                if (CommonUtils.isNotEmpty(data.getFriendNote())) {
                    if (data.getFriendNote().contains(searchData)) {
                        mList.add(data);
                    }
                } else {
                    if (data.getName().contains(searchData)) {
                        mList.add(data);
                    }
                }
            }
        }

        // Rows found in mSelect by friendId are marked 1 again; rows not found keep whatever flag
        // they already carry.
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mSelect.size(); j++) {
                if (mList.get(i).getFriendId().equals(mSelect.get(j).getFriendId())) {
                    mList.get(i).setSelect(1);
                    break;
                }
            }
        }

        //根据a-z进行排序
        Collections.sort(mList, mComparator);
        //装充数据
        mAdapter.setList(mList);
    }

    private void getAddressBook() {
        // Both other branches load from the server; only SUBSTRACT builds the list from the
        // passed-in entries.
        if ("SUBSTRACT".equals(type)) {
            subFriend();
        } else if ("createGroup".equals(type)) {
            getAddFriendList();
        } else {
            getAddFriendList();
        }
    }

    /**
     * Offers the passed-in members minus the logged-in user, whose id is read from preferences,
     * with every tick cleared.
     */
    private void subFriend() {
        String userId = SharePrefUtil.getString(this, "userId", "");
        for (int i = 0; i < mIntentSelect.size(); i++) {
            if (!mIntentSelect.get(i).getFriendId().equals(userId)) {
                mList.add(mIntentSelect.get(i));
            }
        }
        for (int i = 0; i < mList.size(); i++) {
            //汉字转换成拼音
            String pinyin = CharacterParser.getInstance().getSpelling(mList.get(i).getName());
            // The first letter of the spelling picks the section: A to Z are kept as-is, a leading
            // '#' maps to the star section, and anything else goes under "#".
            String sort = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sort.matches("[A-Z]")) {
                mList.get(i).setSort(sort);
            } else if (sort.matches("[#]")) {
                mList.get(i).setSort("星标");
            } else {
                mList.get(i).setSort("#");
            }
            // Clearing the flags means nothing starts ticked, which matches the still-empty
            // mSelect.
            mList.get(i).setSelect(0);
        }

        // mSaveList is filled before sorting, so it keeps load order while mList is reordered.
        mSaveList.clear();
        mSaveList.addAll(mList);
        //根据a-z进行排序源数据
        Collections.sort(mList, mComparator);
        //装充数据
        mAdapter.setList(mList);
    }

    /**
     * Fetches the whole friend list with an empty keyWord and keeps only friends not already in
     * mIntentSelect.
     */
    private void getAddFriendList() {
        TreeMap<String, String> common = ConfigConstant.getCommonData();
        common.put("keyWord", "");
        common.put("token", SharePrefUtil.getString(this, "token", ""));
        // The sign is computed last over the map as it stands, so it covers the common data,
        // keyWord and token; a parameter put after this line would not be part of it.
        common.put("sign", EncryptionUtil.paramsSignWithToken(common));
        RxHttpUtils.createApi(FriendHttpApi.class).getAddressBook(common)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<FriendListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(FriendListResp resp) {
                        try {
                            // Any other code leaves the list empty without a message.
                            if (200 == resp.getCode()) {
                                for (int i = 0; i < resp.getData().size(); i++) {
                                    boolean isExist = false;
                                    for (int j = 0; j < mIntentSelect.size(); j++) {
                                        if (TextUtils.equals(resp.getData().get(i).getFriendId(), mIntentSelect.get(j).getFriendId())) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        // Starred friends get "#" prepended to their name, so
                                        // their spelling can start with '#' and land in the star
                                        // section below.
                                        if (resp.getData().get(i).getIsStar() == 0) {      //非星标
                                            AddressBean addressBean = new AddressBean();
                                            addressBean.setName(resp.getData().get(i).getNickname());
                                            addressBean.setAvatar(resp.getData().get(i).getAvatar());
                                            addressBean.setFriendId(resp.getData().get(i).getFriendId());
                                            addressBean.setFriendNote(resp.getData().get(i).getFriendNote());
                                            addressBean.setStatus(resp.getData().get(i).getStatus());
                                            mList.add(addressBean);
                                        } else {
                                            AddressBean addressBean = new AddressBean();
                                            addressBean.setName("#" + resp.getData().get(i).getNickname());
                                            addressBean.setAvatar(resp.getData().get(i).getAvatar());
                                            addressBean.setFriendId(resp.getData().get(i).getFriendId());
                                            addressBean.setFriendNote(resp.getData().get(i).getFriendNote());
                                            addressBean.setStatus(resp.getData().get(i).getStatus());
                                            mList.add(addressBean);
                                        }
                                    }
                                }

                                // Same section rule as subFriend; e.g. a spelling starting with
                                // "#" gives "星标", one starting with "w" gives "W".
                                for (int i = 0; i < mList.size(); i++) {
                                    //汉字转换成拼音
                                    String pinyin = CharacterParser.getInstance().getSpelling(mList.get(i).getName());
                                    // An empty name has no first letter and goes under "#".
                                    String sort = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();
                                    // 正则表达式，判断首字母是否是英文字母
                                    if (sort.matches("[A-Z]")) {
                                        mList.get(i).setSort(sort);
                                    } else if (sort.matches("[#]")) {
                                        mList.get(i).setSort("星标");
                                    } else {
                                        mList.get(i).setSort("#");
                                    }
                                }
                                mSaveList.clear();
                                mSaveList.addAll(mList);
                                //根据a-z进行排序源数据
                                Collections.sort(mList, mComparator);
                                //装充数据
                                mAdapter.setList(mList);
                            }
                        } catch (Exception e) {
                            // A failure while building the list, such as a missing data array,
                            // shows the same server-error toast as a network error.
                            toastMessage(R.string.server_error);
                        }
                    }
                });
    }

    private void createGroup() {
        // Joins the chosen ids with commas in tap order; e.g. ids 12, 34 and 56 become "12,34,56".
        String userIds = "";
        for (int i = 0; i < mSelect.size(); i++) {
            if (i == 0) {
                userIds = userIds + mSelect.get(i).getFriendId();
            } else {
                userIds = userIds + "," + mSelect.get(i).getFriendId();
            }
        }
        TreeMap<String, String> common = ConfigConstant.getCommonData();
        common.put("userIds", userIds);
        common.put("token", SharePrefUtil.getString(this, "token", ""));
        // Signed after userIds and token are in the map, so both are covered by the signature.
        common.put("sign", EncryptionUtil.paramsSignWithToken(common));
        RxHttpUtils.createApi(FriendHttpApi.class).createGroup(common)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String resp) {
                        try {
                            JSONObject jsonObject = new JSONObject(resp);

                            if (200 == jsonObject.optInt("code")) {
                                // The group's id and name come from the "data" object of the
                                // reply; the conversation is opened before this screen finishes.
                                RongIM.getInstance().startConversation(SelectFriendActivity.this, Conversation.ConversationType.GROUP, new JSONObject(jsonObject.optString("data")).optString("id"), new JSONObject(jsonObject.optString("data")).optString("name"));
                                finish();
                            } else {
                                // Replies with any other code show the server's own message text.
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception ignored) {

                        }
                    }
                });
    }
}
