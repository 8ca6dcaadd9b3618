/*
 * Shows the chat settings screen with do-not-disturb and pin-chat items under a title bar. It
 * binds the views and makes the back button close the screen; the items get no behaviour here.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

public class ContractSetInfoActivity extends BaseActivity {

    @BindView(R.id.doNotDisturb)
    SettingItemView mDoNotDisturb;

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.topChat)
    SettingItemView mTopChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_set_info);
        // Binding must follow setContentView so the title bar and items can be found.
        ButterKnife.bind(this);
        // Only the left button acts, closing this screen.
        this.mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                ContractSetInfoActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
    }
}
