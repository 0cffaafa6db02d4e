/*
 * Binds layout_book_store_h2_book: a ConstraintLayout holding a StoreBookCoverView cover, author
 * and name TextViews, and a DisableTouchRecyclerView tag. It has the same shape as the h1 book
 * row, except that author takes the place of desc. bind checks author, cover, name and tag in that
 * order and returns a binding when all four exist.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreH2BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by R.id.book_author.
   */
  @NonNull
  public final TextView author;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final DisableTouchRecyclerView tag;

  /**
   * Stores the views exactly as given; bind is the path that makes sure each one is non-null
   * before calling this constructor.
   */
  public LayoutBookStoreH2BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull StoreBookCoverView cover, @NonNull TextView name,
      @NonNull DisableTouchRecyclerView tag) {
    this.rootView = rootView;
    this.author = author;
    this.cover = cover;
    this.name = name;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH2BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH2BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. addView below attaches the root when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_h2_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH2BookBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // author is checked first, so a row missing book_author reports that ID even when cover, name
    // or tag are absent too.
    missingId: {
      id = R.id.book_author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.book_tag;
      DisableTouchRecyclerView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new LayoutBookStoreH2BookBinding((ConstraintLayout) rootView, author, cover, name,
          tag);
    }
    // id holds the ID of the lookup that failed, and getResourceName converts it to a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
