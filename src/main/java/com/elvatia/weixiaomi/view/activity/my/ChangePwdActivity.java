/*
 * Checks the current password before a change. When the code-entry view is fully filled,
 * onComplete compares the entry with the "password" value saved in shared preferences. A match
 * opens SetNewPwdActivity with the entry under "oldpwd"; a mismatch shows a toast and empties the
 * view for another try.
 */
package com.elvatia.weixiaomi.view.activity.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.base.BaseActivity;
import com.elvatia.weixiaomi.util.SharePrefUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jyn.vcview.VerificationCodeView;

/**
 * 设置-更改微密码
 */
public class ChangePwdActivity extends BaseActivity implements VerificationCodeView.OnCodeFinishListener {
  @BindView(R.id.titleBar)
  TitleBar mTitleBar;
  @BindView(R.id.verificationcodeview2)
  VerificationCodeView verificationcodeview;
  String pwdStr;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_pwd);
    ButterKnife.bind(this);
    mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
      @Override
      public void onLeftClick(View v) {
        finish();
      }

      @Override
      public void onTitleClick(View v) {

      }

      @Override
      public void onRightClick(View v) {

      }
    });

    // Read once in onCreate with an empty-string default, so pwdStr is never null when onComplete
    // compares it.
    pwdStr = SharePrefUtil.getString(this, "password", "");

    verificationcodeview.setOnCodeFinishListener(this);

  }


  /**
   * Ignores its argument and empties the bound code view; onComplete calls it after a wrong entry.
   */
  public void clear(View view) {
    verificationcodeview.setEmpty();
  }

  @Override
  public void onComplete(View view, String content) {
    // Only events from the bound code view are handled.
    if (view == verificationcodeview) {
      if (pwdStr.equals(content)) {
        Bundle bundle = new Bundle();
        bundle.putString("oldpwd", content);
        gotoActivity(SetNewPwdActivity.class, bundle, true);
      } else {
        toastMessage("密码有误，请重新输入");
        clear(verificationcodeview);
      }

    }
  }

  @Override
  public void onTextChange(View view, String content) {

  }
}
