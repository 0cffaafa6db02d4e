/*
 * Wraps the search book list layout: a ConstraintLayout root holding a RecyclerView, a
 * NestedScrollableHost and an AsyncViewStub header. inflate builds the layout and bind collects
 * the three children by id. A missing child fails with a NullPointerException that names the first
 * one not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutSearchBookListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final NestedScrollableHost booksParent;

  @NonNull
  public final AsyncViewStub header;

  public LayoutSearchBookListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull NestedScrollableHost booksParent,
      @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.books = books;
    this.booksParent = booksParent;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBookListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBookListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_book_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBookListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Lookups run books, books_parent, header. If books is found and books_parent is not, the
    // block exits with id set to R.id.books_parent and header is never searched.
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.books_parent;
      NestedScrollableHost booksParent = ViewBindings.findChildViewById(rootView, id);
      if (booksParent == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast assumes the layout's outer view is a ConstraintLayout; any other view throws
      // ClassCastException here.
      return new LayoutSearchBookListLayoutBinding((ConstraintLayout) rootView, books, booksParent,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
