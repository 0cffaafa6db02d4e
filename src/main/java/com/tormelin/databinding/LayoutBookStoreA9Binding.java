/*
 * Binds the layout_book_store_a9 layout: a ConstraintLayout root, a RecyclerView and a ViewStub
 * header. The inflate overloads produce the tree and bind resolves the two children by id. A
 * missing child causes a NullPointerException naming its id, and the root must be a
 * ConstraintLayout or the final cast fails.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookStoreA9Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView books;

  @NonNull
  public final ViewStub header;

  private LayoutBookStoreA9Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView books, @NonNull ViewStub header) {
    this.rootView = rootView;
    this.books = books;
    this.header = header;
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
  public static LayoutBookStoreA9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned View as the layout root, which bind
    // expects. The parent still supplies the layout params.
    View root = inflater.inflate(R.layout.layout_book_store_a9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA9Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      id = R.id.header;
      // Expects the ViewStub before it is inflated. After inflation the stub is gone from the tree
      // and this lookup no longer finds it.
      ViewStub header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById never matches the root view
      // itself.
      return new LayoutBookStoreA9Binding((ConstraintLayout) rootView, books, header);
    }
    // Here id names the first lookup that returned null, since later assignments are skipped by
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
