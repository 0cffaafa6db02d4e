/*
 * Holds the FrameLayout root of item_form_top_txt_cell_3_sub; with no IDs to resolve, bind's only
 * work is a null check and a cast, and both inflate overloads end there.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class ItemFormTopTxtCell3SubBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemFormTopTxtCell3SubBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtCell3SubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopTxtCell3SubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so root stays the layout's own view; the optional addView below
    // attaches it when requested.
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_3_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCell3SubBinding bind(@NonNull View rootView) {
    // A null argument is rejected with a NullPointerException whose message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemFormTopTxtCell3SubBinding((FrameLayout) rootView);
  }
}
