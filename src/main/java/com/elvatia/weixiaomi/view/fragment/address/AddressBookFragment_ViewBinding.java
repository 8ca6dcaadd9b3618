/*
 * Wires AddressBookFragment's four list-related fields to views found by id and type under the
 * fragment's inflated root, failing if any is missing. The search and add views get click
 * listeners that both forward to onViewClicked, which tells them apart by view id. unbind nulls
 * the fields, removes both listeners and drops the saved view references, and can run only once.
 */
package com.elvatia.weixiaomi.view.fragment.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.im.SideBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View searchView;
  private View addView;

  /**
   * Unlike the activity bindings, only a source-view constructor exists; the fragment passes the
   * layout it inflated.
   */
  public AddressBookFragment_ViewBinding(final AddressBookFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTvGroupDialog = Utils.findRequiredViewAsType(source, R.id.tv_group_dialog, "field 'mTvGroupDialog'", TextView.class);
    target.mSvSidebar = Utils.findRequiredViewAsType(source, R.id.sv_sidebar, "field 'mSvSidebar'", SideBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mTvGroupDialog = null;
    target.mSvSidebar = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous classes.
    searchView.setOnClickListener(null);
    searchView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
