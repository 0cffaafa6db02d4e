/*
 * Wraps the inflated root of layout_limit_card_free_with_ad_progress as a plain View and looks up
 * no child views, so bind only checks the root for null and stores it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormelin.R;

public final class LayoutLimitCardFreeWithAdProgressBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LayoutLimitCardFreeWithAdProgressBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLimitCardFreeWithAdProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitCardFreeWithAdProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only to get layout params. It is attached through
    // addView when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_limit_card_free_with_ad_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitCardFreeWithAdProgressBinding bind(@NonNull View rootView) {
    // This guard is explicit because no ID lookup runs that would fail first. The exception
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutLimitCardFreeWithAdProgressBinding((View) rootView);
  }
}
