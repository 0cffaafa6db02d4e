/*
 * Binds layout_book_store_h3_book_task, which has the children of the h3 book item plus an
 * ImageView readNumIcon, all under a ConstraintLayout root: cover, name, tag, readNumIcon, readNum
 * and shadow. inflate builds the tree and passes its root to bind. bind resolves the six children
 * in a fixed order and returns the binding only when all of them are present.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

/**
 * The fields are public and final: callers read them directly, and none can be swapped after
 * construction.
 */
public final class LayoutBookStoreH3BookTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final DisableTouchRecyclerView tag;

  /**
   * Found through R.id.read_num_icon, which bind checks just before read_num_tv.
   */
  @NonNull
  public final ImageView readNumIcon;

  @NonNull
  public final TextView readNum;

  /**
   * Declared as View, so bind accepts any view type at R.id.shadow.
   */
  @NonNull
  public final View shadow;

  public LayoutBookStoreH3BookTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView cover, @NonNull TextView name,
      @NonNull DisableTouchRecyclerView tag, @NonNull ImageView readNumIcon,
      @NonNull TextView readNum, @NonNull View shadow) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.tag = tag;
    this.readNumIcon = readNumIcon;
    this.readNum = readNum;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH3BookTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): default layout params, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH3BookTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only informs the layout params. attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.layout_book_store_h3_book_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH3BookTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // The six lookups run one after another. If read_num_icon is missing, the break leaves id =
    // R.id.read_num_icon, and read_num_tv and shadow are never searched for.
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

      id = R.id.read_num_icon;
      ImageView readNumIcon = ViewBindings.findChildViewById(rootView, id);
      if (readNumIcon == null) {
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

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new LayoutBookStoreH3BookTaskBinding((ConstraintLayout) rootView, cover, name, tag,
          readNumIcon, readNum, shadow);
    }
    // getResourceName throws Resources.NotFoundException if id is not known to rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
