/*
 * Looks up the RecyclerView and SmartRefreshLayout by id in the inflated layout and assigns them
 * to the fragment's fields. unbind nulls those fields and can run only once.
 */
package com.elvatia.weixiaomi.view.fragment.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CircleFriendFragment_ViewBinding implements Unbinder {
  private CircleFriendFragment target;

  public CircleFriendFragment_ViewBinding(CircleFriendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleFriendFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
