/*
 * Wraps the LinearLayout root of item_form_top_grid_image; no child views are bound, so bind just
 * validates and casts the root passed in or produced by inflate.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class ItemFormTopGridImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemFormTopGridImageBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_grid_image, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopGridImageBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the parameter annotation alone does not stop a null
    // argument at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemFormTopGridImageBinding((LinearLayout) rootView);
  }
}
