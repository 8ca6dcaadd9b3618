/*
 * Binds GroupAllPeopleActivity's title bar, member grid and search bar to their fields by id,
 * searching the given root view or the window's decor view. unbind nulls those fields.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;
import com.elvatia.weixiaomi.widget.search.SearchBarNoCancel;
import com.hjq.bar.TitleBar;

public class GroupAllPeopleActivity_ViewBinding implements Unbinder {
  private GroupAllPeopleActivity target;

  public GroupAllPeopleActivity_ViewBinding(GroupAllPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupAllPeopleActivity_ViewBinding(GroupAllPeopleActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mMembers = Utils.findRequiredViewAsType(source, R.id.groupChatMembers, "field 'mMembers'", WrapHeightGridView.class);
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBarNoCancel.class);
  }

  @Override
  public void unbind() {
    GroupAllPeopleActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMembers = null;
    target.mSearchBar = null;
  }
}
