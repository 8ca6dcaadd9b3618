/*
 * Connects LabelAddActivity's fields and click handler to its layout. The constructor finds each
 * view by id, stores it in the activity, and routes clicks on confirm, tv_clear and back to
 * onViewClicked through debouncing listeners. unbind reverses all of this and may be called only
 * once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;

public class LabelAddActivity_ViewBinding implements Unbinder {
  private LabelAddActivity target;

  private View confirmView;
  private View tvClearView;
  private View backView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run, as
   * onCreate does before binding.
   */
  public LabelAddActivity_ViewBinding(LabelAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LabelAddActivity_ViewBinding(final LabelAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    // Each clickable view is kept in a field so unbind can detach its listener later.
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLabelName = Utils.findRequiredViewAsType(source, R.id.labelName, "field 'mLabelName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onViewClicked'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", ImageView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMembers = Utils.findRequiredViewAsType(source, R.id.members, "field 'mMembers'", WrapHeightGridView.class);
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
    LabelAddActivity target = this.target;
    // target is cleared on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirm = null;
    target.mLabelName = null;
    target.mTvClear = null;
    target.mMembers = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
