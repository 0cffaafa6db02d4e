/*
 * Binds the layout my_comment_list_item_ebase to final fields. It exposes the same thirteen child
 * views, with the same types and ids, as the plain list item binding, so code written against one
 * can be adapted to the other by type name alone. Inflation flows through the inflate overloads
 * into bind, or a caller passes an existing root straight to bind. bind resolves each id in a
 * fixed order and throws on the first one it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances are only ever built by the constructor from views the caller has already resolved; the
 * class adds no behaviour beyond exposing them.
 */
public final class MyCommentListItemEbaseBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, because bind casts the root to that type before constructing the
   * binding.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final LinearLayout bookRead;

  @NonNull
  public final TextView commentTime;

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
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTitle;

  /**
   * Assigns fields only; passing null here is not caught, unlike the lookups in bind.
   */
  public MyCommentListItemEbaseBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookName, @NonNull LinearLayout bookRead, @NonNull TextView commentTime,
      @NonNull RelativeLayout layoutUser, @NonNull TextView score,
      @NonNull LinearLayout scoreContainer, @NonNull TextView stars, @NonNull TextView userComment,
      @NonNull UserHeadView userImg, @NonNull RelativeLayout userImgNameTimeWrapper,
      @NonNull TextView userName, @NonNull TextView userTitle) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.bookRead = bookRead;
    this.commentTime = commentTime;
    this.layoutUser = layoutUser;
    this.score = score;
    this.scoreContainer = scoreContainer;
    this.stars = stars;
    this.userComment = userComment;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
    this.userTitle = userTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding with the concrete RelativeLayout type.
    return rootView;
  }

  @NonNull
  public static MyCommentListItemEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItemEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attachToRoot false, LayoutInflater still builds layout params from
    // that parent, and it returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.my_comment_list_item_ebase, parent, false);
    // Attaching is done here by hand, which requires parent to be non-null whenever the flag is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind validates the freshly inflated tree, so a layout edited to drop one of these ids fails
    // at this call.
    return bind(root);
  }

  @NonNull
  public static MyCommentListItemEbaseBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id left in "id".
    int id;
    // Every null check breaks to the code after this block; a normal finish leaves only through
    // the return inside it.
    missingId: {
      // Order matters only for error reporting: with user_img and user_name both missing, user_img
      // is named because it is checked first.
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

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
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

      id = R.id.user_title;
      TextView userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      // The cast of the root happens after all lookups, so a missing child is reported before a
      // wrong root type.
      return new MyCommentListItemEbaseBinding((RelativeLayout) rootView, bookName, bookRead,
          commentTime, layoutUser, score, scoreContainer, stars, userComment, userImg,
          userImgNameTimeWrapper, userName, userTitle);
    }
    // The stored id is turned back into its resource name, for example "com.tormelin:id/stars",
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; callers see either all fields set or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
