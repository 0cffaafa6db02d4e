/*
 * Binds the welfare_item_banner layout to typed final fields: a ViewPager2 that pages the banners
 * and a RecyclerView used as its indicator. inflate builds the tree and calls bind. bind finds
 * both children by ID in order and throws on the first one missing. The constructor only stores
 * what bind found.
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

public final class WelfareItemBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final RecyclerView indicator;

  public WelfareItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 bannerPager, @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.bannerPager = bannerPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params without attaching; the root is added below only when
    // attachToParent is true, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.welfare_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemBannerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // banner_list is checked before indicator, so if both are missing, the message names only
    // banner_list.
    missingId: {
      id = R.id.banner_list;
      ViewPager2 bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new WelfareItemBannerBinding((ConstraintLayout) rootView, bannerPager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
