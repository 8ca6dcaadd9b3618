/*
 * Binds the activity's view fields by looking up each ID in a root view and casting the result to
 * the field's type, and clears them all on unbind. Built with only the activity, it uses the
 * window's decor view as that root. unbind may run only once: it drops its target reference first,
 * so a second call throws IllegalStateException.
 */
package com.elvatia.weixiaomi.view.activity.complaint;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.hjq.bar.TitleBar;

public class CounterfeitingActivity_ViewBinding implements Unbinder {
  private CounterfeitingActivity target;

  public CounterfeitingActivity_ViewBinding(CounterfeitingActivity target) {
    // Delegates with the decor view, so every ID is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CounterfeitingActivity_ViewBinding(CounterfeitingActivity target, View source) {
    this.target = target;

    // Sets the thirteen fields that carry BindView in the activity, each with the same ID as its
    // annotation; findRequiredViewAsType fails with a message naming the field when a view is
    // missing or has the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.EditNum, "field 'mEditNum'", TextView.class);
    target.mProductPhoto = Utils.findRequiredViewAsType(source, R.id.productPhoto, "field 'mProductPhoto'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mChatScreenshot = Utils.findRequiredViewAsType(source, R.id.chatScreenshot, "field 'mChatScreenshot'", TextView.class);
    target.mRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.RecyclerView2, "field 'mRecyclerView2'", RecyclerView.class);
    target.mInformationOfTheRespondent = Utils.findRequiredViewAsType(source, R.id.informationOfTheRespondent, "field 'mInformationOfTheRespondent'", TextView.class);
    target.mRecyclerView3 = Utils.findRequiredViewAsType(source, R.id.RecyclerView3, "field 'mRecyclerView3'", RecyclerView.class);
    target.mTelPhone = Utils.findRequiredViewAsType(source, R.id.telPhone, "field 'mTelPhone'", EditText.class);
    target.mCheckAgreement = Utils.findRequiredViewAsType(source, R.id.checkAgreement, "field 'mCheckAgreement'", CheckBox.class);
    target.mRelatedTerms = Utils.findRequiredViewAsType(source, R.id.relatedTerms, "field 'mRelatedTerms'", TextView.class);
    target.mUpload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'mUpload'", TextView.class);
    target.mTransactionRecord = Utils.findRequiredViewAsType(source, R.id.transactionRecord, "field 'mTransactionRecord'", EditText.class);
  }

  @Override
  public void unbind() {
    CounterfeitingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null check above rejects every later call.
    this.target = null;

    // After this, all thirteen view fields of the activity are null, so code that touches them
    // must not run after unbind.
    target.mTitleBar = null;
    target.mEditNum = null;
    target.mProductPhoto = null;
    target.mRecyclerView = null;
    target.mChatScreenshot = null;
    target.mRecyclerView2 = null;
    target.mInformationOfTheRespondent = null;
    target.mRecyclerView3 = null;
    target.mTelPhone = null;
    target.mCheckAgreement = null;
    target.mRelatedTerms = null;
    target.mUpload = null;
    target.mTransactionRecord = null;
  }
}
