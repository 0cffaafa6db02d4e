/*
 * Maps the views of the layout_book_store_144_book resource onto typed fields: the root
 * ConstraintLayout, the author, name and read-count texts, the cover, and the "hot" image. inflate
 * creates the tree, optionally attaches it to a parent, and then calls bind. bind resolves all
 * five children by id before constructing the binding. Once built, the binding's fields are final,
 * so a binding always refers to one inflated tree.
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
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStore144BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView hot;

  @NonNull
  public final TextView readNum;

  public LayoutBookStore144BookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName, @NonNull ImageView hot,
      @NonNull TextView readNum) {
    this.rootView = rootView;
    this.author = author;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.hot = hot;
    this.readNum = readNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStore144BookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no parent, so any layout params come only from the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStore144BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot set to false lets the parent supply layout params
    // without adding the view. The manual addView below then requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_144_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStore144BookBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup overwrites id before it runs, so id holds the failing one when a break happens.
    // For example, if hot and read_num are both missing, the message names hot, because it is
    // checked first.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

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

      id = R.id.hot;
      ImageView hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new LayoutBookStore144BookBinding((ConstraintLayout) rootView, author, bookCover,
          bookName, hot, readNum);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
