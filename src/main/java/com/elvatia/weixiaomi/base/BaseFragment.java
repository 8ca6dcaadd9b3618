/*
 * Base class for fragments, mirroring BaseActivity. It keeps the host activity from onAttach and
 * marks the title-bar and status-bar views for ImmersionBar once the view exists. It re-applies
 * the immersion style each time the fragment becomes visible. Its gotoActivity overloads attach a
 * Bundle or a Serializable under _entity plus optional Intent flags, and unlike the activity
 * version they never finish the host.
 */
package com.elvatia.weixiaomi.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cm.base.http.interfaces.ILoadingView;
import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.dialog.StringDialogCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {
    protected Activity mActivity;
    protected String _entity = "_entity";

    public ILoadingView mStringDialogCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; onViewCreated relies on mActivity being set here
        // first.
        mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up by the ids from setTitleBar and setStatusBarView, which subclasses
        // override when their layout differs.
        ImmersionBar.setTitleBar(mActivity, view.findViewById(setTitleBar()));
        ImmersionBar.setStatusBarView(mActivity, view.findViewById(setStatusBarView()));
        mStringDialogCallback = new StringDialogCallback(getActivity());
    }

    /**
     * 加载到前台初始化沉浸式
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //设置共同沉浸式样式
        if (isImmersionBarEnabled()) {
            // isImmersionBarEnabled always returns true, so the style is reapplied on every switch
            // to visible.
            initImmersionBar();
        }
    }

    /**
     * 初始化沉浸式
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * activity 携带数据跳转
     */
    protected void gotoActivity(Class<? extends Activity> cls, Bundle b) {
        // Null flags reach the varargs overload, whose null check skips adding flags.
        gotoActivity(cls, b, null);
    }

    /**
     * activity 携带数据带flags 跳转
     */
    protected void gotoActivity(Class<? extends Activity> cls, Bundle b, int... flags) {
        Intent newIntent = new Intent(getActivity(), cls);
        if (b != null) {
            newIntent.putExtras(b);
        }
        if (flags != null && flags.length > 0) {
            for (int flag : flags) {
                newIntent.addFlags(flag);
            }
        }
        startActivity(newIntent);
    }

    /**
     * activity 携带数据带flags 跳转
     */
    protected <T extends Serializable> void gotoActivity(Class<?> cls, T entity, int... flags) {
        Intent newIntent = new Intent(getActivity(), cls);
        if (entity != null) {
            newIntent.putExtra(_entity, entity);
        }
        if (flags != null && flags.length > 0) {
            for (int flag : flags) {
                newIntent.addFlags(flag);
            }
        }
        startActivity(newIntent);
    }

    /**
     * activity 带flags 跳转
     */
    protected void gotoActivity(Class<?> cls, int... flags) {
        // The Serializable cast picks the entity overload with no entity.
        gotoActivity(cls, (Serializable) null, flags);
    }

    /**
     * activity 跳转
     */
    protected void gotoActivity(Class<?> cls) {
        // The int[] cast routes the one-argument call through the flags overload with flags null.
        gotoActivity(cls, (int[]) null);
    }


    public void toastMessage(CharSequence msg) {
        ToastUtils.show(msg);
    }

    public void toastMessage(int resId) {
        ToastUtils.show(getResources().getString(resId));
    }

    public void toastMessage(Object object) {
        ToastUtils.show(object);
    }

    protected int setTitleBar() {
        return R.id.layout_titleBar;
    }

    protected int setStatusBarView() {
        // Subclasses that have a status-bar placeholder view return its id here.
        return 0;
    }

    /**
     * 是否可以使用沉浸式Enabled
     * Is immersion bar enabled boolean.
     *
     * @return the boolean
     */
    private boolean isImmersionBarEnabled() {
        return true;
    }

}
