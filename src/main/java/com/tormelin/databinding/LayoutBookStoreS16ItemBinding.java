/*
 * Binds layout_book_store_s16_item, a ConstraintLayout root with one AsyncViewStub under
 * category_1. inflate creates the tree and bind requires that single child, so binding fails only
 * on a missing category_1 or a root that is not a ConstraintLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreS16ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Held as the AsyncViewStub found in the layout; no other child is bound.
   */
  @NonNull
  public final AsyncViewStub category1;

  public LayoutBookStoreS16ItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub category1) {
    this.rootLayout = rootLayout;
    this.category1 = category1;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookStoreS16ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS16ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below, not by the inflater, so the value passed to
    // bind is always the inflated root.
    View root = inflater.inflate(R.layout.layout_book_store_s16_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS16ItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_1;
      AsyncViewStub category1 = ViewBindings.findChildViewById(rootView, id);
      if (category1 == null) {
        break missingId;
      }

      return new LayoutBookStoreS16ItemBinding((ConstraintLayout) rootView, category1);
    }
    // id can only be category_1 here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
