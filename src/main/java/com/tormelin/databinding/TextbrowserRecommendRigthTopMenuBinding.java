/*
 * Wraps the inflated top-right menu layout in an object holding typed references to its root and
 * three image views. Callers either use inflate, which builds the layout and hands its root to
 * bind, or call bind directly on a tree inflated elsewhere. bind looks up each child by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextbrowserRecommendRigthTopMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView toShare;

  @NonNull
  public final ImageView toShelf;

  @NonNull
  public final ImageView toStore;

  public TextbrowserRecommendRigthTopMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView toShare, @NonNull ImageView toShelf,
      @NonNull ImageView toStore) {
    this.rootView = rootView;
    this.container = container;
    this.toShare = toShare;
    this.toShelf = toShelf;
    this.toStore = toStore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbrowserRecommendRigthTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserRecommendRigthTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.textbrowser_recommend_rigth_top_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserRecommendRigthTopMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing id can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.to_share;
      ImageView toShare = ViewBindings.findChildViewById(rootView, id);
      if (toShare == null) {
        break missingId;
      }

      id = R.id.to_shelf;
      ImageView toShelf = ViewBindings.findChildViewById(rootView, id);
      if (toShelf == null) {
        break missingId;
      }

      id = R.id.to_store;
      ImageView toStore = ViewBindings.findChildViewById(rootView, id);
      if (toStore == null) {
        break missingId;
      }

      return new TextbrowserRecommendRigthTopMenuBinding((ConstraintLayout) rootView, container,
          toShare, toShelf, toStore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
