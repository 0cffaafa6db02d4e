/*
 * Binds the layout my_comment_list_item_reply to typed final fields, covering sixteen required
 * child views plus the root. Unlike the other list item bindings it exposes a Button and a reply
 * text field, and it has no stars or score container. As in those bindings, inflation goes through
 * the inflate overloads into bind, and existing roots can be passed to bind directly. bind checks
 * the ids one at a time and builds the binding only when all are present and the root is a
 * RelativeLayout; otherwise it throws naming the first id that was missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

/**
 * A plain holder of view references; click handling for userCommentButton or text updates are left
 * to whoever owns the binding.
 */
public final class MyCommentListItemReplyBinding implements ViewBinding {
  /**
   * Root of the inflated reply item, checked by bind to be a RelativeLayout through a cast.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final LinearLayout bookRead;

  @NonNull
  public final ImageView bookReadImg;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final TextView commentUserComment;

  @NonNull
  public final TextView commentUserName;

  @NonNull
  public final LinearLayout commentWrapper;

  @NonNull
  public final RelativeLayout layoutUser;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView userComment;

  /**
   * Typed as Button, so bind's lookup of user_comment_button fails with ClassCastException rather
   * than returning null if that id sits on another view type.
   */
  @NonNull
  public final Button userCommentButton;

  @NonNull
  public final TextView userCommentReplay;

  @NonNull
  public final TextView userCommentTime;

  @NonNull
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  /**
   * Stores its arguments in the same order as the field list; bind passes them in exactly this
   * order.
   */
  public MyCommentListItemReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull LinearLayout bookRead, @NonNull ImageView bookReadImg,
      @NonNull TextView commentTime, @NonNull TextView commentUserComment,
      @NonNull TextView commentUserName, @NonNull LinearLayout commentWrapper,
      @NonNull RelativeLayout layoutUser, @NonNull TextView score, @NonNull TextView userComment,
      @NonNull Button userCommentButton, @NonNull TextView userCommentReplay,
      @NonNull TextView userCommentTime, @NonNull UserHeadView userImg,
      @NonNull RelativeLayout userImgNameTimeWrapper, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookRead = bookRead;
    this.bookReadImg = bookReadImg;
    this.commentTime = commentTime;
    this.commentUserComment = commentUserComment;
    this.commentUserName = commentUserName;
    this.commentWrapper = commentWrapper;
    this.layoutUser = layoutUser;
    this.score = score;
    this.userComment = userComment;
    this.userCommentButton = userCommentButton;
    this.userCommentReplay = userCommentReplay;
    this.userCommentTime = userCommentTime;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that callers attach or hand to an adapter.
    return rootView;
  }

  @NonNull
  public static MyCommentListItemReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; the root's layout_* attributes are not applied since no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItemReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the item root instead of the parent; layout
    // params still come from parent when one is given.
    View root = inflater.inflate(R.layout.my_comment_list_item_reply, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Reuses the same lookup path as callers binding an existing view, so both fail in the same
    // way on a missing id.
    return bind(root);
  }

  @NonNull
  public static MyCommentListItemReplyBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    // Labeled block: leaving it early means a lookup failed, and id then holds the failing
    // resource id.
    missingId: {
      // Ids are tried in this order, so if both score and user_comment_button were missing, score
      // would be the one reported.
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_read;
      LinearLayout bookRead = ViewBindings.findChildViewById(rootView, id);
      if (bookRead == null) {
        break missingId;
      }

      id = R.id.book_read_img;
      ImageView bookReadImg = ViewBindings.findChildViewById(rootView, id);
      if (bookReadImg == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.comment_user_comment;
      TextView commentUserComment = ViewBindings.findChildViewById(rootView, id);
      if (commentUserComment == null) {
        break missingId;
      }

      id = R.id.comment_user_name;
      TextView commentUserName = ViewBindings.findChildViewById(rootView, id);
      if (commentUserName == null) {
        break missingId;
      }

      id = R.id.comment_wrapper;
      LinearLayout commentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (commentWrapper == null) {
        break missingId;
      }

      id = R.id.layout_user;
      RelativeLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.user_comment;
      TextView userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_comment_button;
      // findChildViewById's return type is inferred from the declared local, so the view found for
      // this id is cast to Button here.
      Button userCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (userCommentButton == null) {
        break missingId;
      }

      id = R.id.user_comment_replay;
      TextView userCommentReplay = ViewBindings.findChildViewById(rootView, id);
      if (userCommentReplay == null) {
        break missingId;
      }

      id = R.id.user_comment_time;
      TextView userCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (userCommentTime == null) {
        break missingId;
      }

      id = R.id.user_img;
      UserHeadView userImg = ViewBindings.findChildViewById(rootView, id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.user_img_name_time_wrapper;
      RelativeLayout userImgNameTimeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userImgNameTimeWrapper == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Only reached once all sixteen children were found; the root cast is the last check before
      // the binding exists.
      return new MyCommentListItemReplyBinding((RelativeLayout) rootView, bookName, bookRead,
          bookReadImg, commentTime, commentUserComment, commentUserName, commentWrapper,
          layoutUser, score, userComment, userCommentButton, userCommentReplay, userCommentTime,
          userImg, userImgNameTimeWrapper, userName);
    }
    // Resolves the id to a full name such as "com.tormelin:id/user_comment_replay" so a layout
    // mismatch is easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of building a binding with a null field, since every field is declared
    // @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
