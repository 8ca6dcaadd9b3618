/*
 * Detail screen for either a note or a collected item, chosen by the "title" extra. onCreate puts
 * that title on the bar. It reads the "data" extra as a note record when the title equals the note
 * label, and as a collect record otherwise. It then builds the list adapter, after which initData
 * fills the text view and the image list.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.adapter.my.NoteDetailAdapter;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.person.CollectResp;
import com.elvatia.weixiaomi.bean.person.NoteListResp;
import com.elvatia.weixiaomi.util.CommonUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoteDetailActivity extends BaseActivity{

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Only one of mData and collectData is set in onCreate; initData takes the collect branch
     * whenever CommonUtils.isNotEmpty(mData) is false.
     */
    private NoteListResp.DataBean.RecordsBean mData;
    private CollectResp.DataBean.RecordsBean collectData;
    /**
     * Handed to mAdapter in initAdapter, so initAdapter must run before initData.
     */
    private List<String> mList = new ArrayList<>();
    private NoteDetailAdapter mAdapter;
    public static String noteText = "笔记";
    public static String collectText = "收藏";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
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

        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            mTitleBar.setTitle(getIntent().getStringExtra("title"));
        }

        // The title must match exactly; a missing title or any other text reads the extra as a
        // collect record.
        if ("笔记".equals(getIntent().getStringExtra("title"))){
            mData = (NoteListResp.DataBean.RecordsBean) getIntent().getSerializableExtra("data");
        }else{
            collectData = (CollectResp.DataBean.RecordsBean) getIntent().getSerializableExtra("data");
        }
        initAdapter();
        initData();

    }

    private void initData() {
        if (CommonUtils.isNotEmpty(mData)){
            String content = mData.getContent();
            mContent.setText(content);
            if (CommonUtils.isNotEmpty(mData.getImageUrl())){
                mList.clear();
                if (mData.getImageUrl().contains(",")){
                    // Comma-separated URLs become one entry each, so "a.jpg,b.jpg" gives two.
                    // Arrays.asList returns a new fixed-size list that replaces the one the
                    // adapter was built with, and setNewInstance below hands the current list
                    // over.
                    mList = Arrays.asList(mData.getImageUrl().split(","));
                }else{
                    mList.add(mData.getImageUrl());
                }
                LogUtils.d("size = " + mList.size());
                mAdapter.setNewInstance(mList);
            }
        }else{
            String content ;
            // For an "image" item the content goes into the image list; for any other type it is
            // shown as text.
            if (collectData.getType().equals("image")){
                content = collectData.getContent();
                mList.add(content);
            }else{
                content =  collectData.getContent();
                mContent.setText(content);
            }
        }
    }

    private void initAdapter() {
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoteDetailAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }
}
