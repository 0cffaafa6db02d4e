/*
 * Binds the views of the layout my_comment_list_item2_ebase to typed, final fields so callers can
 * reach each child without looking it up again. Callers either inflate the layout through one of
 * the inflate overloads, or hand an already inflated root to bind. Both paths end in bind, which
 * looks up every required child by id in a fixed order. It builds the binding only when all
 * seventeen children are found and the root is a RelativeLayout. The instance keeps no state
 * beyond these view references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Each field is assigned once in the constructor and never changes, so a binding stays tied to the
 * single view tree it was built from.
 */
public final class MyCommentListItem2EbaseBinding implements ViewBinding {
  /**
   * The inflated layout's top view, returned by getRoot; bind requires it to be a RelativeLayout.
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
  public final TextView userCommentTime;

  @NonNull
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  /**
   * Stores the given views without checking them; bind is the path that guarantees every argument
   * was actually found in the tree.
   */
  public MyCommentListItem2EbaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull LinearLayout bookRead, @NonNull ImageView bookReadImg,
      @NonNull TextView commentTime, @NonNull TextView commentTitle,
      @NonNull TextView commentUserComment, @NonNull TextView commentUserName,
      @NonNull LinearLayout commentWrapper, @NonNull RelativeLayout layoutUser,
      @NonNull TextView score, @NonNull LinearLayout scoreContainer, @NonNull TextView stars,
      @NonNull TextView userComment, @NonNull TextView userCommentTime,
      @NonNull UserHeadView userImg, @NonNull RelativeLayout userImgNameTimeWrapper,
      @NonNull TextView userName) {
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
    this.userCommentTime = userCommentTime;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCommentListItem2EbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater cannot resolve the root's layout_* attributes against
    // one; use the three-argument form when the item will live in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItem2EbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the item root; passing parent still lets it build matching
    // layout params.
    View root = inflater.inflate(R.layout.my_comment_list_item2_ebase, parent, false);
    // attachToParent true needs a non-null parent, since the view is added to it directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any child missing from the inflated layout surfaces here as the NullPointerException thrown
    // by bind.
    return bind(root);
  }

  @NonNull
  public static MyCommentListItem2EbaseBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    // The labeled block lets every failed lookup jump to the shared error code below with id still
    // holding the id that failed.
    missingId: {
      // Lookups run in this order and stop at the first miss, so only that one id is reported; if
      // both score and stars were absent, the message would name score.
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

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout,
      // even when every child was found.
      return new MyCommentListItem2EbaseBinding((RelativeLayout) rootView, bookName, bookRead,
          bookReadImg, commentTime, commentTitle, commentUserComment, commentUserName,
          commentWrapper, layoutUser, score, scoreContainer, stars, userComment, userCommentTime,
          userImg, userImgNameTimeWrapper, userName);
    }
    // Turns the numeric id into its full resource name, such as "com.tormelin:id/user_name", so
    // the error is readable without looking up R values.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException because the non-null fields could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
