/*
 * Group settings screen that gates three actions by the caller's role in the group. The group id,
 * current join method and role arrive as intent extras, and setData shows the join method.
 * onViewClicked opens the matching screen only for allowed roles and otherwise shows the noRole
 * toast. Results from the join-method screen (request 100) and from the screen opened by the
 * announcement item (request 101) come back in onActivityResult, which updates howJoin,
 * inGroupRole and the shown value.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 类描述：群管理界面
 */
public class GroupManagerActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.groupJoiningMethod)
    SettingItemView mGroupJoiningMethod;
    @BindView(R.id.groupAnnouncement)
    SettingItemView mGroupAnnouncement;
    @BindView(R.id.groupManager)
    SettingItemView mGroupManager;

    /**
     * Join method: 1 shows "直接加入" and 2 shows "申请加入"; setData treats any other value as 1.
     */
    private int howJoin = 0;
    private String groupId = "";
    /**
     * Role codes as used here: 1 may use all three items, 2 may use the join-method and manager
     * items, and any other value may use none.
     */
    private int inGroupRole = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager);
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

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        groupId = getIntent().getStringExtra("groupId");
        howJoin = getIntent().getIntExtra("howJoin",0);
        inGroupRole = getIntent().getIntExtra("inGroupRole",0);
        setData();
    }


    @OnClick({R.id.groupJoiningMethod, R.id.groupAnnouncement, R.id.groupManager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.groupJoiningMethod:
                // Roles 1 and 2 may change the join method; the current value is passed along with
                // the group id.
                if(1 == inGroupRole || 2 == inGroupRole) {
                    Intent intent = new Intent(this, ModifyAddMethodActivity.class);
                    intent.putExtra("howJoin", howJoin);
                    intent.putExtra("groupId", groupId);
                    startActivityForResult(intent, 100);
                }else {
                    toastMessage(R.string.noRole);
                }
                break;
            case R.id.groupAnnouncement:
                // Only role 1 gets through here. This item opens SelectGroupManagerActivity with
                // groupManager set to "transferOwner" and waits for result 101.
                if(1 == inGroupRole) {
                    Intent intent = new Intent(this, SelectGroupManagerActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupManager", "transferOwner");
                    startActivityForResult(intent, 101);
                }else {
                    toastMessage(R.string.noRole);
                }
                break;
            case R.id.groupManager:
                if(1 == inGroupRole || 2 == inGroupRole) {
                    Intent intent = new Intent(this, AddGroupManagerActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("inGroupRole",inGroupRole);
                    // Started without a result, so nothing on this screen changes when that screen
                    // closes.
                    startActivity(intent);
                }else {
                    toastMessage(R.string.noRole);
                }
                break;
        }
    }

    private void setData() {
        if(1 == howJoin){
            mGroupJoiningMethod.setValue("直接加入");
        }else if(2 == howJoin){
            mGroupJoiningMethod.setValue("申请加入");
        }else {
            // Normalises unknown values to 1 so the field matches the label; for example, the
            // default 0 used when no extra was passed becomes 1.
            howJoin = 1;
            mGroupJoiningMethod.setValue("直接加入");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == Activity.RESULT_OK && null != data){
            String type = data.getStringExtra("type");
            // The result carries the method as a string: "1" or "2" update both field and label,
            // and any other value leaves them as they were.
            if("1".equals(type)){
                howJoin = 1;
                mGroupJoiningMethod.setValue("直接加入");
            }else if("2".equals(type)){
                howJoin = 2;
                mGroupJoiningMethod.setValue("申请加入");
            }
        }
        if(requestCode == 101 && resultCode == Activity.RESULT_OK && null != data){
            String type = data.getStringExtra("type");
            if("success".equals(type)){
                // After a "success" result the role becomes 3, so from then on every item in
                // onViewClicked answers with noRole; the join method is also reset to 1.
                inGroupRole = 3;
                howJoin = 1;
                mGroupJoiningMethod.setValue("直接加入");
            }
        }
    }
}
