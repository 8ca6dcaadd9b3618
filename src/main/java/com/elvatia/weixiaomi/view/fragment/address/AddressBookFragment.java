/*
 * Contacts list screen. onCreateView binds views, registers for EventBus, sets up the list and
 * then requests the friend list from the server. getAddressBook signs the request, rebuilds mList
 * from the response, gives each entry a sort key from the first letter of its name's spelling,
 * sorts it and hands it to the adapter. The same mList instance is used by the adapter, the
 * section-title decoration, the side bar lookup, item clicks and the search screen. A
 * "refreshAddressBook" event reloads the list, while the header rows and the add pop-up open
 * related contact screens.
 */
package com.elvatia.weixiaomi.view.fragment.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.AddressAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseFragment;
import com.elvatia.weixiaomi.bean.address.AddressBean;
import com.elvatia.weixiaomi.bean.address.FriendListResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.elvatia.weixiaomi.view.activity.address.AddFriendActivity;
import com.elvatia.weixiaomi.view.activity.address.GroupListActivity;
import com.elvatia.weixiaomi.view.activity.address.LabelListActivity;
import com.elvatia.weixiaomi.view.activity.address.NewFriendActivity;
import com.elvatia.weixiaomi.view.activity.address.NewGroupActivity;
import com.elvatia.weixiaomi.view.activity.address.ScanQrCodeActivity;
import com.elvatia.weixiaomi.view.activity.address.SearchMyFriendActivity;
import com.elvatia.weixiaomi.view.activity.address.SelectFriendActivity;
import com.elvatia.weixiaomi.widget.dialog.MorePopWindow;
import com.elvatia.weixiaomi.widget.im.CharacterParser;
import com.elvatia.weixiaomi.widget.im.PinyinComparator;
import com.elvatia.weixiaomi.widget.im.SideBar;
import com.elvatia.weixiaomi.widget.im.TitleItemDecorationHeader;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录页面
 */
