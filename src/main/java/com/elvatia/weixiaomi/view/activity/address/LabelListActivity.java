/*
 * Shows the user's labels in a paged list. Each request asks the server for ten records of the
 * current page, and the answer either replaces the list (page 1) or is appended to it (later
 * pages). Pull-to-refresh, a refreshLabelList event on the EventBus and the first load all reset
 * page to 1 and call myLabelInfoList, while load-more increments page first. page is the one piece
 * of state shared by these paths and the response handler. Tapping a row opens LabelEditActivity
 * with that row's id, and the title bar's right button opens LabelAddActivity.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.LabelListAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.LabelListResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelListActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Filled from page 1 responses and handed to the adapter; item clicks read the label id from
     * it by the clicked position.
     */
    private List<LabelListResp.DataBean.RecordsBean> mList = new ArrayList<>();
    /**
     * Page number sent to the server, counting from 1. Load-more raises it before the request, and
     * a failed request lowers it back.
     */
    private int page = 1;
    private LabelListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_list);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onMyEvent runs only while the activity
        // exists.
        EventBus.getDefault().register(this);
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
                gotoActivity(LabelAddActivity.class);
            }
        });
        // The listeners and the adapter are set before the first request, so that its response has
        // an adapter to fill.
        initFresh();
        initData();
        myLabelInfoList();
    }

    private void initFresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                myLabelInfoList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the request names the next page. For example,
                // after pages 1 and 2 are shown, this asks for page 3.
                page++;
                myLabelInfoList();
            }
        });
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LabelListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LabelListActivity.this, LabelEditActivity.class);
                // Passes the id under the key labelId for the edit screen to read.
                intent.putExtra("labelId", mList.get(position).getId());
                startActivity(intent);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent event) {
        // Any other event type is ignored. This one reloads from the first page, replacing the
        // current rows.
        if ("refreshLabelList".equals(event.getType())) {
            LogUtils.d("刷新标签信息");
            page = 1;
            myLabelInfoList();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取标签列表
     */
    private void myLabelInfoList() {
        TreeMap<String, String> map = ConfigConstant.getCommonData();
        map.put("token", SharePrefUtil.getString(this, "token", ""));
        map.put("limit", "10");
        map.put("page", String.valueOf(page));
        // The sign is computed from the map once token, limit and page are in it, and only then is
        // it put under "sign" itself.
        String sign = EncryptionUtil.paramsSignWithToken(map);
        map.put("sign", sign);
        RxHttpUtils.createApi(FriendHttpApi.class)
                .myLabelInfoList(map)
                .compose(Transformer.<LabelListResp>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<LabelListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                        // A failed load-more is asked for again from the same page.
                        if (page > 1) {
                            page--;
                        }
                        // Both finishers run because the same request serves refresh and
                        // load-more, and the spinner of whichever one started it must stop.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(LabelListResp resp) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (200 == resp.getCode()) {
                            // Page 1 replaces the rows. A result shorter than the limit of 10
                            // means there is nothing further; for example, 7 records are shown and
                            // load-more is turned off.
                            if (page == 1) {
                                if (resp.getData().getRecords().size() > 0) {
                                    if (resp.getData().getRecords().size() < 10) {
                                        mList.clear();
                                        mList.addAll(resp.getData().getRecords());
                                        mAdapter.setList(mList);
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mList.clear();
                                        mList.addAll(resp.getData().getRecords());
                                        mAdapter.setList(mList);
                                    }
                                } else {
                                    // An empty first page clears the list rather than keeping the
                                    // old rows.
                                    mList.clear();
                                    mAdapter.setList(mList);
                                }
                            } else if (resp.getData().getRecords().size() > 0) {
                                if (resp.getData().getRecords().size() < 10) {
                                    mAdapter.addData(resp.getData().getRecords());
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    mAdapter.addData(resp.getData().getRecords());
                                }
                            } else {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A non-200 code shows the server's message only on the first page;
                            // later pages fail without a message.
                            if (page == 1) {
                                toastMessage(resp.getMessage());
                            }
                        }
                    }
                });
    }
}
