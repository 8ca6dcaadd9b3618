/*
 * Finds the friend-circle screen's title bar, list and refresh layout by id under a source view
 * and assigns them to the activity's fields. The one-argument constructor searches the window
 * decor view. Unbind clears all three fields and throws if it is called a second time.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CircleFriendActivity_ViewBinding implements Unbinder {
  private CircleFriendActivity target;

  public CircleFriendActivity_ViewBinding(CircleFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleFriendActivity_ViewBinding(CircleFriendActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleFriendActivity target = this.target;
    // Only the first unbind finds a target, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
