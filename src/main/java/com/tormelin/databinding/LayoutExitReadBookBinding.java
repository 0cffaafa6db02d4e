/*
 * Holds typed references to the views of one inflated exit-reading layout: a FrameLayout root with
 * a rounded cover image, its ConstraintLayout parent and a corner mark view. Either inflate
 * overload builds the tree and hands it to bind, which resolves each child by ID and either
 * returns the holder or throws.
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

public final class LayoutExitReadBookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final ConstraintLayout bookCoverParent;

  @NonNull
  public final ConnerMarkView cornerInCover;

  public LayoutExitReadBookBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView bookCover, @NonNull ConstraintLayout bookCoverParent,
      @NonNull ConnerMarkView cornerInCover) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookCoverParent = bookCoverParent;
    this.cornerInCover = cornerInCover;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExitReadBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitReadBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout parameters; attaching
    // happens below, and a true flag with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_exit_read_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitReadBookBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the first missing
    // view, checked in the order cover, cover parent, corner mark.
    missingId: {
      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_cover_parent;
      ConstraintLayout bookCoverParent = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverParent == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a FrameLayout.
      return new LayoutExitReadBookBinding((FrameLayout) rootView, bookCover, bookCoverParent,
          cornerInCover);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
