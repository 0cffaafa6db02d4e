/*
 * Binds the book_detail_style_h9_book_item_layout layout to typed fields for its five required
 * child views. Both inflate overloads build the tree and pass it to bind. bind looks up each child
 * by ID and returns a binding holding them all, or throws naming the first ID that was not found.
 * The fields are final, so one binding always refers to one inflated tree.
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

public final class BookDetailStyleH9BookItemLayoutBinding implements ViewBinding {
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
  public final View shadowView;

  public BookDetailStyleH9BookItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull ImageView readNumIcon, @NonNull TextViewAdapterItalic readNumText,
      @NonNull View shadowView) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.readNumIcon = readNumIcon;
    this.readNumText = readNumText;
    this.shadowView = shadowView;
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
  public static BookDetailStyleH9BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleH9BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching happens
    // explicitly below, and that throws NullPointerException if attachToParent is true but parent
    // is null.
    View root = inflater.inflate(R.layout.book_detail_style_h9_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleH9BookItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's ID. When
    // several views are missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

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
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout, even when every
      // child was found.
      return new BookDetailStyleH9BookItemLayoutBinding((ConstraintLayout) rootView, bookCover,
          bookName, readNumIcon, readNumText, shadowView);
    }
    // The label and this local both use the name missingId without clashing. getResourceName turns
    // the int ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
