/*
 * Binds grid_item_welfare_category_info, a FrameLayout root with two required TextViews, book_num
 * and name. inflate creates the tree and calls bind, which finds both children by id in that order
 * and returns a binding, or throws naming the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class GridItemWelfareCategoryInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bookNum;

  @NonNull
  public final TextView name;

  public GridItemWelfareCategoryInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView bookNum, @NonNull TextView name) {
    this.rootView = rootView;
    this.bookNum = bookNum;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemWelfareCategoryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemWelfareCategoryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here so parent only supplies layout params; the explicit addView below
    // is what attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_welfare_category_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemWelfareCategoryInfoBinding bind(@NonNull View rootView) {
    // A missing child records its id and breaks out to the error below.
    int id;
    missingId: {
      TextView bookNum = ViewBindings.findChildViewById(rootView, R.id.book_num);
      if (bookNum == null) {
        id = R.id.book_num;
        break missingId;
      }
      // Reached only if book_num was found; when both are missing the error names book_num, not
      // name.
      TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }
      // The FrameLayout cast throws ClassCastException if the layout's root is of another type.
      return new GridItemWelfareCategoryInfoBinding((FrameLayout) rootView, bookNum, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
