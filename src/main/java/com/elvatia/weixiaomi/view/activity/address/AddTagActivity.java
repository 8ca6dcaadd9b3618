/*
 * Screen that binds a free-form tag row and a flow of all tags through ButterKnife; its only click
 * handler closes the screen.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 添加标签
 */
public class AddTagActivity extends BaseActivity {

    @BindView(R.id.fl_add_tag)
    FlowLayout mAddTagFl;
    @BindView(R.id.tfl_all_tag)
    TagFlowLayout mAllTagTfl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tag);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
    }

    /**
     * Closes the screen whichever view was clicked.
     */
    public void onClick(View view) {
        finish();
    }
}
