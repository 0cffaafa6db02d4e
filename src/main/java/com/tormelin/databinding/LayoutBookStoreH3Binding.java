/*
 * Binds layout_book_store_h3: a ConstraintLayout root with an AsyncViewStub header and a
 * RecyclerView books inside a NestedScrollableHost booksParent. It has the same shape as the h1
 * layout but uses the IDs books and books_parent. inflate builds the tree, and bind resolves the
 * three children in order before building the binding.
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

public final class LayoutBookStoreH3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Comes from R.id.books. LayoutBookStoreDefaultListBinding uses the same ID name, but each bind
   * searches only under its own rootView.
   */
  @NonNull
  public final RecyclerView books;

  /**
   * Resolved from rootView separately from books, so bind does not check that books actually sits
   * inside it.
   */
  @NonNull
  public final NestedScrollableHost booksParent;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreH3Binding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView books,
      @NonNull NestedScrollableHost booksParent, @NonNull AsyncViewStub header) {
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
  public static LayoutBookStoreH3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.layout_book_store_h3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH3Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: the root has books and header but no books_parent. The second check breaks with id
    // = R.id.books_parent, so header is never looked up and books_parent is the ID reported.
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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new LayoutBookStoreH3Binding((ConstraintLayout) rootView, books, booksParent, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
