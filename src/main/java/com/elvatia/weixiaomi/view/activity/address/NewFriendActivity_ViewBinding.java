/*
 * Finds the title bar, search and contact rows, list and refresh layout of NewFriendActivity and
 * stores them in its fields. No click listeners are set here, so unbind only has to clear the
 * fields, and it fails if called a second time.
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

public class NewFriendActivity_ViewBinding implements Unbinder {
  private NewFriendActivity target;

  public NewFriendActivity_ViewBinding(NewFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an error naming the field if the id is missing or the view has another
   * type.
   */
  public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", LinearLayout.class);
    target.mAddPhoneContact = Utils.findRequiredViewAsType(source, R.id.addPhoneContact, "field 'mAddPhoneContact'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewFriendActivity target = this.target;
    // Setting target to null is what makes a repeated unbind throw here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSearch = null;
    target.mAddPhoneContact = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
