/*
 * Binds GroupManagerActivity's title bar and three setting items, and routes clicks on the three
 * items to its onViewClicked. It keeps its own references to the clickable views so that unbind
 * can detach their listeners as well as clear the activity's fields.
 */
package com.elvatia.weixiaomi.view.activity.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.custom.SettingItemView;
import com.hjq.bar.TitleBar;

public class GroupManagerActivity_ViewBinding implements Unbinder {
  private GroupManagerActivity target;

  private View groupJoiningMethodView;

  private View groupAnnouncementView;

  private View groupManagerView;

  public GroupManagerActivity_ViewBinding(GroupManagerActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GroupManagerActivity_ViewBinding(final GroupManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The lookup and the cast are separate steps so that the same view can both fill the field and
    // receive a click listener.
    view = Utils.findRequiredView(source, R.id.groupJoiningMethod, "field 'mGroupJoiningMethod' and method 'onViewClicked'");
    target.mGroupJoiningMethod = Utils.castView(view, R.id.groupJoiningMethod, "field 'mGroupJoiningMethod'", SettingItemView.class);
    groupJoiningMethodView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupAnnouncement, "field 'mGroupAnnouncement' and method 'onViewClicked'");
    target.mGroupAnnouncement = Utils.castView(view, R.id.groupAnnouncement, "field 'mGroupAnnouncement'", SettingItemView.class);
    groupAnnouncementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupManager, "field 'mGroupManager' and method 'onViewClicked'");
    target.mGroupManager = Utils.castView(view, R.id.groupManager, "field 'mGroupManager'", SettingItemView.class);
    groupManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupManagerActivity target = this.target;
    // A second unbind call fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGroupJoiningMethod = null;
    target.mGroupAnnouncement = null;
    target.mGroupManager = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach the
    // unbound activity.
    groupJoiningMethodView.setOnClickListener(null);
    groupJoiningMethodView = null;
    groupAnnouncementView.setOnClickListener(null);
    groupAnnouncementView = null;
    groupManagerView.setOnClickListener(null);
    groupManagerView = null;
  }
}
