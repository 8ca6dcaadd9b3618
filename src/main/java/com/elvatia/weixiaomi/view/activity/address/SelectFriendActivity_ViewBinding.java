/*
 * Wires SelectFriendActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, failing with the quoted field name if one is missing, and routes
 * confirm and back clicks through debouncing listeners to onViewClicked. The two clickable views
 * are kept in fields so unbind can detach their listeners; unbind then nulls every bound field and
 * may run only once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.im.SideBar;

public class SelectFriendActivity_ViewBinding implements Unbinder {
    private SelectFriendActivity target;

    private View view7f0900dd;
    private View view7f090081;

    public SelectFriendActivity_ViewBinding(SelectFriendActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectFriendActivity_ViewBinding(final SelectFriendActivity target, View source) {
        this.target = target;

        View view;
        target.mHaveChoose = Utils.findRequiredViewAsType(source, R.id.haveChoose, "field 'mHaveChoose'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvGroupDialog = Utils.findRequiredViewAsType(source, R.id.tv_group_dialog, "field 'mTvGroupDialog'", TextView.class);
        target.mSvSidebar = Utils.findRequiredViewAsType(source, R.id.sv_sidebar, "field 'mSvSidebar'", SideBar.class);
        // Confirm is both a bound field and a click source, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
        target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view7f090081 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SelectFriendActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHaveChoose = null;
        target.mRecyclerView = null;
        target.mTvGroupDialog = null;
        target.mSvSidebar = null;
        target.mConfirm = null;

        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
        view7f090081.setOnClickListener(null);
        view7f090081 = null;
    }
}
