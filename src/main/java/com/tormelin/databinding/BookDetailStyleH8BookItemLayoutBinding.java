/*
 * Binds the book_detail_style_h8_book_item_layout resource. It exposes a ConstraintLayout root
 * plus a StoreBookCoverView, a TextView for book_name, an ImageView and a TextViewAdapterItalic
 * under the read_num ids, and a plain View under shadow. The inflate overloads feed the new tree
 * to bind, which resolves these five children in order. It either returns a fully populated
 * binding or throws, naming the first absent id.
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

public final class BookDetailStyleH8BookItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView readNumIv;

  @NonNull
  public final TextViewAdapterItalic readNumTv;

  /**
   * Declared as plain View, so the shadow id may hold any widget type.
   */
  @NonNull
  public final View shadow;

  public BookDetailStyleH8BookItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull ImageView readNumIv, @NonNull TextViewAdapterItalic readNumTv,
      @NonNull View shadow) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.readNumIv = readNumIv;
    this.readNumTv = readNumTv;
    this.shadow = shadow;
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
  public static BookDetailStyleH8BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleH8BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the item root itself; attaching is done by
    // addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.book_detail_style_h8_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleH8BookItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Children are checked in this order; if read_num_iv and shadow are both missing, the error
      // names read_num_iv.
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
      ImageView readNumIv = ViewBindings.findChildViewById(rootView, id);
      if (readNumIv == null) {
        break missingId;
      }

      id = R.id.read_num_tv;
      // If the view under read_num_tv is not a TextViewAdapterItalic, this assignment throws
      // ClassCastException instead of the missing-view error.
      TextViewAdapterItalic readNumTv = ViewBindings.findChildViewById(rootView, id);
      if (readNumTv == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailStyleH8BookItemLayoutBinding((ConstraintLayout) rootView, bookCover,
          bookName, readNumIv, readNumTv, shadow);
    }
    // The id holds the value whose lookup returned null, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
