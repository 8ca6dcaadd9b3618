/*
 * Construct it with the total time and the tick length, then call start(). Each tick disables the
 * button and rewrites its text. Type 1 chooses the retry wording and any other type the plain
 * seconds wording.
 */
package com.elvatia.weixiaomi.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，显示剩余秒数，结束后恢复。
 */
public class TimeCountUtil extends CountDownTimer {
    private final Activity mActivity;
    private final TextView mButton;
    private final int mType;

    public TimeCountUtil(Activity activity, TextView button, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        mActivity = activity;
        mButton = button;
        mType = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Cancels once the activity is finishing, so a closing screen's button is no longer
        // updated; onFinish is not called after cancel.
        if (mActivity.isFinishing()) {
            cancel();
            return;
        }
        mButton.setEnabled(false);
        // Integer division drops the remainder: 59,400 ms left shows as 59.
        mButton.setText(millisUntilFinished / 1000 + (mType == 1 ? "s后重新获取" : "秒"));
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText(mType == 1 ? "重新获取" : "获取验证码");
    }
}
