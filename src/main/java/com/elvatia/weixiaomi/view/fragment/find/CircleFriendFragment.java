/*
 * Shows a paged friend-circle feed from DiscoverHttpApi. Tapping a row opens CommentDetailActivity
 * with that record, and tapping its Awesome view likes or unlikes it and then reloads the feed
 * from page 1. Refresh, the "refreshCircleFriend" event and lazy init all load page 1, while
 * load-more increments page. Feed subscriptions are collected in mFeedRequests and cleared in
 * onDestroyView, before the views are unbound. Replies are placed by the page number the server
 * reports: page 1 replaces mList, and later pages are appended through the adapter.
 */
package com.elvatia.weixiaomi.view.fragment.find;

import io.reactivex.disposables.CompositeDisposable;
import android.content.Intent;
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
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.find.CircleFriendAdapter;
import com.elvatia.weixiaomi.api.DiscoverHttpApi;
import com.elvatia.weixiaomi.base.BaseFragment;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.view.activity.find.CommentDetailActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CircleFriendFragment extends BaseFragment {

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    Unbinder mUnbinder;
    private CircleFriendAdapter mAdapter;
    /**
     * One-based page sent with each feed request; onLoadMore raises it and onError lowers it again
     * when it is above 1.
     */
    private int page = 1;
    /**
     * Collects feed subscriptions through doOnSubscribe. clear() disposes them but leaves the
     * container usable, so a recreated view can add new requests.
     */
    private final CompositeDisposable mFeedRequests = new CompositeDisposable();
    /**
     * Given to the adapter at construction; click handlers index into this list by position to
     * find the tapped record.
     */
    private List<FriendCircleBean.DataBean.RecordsBean> mList = new ArrayList<>();

    /**
     * No arguments are needed; the empty Bundle only gives the fragment a non-null argument set.
     */
    public static CircleFriendFragment newInstance() {
        Bundle args = new Bundle();

        CircleFriendFragment fragment = new CircleFriendFragment();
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
        View view = inflater.inflate(R.layout.fragment_frient_circle, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);

        // Both setup calls need the views bound on the line above.
        initFresh();
        initData();

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Resets to page 1 so a lazy init after earlier paging still loads the first page.
        page = 1;
        getDynamicInfoList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent event) {
        // Only this event type reloads; other MessageEvent types are ignored.
        if ("refreshCircleFriend".equals(event.getType())) {
            page = 1;
            getDynamicInfoList();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // A feed answer that comes after this would find the views unbound.
        mFeedRequests.clear();
        super.onDestroyView();
        mUnbinder.unbind();
    }

    private void initFresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDynamicInfoList();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment happens before the request, so a failed load-more is rolled back
                // in onError.
                page++;
                getDynamicInfoList();
            }
        });
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CircleFriendAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                // The record is passed as a Serializable extra, so RecordsBean must implement
                // Serializable or this cast throws.
                intent.putExtra("data", (Serializable) mList.get(i));
                startActivity(intent);
            }
        });

        /*
         * 允许某个View响应点击事件
         */
        mAdapter.addChildClickViewIds(R.id.Awesome);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The id is checked again because the child-click listener receives any view
                // registered through addChildClickViewIds.
                if (view.getId() == R.id.Awesome) {
                    // An isLike of 0 sends type "1" (like). Any other value sends "0" (unlike).
                    if (0 == mList.get(i).getIsLike()) {
                        addOrCancelDynamicLike(String.valueOf(mList.get(i).getId()), "1");
                    } else {
                        addOrCancelDynamicLike(String.valueOf(mList.get(i).getId()), "0");
                    }
                }
            }
        });
    }

    /**
     * 获取朋友圈列表
     */
    private void getDynamicInfoList() {
        // Starts from common fields that include the token; the sign is put last so it covers
        // limit and page.
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("limit", "10");
        params.put("page", String.valueOf(page));
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(DiscoverHttpApi.class)
                .getDynamicInfoList(params)
                .compose(Transformer.switchSchedulers())
                .doOnSubscribe(mFeedRequests::add)
                .subscribe(new CommonObserver<FriendCircleBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A failed load-more is asked for again from the same page.
                        if (page > 1) {
                            page--;
                        }
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(FriendCircleBean response) {
                        // Both indicators are finished for every reply, including non-200 ones,
                        // before the list is updated.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (200 == response.getCode()) {
                            // Replace or append is chosen by the page number the server returns,
                            // not by the local page field.
                            if (response.getData().getPage() == 1) {
                                if (response.getData().getRecords().size() > 0) {
                                    // Fewer than the 10 requested records means this first page is
                                    // the only page; for example, 4 records give a 4-row list and
                                    // load-more is disabled.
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
                                    mList.clear();
                                    mAdapter.setList(mList);
                                }
                            } else {
                                if (response.getData().getRecords().size() > 0) {
                                    // A short later page is appended and ends paging; a full page
                                    // of 10 is appended and leaves load-more open for another
                                    // request.
                                    if (response.getData().getRecords().size() < 10) {
                                        //不足10个,加载结束
                                        mAdapter.addData(response.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        //不少于10个,说明有可能还有下一页
                                        mAdapter.addData(response.getData().getRecords());
                                    }
                                } else {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // The error message is shown only when the reply reports page 1, so
                            // load-more failures stay silent.
                            if (response.getData().getPage() == 1) {
                                toastMessage(response.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Sends a like ("1") or unlike ("0") for one dynamicId, signed last over the token-bearing
     * common fields. On code 201 it reloads the feed from page 1 to show the new like state;
     * otherwise it toasts the server message.
     */
    private void addOrCancelDynamicLike(String dynamicId, String type) {
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("dynamicId", dynamicId);
        params.put("type", type);
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(DiscoverHttpApi.class)
                .addOrCancelDynamicLike(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // Only code 201 counts as success here; any other code, or a missing
                            // one (optInt gives 0), shows the message instead.
                            if (201 == responseJson.optInt("code")) {
                                // Reloading from page 1 replaces mList, so any pages appended
                                // earlier are dropped.
                                page = 1;
                                getDynamicInfoList();
                            } else {
                                toastMessage(responseJson.optString("message"));
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }
}
