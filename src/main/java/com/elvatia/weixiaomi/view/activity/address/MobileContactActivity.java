/*
 * Only inflates the activity_mobile_contact layout; no views are bound and no data is loaded here.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;

/**
 * 作用描述 ：手机通讯录朋友列表
 */
public class MobileContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_contact);
    }
}
