/*
 * ButterKnife binder for ChangePwdActivity: the constructor finds the title bar and code-entry
 * view in the given root and assigns them, and unbind clears both fields and throws if called
 * twice.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;
import com.jyn.vcview.VerificationCodeView;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The field is bound from the id verificationcodeview2, not from an id matching the field
    // name.
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview2, "field 'verificationcodeview'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.verificationcodeview = null;
  }
}
