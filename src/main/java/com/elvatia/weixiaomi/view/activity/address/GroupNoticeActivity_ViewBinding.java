/*
 * Binds GroupNoticeActivity's back button, confirm button and text box, and sends taps on the two
 * buttons to its onViewClicked. The clickable views are kept in their own fields so that unbind
 * can remove their listeners after clearing the activity's references.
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

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  private View backView;

  private View confirView;

  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupNoticeActivity_ViewBinding(final GroupNoticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // Debounced, so a quick second tap on the same button is dropped; this keeps confirm from
    // posting the announcement twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confir, "field 'mConfir' and method 'onViewClicked'");
    target.mConfir = Utils.castView(view, R.id.confir, "field 'mConfir'", TextView.class);
    confirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text box gets only a field and no listener, so unbind has no listener to remove for it.
    target.mNoticeContent = Utils.findRequiredViewAsType(source, R.id.noticeContent, "field 'mNoticeContent'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupNoticeActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mConfir = null;
    target.mNoticeContent = null;

    backView.setOnClickListener(null);
    backView = null;
    confirView.setOnClickListener(null);
    confirView = null;
  }
}
