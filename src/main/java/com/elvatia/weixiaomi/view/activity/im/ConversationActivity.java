/*
 * Shows one chat by reading the target id, conversation type and title from the intent's data URI,
 * setting up the title bar and hosting the chat library's ConversationFragment in the conversation
 * container. The right title-bar button opens the group info screen when the URI's last path
 * segment is "group", and the contact info screen otherwise. Both screens get the same target id,
 * under the extra key that each one reads.
 */
package com.elvatia.weixiaomi.view.activity.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.view.activity.address.ContractInfoActivity;
import com.elvatia.weixiaomi.view.activity.address.GroupInfoActivity;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 聊天界面：接收 rong://包名/conversation/类型?targetId=…&title=… ，
 * 右上角进入群资料或好友资料
 */
public class ConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // The activity expects a data URI, because every value below is read from its query
        // parameters and path.
        Uri uri = getIntent().getData();
        final String targetId = uri.getQueryParameter("targetId");
        // Any last segment other than "group" is treated as a one-to-one conversation.
        final boolean isGroup = "group".equals(uri.getLastPathSegment());
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(uri.getQueryParameter("title"));
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The group screen reads the id as "groupId" and the contact screen reads it as
                // "friendId", so the key must match the screen being opened.
                if (isGroup) {
                    Intent intent = new Intent(ConversationActivity.this, GroupInfoActivity.class);
                    intent.putExtra("groupId", targetId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ConversationActivity.this, ContractInfoActivity.class);
                    intent.putExtra("friendId", targetId);
                    startActivity(intent);
                }
            }
        });
        // On recreation the fragment manager restores the fragment it already has, so a new one is
        // added only on first creation to avoid two stacked copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.conversation, new ConversationFragment())
                    .commit();
        }
    }
}
