/*
 * Holds references to one inflated copy of layout_child_comment: a LinearLayout root, a group of
 * five comment TextViews, five divider TextViews, and several other text views. inflate turns the
 * layout resource into views and hands the root to bind, which finds every child by id in a fixed
 * order. bind returns a new instance only if every lookup succeeds and the root is a LinearLayout.
 * The object holds no state beyond these final references, so a caller keeps one binding per
 * inflated view tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChildCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView childDriver;

  @NonNull
  public final TextView commentDivider1;

  @NonNull
  public final TextView commentDivider2;

  @NonNull
  public final TextView commentDivider3;

  @NonNull
  public final TextView commentDivider4;

  @NonNull
  public final TextView commentDivider5;

  @NonNull
  public final TextView commentMore;

  @NonNull
  public final TextView commentTV1;

  @NonNull
  public final TextView commentTV2;

  @NonNull
  public final TextView commentTV3;

  @NonNull
  public final TextView commentTV4;

  @NonNull
  public final TextView commentTV5;

  /**
   * container is not a separate child: bind sets it to the root view itself, so container and
   * rootView always refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView supportList;

  @NonNull
  public final TextView totalSupportCount;

  /**
   * Takes the views in the same order bind finds them; nothing here checks that container is the
   * root or that the views belong to one tree.
   */
  public LayoutChildCommentBinding(@NonNull LinearLayout rootView, @NonNull TextView childDriver,
      @NonNull TextView commentDivider1, @NonNull TextView commentDivider2,
      @NonNull TextView commentDivider3, @NonNull TextView commentDivider4,
      @NonNull TextView commentDivider5, @NonNull TextView commentMore,
      @NonNull TextView commentTV1, @NonNull TextView commentTV2, @NonNull TextView commentTV3,
      @NonNull TextView commentTV4, @NonNull TextView commentTV5, @NonNull LinearLayout container,
      @NonNull TextView supportList, @NonNull TextView totalSupportCount) {
    this.rootView = rootView;
    this.childDriver = childDriver;
    this.commentDivider1 = commentDivider1;
    this.commentDivider2 = commentDivider2;
    this.commentDivider3 = commentDivider3;
    this.commentDivider4 = commentDivider4;
    this.commentDivider5 = commentDivider5;
    this.commentMore = commentMore;
    this.commentTV1 = commentTV1;
    this.commentTV2 = commentTV2;
    this.commentTV3 = commentTV3;
    this.commentTV4 = commentTV4;
    this.commentTV5 = commentTV5;
    this.container = container;
    this.supportList = supportList;
    this.totalSupportCount = totalSupportCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add getRoot() to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so it can create layout params for root, but with attachToRoot false;
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_child_comment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, and the first absent id ends the search; views after it are
    // never looked up.
    missingId: {
      id = R.id.child_driver;
      TextView childDriver = ViewBindings.findChildViewById(rootView, id);
      if (childDriver == null) {
        break missingId;
      }

      id = R.id.comment_divider1;
      TextView commentDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider1 == null) {
        break missingId;
      }

      id = R.id.comment_divider2;
      TextView commentDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider2 == null) {
        break missingId;
      }

      id = R.id.comment_divider3;
      TextView commentDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider3 == null) {
        break missingId;
      }

      id = R.id.comment_divider4;
      TextView commentDivider4 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider4 == null) {
        break missingId;
      }

      id = R.id.comment_divider5;
      TextView commentDivider5 = ViewBindings.findChildViewById(rootView, id);
      if (commentDivider5 == null) {
        break missingId;
      }

      id = R.id.commentMore;
      TextView commentMore = ViewBindings.findChildViewById(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = R.id.commentTV1;
      TextView commentTV1 = ViewBindings.findChildViewById(rootView, id);
      if (commentTV1 == null) {
        break missingId;
      }

      id = R.id.commentTV2;
      TextView commentTV2 = ViewBindings.findChildViewById(rootView, id);
      if (commentTV2 == null) {
        break missingId;
      }

      id = R.id.commentTV3;
      TextView commentTV3 = ViewBindings.findChildViewById(rootView, id);
      if (commentTV3 == null) {
        break missingId;
      }

      id = R.id.commentTV4;
      TextView commentTV4 = ViewBindings.findChildViewById(rootView, id);
      if (commentTV4 == null) {
        break missingId;
      }

      id = R.id.commentTV5;
      TextView commentTV5 = ViewBindings.findChildViewById(rootView, id);
      if (commentTV5 == null) {
        break missingId;
      }

      // A cast rather than a lookup: if rootView is not a LinearLayout, this throws
      // ClassCastException before supportList and total_support_count are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.supportList;
      TextView supportList = ViewBindings.findChildViewById(rootView, id);
      if (supportList == null) {
        break missingId;
      }

      id = R.id.total_support_count;
      TextView totalSupportCount = ViewBindings.findChildViewById(rootView, id);
      if (totalSupportCount == null) {
        break missingId;
      }

      // The second cast of rootView matches the one used for container, so the two fields hold the
      // same object.
      return new LayoutChildCommentBinding((LinearLayout) rootView, childDriver, commentDivider1,
          commentDivider2, commentDivider3, commentDivider4, commentDivider5, commentMore,
          commentTV1, commentTV2, commentTV3, commentTV4, commentTV5, container, supportList,
          totalSupportCount);
    }
    // For example, if every view up to commentTV5 is present but supportList is absent, id is
    // R.id.supportList here, and the exception message ends in id/supportList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
