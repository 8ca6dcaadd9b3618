/*
 * Shows a paged list of chat groups fetched from FriendHttpApi and opens a group conversation in
 * RongIM when a row is tapped. The first page is requested in onLazyInitView. Pull-to-refresh and
 * a "refreshGroupList" MessageEvent both reset page to 1, and load-more increments it. Each reply
 * either replaces mList (page 1) or appends to the adapter (later pages), and fewer than 10
 * records ends load-more. The fragment is registered on the EventBus in onCreateView and
 * unregistered in onDestroyView, so refresh events only arrive while the view is bound.
 */
package com.elvatia.weixiaomi.view.fragment.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.cm.base.mutiimgloader.util.JImageLoader2;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.GroupListAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseFragment;
import com.elvatia.weixiaomi.bean.address.GroupListResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends BaseFragment {


    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    Unbinder mUnbinder;
    private GroupListAdapter mAdapter;
    private JImageLoader2 mJImageLoader2;

    /**
     * Copied from the "channelId" argument in onCreateView; 0 makes getGroupList send type "2" and
     * any other value sends "1".
     */
    private int PAGETYPE = 0;

    /**
     * Handed to the adapter at construction; item clicks read the tapped row from this list by
     * position.
     */
    private List<GroupListResp.DataBean.RecordsBean> mList = new ArrayList<>();

    /**
     * One-based page sent with each request; 1 means the reply replaces the list, and anything
     * higher means it is appended.
     */
    private int page = 1;

    /**
     * The fragment must be built through this factory, because onCreateView reads "channelId" from
     * getArguments() and would fail if no arguments were set.
     */
    public static GroupListFragment newInstance(int channelId) {
        Bundle args = new Bundle();
        GroupListFragment fragment = new GroupListFragment();
        args.putInt("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        // Binding must come before initData and initFresh, which both use mRecyclerView and
        // mSmartRefreshLayout.
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        PAGETYPE = getArguments().getInt("channelId");

        initData();
        initFresh();

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first page is requested here rather than in onCreateView, using the page value of 1
        // set at field initialisation.
        getGroupList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent event) {
        // Only this event type reloads; it starts again from page 1, so previously appended pages
        // are replaced.
        if ("refreshGroupList".equals(event.getType())) {
            page = 1;
            getGroupList();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means no refresh event can start a request after the views are
        // released below.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Unbinding nulls mRecyclerView and mSmartRefreshLayout, so nothing may touch them after
        // this point.
        mUnbinder.unbind();
    }

    private void initFresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getGroupList();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError steps it back if the request
                // fails.
                page++;
                getGroupList();
            }
        });
    }

    private void initData() {
        mJImageLoader2 = new JImageLoader2(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GroupListAdapter(mList, mJImageLoader2);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The group note is shown when it is non-empty, otherwise the group name; for
                // example, note "" and name "Team" give "Team".
                String localName = CommonUtils.isNotEmpty(mList.get(i).getGroupNote()) ?
                        mList.get(i).getGroupNote() : mList.get(i).getName();
                // The record's id is used as the target of a GROUP conversation, with localName as
                // its title.
                RongIM.getInstance().startConversation(getActivity(),
                        Conversation.ConversationType.GROUP,
                        mList.get(i).getId(),
                        localName);
            }
        });
    }

    /**
     * 获取群列表
     */
    private void getGroupList() {
        // Maps PAGETYPE to the server's list type: 0 gives "2", and every other value gives "1".
        String type = "";
        if (PAGETYPE == 0) {
            type = "2";
        } else {
            type = "1";
        }

        // The sorted TreeMap holds the common fields plus paging, type and the stored token (an
        // empty string if none is stored).
        TreeMap<String, String> params = ConfigConstant.getCommonData();
        params.put("limit", "10");
        params.put("page", String.valueOf(page));
        params.put("type", type);
        params.put("token", SharePrefUtil.getString(getActivity(), "token", ""));
        // The sign is computed from the map as it stands, so it must be added last; any parameter
        // put after it would not be covered.
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(FriendHttpApi.class)
                .getGroupList(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<GroupListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                        // Undoes the increment from onLoadMore so the next attempt asks for the
                        // same page; for example, page 3 fails, page becomes 2, and the next
                        // load-more requests 3 again.
                        if (page > 1) {
                            page--;
                        }
                        // Both are finished because the failed call may have come from either a
                        // refresh or a load-more.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(GroupListResp response) {
                        try {
                            // Only code 200 counts as success; any other code falls to the else
                            // branch at the end.
                            if (200 == response.getCode()) {
                                mSmartRefreshLayout.finishRefresh();
                                if (page == 1) {
                                    if (response.getData().getRecords().size() > 0) {
                                        // A first page with fewer records than the limit of 10 is
                                        // also the last, so load-more is disabled at once; for
                                        // example, 7 records give a 7-row list with no more data.
                                        if (response.getData().getRecords().size() < 10) {
                                            mList.clear();
                                            mList.addAll(response.getData().getRecords());
                                            mAdapter.setList(mList);
                                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        } else {
                                            mList.clear();
                                            mList.addAll(response.getData().getRecords());
                                            mAdapter.setList(mList);
                                        }
                                    } else {
                                        // An empty first page clears the shown list; load-more is
                                        // not disabled in this case.
                                        mList.clear();
                                        mAdapter.setList(mList);
                                    }
                                } else {
                                    if (response.getData().getRecords().size() > 0) {
                                        // A short page after the first ends paging; a full page of
                                        // 10 keeps it open, and if the next page is empty, the
                                        // branch at 220 closes it.
                                        if (response.getData().getRecords().size() < 10) {
                                            //不足10个,加载结束
                                            mAdapter.addData(response.getData().getRecords());
                                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        } else {
                                            //不少于10个,说明有可能还有下一页
                                            mAdapter.addData(response.getData().getRecords());
                                            mSmartRefreshLayout.finishLoadMore();
                                        }
                                    } else {
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                mSmartRefreshLayout.finishRefresh();
                                // The server message is toasted only for a first-page request, so
                                // failed load-more replies stay silent.
                                if (page == 1) {
                                    toastMessage(response.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
