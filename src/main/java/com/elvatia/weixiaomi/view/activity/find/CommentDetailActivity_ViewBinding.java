/*
 * ButterKnife binding for CommentDetailActivity. It looks up each bound view under a root view,
 * casts it to the field's type and stores it in the activity. The avatar, reply and toComment
 * views get debounced click listeners that all call onViewClicked. Those three views are kept here
 * so unbind can detach their listeners after nulling every activity field.
 */
package com.elvatia.weixiaomi.view.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvatia.weixiaomi.R;
import com.elvatia.weixiaomi.widget.nineimage.NineGridView;
import com.hjq.bar.TitleBar;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  private View avatarView;

  private View replyView;

  private View toCommentView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type;
   * the quoted text names the field or method in that error.
   */
  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    View view;
    // The avatar is both a bound field and a click target, so the found view is cast for the field
    // and also kept in avatarView for unbind.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onViewClicked'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mLayoutNineGrid = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'mLayoutNineGrid'", NineGridView.class);
    target.mAwesomeList = Utils.findRequiredViewAsType(source, R.id.AwesomeList, "field 'mAwesomeList'", RecyclerView.class);
    target.mAwesomeLayout = Utils.findRequiredViewAsType(source, R.id.AwesomeLayout, "field 'mAwesomeLayout'", LinearLayout.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'mCommentList'", RecyclerView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'mCommentLayout'", LinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.replyContent, "field 'mReplyContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reply, "field 'mReply' and method 'onViewClicked'");
    target.mReply = Utils.castView(view, R.id.reply, "field 'mReply'", TextView.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAwesomeLine = Utils.findRequiredView(source, R.id.AwesomeLine, "field 'mAwesomeLine'");
    target.mCommentLine = Utils.findRequiredView(source, R.id.commentLine, "field 'mCommentLine'");
    // toComment has no field, only a click handler, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.toComment, "method 'onViewClicked'");
    toCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleBar = null;
    target.mAvatar = null;
    target.mName = null;
    target.mContent = null;
    target.mLayoutNineGrid = null;
    target.mAwesomeList = null;
    target.mAwesomeLayout = null;
    target.mCommentList = null;
    target.mCommentLayout = null;
    target.mTime = null;
    target.mAddress = null;
    target.mReplyContent = null;
    target.mReply = null;
    target.mAwesomeLine = null;
    target.mCommentLine = null;

    // Listeners are detached so the views no longer call back into the activity once its bindings
    // are cleared.
    avatarView.setOnClickListener(null);
    avatarView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    toCommentView.setOnClickListener(null);
    toCommentView = null;
  }
}
