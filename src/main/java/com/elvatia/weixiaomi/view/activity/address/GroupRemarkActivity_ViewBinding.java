/*
 * ButterKnife binding for GroupRemarkActivity. It assigns the seven bound fields from the layout
 * and attaches click listeners to the clear, fill-in and confirm views; each listener forwards to
 * onViewClicked, which switches on the clicked view's id. The three clickable views are also kept
 * in fields of their own, so unbind can detach the listeners after nulling the activity's fields.
 * ButterKnife.bind(activity) constructs it, and unbind may be called only once.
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
import com.hjq.bar.TitleBar;

public class GroupRemarkActivity_ViewBinding implements Unbinder {
  private GroupRemarkActivity target;

  /**
   * Each of these three fields holds a clickable view independently of the activity's fields, so
   * unbind can still detach its listener after clearing those fields.
   */
  private View clearView;

  private View fillInView;

  private View confirmView;

  public GroupRemarkActivity_ViewBinding(GroupRemarkActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public GroupRemarkActivity_ViewBinding(GroupRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.groupImg, "field 'mGroupImg'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'mGroupName'", EditText.class);
    // findRequiredView fails with the quoted description if the id is absent; castView then checks
    // that the view is an ImageView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onViewClicked'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // click already being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can tell the three buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mGroupChatName = Utils.findRequiredViewAsType(source, R.id.groupChatName, "field 'mGroupChatName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fillIn, "field 'mFillIn' and method 'onViewClicked'");
    target.mFillIn = Utils.castView(view, R.id.fillIn, "field 'mFillIn'", TextView.class);
    fillInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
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
    GroupRemarkActivity target = this.target;
    // Calling unbind twice throws; target is cleared first, so every repeat call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGroupImg = null;
    target.mGroupName = null;
    target.mTvClear = null;
    target.mGroupChatName = null;
    target.mFillIn = null;
    target.mConfirm = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners, which capture target.
    clearView.setOnClickListener(null);
    clearView = null;
    fillInView.setOnClickListener(null);
    fillInView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
