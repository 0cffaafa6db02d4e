/*
 * Holds references to one inflated copy of layout_child_comment_ebase. This layout has five
 * comment TextViews and a supportList TextView, plus a LinearLayout named supportListParent, but
 * no divider or support-count views. inflate creates the views and always routes the root through
 * bind. bind finds each child by id, stops at the first one it cannot find, and otherwise returns
 * an instance whose container field is the root itself.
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

public final class LayoutChildCommentEbaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView childDriver;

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

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView supportList;

  /**
   * The one child looked up as a LinearLayout rather than a TextView; a view with this id of
   * another type would fail at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout supportListParent;

  /**
   * Stores the views without validation; bind establishes that each one exists and that container
   * equals rootView.
   */
  public LayoutChildCommentEbaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView childDriver, @NonNull TextView commentMore, @NonNull TextView commentTV1,
      @NonNull TextView commentTV2, @NonNull TextView commentTV3, @NonNull TextView commentTV4,
      @NonNull TextView commentTV5, @NonNull LinearLayout container, @NonNull TextView supportList,
      @NonNull LinearLayout supportListParent) {
    this.rootView = rootView;
    this.childDriver = childDriver;
    this.commentMore = commentMore;
    this.commentTV1 = commentTV1;
    this.commentTV2 = commentTV2;
    this.commentTV3 = commentTV3;
    this.commentTV4 = commentTV4;
    this.commentTV5 = commentTV5;
    this.container = container;
    this.supportList = supportList;
    this.supportListParent = supportListParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildCommentEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildCommentEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the inflated root, while attachToRoot stays false;
    // attaching is left to the explicit addView step.
    View root = inflater.inflate(R.layout.layout_child_comment_ebase, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildCommentEbaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.child_driver;
      TextView childDriver = ViewBindings.findChildViewById(rootView, id);
      if (childDriver == null) {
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

      // container reuses the root instead of searching for a child, so a non-LinearLayout root
      // throws ClassCastException here before the last two lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.supportList;
      TextView supportList = ViewBindings.findChildViewById(rootView, id);
      if (supportList == null) {
        break missingId;
      }

      // Last lookup: if supportList_parent is missing, every earlier view was found, and the
      // exception below names supportList_parent.
      id = R.id.supportList_parent;
      LinearLayout supportListParent = ViewBindings.findChildViewById(rootView, id);
      if (supportListParent == null) {
        break missingId;
      }

      return new LayoutChildCommentEbaseBinding((LinearLayout) rootView, childDriver, commentMore,
          commentTV1, commentTV2, commentTV3, commentTV4, commentTV5, container, supportList,
          supportListParent);
    }
    // id was last assigned just before the failed lookup, so the message names exactly that view
    // and none after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
