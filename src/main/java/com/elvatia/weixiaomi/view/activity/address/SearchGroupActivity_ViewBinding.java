/*
 * Connects a SearchGroupActivity to its search bar, list and refresh layout under a root view,
 * which defaults to the window decor view. A missing or wrongly typed view throws while binding.
 * unbind clears the three fields and throws if called twice.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.search.SearchBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchGroupActivity_ViewBinding implements Unbinder {
  private SearchGroupActivity target;

  public SearchGroupActivity_ViewBinding(SearchGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchGroupActivity_ViewBinding(SearchGroupActivity target, View source) {
    this.target = target;

    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above and throw.
    this.target = null;

    target.mSearchBar = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
