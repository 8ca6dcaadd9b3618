/*
 * Connects AddFriendActivity to its layout: the constructor finds the title bar and account text
 * view and assigns them to the activity's fields, then attaches a debouncing click listener to
 * each of three views that forwards to onViewClicked. It keeps those three views so unbind can
 * detach the listeners and drop every reference to the activity, and unbind may be called only
 * once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View view2131231125;

  private View view2131231040;

  private View view2131231106;

  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // Without an explicit root, the window's decor view is searched, which holds the activity's
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mAccountNumber = Utils.findRequiredViewAsType(source, R.id.accountNumber, "field 'mAccountNumber'", TextView.class);
    // The same local is reused for each clickable view, while the matching field keeps it so
    // unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    view2131231125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQrCard, "method 'onViewClicked'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanQR, "method 'onViewClicked'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAccountNumber = null;

    view2131231125.setOnClickListener(null);
    view2131231125 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
  }
}
