/*
 * Gives typed access to the cover, book-name text and tag text of the
 * layout_book_search_hot_book_layout layout under a ConstraintLayout root. inflate produces the
 * layout and calls bind, which resolves the three children by ID. A missing child causes a
 * NullPointerException naming its ID instead of a partly filled object.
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
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookSearchHotBookLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookNameView;

  @NonNull
  public final TextView tagView;

  public LayoutBookSearchHotBookLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookNameView,
      @NonNull TextView tagView) {
    this.rootLayout = rootLayout;
    this.bookCover = bookCover;
    this.bookNameView = bookNameView;
    this.tagView = tagView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookSearchHotBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookSearchHotBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching sets the root's layout params. The view
    // joins the parent only if attachToParent is true, and a null parent then fails in addView.
    View root = inflater.inflate(R.layout.layout_book_search_hot_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookSearchHotBookLayoutBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id identifies the first child not found, checked in the order book_cover,
    // book_name, tag_tv.
    missingId: {
      id = R.id.book_cover;
      // The cover must be declared as StoreBookCoverView in the layout, or this cast throws
      // ClassCastException.
      StoreBookCoverView bookCover = (StoreBookCoverView) ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookNameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookNameView == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new LayoutBookSearchHotBookLayoutBinding((ConstraintLayout) rootView, bookCover,
          bookNameView, tagView);
    }
    // Converts the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
