/*
 * Holds references to the views of layout_vip_pay_item: a ConstraintLayout and five TextViews
 * under a FrameLayout root. Both inflate overloads end in bind. bind resolves the six children by
 * ID and stops at the first missing one with a NullPointerException naming it. Otherwise it
 * returns an instance with every field set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutVipPayItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout payLayout;

  @NonNull
  public final TextView itemTypeTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final TextView dayPriceTv;

  @NonNull
  public final TextView cornerMarkTv;

  public LayoutVipPayItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout payLayout, @NonNull TextView itemTypeTv, @NonNull TextView priceTv, @NonNull TextView originalPriceTv, @NonNull TextView dayPriceTv, @NonNull TextView cornerMarkTv) {
    this.rootView = rootView;
    this.payLayout = payLayout;
    this.itemTypeTv = itemTypeTv;
    this.priceTv = priceTv;
    this.originalPriceTv = originalPriceTv;
    this.dayPriceTv = dayPriceTv;
    this.cornerMarkTv = cornerMarkTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's root for bind. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_vip_pay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPayItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup exits this block with id holding the ID that failed. For example, if
    // price_tv is missing, pay_layout and item_type_tv were already found, and the message ends in
    // id/price_tv.
    missingId: {
      id = R.id.pay_layout;
      ConstraintLayout payLayout = ViewBindings.findChildViewById(rootView, id);
      if (payLayout == null) {
        break missingId;
      }

      id = R.id.item_type_tv;
      TextView itemTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.original_price_tv;
      TextView originalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTv == null) {
        break missingId;
      }

      id = R.id.day_price_tv;
      TextView dayPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPriceTv == null) {
        break missingId;
      }

      id = R.id.corner_mark_tv;
      TextView cornerMarkTv = ViewBindings.findChildViewById(rootView, id);
      if (cornerMarkTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new LayoutVipPayItemBinding((FrameLayout) rootView, payLayout, itemTypeTv, priceTv, originalPriceTv, dayPriceTv, cornerMarkTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
