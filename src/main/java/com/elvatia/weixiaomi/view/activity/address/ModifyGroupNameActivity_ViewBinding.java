/*
 * Binds the title bar, avatar image and name input of ModifyGroupNameActivity to its fields.
 * Clicks on the clear and confirm views are sent to the activity's single onViewClicked handler.
 * unbind releases the fields and listeners, and it can run only once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class ModifyGroupNameActivity_ViewBinding implements Unbinder {
  private ModifyGroupNameActivity target;

  /**
   * Keeps the tv_clear view so that unbind can detach its listener.
   */
  private View view7f0a0345;

  private View view7f0a00ad;

  public ModifyGroupNameActivity_ViewBinding(ModifyGroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyGroupNameActivity_ViewBinding(final ModifyGroupNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.groupImg, "field 'mGroupImg'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'mGroupName'", EditText.class);
    // These views are bound only for clicks, so there is no field to fill. Without them, a missing
    // id still fails with an error that names the method.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    view7f0a0345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view7f0a00ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyGroupNameActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGroupImg = null;
    target.mGroupName = null;

    view7f0a0345.setOnClickListener(null);
    view7f0a0345 = null;
    view7f0a00ad.setOnClickListener(null);
    view7f0a00ad = null;
  }
}
