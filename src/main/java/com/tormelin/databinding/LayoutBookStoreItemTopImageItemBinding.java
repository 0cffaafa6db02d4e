/*
 * Binds layout_book_store_item_top_image_item, a LinearLayout root holding three
 * StyleBookCoverView children under ids book1, book2 and book3. inflate builds the tree and passes
 * it to bind. bind finds the three in that order and throws, naming the first missing one, so a
 * returned binding has every field non-null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class LayoutBookStoreItemTopImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StyleBookCoverView book1;

  @NonNull
  public final StyleBookCoverView book2;

  @NonNull
  public final StyleBookCoverView book3;

  public LayoutBookStoreItemTopImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull StyleBookCoverView book1, @NonNull StyleBookCoverView book2,
      @NonNull StyleBookCoverView book3) {
    this.rootView = rootView;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItemTopImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built from the root's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams here, and the explicit addView below needs it
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_item_top_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go book1, book2, book3, so if book2 and book3 are both missing the exception names
      // book2.
      id = R.id.book1;
      StyleBookCoverView book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.book2;
      StyleBookCoverView book2 = ViewBindings.findChildViewById(rootView, id);
      if (book2 == null) {
        break missingId;
      }

      id = R.id.book3;
      StyleBookCoverView book3 = ViewBindings.findChildViewById(rootView, id);
      if (book3 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new LayoutBookStoreItemTopImageItemBinding((LinearLayout) rootView, book1, book2,
          book3);
    }
    // id still holds the failed lookup's id, which getResourceName renders as package:id/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
