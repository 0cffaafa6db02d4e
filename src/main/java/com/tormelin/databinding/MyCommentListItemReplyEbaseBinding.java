/*
 * Binds the reply-item comment layout to typed references for its eighteen child views under a
 * RelativeLayout root. inflate builds the view tree from R.layout.my_comment_list_item_reply_ebase
 * and hands it to bind. bind looks up each child by id in a fixed order and builds the holder only
 * when every lookup succeeds; otherwise it throws, naming the first missing id. All fields are
 * final and set once by the constructor, and getRoot and getRootLayout return the same root object
 * under different static types.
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

public final class MyCommentListItemReplyEbaseBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it is given to this type.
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
  public final TextView commentTitle;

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
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView stars;

  @NonNull
  public final TextView userComment;

  @NonNull
  public final Button userCommentButton;

  @NonNull
  public final TextView userCommentTime;

  /**
   * Typed as the project's UserHeadView, so a view of another class under id user_img fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  /**
   * Stores the given views as they are, without checking them; bind is the path that confirms each
   * one was found before calling this.
   */
  public MyCommentListItemReplyEbaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull LinearLayout bookRead, @NonNull ImageView bookReadImg,
      @NonNull TextView commentTime, @NonNull TextView commentTitle,
      @NonNull TextView commentUserComment, @NonNull TextView commentUserName,
      @NonNull LinearLayout commentWrapper, @NonNull RelativeLayout layoutUser,
      @NonNull TextView score, @NonNull LinearLayout scoreContainer, @NonNull TextView stars,
      @NonNull TextView userComment, @NonNull Button userCommentButton,
      @NonNull TextView userCommentTime, @NonNull UserHeadView userImg,
      @NonNull RelativeLayout userImgNameTimeWrapper, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookRead = bookRead;
    this.bookReadImg = bookReadImg;
    this.commentTime = commentTime;
    this.commentTitle = commentTitle;
    this.commentUserComment = commentUserComment;
    this.commentUserName = commentUserName;
    this.commentWrapper = commentWrapper;
    this.layoutUser = layoutUser;
    this.score = score;
    this.scoreContainer = scoreContainer;
    this.stars = stars;
    this.userComment = userComment;
    this.userCommentButton = userCommentButton;
    this.userCommentTime = userCommentTime;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
  }

  /**
   * Same object as getRoot, typed as RelativeLayout so callers can use layout-specific methods
   * without a cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against any container.
   */
  @NonNull
  public static MyCommentListItemReplyEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToParent as false to LayoutInflater so it returns the layout's own root rather
   * than the parent, while parent still supplies layout params; attaching is done by hand. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static MyCommentListItemReplyEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_comment_list_item_reply_ebase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required id and returns a holder only when all
   * eighteen are found. The root itself is cast to RelativeLayout, so a root of another type
   * throws ClassCastException even if every child exists.
   */
  @NonNull
  public static MyCommentListItemReplyEbaseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; if
    // book_name is present but book_read is absent, the exception names book_read and no later ids
    // are checked.
    missingId: {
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

      id = R.id.comment_title;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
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

      id = R.id.score_container;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.stars;
      TextView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.user_comment;
      TextView userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_comment_button;
      Button userCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (userCommentButton == null) {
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

      // Reached only if every lookup above returned non-null.
      return new MyCommentListItemReplyEbaseBinding((RelativeLayout) rootView, bookName, bookRead,
          bookReadImg, commentTime, commentTitle, commentUserComment, commentUserName,
          commentWrapper, layoutUser, score, scoreContainer, stars, userComment, userCommentButton,
          userCommentTime, userImg, userImgNameTimeWrapper, userName);
    }
    // Turns the numeric id into its package:type/entry resource name for the message; this lookup
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
