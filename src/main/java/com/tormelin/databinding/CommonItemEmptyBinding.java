/*
 * Binds common_item_empty: a FrameLayout root holding a TextView tv. commonItemLayout is the root
 * itself under a second name, so bind searches for only one id. inflate builds the layout,
 * attaches it to the parent only when asked, and passes the root to bind.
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

public final class CommonItemEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout commonItemLayout;

  @NonNull
  public final TextView tv;

  public CommonItemEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout commonItemLayout, @NonNull TextView tv) {
    this.rootView = rootView;
    this.commonItemLayout = commonItemLayout;
    this.tv = tv;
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
  public static CommonItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so attachToParent set to true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.common_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonItemEmptyBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // The root is cast before the tv lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing-view check. id is still unassigned here, but it is
      // only read after a break, which can happen only once id is set.
      FrameLayout commonItemLayout = (FrameLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new CommonItemEmptyBinding((FrameLayout) rootView, commonItemLayout, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
