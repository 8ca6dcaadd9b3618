/*
 * Wires a RegisterActivity to its layout. The constructor finds the title bar, the phone, password
 * and code inputs and the get-code button in the source view, stores them in the activity's
 * fields, and routes clicks on get-code and confirm to the activity's onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.elvatia.weixiaomi.view.activity.login;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f090141;

  private View view7f0900dd;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source given, the activity's window decor view is searched, so every bound id must
    // be in the activity's own layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mPass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'mPass'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    // The get-code view is both a field and a click target, so it is found once, then cast to
    // TextView for the field and kept in view7f090141 for unbind.
    View view = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'onViewClicked'");
    target.mGetCode = Utils.castView(view, R.id.getCode, "field 'mGetCode'", TextView.class);
    view7f090141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view7f0900dd = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhone = null;
    target.mPass = null;
    target.mCode = null;
    target.mGetCode = null;

    view7f090141.setOnClickListener(null);
    view7f090141 = null;
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
  }
}
