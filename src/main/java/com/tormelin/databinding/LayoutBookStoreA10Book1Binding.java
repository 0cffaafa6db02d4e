/*
 * Wraps the views of the layout_book_store_a10_book1 resource: the ConstraintLayout root, the
 * author, msg and name texts, a StoreBookCoverView cover and a DisableTouchRecyclerView for tags.
 * inflate creates the tree and bind collects the five children by id. bind either returns a
 * complete binding or stops at the first absent child with a NullPointerException that carries
 * that child's resource name.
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

public final class LayoutBookStoreA10Book1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView name;

  @NonNull
  public final DisableTouchRecyclerView tags;

  public LayoutBookStoreA10Book1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull StoreBookCoverView cover, @NonNull TextView msg,
      @NonNull TextView name, @NonNull DisableTouchRecyclerView tags) {
    this.rootView = rootView;
    this.author = author;
    this.cover = cover;
    this.msg = msg;
    this.name = name;
    this.tags = tags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10Book1Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA10Book1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent for layout params.
    // Attaching is done by addView below, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.layout_book_store_a10_book1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10Book1Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block is the only exit for failed lookups. Any break skips the constructor and
    // falls through to the throw. With five ids, a layout missing both msg and tags reports msg,
    // the earlier of the two.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.cover;
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tags;
      // The tag list is a DisableTouchRecyclerView, so the layout element with this id must be of
      // that type for the lookup result to fit this field.
      DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a ConstraintLayout.
      return new LayoutBookStoreA10Book1Binding((ConstraintLayout) rootView, author, cover, msg,
          name, tags);
    }
    // The resource name, rather than the raw integer, makes the failing child identifiable in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
