/*
 * Binds the five annotated view fields of SelectGroupManagerActivity by id and sets them back to
 * null on unbind. Each lookup uses findRequiredViewAsType, so a missing view or a view of the
 * wrong type fails at bind time and not at first use.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.im.SideBar2;
import com.elvatia.weixiaomi.widget.search.SearchBarNoCancel;
import com.hjq.bar.TitleBar;

public class SelectGroupManagerActivity_ViewBinding implements Unbinder {
  private SelectGroupManagerActivity target;

  public SelectGroupManagerActivity_ViewBinding(SelectGroupManagerActivity target) {
    // With no source view given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectGroupManagerActivity_ViewBinding(SelectGroupManagerActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBarNoCancel.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvGroupDialog = Utils.findRequiredViewAsType(source, R.id.tv_group_dialog, "field 'mTvGroupDialog'", TextView.class);
    target.mSvSidebar = Utils.findRequiredViewAsType(source, R.id.sv_sidebar, "field 'mSvSidebar'", SideBar2.class);
  }

  @Override
  public void unbind() {
    SelectGroupManagerActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSearchBar = null;
    target.mRecyclerView = null;
    target.mTvGroupDialog = null;
    target.mSvSidebar = null;
  }
}
