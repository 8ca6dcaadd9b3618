/*
 * Binds AddNoteActivity's content field and picture grid from the source view and routes clicks on
 * back and confirm to onViewClicked, which tells them apart by view id. unbind clears the fields
 * and both listeners, and it throws if run twice.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;

public class AddNoteActivity_ViewBinding implements Unbinder {
  private AddNoteActivity target;

  private View view7f090081;

  private View view7f0900dd;

  @UiThread
  public AddNoteActivity_ViewBinding(AddNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNoteActivity_ViewBinding(final AddNoteActivity target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Back and confirm are only click targets, not fields, so each view is kept just in
    // view7f090081 or view7f0900dd, which lets unbind remove its listener.
    View view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f090081 = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // run its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view7f0900dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mRecyclerView = null;

    view7f090081.setOnClickListener(null);
    view7f090081 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
