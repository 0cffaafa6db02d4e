package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.willy.ratingbar.BaseRatingBar;

public final class BookDetailCommentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView commentContent;

  /**
   * Resolved from R.id.dislike.
   */
  @NonNull
  public final ImageView dislikeIcon;

  /**
   * Resolved from R.id.header.
   */
  @NonNull
  public final UserHeadView headerView;

  @NonNull
  public final RecyclerView iconList;

  @NonNull
  public final TextView msgCount;

  /**
   * Resolved from R.id.star.
   */
  @NonNull
  public final BaseRatingBar starRating;

  /**
   * Resolved from R.id.time.
   */
  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView upCount;

  @NonNull
  public final TextView userName;

  public BookDetailCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentContent, @NonNull ImageView dislikeIcon,
      @NonNull UserHeadView headerView, @NonNull RecyclerView iconList, @NonNull TextView msgCount,
      @NonNull BaseRatingBar starRating, @NonNull TextView timeText, @NonNull TextView upCount,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentContent = commentContent;
    this.dislikeIcon = dislikeIcon;
    this.headerView = headerView;
    this.iconList = iconList;
    this.msgCount = msgCount;
    this.starRating = starRating;
    this.timeText = timeText;
    this.upCount = upCount;
    this.userName = userName;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params come only from the
   * layout file.
   */
  @NonNull
  public static BookDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.book_detail_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailCommentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.dislike;
      ImageView dislikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (dislikeIcon == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.icon_list;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      id = R.id.msg_count;
      TextView msgCount = ViewBindings.findChildViewById(rootView, id);
      if (msgCount == null) {
        break missingId;
      }

      id = R.id.star;
      // The declared type sets what the found view is cast to. If the view with this id is not a
      // BaseRatingBar, the assignment throws ClassCastException instead of breaking to the
      // missing-id path.
      BaseRatingBar starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.up_count;
      TextView upCount = ViewBindings.findChildViewById(rootView, id);
      if (upCount == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new BookDetailCommentItemBinding((ConstraintLayout) rootView, commentContent,
          dislikeIcon, headerView, iconList, msgCount, starRating, timeText, upCount, userName);
    }
    // With the lookup order above, a row missing both msg_count and user_name reports msg_count.
    // The first null lookup breaks out, and id is not changed after that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
