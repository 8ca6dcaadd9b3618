/*
 * Connects UserQrCodeActivity's five annotated fields to views in its layout, looking each one up
 * by id and type and failing if any is missing. unbind reverses this by nulling the same fields.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class UserQrCodeActivity_ViewBinding implements Unbinder {
  private UserQrCodeActivity target;

  public UserQrCodeActivity_ViewBinding(UserQrCodeActivity target) {
    // With no explicit root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UserQrCodeActivity_ViewBinding(UserQrCodeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.groupImg, "field 'mGroupImg'", ImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'mGroupName'", TextView.class);
    target.mGroupQR = Utils.findRequiredViewAsType(source, R.id.groupQR, "field 'mGroupQR'", ImageView.class);
    target.mGroupNotice = Utils.findRequiredViewAsType(source, R.id.groupNotice, "field 'mGroupNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    UserQrCodeActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGroupImg = null;
    target.mGroupName = null;
    target.mGroupQR = null;
    target.mGroupNotice = null;
  }
}
