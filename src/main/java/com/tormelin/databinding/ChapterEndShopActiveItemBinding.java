/*
 * Resolves the views of one product slot (cover image, mask, name, coupon, price and two
 * containers) into typed fields. bind is used directly and also by ChapterEndShopActiveBinding,
 * which calls it once per slot on the view found under item_0, item_1 or item_2. inflate creates a
 * standalone slot from its own layout resource and goes through the same bind, so both paths apply
 * identical checks.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ChapterEndShopActiveItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coupon;

  /**
   * Typed as the imported RoundedImageView; the lookup's result is assigned to this type, so a
   * plain ImageView under the cover ID fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final FrameLayout panelCover;

  @NonNull
  public final LinearLayout panelPrice;

  @NonNull
  public final TextView price;

  public ChapterEndShopActiveItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coupon, @NonNull RoundedImageView cover, @NonNull TextView itemName,
      @NonNull ImageView mask, @NonNull FrameLayout panelCover, @NonNull LinearLayout panelPrice,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.cover = cover;
    this.itemName = itemName;
    this.mask = mask;
    this.panelCover = panelCover;
    this.panelPrice = panelPrice;
    this.price = price;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterEndShopActiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterEndShopActiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout parameters shape the slot root while false leaves
    // attachment to the caller, so bind always receives the slot root.
    View root = inflater.inflate(R.layout.chapter_end_shop_active_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterEndShopActiveItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order coupon, cover, item_name, mask, panel_cover, panel_price, price;
      // when called through the panel binding, the message names only this slot's missing ID and
      // not which of the three slots failed.
      id = R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.panel_cover;
      FrameLayout panelCover = ViewBindings.findChildViewById(rootView, id);
      if (panelCover == null) {
        break missingId;
      }

      id = R.id.panel_price;
      LinearLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven children are found, so a wrong root
      // type surfaces as ClassCastException here.
      return new ChapterEndShopActiveItemBinding((LinearLayout) rootView, coupon, cover, itemName,
          mask, panelCover, panelPrice, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
