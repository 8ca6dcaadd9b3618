/*
 * Lets the user pick labels from a server list that loads in pages, and hands the picked ones back
 * to the screen that opened it. onCreate binds the views, registers with EventBus and reads any
 * labels passed in under "selectLabel". It then wires refresh and load-more, builds the adapter
 * and loads the first page. Every load goes through myLabelInfoList, which reads the shared page
 * counter: pull-to-refresh and the "refreshLabelList" event reset it to 1, and load-more raises
 * it. Tapping a row toggles its select flag, and the right title-bar button gathers the flagged
 * rows into the result.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.elvatia.weixiaomi.adapter.address.SelectLabelAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.LabelListResp;
import com.elvatia.weixiaomi.bean.eventbus.MessageEvent;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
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

public class SelectLabelListActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView ;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SelectLabelAdapter mAdapter;
    /**
     * Passed to the adapter and refilled by page-1 replies; onRightClick scans this list for
     * select == 1, so only items held here can reach the result.
     */
    private List<LabelListResp.DataBean.RecordsBean> mList = new ArrayList<>();
    /**
     * Starts as the labels chosen before this screen opened, and each loaded page marks records
     * whose id matches one of them. onRightClick overwrites it with the final choice.
     */
    private List<LabelListResp.DataBean.RecordsBean> selectLabel = new ArrayList<>();
    /**
     * One-based page to request; it is sent with a fixed limit of 10, so any reply with fewer than
     * 10 records is treated as the last page.
     */
    private int page = 1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_select);
        ButterKnife.bind(this);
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
                // Rebuilt from scratch so that rows deselected during this visit drop out of the
                // result.
                selectLabel.clear();
                for (int i = 0 ;i < mList.size(); i++){
                    if (1 == mList.get(i).getSelect()){
                        selectLabel.add(mList.get(i));
                    }
                }
                // With nothing picked the toast still shows, and the screen then returns an empty
                // list under code 101.
                if (selectLabel.size() == 0){
                    toastMessage("请选择标签");
                }
                Intent intent = new Intent();
                // The caller reads the list back under "select", with result code 101.
                intent.putExtra("select",(Serializable)selectLabel);
                setResult(101,intent);
                finish();
            }
        });

        // Must run before the first load, because the marking step in onSuccess compares each
        // record's id against this list.
        if (CommonUtils.isNotEmpty(getIntent().getSerializableExtra("selectLabel"))){
            selectLabel= (List<LabelListResp.DataBean.RecordsBean>) getIntent().getSerializableExtra("selectLabel");
        }

        // Listeners and the adapter are set up before the first request, so its reply always has
        // an adapter to fill.
        initFresh();
        initData();
        myLabelInfoList();
    }


    private void initFresh() {

        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess replace the list instead of appending to
                // it.
                page = 1 ;
                myLabelInfoList();
            }
        });

        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request is sent; onSuccess reads it to decide between
                // appending and replacing.
                page++;
                myLabelInfoList();
            }
        });

    }

    private void initData() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectLabelAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Toggles the flag: 0 becomes 1 and any other value becomes 0. Only the tapped row
                // is redrawn.
                if (mList.get(position).getSelect() == 0){
                    mList.get(position).setSelect(1);
                }else {
                    mList.get(position).setSelect(0);
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyEvent(MessageEvent event){
        // Another screen can post this event to force a reload from page 1. It arrives on the main
        // thread, so the adapter can be touched directly.
        if ("refreshLabelList".equals(event.getType())){
            LogUtils.d("刷新标签信息");
            page = 1 ;
            myLabelInfoList();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds a signed request for the current page and applies the reply. The sign is computed
     * over all the other parameters, including token, limit and page, so it has to be added last.
     * For example, page 1 with 7 records fills the list and turns off load-more. Page 3 with 0
     * records only turns off load-more and leaves page at 3.
     */
    private void myLabelInfoList() {

        TreeMap<String, String> data = ConfigConstant.getCommonData();
        String token = SharePrefUtil.getString(this, "token", "");
        data.put("token", token);
        data.put("limit","10");
        data.put("page",String.valueOf(page));
        String sign = EncryptionUtil.paramsSignWithToken(data);
        data.put("sign", sign);

        RxHttpUtils.createApi(FriendHttpApi.class).myLabelInfoList(data)
                .compose(Transformer.<LabelListResp>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<LabelListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                        // A failed load-more is asked for again from the same page.
                        if (page > 1) {
                            page--;
                        }
                        // Both are finished because the failed call may have been either a refresh
                        // or a load-more.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(LabelListResp resp) {
                        // Stops the refresh spinner on every successful reply; load-more is
                        // finished in the branches below.
                        mSmartRefreshLayout.finishRefresh();
                        if (200 == resp.getCode()){

                            // mark labels that were already selected when the screen was opened
                            if (resp.getData().getRecords().size() > 0 ) {
                                // Nested scan that compares ids with equals. A record that matches
                                // any entry is set to 1, and the others keep the flag they arrived
                                // with.
                                for (int i = 0; i < resp.getData().getRecords().size(); i++) {
                                    boolean boo = false;
                                    for (int j = 0; j < selectLabel.size(); j++) {
                                        if (resp.getData().getRecords().get(i).getId().equals(selectLabel.get(j).getId())) {
                                            boo = true;
                                            break;
                                        }
                                    }
                                    if (boo) {
                                        resp.getData().getRecords().get(i).setSelect(1);
                                    }
                                }
                            }
                            // On page 1 the content is replaced, and an empty page clears the
                            // list.
                            if (page == 1){
                                if (resp.getData().getRecords().size() > 0){
                                    // Fewer than 10 records means this is the last page, so
                                    // load-more is switched off.
                                    if (resp.getData().getRecords().size() < 10){
                                        mList.clear();
                                        mList.addAll(resp.getData().getRecords());
                                        mAdapter.setList(mList);
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }else {
                                        mList.clear();
                                        mList.addAll(resp.getData().getRecords());
                                        mAdapter.setList(mList);
                                    }
                                }else {
                                    mList.clear();
                                    mAdapter.setList(mList);
                                }
                            }else {
                                // Later pages are appended. An empty page also ends paging, and
                                // page is not stepped back.
                                if (resp.getData().getRecords().size() > 0){
                                    if (resp.getData().getRecords().size() < 10){
                                        mAdapter.addData(resp.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }else {
                                        mAdapter.addData(resp.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMore();
                                    }
                                }else {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }else {
                            // A non-200 code is shown only for the first page; later pages end
                            // without a message and are asked for again next time.
                            if (page == 1){
                                toastMessage(resp.getMessage());
                            }else {
                                page--;
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        }
                    }
                });
    }
}
