/*
 * Binds the shelf_advertise_layout tree, rooted in a ConstraintLayout, to a cover background view,
 * a container FrameLayout, the remove_ad image and a BookShelfImageView for the shelf cover. The
 * inflate overloads create the tree and pass it to bind. bind looks up the four children in order
 * and returns the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfImageView;

public final class ShelfAdvertiseLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bookCoverBg;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView removeAd;

  @NonNull
  public final BookShelfImageView shelfCover;

  public ShelfAdvertiseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bookCoverBg, @NonNull FrameLayout container, @NonNull ImageView removeAd,
      @NonNull BookShelfImageView shelfCover) {
    this.rootView = rootView;
    this.bookCoverBg = bookCoverBg;
    this.container = container;
    this.removeAd = removeAd;
    this.shelfCover = shelfCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfAdvertiseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfAdvertiseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shelf_advertise_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfAdvertiseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup lets the failure path report exactly which view was
      // absent; book_cover_bg is checked first, so it is the one reported if several are missing.
      id = R.id.book_cover_bg;
      View bookCoverBg = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverBg == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.remove_ad;
      ImageView removeAd = ViewBindings.findChildViewById(rootView, id);
      if (removeAd == null) {
        break missingId;
      }

      id = R.id.shelf_cover;
      BookShelfImageView shelfCover = ViewBindings.findChildViewById(rootView, id);
      if (shelfCover == null) {
        break missingId;
      }

      // All four views are non-null here; the root must be a ConstraintLayout for the cast to
      // succeed.
      return new ShelfAdvertiseLayoutBinding((ConstraintLayout) rootView, bookCoverBg, container,
          removeAd, shelfCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
