/*
 * Binds layout_book_store_h1_book, a ConstraintLayout row with a StoreBookCoverView cover, name
 * and desc TextViews, and a DisableTouchRecyclerView tag. inflate creates the views and forwards
 * the root to bind. bind finds the four children by ID in the order cover, desc, name, tag and
 * builds the binding once all four are present.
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

public final class LayoutBookStoreH1BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by R.id.book_cover; this field drops the book_ prefix of its ID, and so do desc,
   * name and tag.
   */
  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final DisableTouchRecyclerView tag;

  public LayoutBookStoreH1BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView cover, @NonNull TextView desc, @NonNull TextView name,
      @NonNull DisableTouchRecyclerView tag) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.name = name;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH1BookBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH1BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added with
    // parent.addView.
    View root = inflater.inflate(R.layout.layout_book_store_h1_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH1BookBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if book_desc is absent, the desc check breaks out while id is R.id.book_desc. name
    // and tag are then never looked up, and book_desc is the name in the message.
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.book_tag;
      DisableTouchRecyclerView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is some other
      // type.
      return new LayoutBookStoreH1BookBinding((ConstraintLayout) rootView, cover, desc, name, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
