/*
 * Binds the layout_book_store_h6 layout to a list, the list's host view and a header, all inside a
 * ConstraintLayout root. It follows the same path as the H4 binding: inflate, optional attach,
 * then bind, which checks each child before calling the constructor. It looks up the same three
 * ids as that binding but inflates its own layout resource.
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

public final class LayoutBookStoreH6Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The ids book_list, book_list_parent and header also appear in LayoutBookStoreH4Binding. Each
   * binding searches only under its own root, so the shared names do not collide.
   */
  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final NestedScrollableHost bookListParent;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreH6Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull NestedScrollableHost bookListParent,
      @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bookListParent = bookListParent;
    this.header = header;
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
  public static LayoutBookStoreH6Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so that bind gets the new root. When
    // attachToParent is true, a null parent would throw a NullPointerException on addView.
    View root = inflater.inflate(R.layout.layout_book_store_h6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH6Binding bind(@NonNull View rootView) {
    // Resolves each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.book_list;
      // The lookup searches the subtrees of the root's direct children and returns the first view
      // with this id, so duplicated ids in the layout resolve to the earliest one.
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.book_list_parent;
      NestedScrollableHost bookListParent = ViewBindings.findChildViewById(rootView, id);
      if (bookListParent == null) {
        break missingId;
      }

      id = R.id.header;
      AsyncViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new LayoutBookStoreH6Binding((ConstraintLayout) rootView, bookList, bookListParent,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
