/*
 * Connects the contact-detail screen's views to fields of ContractInfoActivity by looking up each
 * id under a root view and casting it to the field's type. Three views (the save-to-address-book
 * item, the circle-of-friends row and the send-message row) also get debounced click listeners,
 * and all three call the same onViewClicked on the activity. Those three views are kept in fields
 * so that unbind can detach their listeners later. Lookups are required, so the binding must be
 * built after the layout containing all these ids is in place, and unbind may be called only once.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.TitleBar;

public class ContractInfoActivity_ViewBinding implements Unbinder {
    private ContractInfoActivity target;
    /**
     * Clickable views kept only so unbind can clear their listeners; each holds the activity
     * through its anonymous listener until then.
     */
    private View view7f0900c7;
    private View view7f090390;
    private View view7f0903b2;

    /**
     * Binds against the window's decor view, so it only finds the views once the activity has set
     * its content view.
     */
    public ContractInfoActivity_ViewBinding(ContractInfoActivity contractInfoActivity) {
        this(contractInfoActivity, contractInfoActivity.getWindow().getDecorView());
    }

    /**
     * Fields are filled in layout-id order, not field order; any missing id or wrong view type
     * fails the whole binding here.
     */
    public ContractInfoActivity_ViewBinding(final ContractInfoActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mUserImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'mUserImg'", ImageView.class);
        target.mStarFriend = Utils.findRequiredViewAsType(source, R.id.starFriend, "field 'mStarFriend'", ImageView.class);
        target.mUserRemarkName = Utils.findRequiredViewAsType(source, R.id.userRemarkName, "field 'mUserRemarkName'", TextView.class);
        target.mAccountNumber = Utils.findRequiredViewAsType(source, R.id.accountNumber, "field 'mAccountNumber'", TextView.class);
        target.mGroupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'mGroupName'", TextView.class);
        // The raw view is looked up first and cast separately because it is needed both for the
        // typed field and, untyped, for the listener and later unbind.
        View view = Utils.findRequiredView(source, R.id.saveToAddressBook, "field 'mSaveToAddressBook' and method 'onViewClicked'");
        target.mSaveToAddressBook = Utils.castView(view, R.id.saveToAddressBook, "field 'mSaveToAddressBook'", SettingItemView.class);
        this.view7f090390 = view;
        // ButterKnife's debouncing listener drops a second click that arrives while the first is
        // still being dispatched, so rapid taps reach the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners pass the clicked view through unchanged; the activity tells
                // them apart by view id.
                target.onViewClicked(p0);
            }
        });
        target.mRemarkName = Utils.findRequiredViewAsType(source, R.id.remarkName, "field 'mRemarkName'", TextView.class);
        target.mTel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'mTel'", TextView.class);
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view2 = Utils.findRequiredView(source, R.id.circleOfFriends, "field 'mCircleOfFriends' and method 'onViewClicked'");
        target.mCircleOfFriends = Utils.castView(view2, R.id.circleOfFriends, "field 'mCircleOfFriends'", LinearLayout.class);
        this.view7f0900c7 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.sendMessage, "field 'mSendMessage' and method 'onViewClicked'");
        target.mSendMessage = Utils.castView(view3, R.id.sendMessage, "field 'mSendMessage'", LinearLayout.class);
        this.view7f0903b2 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mInfoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'mInfoLayout'", LinearLayout.class);
        target.mSendAndAdd = Utils.findRequiredViewAsType(source, R.id.sendAndAdd, "field 'mSendAndAdd'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is nulled so the activity's fields can
        // still be cleared below.
        ContractInfoActivity contractInfoActivity = this.target;
        // A null target means unbind already ran; calling it twice throws rather than silently
        // doing nothing.
        if (contractInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        contractInfoActivity.mTitleBar = null;
        contractInfoActivity.mUserImg = null;
        contractInfoActivity.mStarFriend = null;
        contractInfoActivity.mUserRemarkName = null;
        contractInfoActivity.mAccountNumber = null;
        contractInfoActivity.mGroupName = null;
        contractInfoActivity.mSaveToAddressBook = null;
        contractInfoActivity.mRemarkName = null;
        contractInfoActivity.mTel = null;
        contractInfoActivity.mLabel = null;
        contractInfoActivity.mRecyclerView = null;
        contractInfoActivity.mCircleOfFriends = null;
        contractInfoActivity.mSendMessage = null;
        contractInfoActivity.mInfoLayout = null;
        contractInfoActivity.mSendAndAdd = null;
        // Removing the listeners breaks the reference from each view back to the activity, which
        // the listeners captured as target.
        this.view7f090390.setOnClickListener(null);
        this.view7f090390 = null;
        this.view7f0900c7.setOnClickListener(null);
        this.view7f0900c7 = null;
        this.view7f0903b2.setOnClickListener(null);
        this.view7f0903b2 = null;
    }
}
