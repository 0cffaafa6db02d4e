package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * View binding for the `gift_item_layout` layout.
 */
public final class GiftItemLayoutBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The `bg_view` view in the `gift_item_layout` layout file.
   */
  @NonNull
  public final View bgView;

  /**
   * The `free_tv` view in the `gift_item_layout` layout file.
   */
  @NonNull
  public final TextView freeTv;

  /**
   * The `icon` view in the `gift_item_layout` layout file.
   */
  @NonNull
  public final ImageView icon;

  /**
   * The `name_tv` view in the `gift_item_layout` layout file.
   */
  @NonNull
  public final TextView nameTv;

  /**
   * The `price_tv` view in the `gift_item_layout` layout file.
   */
  @NonNull
  public final TextView priceTv;

  /**
   * Initializes a new instance of the `GiftItemLayoutBinding` class.
   */
  public GiftItemLayoutBinding(@NonNull ConstraintLayout root, @NonNull View bgView,
      @NonNull TextView freeTv, @NonNull ImageView icon, @NonNull TextView nameTv,
      @NonNull TextView priceTv) {
    // When built through bind, every argument comes from the inflated gift_item_layout tree.
    this.root = root;
    this.bgView = bgView;
    this.freeTv = freeTv;
    this.icon = icon;
    this.nameTv = nameTv;
    this.priceTv = priceTv;
  }

  /**
   * Returns the root view of the layout file.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // This returns the same object as getRoot, typed as ConstraintLayout.
    return root;
  }

  /**
   * Returns the root view of the layout file.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static GiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaching it to the given parent.
   */
  @NonNull
  public static GiftItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the return value is the layout root that bind expects. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.gift_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the binding class.
   */
  @NonNull
  public static GiftItemLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // bg_view is typed View, so any view class satisfies it. The other lookups must match their
      // declared TextView or ImageView types.
      View bgView = ViewBindings.findChildViewById(rootView, R.id.bg_view);
      if (bgView == null) {
        id = R.id.bg_view;
        break missingId;
      }

      TextView freeTv = ViewBindings.findChildViewById(rootView, R.id.free_tv);
      if (freeTv == null) {
        id = R.id.free_tv;
        break missingId;
      }

      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      TextView nameTv = ViewBindings.findChildViewById(rootView, R.id.name_tv);
      if (nameTv == null) {
        id = R.id.name_tv;
        break missingId;
      }

      TextView priceTv = ViewBindings.findChildViewById(rootView, R.id.price_tv);
      if (priceTv == null) {
        id = R.id.price_tv;
        break missingId;
      }

      // The root cast runs only after all five views are found. A wrong root type therefore shows
      // up only in a layout that is otherwise complete.
      return new GiftItemLayoutBinding((ConstraintLayout) rootView, bgView, freeTv, icon, nameTv,
          priceTv);
    }
    // Only the first missing ID in the order above reaches this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
