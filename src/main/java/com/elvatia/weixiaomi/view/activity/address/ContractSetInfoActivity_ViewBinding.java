/*
 * Connects ContractSetInfoActivity's title bar and its do-not-disturb and top-chat items to the
 * activity's fields by required lookup under a root view, and clears them again on unbind. No
 * click listeners are set, so unbind has only fields to null; it may be called once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.TitleBar;

public class ContractSetInfoActivity_ViewBinding implements Unbinder {
    private ContractSetInfoActivity target;

    public ContractSetInfoActivity_ViewBinding(ContractSetInfoActivity contractSetInfoActivity) {
        this(contractSetInfoActivity, contractSetInfoActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and typed, so a missing id or a view of another class fails here.
     */
    public ContractSetInfoActivity_ViewBinding(ContractSetInfoActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.doNotDisturb, "field 'mDoNotDisturb'", SettingItemView.class);
        target.mTopChat = Utils.findRequiredViewAsType(source, R.id.topChat, "field 'mTopChat'", SettingItemView.class);
    }

    @Override
    public void unbind() {
        ContractSetInfoActivity contractSetInfoActivity = this.target;
        // A null target means unbind already ran, and a second call throws instead of being
        // ignored.
        if (contractSetInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        contractSetInfoActivity.mTitleBar = null;
        contractSetInfoActivity.mDoNotDisturb = null;
        contractSetInfoActivity.mTopChat = null;
    }
}
