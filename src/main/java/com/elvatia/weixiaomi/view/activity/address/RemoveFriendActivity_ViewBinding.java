/*
 * Connects RemoveFriendActivity's view fields by id and routes clicks on the back and confirm
 * views to onViewClicked. Listeners are set with DebouncingOnClickListener, which filters rapid
 * repeat clicks before calling the activity. backView and confirmView are kept so that unbind can
 * remove those listeners.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.im.SideBar;

public class RemoveFriendActivity_ViewBinding implements Unbinder {
  private RemoveFriendActivity target;

  private View backView;

  private View confirmView;

  public RemoveFriendActivity_ViewBinding(RemoveFriendActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RemoveFriendActivity_ViewBinding(final RemoveFriendActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding: the view is found once, cast for
    // mBack, stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvGroupDialog = Utils.findRequiredViewAsType(source, R.id.tv_group_dialog, "field 'mTvGroupDialog'", TextView.class);
    target.mSvSidebar = Utils.findRequiredViewAsType(source, R.id.sv_sidebar, "field 'mSvSidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    RemoveFriendActivity target = this.target;
    // A second unbind call fails here, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mConfirm = null;
    target.mRecyclerView = null;
    target.mTvGroupDialog = null;
    target.mSvSidebar = null;

    // The click listeners are removed as well, so the views no longer call into the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
