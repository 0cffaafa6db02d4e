/*
 * Binds a layout rooted at a FrameLayout to its RoundedImageView, its ConstraintLayout and its
 * ConnerMarkView. Either inflate overload creates the tree and delegates to bind. bind resolves
 * the three children in order and stops at the first absent one with a NullPointerException
 * carrying its resource name. Otherwise it returns a binding whose final references point into
 * that one tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutRecommendReadBookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final ConstraintLayout bookParent;

  @NonNull
  public final ConnerMarkView cornerInCover;

  public LayoutRecommendReadBookBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView bookCover, @NonNull ConstraintLayout bookParent,
      @NonNull ConnerMarkView cornerInCover) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookParent = bookParent;
    this.cornerInCover = cornerInCover;
  }

  /**
   * Returns rootView typed as FrameLayout; getRoot returns the same object widened to View.
   */
  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is unattached and its layout attributes from XML are
   * not turned into LayoutParams.
   */
  @NonNull
  public static LayoutRecommendReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recommend_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendReadBookBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // If book_cover is found but book_parent is missing, id still holds R.id.book_parent when
      // the block is left, and that name goes into the exception message.
      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_parent;
      ConstraintLayout bookParent = ViewBindings.findChildViewById(rootView, id);
      if (bookParent == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here instead of
      // the missing-view message.
      return new LayoutRecommendReadBookBinding((FrameLayout) rootView, bookCover, bookParent,
          cornerInCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
