/*
 * Base class for the app's activities. On creation it locks portrait orientation, registers itself
 * with AppManager, applies the shared immersion-bar style and builds a loading-dialog callback; on
 * destroy it hands itself back to AppManager. It hides the soft keyboard when a touch lands
 * outside the focused EditText. Its gotoActivity overloads pass data either as a Bundle or as one
 * Serializable under the _entity key, can add Intent flags and can finish the current screen.
 */
package com.elvatia.weixiaomi.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cm.base.http.interfaces.ILoadingView;
import com.cm.base.utils.AppManager;
import com.elvatia.weixiaomi.widget.dialog.StringDialogCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity {

    /**
     * Extra key under which the Serializable overloads store the entity; the receiving screen must
     * read the same key.
     */
    protected String _entity = "_entity";

    /**
     * Created in onCreate, so it stays null until a subclass has called super.onCreate.
     */
    public ILoadingView mStringDialogCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppManager.getAppManager().addActivity(this);
        // Subclasses may override initImmersionBar to change the status-bar style for their
        // screen.
        initImmersionBar();
        mStringDialogCallback = new StringDialogCallback(this);
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked, so the keyboard hides once at the start of a gesture;
            // the event is still dispatched normally afterwards.
            if (isHideInput(v, event)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 触摸调用此方法来决定是否隐藏软输入
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isHideInput(View v, MotionEvent event) {
        // Compares the touch with the EditText's rectangle in window coordinates; bounds are
        // exclusive, so a tap exactly on an edge counts as outside. Example: left 40, top 200,
        // width 300, height 100 gives right 340 and bottom 300, so a tap at (350, 250) returns
        // true and hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //说明点的位置在输入框内，不需要隐藏
                return false;
            } else {
                return true;
            }
        }
        //如果焦点不是EditText则不隐藏
        return false;
    }

    /**
     * 需要隐藏软输入键盘时调用此方法来隐藏
     *
     * @param token
     */
    private void HideSoftInput(IBinder token) {
        // A view detached from its window has no token, and the hide call is skipped then.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * activity 跳转
     */
    protected void gotoActivity(Class<? extends Activity> cls, Bundle b, boolean isFinish) {
        // Passing null as the varargs array reaches the flags overload with flags null, which its
        // null check handles.
        gotoActivity(cls, b, isFinish, null);
    }

    /**
     * activity 带flags 跳转
     */
    protected void gotoActivity(Class<? extends Activity> cls, Bundle b, boolean isFinish, int... flags) {
        Intent newIntent = new Intent(this, cls);
        if (b != null) {
            newIntent.putExtras(b);
        }
        if (flags != null && flags.length > 0) {
            for (int flag : flags) {
                newIntent.addFlags(flag);
            }
        }
        startActivity(newIntent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * activity 带flags 跳转
     */
    protected <T extends Serializable> void gotoActivity(Class<?> cls, T entity, boolean isFinish, int... flags) {
        Intent newIntent = new Intent(this, cls);
        if (entity != null) {
            newIntent.putExtra(_entity, entity);
        }
        if (flags != null && flags.length > 0) {
            for (int flag : flags) {
                newIntent.addFlags(flag);
            }
        }
        startActivity(newIntent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * activity 跳转
     */
    protected void gotoActivity(Class<?> cls, boolean isFinish) {
        // The cast selects the Serializable overload; flags arrive as an empty array, so none are
        // added.
        gotoActivity(cls, (Serializable) null, isFinish);
    }

    /**
     * activity 跳转
     */
    protected void gotoActivity(Class<?> cls) {
        gotoActivity(cls, false);
    }

    /**
     * activity 带返回值跳转
     */
    protected <T extends Serializable> void gotoActivityForResult(Activity activity,
                                                                  Class<?> cls, int requestCode, T entity) {
        Intent newIntent = new Intent(activity, cls);
        if (entity != null) {
            newIntent.putExtra(_entity, entity);
        }
        // Starts from the given activity, so that activity's onActivityResult receives
        // requestCode; this overload never finishes a screen.
        activity.startActivityForResult(newIntent, requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




    public void toastMessage(CharSequence msg) {
        ToastUtils.show(msg);
    }

    public void toastMessage(int resId) {
        // Resolves the resource to text first; an unknown id throws Resources.NotFoundException.
        ToastUtils.show(getResources().getString(resId));
    }

    public void toastMessage(Object object) {
        ToastUtils.show(object);
    }


    /**
     * 是否可以使用沉浸式Enabled
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
