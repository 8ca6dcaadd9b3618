/*
 * Binds the title bar, RecyclerView and SmartRefreshLayout of SelectLabelListActivity by resource
 * id, casting each view to its field type, and releases them again. The one-argument constructor
 * searches the activity window's decor view. unbind nulls the fields and clears target.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectLabelListActivity_ViewBinding implements Unbinder {
  private SelectLabelListActivity target;

  @UiThread
  public SelectLabelListActivity_ViewBinding(SelectLabelListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLabelListActivity_ViewBinding(SelectLabelListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredViewAsType fails at bind time if an id is missing from the layout or has another
    // view type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLabelListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
