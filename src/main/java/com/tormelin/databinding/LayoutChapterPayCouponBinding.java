/*
 * Binds the layout_chapter_pay_coupon layout, exposing its coupon_balance and coupon_title text
 * views and the coupon_tip image under a ConstraintLayout root. Callers run inflate, which then
 * calls bind. bind resolves the three ids in that order and stops at the first miss.
 */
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

public final class LayoutChapterPayCouponBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView couponBalance;

  @NonNull
  public final ImageView couponTip;

  @NonNull
  public final TextView couponTitle;

  public LayoutChapterPayCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView couponBalance, @NonNull ImageView couponTip,
      @NonNull TextView couponTitle) {
    this.rootView = rootView;
    this.couponBalance = couponBalance;
    this.couponTip = couponTip;
    this.couponTitle = couponTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but never through the inflater's own attach, so the
   * returned view is the layout root. addView then attaches it only when asked, which needs a
   * non-null parent.
   */
  @NonNull
  public static LayoutChapterPayCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayCouponBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id. If coupon_tip and
    // coupon_title were both absent, the error would name only coupon_tip, since coupon_title is
    // never searched.
    missingId: {
      id = R.id.coupon_balance;
      TextView couponBalance = ViewBindings.findChildViewById(rootView, id);
      if (couponBalance == null) {
        break missingId;
      }

      id = R.id.coupon_tip;
      ImageView couponTip = ViewBindings.findChildViewById(rootView, id);
      if (couponTip == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      return new LayoutChapterPayCouponBinding((ConstraintLayout) rootView, couponBalance, couponTip,
          couponTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
