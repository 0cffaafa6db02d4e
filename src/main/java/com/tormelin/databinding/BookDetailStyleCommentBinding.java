/*
 * Binds the book_detail_style_comment layout to a holder of its ConstraintLayout root and eight
 * children. These include a RecyclerView under comments_list, a ViewPager2 under comments_page,
 * and TextViews for title, comment, no_comment and view_all. Both inflate overloads route through
 * bind, which fetches the children in a fixed order and throws a NullPointerException naming the
 * first missing id. Calling the constructor directly skips those checks.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class BookDetailStyleCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView background;

  /**
   * Typed as plain View, so any widget the layout puts under id bottom is accepted with no cast
   * failure.
   */
  @NonNull
  public final View bottom;

  @NonNull
  public final TextView comment;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final ViewPager2 commentsPage;

  @NonNull
  public final TextView noComment;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewAll;

  /**
   * The annotations are not checked at runtime; only bind verifies that each view exists.
   */
  public BookDetailStyleCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView background, @NonNull View bottom, @NonNull TextView comment,
      @NonNull RecyclerView commentsList, @NonNull ViewPager2 commentsPage,
      @NonNull TextView noComment, @NonNull TextView title, @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.background = background;
    this.bottom = bottom;
    this.comment = comment;
    this.commentsList = commentsList;
    this.commentsPage = commentsPage;
    this.noComment = noComment;
    this.title = title;
    this.viewAll = viewAll;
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
  public static BookDetailStyleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because true would make the inflater return parent; the addView
    // below adds the root itself and requires parent to be non-null.
    View root = inflater.inflate(R.layout.book_detail_style_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order; if both comment and title were missing, the message would name
      // comment because it is reached first.
      id = R.id.bg;
      SpaceView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comments_list;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_page;
      // A child whose class differs from the declared type fails here with ClassCastException on
      // assignment, not with the missing-view message.
      ViewPager2 commentsPage = ViewBindings.findChildViewById(rootView, id);
      if (commentsPage == null) {
        break missingId;
      }

      id = R.id.no_comment;
      TextView noComment = ViewBindings.findChildViewById(rootView, id);
      if (noComment == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailStyleCommentBinding((ConstraintLayout) rootView, background, bottom,
          comment, commentsList, commentsPage, noComment, title, viewAll);
    }
    // The id is the one whose lookup returned null, turned into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
