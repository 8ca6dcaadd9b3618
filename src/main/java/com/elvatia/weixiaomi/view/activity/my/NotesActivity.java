/*
 * Shows the signed-in user's notes as a paged list that supports pull-to-refresh and load-more.
 * Every load goes through noteInfoList, which asks the server for page `page` of 10 records. On
 * success it replaces the shown list for page 1 and appends for later pages. onCreate, refresh,
 * load-more and onResume each set or keep `page` before calling it, and onResume reloads only when
 * the shared ConfigConstant.refreshNotes flag is set. The title bar's right button opens
 * AddNoteActivity, and tapping a row passes that record to NoteDetailActivity.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.elvatia.weixiaomi.adapter.my.NoteListAdapter;
import com.elvatia.weixiaomi.api.PersonHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.person.NoteListResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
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

/**
 * description：笔记列表
 */
public class NotesActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private NoteListAdapter mAdapter;
    /**
     * Backing list the adapter is built on in initData; page-1 results replace its contents, and
     * the item click reads records from it by position.
     */
    private List<NoteListResp.DataBean.RecordsBean> mList = new ArrayList<>();
    /**
     * One-based page number sent to the server; the refresh and load-more listeners, onResume and
     * onError keep it in step with what is shown.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        // The bound fields are used by everything below, so binding must come before the title bar
        // listener, initFresh and initData.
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
                gotoActivity(AddNoteActivity.class);
            }
        });
        // initData must run before the first noteInfoList, since onSuccess writes to mAdapter.
        initFresh();
        initData();

        noteInfoList();
    }

    private void initFresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts over from the first page, so the success handler
                // replaces the list rather than appending to it.
                page = 1;
                noteInfoList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves ahead one page before the request is sent; if the request fails, onError
                // moves it back.
                page++;
                noteInfoList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConfigConstant.refreshNotes) {
            // The flag is cleared before loading, so a later resume does not reload again unless
            // something sets it anew.
            ConfigConstant.refreshNotes = false;
            page = 1;
            noteInfoList();
        }
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NotesActivity.this, NoteDetailActivity.class);
                intent.putExtra("title", NoteDetailActivity.noteText);
                // The record is sent as a Serializable extra, so its type must stay serializable
                // for this cast to work.
                intent.putExtra("data", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 笔记列表
     */
    private void noteInfoList() {
        // Starts from the shared token parameters; content, limit and page must all be put before
        // sign, because the signature is taken over the sorted map as it stands at that point.
        TreeMap<String, String> params = ConfigConstant.getCommonDataWithToken();
        params.put("content", "");
        // Page size 10; onSuccess treats a page of fewer than 10 records as the last one.
        params.put("limit", "10");
        params.put("page", String.valueOf(page));
        params.put("sign", EncryptionUtil.paramsSignWithToken(params));
        RxHttpUtils.createApi(PersonHttpApi.class).noteInfoList(params)
                .compose(Transformer.switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<NoteListResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        toastMessage(R.string.server_error);
                        // A failed load-more is asked for again from the same page.
                        if (page > 1) {
                            page--;
                        }
                        // Both finish calls are made whichever gesture started the request, so the
                        // spinner stops in either case.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    protected void onSuccess(NoteListResp resp) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (200 == resp.getCode()) {
                            // Example: with 23 notes, pages 1 and 2 bring 10 each and page 3
                            // brings 3, which is below 10, so load-more is closed with no more
                            // data.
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
                                    // An empty first page clears whatever was shown before.
                                    mList.clear();
                                    mAdapter.setList(mList);
                                }
                            } else {
                                if (resp.getData().getRecords().size() > 0) {
                                    if (resp.getData().getRecords().size() < 10) {
                                        mAdapter.addData(resp.getData().getRecords());
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        mAdapter.addData(resp.getData().getRecords());
                                    }
                                } else {
                                    // An empty later page means the previous page was exactly the
                                    // last full one, for example 20 notes ending at page 2.
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        } else {
                            // A non-200 code is shown to the user only for the first page; later
                            // pages stay silent.
                            if (page == 1) {
                                toastMessage(resp.getMessage());
                            }
                        }
                    }
                });
    }
}
