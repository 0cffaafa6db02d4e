/*
 * Binds layout_book_store_h1: a ConstraintLayout root with an AsyncViewStub header and a
 * RecyclerView bookList inside a NestedScrollableHost bookListParent. The inflate overloads
 * produce the view tree. bind resolves the three children by ID in a fixed order and builds the
 * binding only when all of them are found.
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

public final class LayoutBookStoreH1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found through R.id.book_list; the field names are the camel-cased ID names.
   */
  @NonNull
  public final RecyclerView bookList;

  /**
   * bookList and bookListParent are each looked up from rootView directly, not from one another.
   */
  @NonNull
  public final NestedScrollableHost bookListParent;

  @NonNull
  public final AsyncViewStub header;

  public LayoutBookStoreH1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull NestedScrollableHost bookListParent,
      @NonNull AsyncViewStub header) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bookListParent = bookListParent;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below when it is requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_book_store_h1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH1Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The lookup order is book_list, book_list_parent, header. If book_list_parent and header are
    // both missing, only book_list_parent is named, because id still holds it at the break.
    missingId: {
      id = R.id.book_list;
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

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutBookStoreH1Binding((ConstraintLayout) rootView, bookList, bookListParent,
          header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
