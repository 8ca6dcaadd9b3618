/*
 * Displays the activity_label_add2 layout, with no bound views, intent data or click handling
 * beyond what BaseActivity supplies.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;

public class LabelAdd2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_add2);
    }
}
