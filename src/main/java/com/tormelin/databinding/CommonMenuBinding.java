/*
 * Binds common_menu: a FrameLayout root with a single RecyclerView whose id is
 * common_menu_contain. inflate creates the layout, adds it to the parent only when requested, and
 * hands the root to bind. The binding only looks up and holds the RecyclerView; it sets no adapter
 * or layout manager on it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class CommonMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView commonMenuContain;

  public CommonMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView commonMenuContain) {
    this.rootView = rootView;
    this.commonMenuContain = commonMenuContain;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root; with attachToParent true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.common_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonMenuBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.common_menu_contain;
      RecyclerView commonMenuContain = ViewBindings.findChildViewById(rootView, id);
      if (commonMenuContain == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup succeeds, so a root of the wrong type raises
      // ClassCastException rather than the missing-view error.
      return new CommonMenuBinding((FrameLayout) rootView, commonMenuContain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
