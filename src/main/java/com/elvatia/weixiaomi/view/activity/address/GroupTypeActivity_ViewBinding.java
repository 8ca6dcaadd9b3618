/*
 * ButterKnife binding for GroupTypeActivity. It assigns mNewType and mChange and attaches click
 * listeners to the change and back views, both forwarding to onViewClicked. The back view has no
 * field in the activity, so it is looked up only for its listener. unbind nulls the fields and
 * removes both listeners, and it may run only once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;

public class GroupTypeActivity_ViewBinding implements Unbinder {
  private GroupTypeActivity target;

  /**
   * These fields are kept so unbind can detach the listeners; backView is the only reference to
   * the back view.
   */
  private View changeView;

  private View backView;

  public GroupTypeActivity_ViewBinding(GroupTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupTypeActivity_ViewBinding(GroupTypeActivity target, View source) {
    this.target = target;

    View view;
    target.mNewType = Utils.findRequiredViewAsType(source, R.id.newType, "field 'mNewType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change, "field 'mChange' and method 'onViewClicked'");
    target.mChange = Utils.castView(view, R.id.change, "field 'mChange'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because back binds a click handler without a field; a
    // missing back id still makes binding fail.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupTypeActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewType = null;
    target.mChange = null;

    // Removing the listeners drops their captured reference to the activity.
    changeView.setOnClickListener(null);
    changeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
