/*
 * Connects a SearchFriendActivity to the views under a root view. The one-argument constructor
 * uses the activity's window decor view as that root. The two-argument constructor finds the
 * search bar, list, hint text, search row and refresh layout, stores them in the activity's
 * fields, and routes clicks on the search row to the activity's onViewClicked. unbind undoes this
 * once, clearing the fields and the click listener, and a second call throws.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.search.SearchBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  private View view7f0903a0;

  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchFriendActivity_ViewBinding(final SearchFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type, so a layout change breaks at bind time.
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchWho = Utils.findRequiredViewAsType(source, R.id.searchWho, "field 'mSearchWho'", TextView.class);
    view = Utils.findRequiredView(source, R.id.searchLayout, "field 'mSearchLayout' and method 'onViewClicked'");
    target.mSearchLayout = Utils.castView(view, R.id.searchLayout, "field 'mSearchLayout'", LinearLayout.class);
    // The search row is kept so unbind can remove its listener, which holds the activity through
    // the anonymous class.
    view7f0903a0 = view;
    // The debouncing listener drops a click that follows right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBar = null;
    target.mRecyclerView = null;
    target.mSearchWho = null;
    target.mSearchLayout = null;
    target.mSmartRefreshLayout = null;

    view7f0903a0.setOnClickListener(null);
    view7f0903a0 = null;
  }
}
