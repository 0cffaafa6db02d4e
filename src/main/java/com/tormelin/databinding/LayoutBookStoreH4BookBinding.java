/*
 * Binds the layout_book_store_h4_book layout to a cover view, a name label, a read-count icon and
 * text, and a plain shadow view. inflate defers attaching to a parent until after inflation and
 * then delegates to bind. bind looks each child up in a fixed order and builds the binding only
 * once all five are found. A returned instance therefore never holds a null field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreH4BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView readNumIcon;

  @NonNull
  public final TextViewAdapterItalic readNumText;

  @NonNull
  public final View shadow;

  /**
   * Stores the given views without checking them. Code that calls the constructor directly instead
   * of bind must pass non-null views to keep the annotations true.
   */
  public LayoutBookStoreH4BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull ImageView readNumIcon, @NonNull TextViewAdapterItalic readNumText,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.readNumIcon = readNumIcon;
    this.readNumText = readNumText;
    this.shadow = shadow;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH4BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH4BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added with addView only when attachToParent is true. A
    // null parent is therefore allowed only when that flag is false.
    View root = inflater.inflate(R.layout.layout_book_store_h4_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH4BookBinding bind(@NonNull View rootView) {
    // Resolves each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.book_cover;
      // The generic result of findChildViewById is cast at this assignment. If the view found
      // under this id is not a StoreBookCoverView, the cast throws ClassCastException instead of
      // the missing-view error.
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // The field names readNumIcon and readNumText differ from the ids read_num_iv and
      // read_num_tv. Callers use the field names, while the layout file uses the ids.
      id = R.id.read_num_iv;
      ImageView readNumIcon = ViewBindings.findChildViewById(rootView, id);
      if (readNumIcon == null) {
        break missingId;
      }

      id = R.id.read_num_tv;
      TextViewAdapterItalic readNumText = ViewBindings.findChildViewById(rootView, id);
      if (readNumText == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, not the missing-view error.
      return new LayoutBookStoreH4BookBinding((ConstraintLayout) rootView, bookCover, bookName,
          readNumIcon, readNumText, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
