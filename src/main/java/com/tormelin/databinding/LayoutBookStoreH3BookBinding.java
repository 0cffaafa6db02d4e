/*
 * Binds layout_book_store_h3_book: a ConstraintLayout item holding a StoreBookCoverView cover, a
 * name TextView, a DisableTouchRecyclerView tag, a readNum TextView and a plain View called
 * shadow. inflate creates the tree and passes its root to bind. bind resolves the five children in
 * the order book_cover, book_name, book_tag, read_num_tv, shadow, and builds the binding only if
 * every lookup succeeds.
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

public final class LayoutBookStoreH3BookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final DisableTouchRecyclerView tag;

  /**
   * Looked up by R.id.read_num_tv, so unlike the other fields its name does not follow its ID.
   */
  @NonNull
  public final TextView readNum;

  /**
   * Typed as View, so any view class at R.id.shadow satisfies bind.
   */
  @NonNull
  public final View shadow;

  public LayoutBookStoreH3BookBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView cover, @NonNull TextView name,
      @NonNull DisableTouchRecyclerView tag, @NonNull TextView readNum, @NonNull View shadow) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.tag = tag;
    this.readNum = readNum;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH3BookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH3BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching is requested, it happens through addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_h3_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH3BookBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Example: if only shadow is missing, the first four lookups succeed and the last one breaks
    // with id = R.id.shadow. shadow is then named in the exception even though four views were
    // found.
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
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

      id = R.id.read_num_tv;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutBookStoreH3BookBinding((ConstraintLayout) rootView, cover, name, tag,
          readNum, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
