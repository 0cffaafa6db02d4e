/*
 * Binds recommend_book_mult_layouyt to its two children, a TextView and a ViewPager2, under a
 * ConstraintLayout root. bind checks book_name_tv, then mulit_book_pager, and throws naming the
 * first one absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;

public final class RecommendBookMultLayouytBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTv;

  /**
   * Only the pager view is bound; nothing in this class sets an adapter on it, so its pages depend
   * on what callers supply.
   */
  @NonNull
  public final ViewPager2 mulitBookPager;

  public RecommendBookMultLayouytBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookNameTv, @NonNull ViewPager2 mulitBookPager) {
    this.rootView = rootView;
    this.bookNameTv = bookNameTv;
    this.mulitBookPager = mulitBookPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookMultLayouytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBookMultLayouytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent, and lets the parent
    // still provide LayoutParams; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recommend_book_mult_layouyt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBookMultLayouytBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.book_name_tv;
      TextView bookNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.mulit_book_pager;
      ViewPager2 mulitBookPager = ViewBindings.findChildViewById(rootView, id);
      if (mulitBookPager == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new RecommendBookMultLayouytBinding((ConstraintLayout) rootView, bookNameTv,
          mulitBookPager);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
