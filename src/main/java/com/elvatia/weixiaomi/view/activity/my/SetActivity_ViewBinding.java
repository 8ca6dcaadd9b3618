/*
 * Connects a SetActivity to its layout. It finds the title bar and five setting views and stores
 * each in the activity. Each of the five gets a debounced click listener that passes the clicked
 * view to onViewClicked, which switches on its id. Each clickable view is also kept here so unbind
 * can remove its listener. unbind clears everything and throws if it is called a second time.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.TitleBar;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View viewPhoneNumber;

  private View viewPass;

  private View viewBlacklist;

  private View viewVerified;

  private View viewExitLogin;

  /**
   * Searches the whole window through the decor view, so call this only after the activity's
   * content view is set.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // findRequiredView throws with the given field and method text when the id is absent from the
    // layout; castView throws likewise when the view is not a SettingItemView.
    view = Utils.findRequiredView(source, R.id.phoneNumber, "field 'mPhoneNumber' and method 'onViewClicked'");
    target.mPhoneNumber = Utils.castView(view, R.id.phoneNumber, "field 'mPhoneNumber'", SettingItemView.class);
    viewPhoneNumber = view;
    // The debouncing listener ignores further clicks until a posted task re-enables it, which
    // limits double taps on a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass, "field 'mPass' and method 'onViewClicked'");
    target.mPass = Utils.castView(view, R.id.pass, "field 'mPass'", SettingItemView.class);
    viewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blacklist, "field 'mBlacklist' and method 'onViewClicked'");
    target.mBlacklist = Utils.castView(view, R.id.blacklist, "field 'mBlacklist'", SettingItemView.class);
    viewBlacklist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verified, "field 'mVerified' and method 'onViewClicked'");
    target.mVerified = Utils.castView(view, R.id.verified, "field 'mVerified'", SettingItemView.class);
    viewVerified = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onViewClicked'");
    target.exitLogin = Utils.castView(view, R.id.exit_login, "field 'exitLogin'", TextView.class);
    viewExitLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneNumber = null;
    target.mPass = null;
    target.mBlacklist = null;
    target.mVerified = null;
    target.exitLogin = null;

    // Each listener holds the activity, so removing them stops the views from keeping it
    // reachable.
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewPass.setOnClickListener(null);
    viewPass = null;
    viewBlacklist.setOnClickListener(null);
    viewBlacklist = null;
    viewVerified.setOnClickListener(null);
    viewVerified = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
  }
}
