/*
 * Binds layout_book_store_item_top_image_type, a ConstraintLayout root holding a
 * NestedScrollableHost under id content, a RecyclerView under id indicator and a ViewPager2 under
 * id page. The inflate overloads produce the tree and pass it to bind. bind looks up the three
 * views in that order and throws on the first missing one.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreItemTopImageTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollableHost content;

  @NonNull
  public final RecyclerView indicator;

  @NonNull
  public final ViewPager2 page;

  public LayoutBookStoreItemTopImageTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost content, @NonNull RecyclerView indicator,
      @NonNull ViewPager2 page) {
    this.rootView = rootView;
    this.content = content;
    this.indicator = indicator;
    this.page = page;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItemTopImageTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams, and attaching is done below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_item_top_image_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItemTopImageTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants at any depth, though not the root
      // itself, so page and indicator are found even if nested inside content.
      id = R.id.content;
      NestedScrollableHost content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // page is checked last, so it is reported only when content and indicator were both found.
      id = R.id.page;
      ViewPager2 page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new LayoutBookStoreItemTopImageTypeBinding((ConstraintLayout) rootView, content,
          indicator, page);
    }
    // Reached only through a break, with id holding the lookup that failed, rendered by
    // getResourceName as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
