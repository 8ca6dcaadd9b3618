/*
 * Connects AddGroupManagerActivity to its layout by finding the title bar and member grid in the
 * source view and storing them in the activity's fields; unbind clears both and the target
 * reference and may run only once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;
import com.hjq.bar.TitleBar;

public class AddGroupManagerActivity_ViewBinding implements Unbinder {
  private AddGroupManagerActivity target;

  public AddGroupManagerActivity_ViewBinding(AddGroupManagerActivity target) {
    // Uses the window's decor view as the root to search when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupManagerActivity_ViewBinding(AddGroupManagerActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mMembers = Utils.findRequiredViewAsType(source, R.id.groupChatMembers, "field 'mMembers'", WrapHeightGridView.class);
  }

  @Override
  public void unbind() {
    AddGroupManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMembers = null;
  }
}
