/*
 * Shows one user's friend-circle posts as a paged list, topped by a header with that user's name
 * and avatar. onCreate reads the user id, name and avatar from the intent, sets up the refresh and
 * load-more listeners, builds the adapter with its header and then asks for page 1.
 * Pull-to-refresh and load-more only change the shared page counter and call getDynamicInfoList.
 * That method sends a signed request and, from the page number in the response, either replaces
 * the list or appends to it. When a later page fails, the counter is moved back so the next
 * load-more asks for that page again.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.CircleFriendWithIdAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.discover.FriendCircleBean;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.ImageLoadUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CircleFriendActivity extends BaseActivity {

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    /**
     * The adapter's backing list: a page-1 response clears and refills it, and later pages are
     * appended through the adapter.
     */
    private List<FriendCircleBean.DataBean.RecordsBean> mList = new ArrayList<>();
    private CircleFriendWithIdAdapter mAdapter;
    /**
     * The 1-based number of the next page to request; the listeners change it before each request,
     * and failures move it back.
     */
    private int page = 1;
    private String userId = "";
    private String name = "";
    private String userAvatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_friend);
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
        // These extras must be read before initData, because getHeader copies name and userAvatar
        // into the header when it is built; a missing extra replaces the empty default with null.
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");
        userAvatar = getIntent().getStringExtra("userAvatar");

        initFresh();
        initData();
        getDynamicInfoList();
    }

    private void initFresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1, and the old rows are replaced only when the
                // page-1 response arrives.
                page = 1;
                getDynamicInfoList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised before the request is sent, so a failed response has to
                // lower it again.
                page++;
                getDynamicInfoList();
            }
        });
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CircleFriendWithIdAdapter(mList);
        mAdapter.addHeaderView(getHeader());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getDynamicInfoList() {
        final TreeMap<String, String> treeMap = ConfigConstant.getCommonDataWithToken();
        // The page size of 10 must match the "< 10" checks in onSuccess, which treat a short page
        // as the last one.
        treeMap.put("limit", 10 + "");
        treeMap.put("page", page + "");
        treeMap.put("userId", userId);
        // The sign is worked out over limit, page, userId and the common fields, and it is added
        // last, so it is not part of the values it signs.
        treeMap.put("sign", EncryptionUtil.paramsSignWithToken(treeMap));
        RxHttpUtils
                .createApi(FriendHttpApi.class)
                .friendCircleList(treeMap)
                .compose(Transformer.<FriendCircleBean>switchSchedulers())
                .subscribe(new CommonObserver<FriendCircleBean>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Both indicators are stopped because the response does not record whether
                        // a refresh or a load-more started it. A failed load-more is asked for
                        // again from the same page.
                        if (page > 1) {
                            page--;
                        }
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(FriendCircleBean bean) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        // Rows are placed by the page number the server returns, not by the local
                        // counter. For example, page 1 with 4 records replaces the list and turns
                        // off load-more. Page 3 with 10 records is appended and leaves load-more
                        // on. Page 3 with 0 records appends nothing and turns off load-more.
                        if (200 == bean.getCode()) {
                            if (bean.getData().getPage() == 1) {
                                if (bean.getData().getRecords().size() > 0) {
                                    // A first page with fewer than 10 records means nothing more
                                    // is left to load.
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
                                    // An empty first page still clears the list, so posts shown
                                    // before the refresh disappear while the header stays.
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
                                    // An empty later page adds no rows and only tells the layout
                                    // that all data has been loaded.
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A non-200 code is reported only for page 1; failed load-more pages
                            // stay silent and are asked for again next time.
                            if (page == 1) {
                                toastMessage(bean.getMessage());
                            } else {
                                page--;
                            }
                        }
                    }
                });
    }

    public View getHeader() {
        // The RecyclerView's parent is passed only so that the root's layout parameters resolve;
        // it is not attached here, because the adapter adds the header itself.
        View view = getLayoutInflater().inflate(R.layout.header_circle_friend, (ViewGroup) mRecyclerView.getParent(), false);
        TextView textView = view.findViewById(R.id.name);
        textView.setText(name);
        ImageView avatar = view.findViewById(R.id.avatar);
        // The avatar shows the empty_avatar drawable as its placeholder, and the 13 dp value is
        // turned into pixels for this device.
        ImageLoadUtils.loadImage(this, avatar, R.drawable.empty_avatar, userAvatar, 2, SmartUtil.dp2px(13));
        return view;
    }
}
