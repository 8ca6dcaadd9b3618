/*
 * Shows complaint types fetched from the server and forwards a tap to the next screen. onCreate
 * binds the views, makes the back button close the screen and builds the adapter over mList before
 * it requests the list, so the reply always finds an adapter. getComplaintTypeList signs the
 * common token parameters plus parentId. On code 200 it replaces the whole list, and for any other
 * code it shows the server's message.
 */
package com.elvatia.weixiaomi.view.activity.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.elvatia.weixiaomi.adapter.complaint.ComplaintListAdapter;
import com.elvatia.weixiaomi.api.FriendHttpApi;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.bean.address.ComplaintResp;
import com.elvatia.weixiaomi.im.common.ConfigConstant;
import com.elvatia.weixiaomi.util.EncryptionUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Lists complaint types. Tapping one opens CounterfeitingActivity with that type's id under
 * "typeId", its title under "title", and the "beUserId" (the friend or group complained about)
 * that this screen was given.
 */
public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    private ComplaintListAdapter mAdapter;
    /**
     * Passed to the adapter and refilled on each reply; the click handler reads the tapped entry
     * from it by position.
     */
    private List<ComplaintResp.DataBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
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

        // The adapter must exist before the request starts, because onSuccess calls setList on it.
        initData();
        getComplaintTypeList();
    }

    private void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ComplaintListAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(ComplaintActivity.this, CounterfeitingActivity.class);
                intent.putExtra("typeId",mList.get(position).getId());
                intent.putExtra("title",mList.get(position).getTitle());
                // Copied as-is from this screen's own intent, so it is null here if the caller did
                // not supply it.
                intent.putExtra("beUserId", getIntent().getStringExtra("beUserId"));
                startActivity(intent);
            }
        });
    }

    public View getFootView(){
        View view = getLayoutInflater().inflate(R.layout.foot_complaint, (ViewGroup) mRecyclerView.getParent(), false);
        view.findViewById(R.id.complaintNotice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    private void getComplaintTypeList() {

        TreeMap<String, String> data = ConfigConstant.getCommonDataWithToken();
        data.put("parentId","");
        // The sign covers every parameter already in the map, so it is added after them.
        String sign = EncryptionUtil.paramsSignWithToken(data);
        data.put("sign",sign);

        RxHttpUtils.createApi(FriendHttpApi.class).getComplaintTypeList(data)
                .compose(Transformer.<ComplaintResp>switchSchedulers(mStringDialogCallback))
                .subscribe(new CommonObserver<ComplaintResp>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A network or parse failure only shows a generic toast, and the list
                        // keeps whatever it held.
                        toastMessage(R.string.server_error);
                    }

                    @Override
                    protected void onSuccess(ComplaintResp resp) {
                        try {
                            if (200 == resp.getCode()){
                                // Clearing first means a repeated call replaces the types instead
                                // of duplicating them.
                                mList.clear();
                                mList.addAll(resp.getData());
                                mAdapter.setList(mList);
                            }else {
                                toastMessage(resp.getMessage());
                            }
                        }catch (Exception e){

                        }

                    }
                });
    }
}
