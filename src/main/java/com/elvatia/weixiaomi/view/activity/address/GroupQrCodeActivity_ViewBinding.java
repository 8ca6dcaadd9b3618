/*
 * Connects GroupQrCodeActivity's @BindView fields to views in its layout and clears them again.
 * ButterKnife.bind(activity) creates it, and unbind() reverses it. Views are looked up under the
 * activity window's decor view, and each lookup fails with an exception naming the field if the id
 * is absent or the view has another type.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class GroupQrCodeActivity_ViewBinding implements Unbinder {
  private GroupQrCodeActivity target;

  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target) {
    // Binding an activity searches the whole window, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public GroupQrCodeActivity_ViewBinding(GroupQrCodeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.groupImg, "field 'mGroupImg'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'mGroupName'", TextView.class);
    target.mGroupQR = Utils.findRequiredViewAsType(source, R.id.groupQR, "field 'mGroupQR'", ImageView.class);
    target.mGroupNotice = Utils.findRequiredViewAsType(source, R.id.groupNotice, "field 'mGroupNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupQrCodeActivity target = this.target;
    // A second unbind is an error; target is cleared first so that any later call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the activity no longer holds its views through them, and any
    // later use of them throws NullPointerException.
    target.mTitleBar = null;
    target.mGroupImg = null;
    target.mGroupName = null;
    target.mGroupQR = null;
    target.mGroupNotice = null;
  }
}
