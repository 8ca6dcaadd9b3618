/*
 * Binds a ModifyPhoneActivity's title bar, old-number text, two input fields and get-code button.
 * Taps on get-code and on confirm both go to the single onViewClicked(View), which tells them
 * apart by view id. Both clickable views are kept, so unbind can detach their listeners; a second
 * unbind throws.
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

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View mGetCodeView;

  private View mConfirmView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mOldTel = Utils.findRequiredViewAsType(source, R.id.oldTel, "field 'mOldTel'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.getCode, "field 'mGetCode'", TextView.class);
    mGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view through is what lets onViewClicked switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Confirm is looked up only for its click: no activity field holds it, so unbind clears just
    // its listener and this reference.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    mConfirmView = view;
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
    ModifyPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind reach the throw above.
    this.target = null;

    target.mTitleBar = null;
    target.mOldTel = null;
    target.mPhone = null;
    target.mCode = null;
    target.mGetCode = null;

    // Detaching the listeners drops their hold on the activity, since each listener calls back
    // into target.
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
