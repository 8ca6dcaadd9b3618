/*
 * Connects a SearchMyFriendActivity to its search bar and list under a root view, which defaults
 * to the window decor view. Binding throws if either view is missing or of another type. unbind
 * nulls both fields and throws if called a second time.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.search.SearchBar;

public class SearchMyFriendActivity_ViewBinding implements Unbinder {
  private SearchMyFriendActivity target;

  public SearchMyFriendActivity_ViewBinding(SearchMyFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMyFriendActivity_ViewBinding(SearchMyFriendActivity target, View source) {
    this.target = target;

    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchMyFriendActivity target = this.target;
    // This check makes a second unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBar = null;
    target.mRecyclerView = null;
  }
}
