/*
 * Wires the title bar and two text options of ModifyAddMethodActivity into the activity's fields,
 * and routes clicks on both options to the same target.onViewClicked method. That method must tell
 * the two apart by view id. unbind clears the fields, detaches both listeners and can run only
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

public class ModifyAddMethodActivity_ViewBinding implements Unbinder {
  private ModifyAddMethodActivity target;

  /**
   * Holds the applicationsFor view so that unbind can remove the click listener it was given in
   * the constructor.
   */
  private View view7f0a0075;

  private View view7f0a00d6;

  public ModifyAddMethodActivity_ViewBinding(ModifyAddMethodActivity target) {
    // Binds against the window's decor view, so each id is searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAddMethodActivity_ViewBinding(final ModifyAddMethodActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The view is looked up once and used twice: cast into the field, and given a debounced click
    // listener.
    view = Utils.findRequiredView(source, R.id.applicationsFor, "field 'mApplicationsFor' and method 'onViewClicked'");
    target.mApplicationsFor = Utils.castView(view, R.id.applicationsFor, "field 'mApplicationsFor'", TextView.class);
    view7f0a0075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinDirectly, "field 'mJoinDirectly' and method 'onViewClicked'");
    target.mJoinDirectly = Utils.castView(view, R.id.joinDirectly, "field 'mJoinDirectly'", TextView.class);
    view7f0a00d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAddMethodActivity target = this.target;
    // Clearing target first makes a second unbind call fail here, before any field is touched
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mApplicationsFor = null;
    target.mJoinDirectly = null;

    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
    view7f0a00d6.setOnClickListener(null);
    view7f0a00d6 = null;
  }
}
