/*
 * Binds the layout_book_store_h4 layout to typed final fields for a list, the list's host view and
 * a header. inflate builds the view tree from the layout resource, adds it to a parent only when
 * asked, and then passes the root to bind. bind looks up each child by id and builds the binding
 * only after every lookup succeeds. Callers that already hold an inflated tree can call bind
 * directly, and both routes end in the same constructor.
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

public final class LayoutBookStoreH4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final NestedScrollableHost bookListParent;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreH4Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull NestedScrollableHost bookListParent,
      @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bookListParent = bookListParent;
    this.header = header;
  }

  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and is not attached
   * to any view.
   */
  @NonNull
  public static LayoutBookStoreH4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. A given parent still supplies
    // layout params, and the root is added below only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_h4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH4Binding bind(@NonNull View rootView) {
    // Resolves each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.book_list;
      // findChildViewById walks the root's children in order and returns the first match in their
      // subtrees, so the root view itself is never matched by id.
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

      return new LayoutBookStoreH4Binding((ConstraintLayout) rootView, bookList, bookListParent,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
