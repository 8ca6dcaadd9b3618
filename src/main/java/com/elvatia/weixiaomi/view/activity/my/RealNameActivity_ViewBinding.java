/*
 * Connects a RealNameActivity to its layout: it looks up the title bar, two text fields and the
 * confirm button, stores them in the activity's fields, and routes confirm clicks to
 * onViewClicked. unbind reverses this and may run only once per binding.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  private View viewConfirm;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.idCard, "field 'mIdCard'", EditText.class);
    // The confirm view is also kept in viewConfirm, because unbind still needs it to remove the
    // listener after the activity's field has been nulled.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mName = null;
    target.mIdCard = null;
    target.mConfirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
