/*
 * Looks up the title bar and the code-entry view in a SetNewPwdActivity's layout and stores them
 * in its fields. No listeners are attached here, since the activity registers its own. unbind
 * nulls both fields and throws if it is called again.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;
import com.jyn.vcview.VerificationCodeView;

public class SetNewPwdActivity_ViewBinding implements Unbinder {
  private SetNewPwdActivity target;

  /**
   * The decor view is the search root, so the content view must be set first.
   */
  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.verificationcodeview = Utils.findRequiredViewAsType(source, R.id.verificationcodeview2, "field 'verificationcodeview'", VerificationCodeView.class);
  }

  @Override
  public void unbind() {
    SetNewPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.verificationcodeview = null;
  }
}
