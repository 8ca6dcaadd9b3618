/*
 * Binds a ModifyPasswordActivity's title bar, three password fields and confirm button, and routes
 * confirm taps to onViewClicked. The confirm view is also kept in mConfirmView, so unbind can
 * detach its listener as well as clear the activity's fields. A second unbind throws.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View mConfirmView;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.etoldpwd = Utils.findRequiredViewAsType(source, R.id.etoldpwd, "field 'etoldpwd'", EditText.class);
    target.etnewpwd = Utils.findRequiredViewAsType(source, R.id.etnewpwd, "field 'etnewpwd'", EditText.class);
    target.etnewpwdTwo = Utils.findRequiredViewAsType(source, R.id.etnewpwdTwo, "field 'etnewpwdTwo'", EditText.class);
    // One lookup serves both the confirm field and the click handler; the description names both
    // uses, so an error for a missing view points at each.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    mConfirmView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts after the first
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etoldpwd = null;
    target.etnewpwd = null;
    target.etnewpwdTwo = null;
    target.confirm = null;

    // Removing the listener drops the listener's hold on the activity, so the button no longer
    // keeps it reachable.
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