public class AddressBookFragment extends BaseFragment implements MorePopWindow.OnPopWindowItemClickListener {


    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_group_dialog)
    TextView mTvGroupDialog;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Alphabet index; touching a letter scrolls the list to that letter's first entry.
     */
    @BindView(R.id.sv_sidebar)
    SideBar mSvSidebar;

    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    Unbinder mUnbinder;
    /**
     * Created in initViews after the side bar listener is registered; the listener only reads it
     * on touch, by which time it is set.
     */
    private LinearLayoutManager manager;
    private TitleItemDecorationHeader mDecoration;
    /**
     * Filled and sorted only by getAddressBook; the adapter and the title decoration receive this
     * same instance, so it is changed in place and never replaced with a new list.
     */
    private List<AddressBean> mList = new ArrayList<>();
    private AddressAdapter mAdapter;
    /**
     * 根据拼音来排列RecyclerView里面的数据类
     */
    private PinyinComparator mComparator;


    /**
     * The arguments bundle is empty; nothing is read from it.
     */
    public static AddressBookFragment newInstance() {
        Bundle args = new Bundle();
        AddressBookFragment fragment = new AddressBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Dark status bar text and icons, plus a white navigation bar with dark icons.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Registration here is paired with the unregister in onDestroyView, so each view lifetime
     * subscribes exactly once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // initData must follow bind, because initViews uses the bound views and the response
        // callback writes to the adapter created there.
        initData();
        return view;
    }

    private void initData() {
        initViews();
        getAddressBook();
    }

    /**
     * Delivered on the main thread; events of any other type are ignored, and each matching one
     * issues a new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent event) {

        if ("refreshAddressBook".equals(event.getType())) {
            getAddressBook();
        }
    }

    /**
     * Unsubscribing first stops refresh events from starting new requests while the view is torn
     * down; unbind then nulls the bound fields.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        mUnbinder.unbind();
    }

    /**
     * The search screen receives the current mList as an extra, so it works over the friends
     * already loaded; before the first successful load that list is empty.
     */
    @OnClick({R.id.search, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent intent = new Intent(getActivity(), SearchMyFriendActivity.class);
                intent.putExtra("AddressBean", (Serializable) mList);
                startActivity(intent);
                break;
            case R.id.add:
                // This fragment is passed as the pop-up's listener, so the menu choices come back
                // through the four callbacks below.
                MorePopWindow popWindow = new MorePopWindow(getActivity(),this);
                popWindow.showPopupWindow(view);
                break;
        }
    }
    @Override
    public void onCreateGroupClick() {
        Intent intent = new Intent(getActivity(), SelectFriendActivity.class);
        intent.putExtra("type", "createGroup");
        startActivity(intent);
    }

    @Override
    public void onStartChartClick() {

    }

    @Override
    public void onAddFriendClick() {
        startActivity(new Intent(getActivity(), AddFriendActivity.class));
    }

    @Override
    public void onScanClick() {
        startActivity(new Intent(getActivity(), ScanQrCodeActivity.class));
    }

    /**
     * Sets up the side bar, comparator, layout manager, divider, adapter with its header,
     * section-title decoration and item clicks, all before getAddressBook first fills mList.
     */
    private void initViews() {
        // 将字母栏与提示框相关联
        mSvSidebar.setTextView(mTvGroupDialog);
        mComparator = new PinyinComparator(getActivity());
        // 为字母表设置监听
        mSvSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            // 设置触摸时显示的字母
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                // -1 means no entry has that letter, so the list is left where it is.
                if (position != -1) {
                    // 跳转到指示的位置（加上头部view）
                    manager.scrollToPosition(position + 1);
                }
            }
        });
        //创建一个LinearLayoutManager
        manager = new LinearLayoutManager(getActivity());
        //设置为垂直布局,这也是默认的
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(manager);
        /**
         * 这句就是添加我们自定义的分隔线
         */
        mRecyclerView.setClipToPadding(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_slide_adpater));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        //创建并设置Adapter
        mAdapter = new AddressAdapter(mList);
        mAdapter.addHeaderView(getHeaderView());
        mRecyclerView.setAdapter(mAdapter);
        // Given the same mList as the adapter, so its section titles follow each reload without
        // being recreated.
        mDecoration = new TitleItemDecorationHeader(getActivity(), mList);
        mRecyclerView.addItemDecoration(mDecoration);
        // The click position is used directly as an index into mList.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The conversation title is the friend note when set, otherwise the name; for
                // starred friends that name still carries the "#" prefix added in getAddressBook,
                // and the chosen text goes through CommonUtils.removeStarName before use.
                String friendNote = mList.get(position).getFriendNote();
                if (CommonUtils.isNotEmpty(friendNote)) {
                    friendNote = mList.get(position).getFriendNote();
                } else {
                    friendNote = mList.get(position).getName();
                }
                RongIM.getInstance().startConversation(getActivity(),
                        Conversation.ConversationType.PRIVATE,
                        mList.get(position).getFriendId(),
                        CommonUtils.removeStarName(friendNote));
            }
        });
    }

    /**
     * 根据首字母的Ascii值来查询RecyclerView中的item位置
     */
    private int getPositionForSection(int section) {
        // Scans in list order and returns the first match, which after sorting is the top of that
        // letter's group. Example: touching "L" passes 'L' (76) and returns the index of the first
        // entry whose sort key starts with L; with mList empty it returns -1.
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).getSort();
            // Only the upper-cased first character of the sort key is compared; for the "星标" key
            // that is 星, which matches only if the side bar sends that character.
            char firstChar = sortStr.substring(0, 1).toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 设置头部view
     */
    public View getHeaderView() {
        // Inflated against the RecyclerView's parent for layout parameters but not attached; the
        // adapter shows it as the first row, which is why side bar scrolling adds one.
        View view = getLayoutInflater().inflate(R.layout.header_address, (ViewGroup) mRecyclerView.getParent(), false);
        view.findViewById(R.id.newFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(NewFriendActivity.class);
            }
        });
        view.findViewById(R.id.groupApplication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(NewGroupActivity.class);
            }
        });
        view.findViewById(R.id.label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(LabelListActivity.class);
            }
        });
        view.findViewById(R.id.groupChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(GroupListActivity.class);
            }
        });
        return view;
    }

    private void getAddressBook() {
        // Starts from the shared common parameters in a TreeMap, whose keys iterate in sorted
        // order.
        TreeMap<String, String> commonParam = ConfigConstant.getCommonData();
        commonParam.put("keyWord", "");
        // Falls back to an empty token if none is stored.
        String token = SharePrefUtil.getString(getActivity(), "token", "");
        commonParam.put("token", token);
        // The signature is computed over the parameters including the token, and only then is
        // "sign" added, so it is not part of its own input.
        String sign = EncryptionUtil.paramsSignWithToken(commonParam);
        commonParam.put("sign", sign);
        // The call goes through Transformer.switchSchedulers, and its outcome reaches onError or
        // onSuccess below.
        RxHttpUtils.createApi(FriendHttpApi.class)
                .getAddressBook(commonParam)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<FriendListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed request only shows a toast; mList keeps whatever was loaded
                        // before.
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(FriendListResp data) {
                        try {
                            // Any other response code leaves the current list untouched and shows
                            // nothing.
                            if (200 == data.getCode()) {
                                // Cleared and refilled in place, so the adapter and the decoration
                                // keep pointing at the same list.
                                mList.clear();
                                for (int i = 0; i < data.getData().size(); i++) {
                                    // Only isStar == 0 counts as an ordinary friend; any other
                                    // value takes the starred branch.
                                    if (data.getData().get(i).getIsStar() == 0) {
                                        AddressBean bean = new AddressBean();
                                        bean.setName(data.getData().get(i).getNickname());
                                        bean.setAvatar(data.getData().get(i).getAvatar());
                                        bean.setFriendId(data.getData().get(i).getFriendId());
                                        bean.setFriendNote(data.getData().get(i).getFriendNote());
                                        bean.setStatus(data.getData().get(i).getStatus());
                                        mList.add(bean);
                                    } else {
                                        // 星标好友的名字加上"#"前缀
                                        AddressBean bean = new AddressBean();
                                        bean.setName("#" + data.getData().get(i).getNickname());
                                        bean.setAvatar(data.getData().get(i).getAvatar());
                                        bean.setFriendId(data.getData().get(i).getFriendId());
                                        bean.setFriendNote(data.getData().get(i).getFriendNote());
                                        bean.setStatus(data.getData().get(i).getStatus());
                                        mList.add(bean);
                                    }
                                }
                                // Sort key is the upper-cased first letter of the spelling. A–Z
                                // keeps the letter, a leading "#" becomes "星标", and anything else
                                // becomes "#". Example: a spelling starting "li" gives "L", and
                                // one starting with a digit gives "#", as does an empty spelling.
                                for (int i = 0; i < mList.size(); i++) {
                                    //获取每一个Item的名字拼音的第一个字母
                                    String spelling = CharacterParser.getInstance().getSpelling(mList.get(i).getName());
                                    // The emptiness check keeps substring from being called on an
                                    // empty spelling.
                                    String targetText = spelling.isEmpty() ? "" : spelling.substring(0, 1).toUpperCase();
                                    //正则表达式，判断首字母是否是英文字母
                                    if (targetText.matches("[A-Z]")) {
                                        mList.get(i).setSort(targetText);
                                    } else if (targetText.matches("[#]")) {
                                        mList.get(i).setSort("星标");
                                    } else {
                                        mList.get(i).setSort("#");
                                    }
                                }
                                //根据a-z进行排序
                                Collections.sort(mList, mComparator);
                                // Handed to the adapter only after every entry has a sort key and
                                // the list is sorted.
                                mAdapter.setList(mList);
                            }
                        } catch (Exception e) {
                            toastMessage(R.string.server_error);
                        }
                    }
                });
    }
}
