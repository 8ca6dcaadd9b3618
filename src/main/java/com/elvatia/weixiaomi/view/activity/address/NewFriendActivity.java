/*
 * Shows a paged list of friend applications and lets the user accept or reject pending ones.
 * onCreate sets up the click handlers, the refresh and load-more listeners and the adapter, then
 * loads page one. Pull-to-refresh and load-more both go through getFriendApplicationList, with the
 * shared page field choosing what is fetched and whether the result replaces or extends the list.
 * Accepting or rejecting an item calls updateFriendApplication. On code 200 it posts an
 * address-book refresh event and reloads page one. The title bar's right button opens
 * AddFriendActivity.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.elvatia.weixiaomi.adapter.address.NewFriendAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.NewFriendResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewFriendActivity extends BaseActivity {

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
     * The adapter is built over mList, and item clicks read mList by adapter position. mList
     * therefore has to stay in step with the rows the adapter shows, or a tap could act on the
     * wrong application.
     */
    private NewFriendAdapter mAdapter;

    private List<NewFriendResp.DataBean.RecordsBean> mList = new ArrayList<>();

    /**
     * The next page to request, starting at 1. Refresh resets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                gotoActivity(AddFriendActivity.class);
            }
        });

        // Order matters here: initData creates mAdapter before the first request, because
        // onSuccess writes into the adapter.
        addClickListener();
        initFresh();
        initData();
        getFriendApplicationList();

    }

    private void addClickListener() {
        // throttleFirst passes the first tap and drops any others for the next 2 seconds. This
        // keeps quick double taps from opening the search screen twice.
        RxView.clicks(mSearch)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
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
                // Refresh always starts again from the first page, which makes onSuccess replace
                // the list instead of appending to it.
                page = 1;

                getFriendApplicationList();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. With three pages loaded, page becomes 4,
                // and the error path lowers it back to 3 if the call fails.
                page++;
                getFriendApplicationList();
            }
        });
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewFriendAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        // Child clicks are reported only for ids registered here, so the addStatus check below
        // only sees that id.
        mAdapter.addChildClickViewIds(R.id.addStatus);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.addStatus) {

                    // Only status "0" opens the dialog; taps on items with any other status do
                    // nothing.
                    String status = mList.get(position).getStatus();
                    if ("0".equals(status)) {

                        MessageDialog.build(NewFriendActivity.this)
                                .setTitle(R.string.notice)
                                .setMessage("确定同意添加对方为好友？")
                                .setOkButton(R.string.confirm, new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {

                                        // The OK button sends status "1" for the tapped
                                        // application's id.
                                        updateFriendApplication(mList.get(position).getId(), "1", position);
                                        return false;
                                    }
                                })
                                .setCancelButton("拒绝", new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {

                                        // The second button sends status "2" for the same id.
                                        updateFriendApplication(mList.get(position).getId(), "2", position);
                                        return false;
                                    }
                                }).show();

                    }
                }
            }
        });
    }


    /**
     * 获取好友申请列表接口
     */
    private void getFriendApplicationList() {
        TreeMap<String, String> map = ConfigConstant.getCommonData();

        map.put("token", SharePrefUtil.getString(this, "token", ""));
        // The page size of 10 is also the limit in onSuccess: a page with fewer than 10 records is
        // taken as the last one. The two numbers must change together.
        map.put("limit", "10");
        map.put("page", String.valueOf(page));
        // The sign is computed over every entry put so far, so it is added last.
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(FriendHttpApi.class).getFriendApplicationList(map)
                .compose(Transformer.<NewFriendResp>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<NewFriendResp>() {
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
                    protected void onSuccess(NewFriendResp data) {

                        if (200 == data.getCode()) {

                            // On the first page the refresh indicator is closed and the list is
                            // rebuilt rather than appended.
                            if (page == 1) {

                                mSmartRefreshLayout.finishRefresh();

                                if (data.getData().getRecords().size() > 0){
                                    // A first page of, for example, 7 records is under the limit
                                    // of 10, so it becomes the whole list and load-more is marked
                                    // as having no more data. A full page of 10 leaves load-more
                                    // open.
                                    if (data.getData().getRecords().size() < 10 ){
                                        mList.clear();
                                        mList.addAll(data.getData().getRecords());
                                        mAdapter.setList(mList);
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }else {
                                        mList.clear();
                                        mList.addAll(data.getData().getRecords());
                                        mAdapter.setList(mList);
                                    }
                                }else {
                                    // An empty first page clears the list, but load-more is not
                                    // marked as finished here.
                                    mList.clear();
                                    mAdapter.setList(mList);
                                }

                            } else {

                                // Later pages are appended through the adapter. For example, page
                                // 3 with 4 records is added and ends loading, while 10 records
                                // keep load-more available.
                                if (data.getData().getRecords().size() > 0) {

                                    if (data.getData().getRecords().size() < 10) {
                                        mAdapter.addData(data.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

                                    } else {
                                        mAdapter.addData(data.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMore();
                                    }

                                } else {
                                    // An empty later page means the end of the list has been
                                    // reached.
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A non-200 code on page one closes the refresh indicator and shows
                            // the server's message.
                            if (page == 1){
                                mSmartRefreshLayout.finishRefresh();
                                toastMessage(data.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 好友申请修改
     */
    private void updateFriendApplication(String id, String status, int position) {
        TreeMap<String, String> map = ConfigConstant.getCommonData();

        map.put("id",id);
        map.put("status",status);
        map.put("token", SharePrefUtil.getString(this, "token", ""));
        map.put("sign", EncryptionUtil.paramsSignWithToken(map));

        RxHttpUtils.createApi(FriendHttpApi.class).updateFriendApplication(map)
                .compose(Transformer.<String>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (200 == jsonObject.optInt("code")){
                                toastMessage("申请成功");
                                // Posts the refreshAddressBook event with a null payload so that
                                // the address book updates after the change.
                                EventBus.getDefault().post(new MessageEvent<String>("refreshAddressBook", null));
                                // The list is reloaded from page one, so the changed status
                                // replaces the old row.
                                page = 1;
                                getFriendApplicationList();

                            }else {
                                toastMessage(jsonObject.optString("message"));
                            }
                        }catch (Exception e){}
                    }
                });
    }
}
