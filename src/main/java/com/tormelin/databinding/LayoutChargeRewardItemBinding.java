/*
 * Binds the layout_charge_reward_item layout, a FrameLayout root with a single RoundedImageView.
 * inflate builds the tree and calls bind, which resolves that one id before constructing the
 * holder.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutChargeRewardItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundedImageView cover;

  /**
   * Stores the references unchecked; bind provides the non-null cover.
   */
  public LayoutChargeRewardItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView cover) {
    this.rootView = rootView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching, if requested, is a separate
    // addView.
    View root = inflater.inflate(R.layout.layout_charge_reward_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true causes a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeRewardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    // With one lookup, the error path can only ever report cover.
    missingId: {
      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Requires the layout's root element to be a FrameLayout, or ClassCastException is thrown.
      return new LayoutChargeRewardItemBinding((FrameLayout) rootView, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
