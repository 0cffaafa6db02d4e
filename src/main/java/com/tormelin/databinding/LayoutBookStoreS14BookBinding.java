/*
 * Binds layout_book_store_s14_book to typed fields: inflate builds the view tree and passes its
 * root to bind. bind looks up seven required children by ID and hands them, with the root cast to
 * ConstraintLayout, to the constructor. The fields are final and set once, so a binding stays tied
 * to the single tree it was made from. bind may also be called directly on a root that was
 * inflated elsewhere.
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreS14BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final DisableTouchRecyclerView bookTag;

  @NonNull
  public final ImageView hotNo;

  @NonNull
  public final ImageView iconReadNum;

  @NonNull
  public final TextView readNum;

  public LayoutBookStoreS14BookBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookDesc,
      @NonNull TextView bookName, @NonNull DisableTouchRecyclerView bookTag,
      @NonNull ImageView hotNo, @NonNull ImageView iconReadNum, @NonNull TextView readNum) {
    this.rootLayout = rootLayout;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookTag = bookTag;
    this.hotNo = hotNo;
    this.iconReadNum = iconReadNum;
    this.readNum = readNum;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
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
  public static LayoutBookStoreS14BookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so a non-null parent only supplies layout
    // parameters for the root. Attaching is done below, and a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_book_store_s14_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14BookBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so breaking out leaves it naming the first child not
    // found, and the later lookups are skipped.
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_tag;
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.hot_no;
      ImageView hotNo = ViewBindings.findChildViewById(rootView, id);
      if (hotNo == null) {
        break missingId;
      }

      id = R.id.icon_read_num;
      ImageView iconReadNum = ViewBindings.findChildViewById(rootView, id);
      if (iconReadNum == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the layout's root is not a
      // ConstraintLayout, even when every child was found.
      return new LayoutBookStoreS14BookBinding((ConstraintLayout) rootView, bookCover, bookDesc,
          bookName, bookTag, hotNo, iconReadNum, readNum);
    }
    // getResourceName gives the package:type/entry form, so a missing book_desc yields a message
    // ending in id/book_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
