/*
 * Connects LabelSetActivity's annotated fields and its click handler to the views of its layout,
 * and undoes that link in unbind. The constructor looks up each view by id, casts it to the field
 * type and assigns it. It then sets debouncing click listeners on moreLabel, back, labelNameLayout
 * and confirm, all calling onViewClicked. References to those four views are kept so unbind can
 * remove their listeners.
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
import com.zhy.view.flowlayout.FlowLayout;

public class LabelSetActivity_ViewBinding implements Unbinder {
  private LabelSetActivity target;

  private View moreLabelView;

  private View backView;

  private View labelNameLayoutView;

  private View confirmView;

  public LabelSetActivity_ViewBinding(LabelSetActivity target) {
    // Without an explicit root the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public LabelSetActivity_ViewBinding(final LabelSetActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from the layout; the string only names
    // the field in that error.
    target.mRemarkName = Utils.findRequiredViewAsType(source, R.id.remarkName, "field 'mRemarkName'", EditText.class);
    target.mAddTagTv = Utils.findRequiredViewAsType(source, R.id.labelName, "field 'mAddTagTv'", TextView.class);
    target.mTelPhone = Utils.findRequiredViewAsType(source, R.id.telPhone, "field 'mTelPhone'", EditText.class);
    // moreLabel is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.moreLabel, "field 'mMoreLabel' and method 'onViewClicked'");
    target.mMoreLabel = Utils.castView(view, R.id.moreLabel, "field 'mMoreLabel'", ImageView.class);
    moreLabelView = view;
    // The debouncing listener suppresses rapid repeated taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddTagFl = Utils.findRequiredViewAsType(source, R.id.fl_add_tag, "field 'mAddTagFl'", FlowLayout.class);
    target.mLabelDescribe = Utils.findRequiredViewAsType(source, R.id.labelDescribe, "field 'mLabelDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.labelNameLayout, "method 'onViewClicked'");
    labelNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LabelSetActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemarkName = null;
    target.mAddTagTv = null;
    target.mTelPhone = null;
    target.mMoreLabel = null;
    target.mAddTagFl = null;
    target.mLabelDescribe = null;

    // Removing the listeners drops their references to target.
    moreLabelView.setOnClickListener(null);
    moreLabelView = null;
    backView.setOnClickListener(null);
    backView = null;
    labelNameLayoutView.setOnClickListener(null);
    labelNameLayoutView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
