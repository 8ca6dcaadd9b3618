/*
 * Shows a paged album list whose first row is a header with an add button that opens
 * EditInfoActivity. albumList fetches page `page` of 10 records, replacing the list on page 1 and
 * appending on later pages. Pull-to-refresh, load-more, onCreate and a "refreshCircleFriend" event
 * from the default EventBus all go through it. The activity registers with the bus in onCreate and
 * unregisters in onDestroy, so it receives events only in between.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.my.PhotoAlbumAdapter;
import com.elvatia.weixiaomi.api.PersonHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.view.activity.find.EditInfoActivity;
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

/**
 * description：相册
 */
public class PhotoAlbumActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private PhotoAlbumAdapter mAdapter;
    /**
     * Backing list the adapter is built on; page-1 results replace its contents.
     */
    private List<FriendCircleBean.DataBean.RecordsBean> mList = new ArrayList<>();
    /**
     * One-based page number sent with each request; the listeners, the event handler and onError
     * set it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without this call onMyEvent would never be
        // invoked.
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

            }
        });
        initFresh();
        initData();

        albumList();
    }

    private void initFresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over at page 1, so the results replace the list.
                page = 1;
                albumList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request is sent; onError steps back on failure.
                page++;
                albumList();
            }
        });
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PhotoAlbumAdapter(mList);
        // The header is added once here; later setList and addData calls change only the records.
        mAdapter.addHeaderView(getHeader());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent event) {
        // Only this event type triggers a reload, and it resets to page 1 so the whole list is
        // replaced.
        if ("refreshCircleFriend".equals(event.getType())) {
            page = 1;
            albumList();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps the bus from holding on to the finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public View getHeader() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so the header gets
        // layout params from that parent without being added to it; the adapter adds it instead.
        View header = getLayoutInflater().inflate(R.layout.header_photo_album, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView add = header.findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(EditInfoActivity.class);
            }
        });
        return header;
    }

    /**
     * 相册列表
     */
    private void albumList() {
        // sign must be the last key put, since it is computed over the sorted map as it stands at
        // that moment.
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("content", "");
        // With limit 10, a page of fewer than 10 records closes load-more.
        params.put("limit", "10");
        params.put("page", String.valueOf(page));
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(PersonHttpApi.class).albumList(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<FriendCircleBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                        // A failed load-more is asked for again from the same page.
                        if (page > 1) {
                            page--;
                        }
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(FriendCircleBean bean) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (200 == bean.getCode()) {
                            // Example: 15 records give 10 on page 1, where load-more stays open,
                            // and 5 on page 2, which are appended and end loading with no more
                            // data.
                            if (page == 1) {
                                if (bean.getData().getRecords().size() > 0) {
                                    if (bean.getData().getRecords().size() < 10) {
                                        mList.clear();
                                        mList.addAll(bean.getData().getRecords());
                                        mAdapter.setList(mList);
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mList.clear();
                                        mList.addAll(bean.getData().getRecords());
                                        mAdapter.setList(mList);
                                    }
                                } else {
                                    // An empty first page clears the old rows.
                                    mList.clear();
                                    mAdapter.setList(mList);
                                }
                            } else {
                                if (bean.getData().getRecords().size() > 0) {
                                    if (bean.getData().getRecords().size() < 10) {
                                        mAdapter.addData(bean.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mAdapter.addData(bean.getData().getRecords());
                                    }
                                } else {
                                    // An empty later page ends loading and appends nothing.
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // Only first-page failures show the server's message.
                            if (page == 1) {
                                toastMessage(bean.getMessage());
                            }
                        }
                    }
                });
    }
}
