/*
 * Binds layout my_comment_list_item2, a RelativeLayout root containing fourteen required views:
 * eight TextViews, one ImageView, two LinearLayouts, two RelativeLayouts and a UserHeadView. The
 * inflate overloads build the tree and call bind, which resolves each child by id in a fixed
 * order. bind returns a holder whose final fields reference every view, or throws a
 * NullPointerException naming the first id it could not find. getRoot and getRootLayout return the
 * same RelativeLayout.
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

public final class MyCommentListItem2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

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

  @NonNull
  public final TextView userCommentTime;

  @NonNull
  public final UserHeadView userImg;

  @NonNull
  public final RelativeLayout userImgNameTimeWrapper;

  @NonNull
  public final TextView userName;

  /**
   * Parameters follow the same order as the lookups in bind, and each is stored as is in a final
   * field.
   */
  public MyCommentListItem2Binding(@NonNull RelativeLayout rootLayout, @NonNull TextView bookName,
      @NonNull LinearLayout bookRead, @NonNull ImageView bookReadImg,
      @NonNull TextView commentTime, @NonNull TextView commentUserComment,
      @NonNull TextView commentUserName, @NonNull LinearLayout commentWrapper,
      @NonNull RelativeLayout layoutUser, @NonNull TextView score, @NonNull TextView userComment,
      @NonNull TextView userCommentTime, @NonNull UserHeadView userImg,
      @NonNull RelativeLayout userImgNameTimeWrapper, @NonNull TextView userName) {
    this.rootLayout = rootLayout;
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
    this.userCommentTime = userCommentTime;
    this.userImg = userImg;
    this.userImgNameTimeWrapper = userImgNameTimeWrapper;
    this.userName = userName;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MyCommentListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCommentListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so parent sets the root's layout parameters without
    // adding it. addView runs only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.my_comment_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCommentListItem2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every search, so after a break it names the view that failed. For
    // example, if book_name and book_read exist but book_read_img does not, the message names
    // book_read_img and the other eleven views are never searched.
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

      // user_comment and user_comment_time are distinct ids from comment_user_comment and
      // comment_time. All four must be present in the layout for bind to succeed.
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

      // The result is assigned to a UserHeadView variable, so a view with this id of another type
      // fails with ClassCastException here rather than with the missing-view message.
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

      // Reached only after all fourteen lookups succeed. The cast requires the root passed to bind
      // to be a RelativeLayout.
      return new MyCommentListItem2Binding((RelativeLayout) rootView, bookName, bookRead,
          bookReadImg, commentTime, commentUserComment, commentUserName, commentWrapper, layoutUser,
          score, userComment, userCommentTime, userImg, userImgNameTimeWrapper, userName);
    }
    // getResourceName converts the numeric id left by the failed lookup into its resource name, so
    // the exception message shows the name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
