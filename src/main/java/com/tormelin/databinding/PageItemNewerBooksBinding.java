/*
 * Binds a newer-books page item whose FrameLayout root holds one ImageView under id book_img.
 * inflate builds the tree from R.layout.page_item_newer_books, and bind checks for that image,
 * throwing with its resource name if it is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PageItemNewerBooksBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found under id book_img; final and non-null once bind has returned.
   */
  @NonNull
  public final ImageView bookImg;

  public PageItemNewerBooksBinding(@NonNull FrameLayout rootView, @NonNull ImageView bookImg) {
    this.rootView = rootView;
    this.bookImg = bookImg;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemNewerBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so LayoutInflater returns this layout's root instead of the parent, then
   * attaches manually; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static PageItemNewerBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_item_newer_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemNewerBooksBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      id = R.id.book_img;
      ImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException after the child check has passed.
      return new PageItemNewerBooksBinding((FrameLayout) rootView, bookImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
