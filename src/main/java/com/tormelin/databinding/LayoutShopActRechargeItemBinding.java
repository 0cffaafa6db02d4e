/*
 * Binds the layout_shop_act_recharge_item layout to typed final fields for its image, text,
 * row-container and top_group views. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves 21 required ids one after another and builds the binding only when every one
 * is found. The first id that is not found stops the lookups and is reported in a
 * NullPointerException, so an instance from bind never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

/**
 * getRoot returns the ConstraintLayout the layout inflates to; the other fields are views beneath
 * it.
 */
public final class LayoutShopActRechargeItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; the child lookups run beneath this view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMain1;

  @NonNull
  public final ImageView ivMain2;

  @NonNull
  public final ImageView ivOther1;

  @NonNull
  public final ImageView ivOther2;

  @NonNull
  public final ImageView ivOther4;

  @NonNull
  public final ImageView ivOtherCoupon;

  /**
   * One of six LinearLayout containers that bind resolves by id; each is only checked for
   * presence, so their contents are whatever the layout declares.
   */
  @NonNull
  public final LinearLayout layoutLine1;

  @NonNull
  public final LinearLayout layoutLine2;

  @NonNull
  public final LinearLayout layoutLine3;

  @NonNull
  public final LinearLayout layoutLine4;

  @NonNull
  public final LinearLayout layoutLineBottom;

  @NonNull
  public final LinearLayout layoutLineContent;

  /**
   * Held as the AsyncViewStub found under top_group; bind only checks that a view of this type
   * exists there.
   */
  @NonNull
  public final AsyncViewStub topGroup;

  @NonNull
  public final TextView tvBottomPrice;

  @NonNull
  public final TextView tvBottomPriceOri;

  @NonNull
  public final TextView tvMain1;

  @NonNull
  public final TextView tvMain2;

  @NonNull
  public final TextView tvOther1;

  @NonNull
  public final TextView tvOther2;

  @NonNull
  public final TextView tvOther4;

  @NonNull
  public final TextView tvOtherCoupon;

  /**
   * Assigns every argument to its field without validation, so the non-null guarantee holds only
   * for instances built through bind.
   */
  public LayoutShopActRechargeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMain1, @NonNull ImageView ivMain2, @NonNull ImageView ivOther1,
      @NonNull ImageView ivOther2, @NonNull ImageView ivOther4, @NonNull ImageView ivOtherCoupon,
      @NonNull LinearLayout layoutLine1, @NonNull LinearLayout layoutLine2,
      @NonNull LinearLayout layoutLine3, @NonNull LinearLayout layoutLine4,
      @NonNull LinearLayout layoutLineBottom, @NonNull LinearLayout layoutLineContent,
      @NonNull AsyncViewStub topGroup, @NonNull TextView tvBottomPrice,
      @NonNull TextView tvBottomPriceOri, @NonNull TextView tvMain1, @NonNull TextView tvMain2,
      @NonNull TextView tvOther1, @NonNull TextView tvOther2, @NonNull TextView tvOther4,
      @NonNull TextView tvOtherCoupon) {
    this.rootView = rootView;
    this.ivMain1 = ivMain1;
    this.ivMain2 = ivMain2;
    this.ivOther1 = ivOther1;
    this.ivOther2 = ivOther2;
    this.ivOther4 = ivOther4;
    this.ivOtherCoupon = ivOtherCoupon;
    this.layoutLine1 = layoutLine1;
    this.layoutLine2 = layoutLine2;
    this.layoutLine3 = layoutLine3;
    this.layoutLine4 = layoutLine4;
    this.layoutLineBottom = layoutLineBottom;
    this.layoutLineContent = layoutLineContent;
    this.topGroup = topGroup;
    this.tvBottomPrice = tvBottomPrice;
    this.tvBottomPriceOri = tvBottomPriceOri;
    this.tvMain1 = tvMain1;
    this.tvMain2 = tvMain2;
    this.tvOther1 = tvOther1;
    this.tvOther2 = tvOther2;
    this.tvOther4 = tvOther4;
    this.tvOtherCoupon = tvOtherCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent and no attachment, so the returned root stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static LayoutShopActRechargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShopActRechargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root, which bind needs;
    // a true value would return the parent instead.
    View root = inflater.inflate(R.layout.layout_shop_act_recharge_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a missing view after inflation fails the same way as a
    // direct bind call.
    return bind(root);
  }

  @NonNull
  public static LayoutShopActRechargeItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return below and reaches the throw; lookups run
    // in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.iv_main_1;
      // Returns null when nothing beneath rootView has this id; a view of a different class under
      // the id fails the cast to ImageView instead.
      ImageView ivMain1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMain1 == null) {
        break missingId;
      }

      id = R.id.iv_main_2;
      ImageView ivMain2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMain2 == null) {
        break missingId;
      }

      id = R.id.iv_other_1;
      ImageView ivOther1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther1 == null) {
        break missingId;
      }

      id = R.id.iv_other_2;
      ImageView ivOther2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther2 == null) {
        break missingId;
      }

      id = R.id.iv_other_4;
      ImageView ivOther4 = ViewBindings.findChildViewById(rootView, id);
      if (ivOther4 == null) {
        break missingId;
      }

      id = R.id.iv_other_coupon;
      ImageView ivOtherCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherCoupon == null) {
        break missingId;
      }

      id = R.id.layout_line_1;
      LinearLayout layoutLine1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine1 == null) {
        break missingId;
      }

      id = R.id.layout_line_2;
      LinearLayout layoutLine2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine2 == null) {
        break missingId;
      }

      id = R.id.layout_line_3;
      LinearLayout layoutLine3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine3 == null) {
        break missingId;
      }

      id = R.id.layout_line_4;
      LinearLayout layoutLine4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutLine4 == null) {
        break missingId;
      }

      id = R.id.layout_line_bottom;
      LinearLayout layoutLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutLineBottom == null) {
        break missingId;
      }

      id = R.id.layout_line_content;
      LinearLayout layoutLineContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLineContent == null) {
        break missingId;
      }

      id = R.id.top_group;
      // An AsyncViewStub is looked up like any other view; bind fails here if top_group is absent.
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price;
      TextView tvBottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPrice == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price_ori;
      TextView tvBottomPriceOri = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPriceOri == null) {
        break missingId;
      }

      id = R.id.tv_main_1;
      TextView tvMain1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMain1 == null) {
        break missingId;
      }

      id = R.id.tv_main_2;
      TextView tvMain2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMain2 == null) {
        break missingId;
      }

      id = R.id.tv_other_1;
      TextView tvOther1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther1 == null) {
        break missingId;
      }

      id = R.id.tv_other_2;
      TextView tvOther2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther2 == null) {
        break missingId;
      }

      id = R.id.tv_other_4;
      TextView tvOther4 = ViewBindings.findChildViewById(rootView, id);
      if (tvOther4 == null) {
        break missingId;
      }

      id = R.id.tv_other_coupon;
      TextView tvOtherCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherCoupon == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeed; the root cast throws ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new LayoutShopActRechargeItemBinding((ConstraintLayout) rootView, ivMain1, ivMain2,
          ivOther1, ivOther2, ivOther4, ivOtherCoupon, layoutLine1, layoutLine2, layoutLine3,
          layoutLine4, layoutLineBottom, layoutLineContent, topGroup, tvBottomPrice, tvBottomPriceOri,
          tvMain1, tvMain2, tvOther1, tvOther2, tvOther4, tvOtherCoupon);
    }
    // Example: with every view up to tv_main_2 present but tv_other_1 missing, id equals
    // R.id.tv_other_1, and the message ends with its resource name in package:id/tv_other_1 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
