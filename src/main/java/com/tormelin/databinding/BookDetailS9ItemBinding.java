/*
 * Wraps the book_detail_s9_item layout in an object exposing its ConstraintLayout root and nine
 * named children: a TextView under chapter_name, a ViewStub under comment_item, a RecyclerView
 * under reply_list, several support-related TextViews and others. Callers either inflate through
 * one of the overloads, which delegate to bind, or bind an existing tree directly. bind fetches
 * each child in a fixed order and stops at the first absent one, so a binding it returns has every
 * field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class BookDetailS9ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView background;

  @NonNull
  public final TextView chapterName;

  /**
   * Holds the stub, which a ViewStub.inflate call removes from the hierarchy in favour of the
   * inflated layout.
   */
  @NonNull
  public final ViewStub commentStub;

  @NonNull
  public final SpaceView divider;

  @NonNull
  public final ImageView iconSupportList;

  @NonNull
  public final TextView moreReply;

  @NonNull
  public final RecyclerView replyList;

  @NonNull
  public final TextView supportList;

  @NonNull
  public final TextView totalSupportCount;

  public BookDetailS9ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView background, @NonNull TextView chapterName,
      @NonNull ViewStub commentStub, @NonNull SpaceView divider,
      @NonNull ImageView iconSupportList, @NonNull TextView moreReply,
      @NonNull RecyclerView replyList, @NonNull TextView supportList,
      @NonNull TextView totalSupportCount) {
    this.rootView = rootView;
    this.background = background;
    this.chapterName = chapterName;
    this.commentStub = commentStub;
    this.divider = divider;
    this.iconSupportList = iconSupportList;
    this.moreReply = moreReply;
    this.replyList = replyList;
    this.supportList = supportList;
    this.totalSupportCount = totalSupportCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BookDetailS9ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload leaves the root without container-generated layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailS9ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true would make the inflater return parent instead of the new root, so attachment
    // happens separately below; that addView fails with a NullPointerException when attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.book_detail_s9_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailS9ItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The background field maps to id bg; findChildViewById searches the root's descendants, not
      // the root itself.
      id = R.id.bg;
      SpaceView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.comment_item;
      ViewStub commentStub = ViewBindings.findChildViewById(rootView, id);
      if (commentStub == null) {
        break missingId;
      }

      // Because of this order, a layout missing both divider and reply_list fails on divider,
      // which is looked up first.
      id = R.id.divider;
      SpaceView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_support_list;
      ImageView iconSupportList = ViewBindings.findChildViewById(rootView, id);
      if (iconSupportList == null) {
        break missingId;
      }

      id = R.id.more_reply;
      TextView moreReply = ViewBindings.findChildViewById(rootView, id);
      if (moreReply == null) {
        break missingId;
      }

      id = R.id.reply_list;
      RecyclerView replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }

      id = R.id.support_list;
      TextView supportList = ViewBindings.findChildViewById(rootView, id);
      if (supportList == null) {
        break missingId;
      }

      id = R.id.total_support_count;
      TextView totalSupportCount = ViewBindings.findChildViewById(rootView, id);
      if (totalSupportCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailS9ItemBinding((ConstraintLayout) rootView, background, chapterName,
          commentStub, divider, iconSupportList, moreReply, replyList, supportList,
          totalSupportCount);
    }
    // The message carries the resource name in package:type/name form rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
