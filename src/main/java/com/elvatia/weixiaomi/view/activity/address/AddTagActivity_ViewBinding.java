/*
 * Binds the tag screen's two flow layouts and its confirm button to the views found under a source
 * view, and undoes that binding on unbind. The one-argument constructor searches the activity's
 * window decor view, and each confirm click is passed to the activity's onClick. Unbind may run
 * only once, because a second call finds the target already cleared.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddTagActivity_ViewBinding implements Unbinder {
  private AddTagActivity target;

  /**
   * Keeps the confirm button so that unbind can detach its listener after the target reference has
   * been dropped.
   */
  private View view7f0900dd;

  public AddTagActivity_ViewBinding(AddTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTagActivity_ViewBinding(final AddTagActivity target, View source) {
    this.target = target;

    View view;
    target.mAddTagFl = Utils.findRequiredViewAsType(source, R.id.fl_add_tag, "field 'mAddTagFl'", FlowLayout.class);
    target.mAllTagTfl = Utils.findRequiredViewAsType(source, R.id.tfl_all_tag, "field 'mAllTagTfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view7f0900dd = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddTagActivity target = this.target;
    // The first unbind clears target, so any later call throws here instead of failing on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddTagFl = null;
    target.mAllTagTfl = null;

    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
