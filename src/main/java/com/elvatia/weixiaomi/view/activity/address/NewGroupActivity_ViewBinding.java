/*
 * Connects NewGroupActivity's view fields to views in a layout by id, and clears them again on
 * unbind. The single-argument constructor uses the activity window's decor view as the search
 * root. Each lookup uses findRequiredViewAsType, which looks up the view and casts it to the
 * field's type.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewGroupActivity_ViewBinding implements Unbinder {
  private NewGroupActivity target;

  public NewGroupActivity_ViewBinding(NewGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewGroupActivity_ViewBinding(NewGroupActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", LinearLayout.class);
    target.mAddPhoneContact = Utils.findRequiredViewAsType(source, R.id.addPhoneContact, "field 'mAddPhoneContact'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewGroupActivity target = this.target;
    // A second unbind call fails here, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSearch = null;
    target.mAddPhoneContact = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
