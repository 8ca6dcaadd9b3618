/*
 * Binds GroupInfoActivity's views from a root view: fifteen fields, ten of which also get a
 * debouncing click listener that forwards to target.onViewClicked. Each clicked view is also kept
 * in its own field, so unbind can detach its listener after nulling the activity's fields.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.elvatia.weixiaomi.widget.custom.WrapHeightGridView;
import com.hjq.bar.TitleBar;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  /**
   * Each of these ten fields holds one view that received a click listener, so unbind can remove
   * that listener.
   */
  private View view7f090158;

  private View view7f090153;

  private View view7f09015a;

  private View view7f090155;

  private View view7f090156;

  private View view7f090256;

  private View view7f09014c;

  private View view7f090219;

  private View view7f0900d9;

  private View view7f0900f5;

  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // With no root given, the window's decor view is the view searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    // This local is reused for each clickable view between the lookup, the cast, the listener
    // setup and the field store.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The description names both the field and the method, and the error raised when the id is
    // absent uses it.
    view = Utils.findRequiredView(source, R.id.groupNum, "field 'mGroupNum' and method 'onViewClicked'");
    // castView checks the found view against the expected type before it is stored in the
    // activity.
    target.mGroupNum = Utils.castView(view, R.id.groupNum, "field 'mGroupNum'", SettingItemView.class);
    view7f090158 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap forwards one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same onViewClicked, which must tell the views apart by v.
        target.onViewClicked(v);
      }
    });
    target.mMembers = Utils.findRequiredViewAsType(source, R.id.groupChatMembers, "field 'mMembers'", WrapHeightGridView.class);
    view = Utils.findRequiredView(source, R.id.groupManagement, "field 'mGroupManagement' and method 'onViewClicked'");
    target.mGroupManagement = Utils.castView(view, R.id.groupManagement, "field 'mGroupManagement'", SettingItemView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupType, "field 'mGroupType' and method 'onViewClicked'");
    target.mGroupType = Utils.castView(view, R.id.groupType, "field 'mGroupType'", SettingItemView.class);
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupName, "field 'mGroupName' and method 'onViewClicked'");
    target.mGroupName = Utils.castView(view, R.id.groupName, "field 'mGroupName'", SettingItemView.class);
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupNotes, "field 'mGroupNotes' and method 'onViewClicked'");
    target.mGroupNotes = Utils.castView(view, R.id.groupNotes, "field 'mGroupNotes'", SettingItemView.class);
    view7f090156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_siv_group_qrcode, "field 'mProfileSivGroupQrcode' and method 'onViewClicked'");
    target.mProfileSivGroupQrcode = Utils.castView(view, R.id.profile_siv_group_qrcode, "field 'mProfileSivGroupQrcode'", SettingItemView.class);
    view7f090256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupAnnouncement, "field 'mGroupAnnouncement' and method 'onViewClicked'");
    target.mGroupAnnouncement = Utils.castView(view, R.id.groupAnnouncement, "field 'mGroupAnnouncement'", SettingItemView.class);
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only stored in fields and get no click listener from this binding.
    target.mMessageNotice = Utils.findRequiredViewAsType(source, R.id.message_notice, "field 'mMessageNotice'", SettingItemView.class);
    target.mStickyChat = Utils.findRequiredViewAsType(source, R.id.stickyChat, "field 'mStickyChat'", SettingItemView.class);
    target.mSaveToAddressBook = Utils.findRequiredViewAsType(source, R.id.saveToAddressBook, "field 'mSaveToAddressBook'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.myNicknameInTheGroup, "field 'mMyNicknameInTheGroup' and method 'onViewClicked'");
    target.mMyNicknameInTheGroup = Utils.castView(view, R.id.myNicknameInTheGroup, "field 'mMyNicknameInTheGroup'", SettingItemView.class);
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint, "field 'mComplaint' and method 'onViewClicked'");
    target.mComplaint = Utils.castView(view, R.id.complaint, "field 'mComplaint'", SettingItemView.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAndExit, "field 'mDeleteAndExit' and method 'onViewClicked'");
    // deleteAndExit is cast to TextView. Every other clickable view here is a SettingItemView.
    target.mDeleteAndExit = Utils.castView(view, R.id.deleteAndExit, "field 'mDeleteAndExit'", TextView.class);
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the activity no longer holds references to its views.
    target.mTitleBar = null;
    target.mGroupNum = null;
    target.mMembers = null;
    target.mGroupManagement = null;
    target.mGroupType = null;
    target.mGroupName = null;
    target.mGroupNotes = null;
    target.mProfileSivGroupQrcode = null;
    target.mGroupAnnouncement = null;
    target.mMessageNotice = null;
    target.mStickyChat = null;
    target.mSaveToAddressBook = null;
    target.mMyNicknameInTheGroup = null;
    target.mComplaint = null;
    target.mDeleteAndExit = null;

    // Each listener is removed before its field is cleared. These fields are all non-null here,
    // because the constructor assigns each one right after its lookup succeeds.
    view7f090158.setOnClickListener(null);
    view7f090158 = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090156.setOnClickListener(null);
    view7f090156 = null;
    view7f090256.setOnClickListener(null);
    view7f090256 = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
  }
}
