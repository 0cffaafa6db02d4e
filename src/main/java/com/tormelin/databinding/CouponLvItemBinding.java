/*
 * Wraps the views of the coupon_lv_item layout in typed final fields so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and hand the new root to
 * bind, which can also be called on a view inflated elsewhere. bind looks up six required children
 * by ID in a fixed order and constructs the binding only when all of them are found. The first
 * missing child stops binding with a NullPointerException that names its resource. The root is
 * cast to LinearLayout without a check.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.LeanTextView;

/**
 * {@link ViewBinding} wrapper class for layout file coupon_lv_item.xml.
 */
public final class CouponLvItemBinding implements ViewBinding {
  /**
   * Convenience field for {@link #getRoot()}.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull
  public final LeanTextView itemType;

  @NonNull
  public final ImageView dashLine;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView validity;

  @NonNull
  public final TextView yuan;

  public CouponLvItemBinding(@NonNull LinearLayout rootLayout, @NonNull LeanTextView itemType,
      @NonNull ImageView dashLine, @NonNull TextView detail, @NonNull TextView price,
      @NonNull TextView validity, @NonNull TextView yuan) {
    this.rootLayout = rootLayout;
    this.itemType = itemType;
    this.dashLine = dashLine;
    this.detail = detail;
    this.price = price;
    this.validity = validity;
    this.yuan = yuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CouponLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build the root's layout params from
    // it without adding it. The addView below then does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.coupon_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponLvItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, when a break leaves this block, it still holds
    // the ID that failed and the message below can name it.
    missingId: {
      id = R.id.coupon_item_type;
      LeanTextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.voucher_item_dashline_normal;
      ImageView dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.voucher_item_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.voucher_item_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.voucher_item_validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.voucher_item_yuan;
      TextView yuan = ViewBindings.findChildViewById(rootView, id);
      if (yuan == null) {
        break missingId;
      }

      return new CouponLvItemBinding((LinearLayout) rootView, itemType, dashLine, detail, price,
          validity, yuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
