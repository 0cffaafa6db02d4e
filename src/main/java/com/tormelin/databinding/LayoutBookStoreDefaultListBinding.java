/*
 * Wraps layout_book_store_default_list, whose root is a NestedScrollableHost with one required
 * RecyclerView, books. inflate builds the view tree and passes it to bind, which looks up books
 * and then returns the binding or throws.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreDefaultListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView books;

  public LayoutBookStoreDefaultListBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView books) {
    this.rootView = rootView;
    this.books = books;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreDefaultListBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: nothing is attached, and the inflater gets no parent to take layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreDefaultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so the root is added through addView only when attachToParent is
    // set. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_default_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreDefaultListBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      // The root is cast to NestedScrollableHost rather than ConstraintLayout, so a root of any
      // other type throws ClassCastException.
      return new LayoutBookStoreDefaultListBinding((NestedScrollableHost) rootView, books);
    }
    // getResourceName turns the numeric ID back into its resource name for the message. It throws
    // Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
