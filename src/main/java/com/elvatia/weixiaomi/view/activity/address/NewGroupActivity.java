/*
 * Shows a paged list of group join requests loaded from the server and lets the user accept or
 * reject the pending ones. Pull-to-refresh and load-more both change the shared `page` counter and
 * then call getFriendApplicationList. Its callbacks replace the list for page 1, append for later
 * pages, and undo the page change when a request fails. Each accept or reject goes through
 * updateFriendApplication, which reloads from page 1 when the server reports success.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cm.base.http.RxHttpUtils;
import com.cm.base.http.interceptor.Transformer;
import com.cm.base.http.observer.CommonObserver;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.address.NewGroupAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.AddGroupResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding4.view.RxView;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONObject;

public class NewGroupActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.search)
    LinearLayout mSearch;

    @BindView(R.id.addPhoneContact)
    LinearLayout mAddPhoneContact;

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Backing list handed to the adapter; page 1 responses clear and refill it, later pages are
     * appended through the adapter.
     */
    private List<AddGroupResp.DataBean.RecordsBean> mList = new ArrayList<>();

    private NewGroupAdapter mAdapter;

    /**
     * 1-based number of the page last requested; both the refresh and load-more listeners and the
     * response callbacks read and change it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_group);
        ButterKnife.bind(this);

        // Left button closes the screen; right button opens AddFriendActivity; tapping the title
        // does nothing.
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
               gotoActivity(AddFriendActivity.class);
            }
        });

        //监听点击事件
        addClickListener();

        initFresh();

        // The adapter must exist before the first request below, because the response callback
        // writes into mAdapter.
        initData();

        getFriendApplicationList();

    }

    private void addClickListener() {
        //搜索
        RxView.clicks(mSearch).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                gotoActivity(SearchFriendActivity.class);
            }
        });
    }

    private void initFresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success handler replace the list instead of
                // appending to it.
                page = 1;
                getFriendApplicationList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; the error and non-200 paths step it
                // back, so the next load-more asks for the same page again.
                page++;
                getFriendApplicationList();
            }
        });
    }

    private void initData() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new NewGroupAdapter(mList);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

            }
        });

        // Registers the addStatus view so taps on it reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.addStatus);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (view.getId() == R.id.addStatus) {
                    // Only entries whose status is "1" open the dialog; taps on entries with any
                    // other status are ignored. Confirm sends status "2" and the reject button
                    // sends "3" for the same applyId.
                    if ("1".equals(mList.get(position).getStatus())) {
                        MessageDialog.build(NewGroupActivity.this)
                                .setTitle(R.string.notice)
                                .setMessage("确定同意添对方加入群组？")
                                .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        updateFriendApplication(mList.get(position).getId(), "2", position);
                                        return false;
                                    }
                                })
                                .setCancelButton("拒绝", new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        updateFriendApplication(mList.get(position).getId(), "3", position);
                                        return false;
                                    }
                                })
                                .show();
                    }
                }
            }
        });
    }


    /**
     * 验证列表
     **/
    private void getFriendApplicationList() {

        // A TreeMap keeps the parameters ordered by key. The signature is computed over every
        // parameter except sign, so sign must be added after the signing call. The limit of 10 is
        // the page size that the "< 10" checks below rely on.
        TreeMap<String, String> mobileParam = ConfigConstant.getCommonData();
        mobileParam.put("token", SharePrefUtil.getString(NewGroupActivity.this, "token", ""));
        mobileParam.put("limit", "10");
        mobileParam.put("page", String.valueOf(page));
        String sign = EncryptionUtil.paramsSignWithToken(mobileParam);
        mobileParam.put("sign", sign);

        RxHttpUtils.createApi(FriendHttpApi.class).groupApplyList(mobileParam)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<AddGroupResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                        // Page 1 is never decremented, so it stays at its minimum. Both finish
                        // calls run because this callback cannot tell whether a refresh or a
                        // load-more started the request.
                        if (page > 1) {
                            page--;
                        }
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(AddGroupResp resp) {
                        // On page 1 the list is replaced. With 7 records, the list shows those 7
                        // and load-more is marked as having no more data. With 10 records, more
                        // pages may exist. With 0 records, the list is cleared.
                        if (200 == resp.getCode()) {
                            if (page == 1) {
                                mSmartRefreshLayout.finishRefresh();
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
                                    mList.clear();
                                    mAdapter.setList(mList);
                                }
                            } else {
                                // Later pages are appended. For example, 4 records on page 3 are
                                // added and load-more is marked as having no more data. With 0
                                // records, the list is left unchanged and no more data is
                                // signalled.
                                if (resp.getData().getRecords().size() > 0) {
                                    if (resp.getData().getRecords().size() < 10) {
                                        mAdapter.addData(resp.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mAdapter.addData(resp.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMore();
                                    }
                                }else{
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // For a non-200 code, page 1 shows the server's message, while a
                            // failed later page steps page back so it can be retried.
                            if (page == 1) {
                                mSmartRefreshLayout.finishRefresh();
                                toastMessage(resp.getMessage());
                            } else {
                                page--;
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }

    /**
     * 处理入群申请
     **/
    private void updateFriendApplication(String id, String status, int position) {

        // The common parameters already include the token here. applyId and status are signed
        // together with them before sign is added.
        TreeMap<String, String> treeMap = ConfigConstant.getCommonDataWithToken();
        treeMap.put("applyId", id);
        treeMap.put("status", status);
        String sign = EncryptionUtil.paramsSignWithToken(treeMap);
        treeMap.put("sign", sign);

        RxHttpUtils.createApi(FriendHttpApi.class).joinGroupApply(treeMap)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String respBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(respBody);
                            // The body arrives as a raw string and is parsed as JSON. Code 201
                            // counts as success; any other code shows the server's message.
                            if (201 == jsonObject.optInt("code")) {
                                toastMessage("添加成功");
                                // On success the list is requested again from page 1.
                                page = 1;
                                getFriendApplicationList();
                            } else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
