/*
 * Connects ContractSetActivity's title bar and setting items to its fields, and routes clicks on
 * the remark, recommend, complaint and delete views to the activity's single onViewClicked handler
 * through debounced listeners. The delete view has no field and is bound only for its click. The
 * four clickable views are kept so unbind can detach their listeners; the star and blacklist items
 * are bound as fields only, since the activity sets their switch listeners itself.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.TitleBar;

public class ContractSetActivity_ViewBinding implements Unbinder {
    private ContractSetActivity target;
    private View view7f0903b4;
    private View view7f090371;
    private View view7f0900d9;
    private View view7f0900f4;

    /**
     * Uses the window's decor view as root, so it must be created after the activity's layout is
     * set.
     */
    public ContractSetActivity_ViewBinding(ContractSetActivity contractSetActivity) {
        this(contractSetActivity, contractSetActivity.getWindow().getDecorView());
    }

    public ContractSetActivity_ViewBinding(final ContractSetActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        // The lookup message names both the field and the handler so a missing id reports which
        // binding failed.
        View view = Utils.findRequiredView(source, R.id.setRemark, "field 'mSetRemark' and method 'onViewClicked'");
        target.mSetRemark = Utils.castView(view, R.id.setRemark, "field 'mSetRemark'", SettingItemView.class);
        this.view7f0903b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.recommend, "field 'mRecommend' and method 'onViewClicked'");
        target.mRecommend = Utils.castView(view2, R.id.recommend, "field 'mRecommend'", SettingItemView.class);
        this.view7f090371 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No click listener here: these items respond through switch listeners attached in the
        // activity's initData.
        target.mSetStart = Utils.findRequiredViewAsType(source, R.id.setStart, "field 'mSetStart'", SettingItemView.class);
        target.mAddBlack = Utils.findRequiredViewAsType(source, R.id.addBlack, "field 'mAddBlack'", SettingItemView.class);
        View view3 = Utils.findRequiredView(source, R.id.complaint, "field 'mComplaint' and method 'onViewClicked'");
        target.mComplaint = Utils.castView(view3, R.id.complaint, "field 'mComplaint'", SettingItemView.class);
        this.view7f0900d9 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for its click only; the activity keeps no field for this view, so unbind clears
        // just its listener.
        View view4 = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
        this.view7f0900f4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContractSetActivity contractSetActivity = this.target;
        // A second unbind finds target already null and throws.
        if (contractSetActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        contractSetActivity.mTitleBar = null;
        contractSetActivity.mSetRemark = null;
        contractSetActivity.mRecommend = null;
        contractSetActivity.mSetStart = null;
        contractSetActivity.mAddBlack = null;
        contractSetActivity.mComplaint = null;
        // Detaching the four listeners releases their captured reference to the activity.
        this.view7f0903b4.setOnClickListener(null);
        this.view7f0903b4 = null;
        this.view7f090371.setOnClickListener(null);
        this.view7f090371 = null;
        this.view7f0900d9.setOnClickListener(null);
        this.view7f0900d9 = null;
        this.view7f0900f4.setOnClickListener(null);
        this.view7f0900f4 = null;
    }
}
