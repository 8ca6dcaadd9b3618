/*
 * Binds ScanQrCodeActivity's views. The constructor looks up the title bar, scanner view and
 * flashlight text by id, stores them in the activity's fields and routes clicks on the flashlight
 * text to onViewClicked; unbind clears all three.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class ScanQrCodeActivity_ViewBinding implements Unbinder {
  private ScanQrCodeActivity target;

  private View mTvOpenLightView;

  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ScanQrCodeActivity_ViewBinding(final ScanQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTbScanQrCode = Utils.findRequiredViewAsType(source, R.id.tb_scan_qrcode, "field 'mTbScanQrCode'", TitleBar.class);
    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarview, "field 'mZBarView'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_light, "field 'mTvOpenLight' and method 'onViewClicked'");
    target.mTvOpenLight = Utils.castView(view, R.id.tv_open_light, "field 'mTvOpenLight'", TextView.class);
    // Kept so unbind can remove the click listener.
    mTvOpenLightView = view;
    // The debouncing listener ignores repeat clicks until the main thread has handled the first,
    // so quick double taps do not toggle the flashlight twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrCodeActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbScanQrCode = null;
    target.mZBarView = null;
    target.mTvOpenLight = null;

    mTvOpenLightView.setOnClickListener(null);
    mTvOpenLightView = null;
  }
}
