/*
 * Binds the layout_book_store_a10_book resource, which holds a tag list, a cover and a name inside
 * a ConstraintLayout root. Besides its own inflate entry points, its bind is called by
 * LayoutBookStoreA10ItemBinding on each of that layout's nested book views. Any lookup failure
 * here can therefore surface while the item binding is being built. bind returns a binding only
 * when all three children are found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA10BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DisableTouchRecyclerView bookTag;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView name;

  public LayoutBookStoreA10BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull DisableTouchRecyclerView bookTag, @NonNull StoreBookCoverView cover,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.bookTag = bookTag;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10BookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA10BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false. The explicit
    // addView that follows needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_a10_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10BookBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in the order book_tag, cover, name. For example, a view lacking cover and name
    // fails with cover in the message.
    missingId: {
      id = R.id.book_tag;
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast to ConstraintLayout also applies when LayoutBookStoreA10ItemBinding passes in a
      // nested book view, so each of those views must have a ConstraintLayout root.
      return new LayoutBookStoreA10BookBinding((ConstraintLayout) rootView, bookTag, cover, name);
    }
    // The name of the last id tried, which is the missing one, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
