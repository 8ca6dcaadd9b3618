/*
 * Connects FriendOfCircleActivity's title bar, list and pull-to-refresh container to the
 * activity's fields by required, typed lookup under a root view, and nulls those fields on unbind.
 * No click handlers are bound, so there are no views to keep for listener removal. The decor-view
 * constructor needs the layout to be set first, and unbind may run only once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FriendOfCircleActivity_ViewBinding implements Unbinder {
    private FriendOfCircleActivity target;

    public FriendOfCircleActivity_ViewBinding(FriendOfCircleActivity friendOfCircleActivity) {
        this(friendOfCircleActivity, friendOfCircleActivity.getWindow().getDecorView());
    }

    /**
     * All three views must exist in the layout with the given types, or the binding fails at
     * construction.
     */
    public FriendOfCircleActivity_ViewBinding(FriendOfCircleActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FriendOfCircleActivity friendOfCircleActivity = this.target;
        // Throws on a second unbind because target was nulled by the first.
        if (friendOfCircleActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        friendOfCircleActivity.mTitleBar = null;
        friendOfCircleActivity.mRecyclerView = null;
        friendOfCircleActivity.mSmartRefreshLayout = null;
    }
}
