/*
 * Binds the return_dialog_coin_gift_free_layout view tree to typed fields for two add texts, two
 * barriers, coin and gift-coin values with their labels, a gift-coin container and a free-minutes
 * value and label. Callers obtain an instance through inflate, which creates the tree and passes
 * its root to bind. bind checks the twelve children one by one in a fixed order. The first absent
 * child ends the labeled block and produces a NullPointerException carrying its resource name, so
 * every field of a returned instance is non-null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class ReturnDialogCoinGiftFreeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A plain TextView here. The value views coinTv, giftCoinTv and tvMinsFree use the custom
   * TextViewAdapterItalic, so the layout must give those three ids a compatible class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView add1;

  @NonNull
  public final TextView add2;

  /**
   * barrierBottom and barrierTop are ConstraintLayout helpers with no drawing of their own. They
   * are still required, and bind fails if the layout omits either.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final TextView coinLabel;

  @NonNull
  public final TextViewAdapterItalic coinTv;

  @NonNull
  public final TextView giftCoinLabel;

  @NonNull
  public final TextView giftCoinOriginTv;

  @NonNull
  public final TextViewAdapterItalic giftCoinTv;

  @NonNull
  public final LinearLayout layoutGiftCoin;

  @NonNull
  public final TextViewAdapterItalic tvMinsFree;

  @NonNull
  public final TextView tvMinsFreeLabel;

  public ReturnDialogCoinGiftFreeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView add1, @NonNull TextView add2, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierTop, @NonNull TextView coinLabel,
      @NonNull TextViewAdapterItalic coinTv, @NonNull TextView giftCoinLabel,
      @NonNull TextView giftCoinOriginTv, @NonNull TextViewAdapterItalic giftCoinTv,
      @NonNull LinearLayout layoutGiftCoin, @NonNull TextViewAdapterItalic tvMinsFree,
      @NonNull TextView tvMinsFreeLabel) {
    this.rootView = rootView;
    this.add1 = add1;
    this.add2 = add2;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.coinLabel = coinLabel;
    this.coinTv = coinTv;
    this.giftCoinLabel = giftCoinLabel;
    this.giftCoinOriginTv = giftCoinOriginTv;
    this.giftCoinTv = giftCoinTv;
    this.layoutGiftCoin = layoutGiftCoin;
    this.tvMinsFree = tvMinsFree;
    this.tvMinsFreeLabel = tvMinsFreeLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnDialogCoinGiftFreeLayoutBinding bind(@NonNull View rootView) {
    // Each step first stores the id it is about to look up, so a break leaves id at the child that
    // failed. For example, if coin_tv is the first missing view, id ends as R.id.coin_tv.
    int id;
    missingId: {
      id = R.id.add_1;
      TextView add1 = ViewBindings.findChildViewById(rootView, id);
      if (add1 == null) {
        break missingId;
      }

      id = R.id.add_2;
      TextView add2 = ViewBindings.findChildViewById(rootView, id);
      if (add2 == null) {
        break missingId;
      }

      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.coin_label;
      TextView coinLabel = ViewBindings.findChildViewById(rootView, id);
      if (coinLabel == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TextViewAdapterItalic coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.gift_coin_label;
      TextView giftCoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinLabel == null) {
        break missingId;
      }

      id = R.id.gift_coin_origin_tv;
      TextView giftCoinOriginTv = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinOriginTv == null) {
        break missingId;
      }

      id = R.id.gift_coin_tv;
      TextViewAdapterItalic giftCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinTv == null) {
        break missingId;
      }

      id = R.id.layout_gift_coin;
      LinearLayout layoutGiftCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftCoin == null) {
        break missingId;
      }

      id = R.id.tv_mins_free;
      TextViewAdapterItalic tvMinsFree = ViewBindings.findChildViewById(rootView, id);
      if (tvMinsFree == null) {
        break missingId;
      }

      id = R.id.tv_mins_free_label;
      TextView tvMinsFreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMinsFreeLabel == null) {
        break missingId;
      }

      // Only reachable when every lookup above returned a view. The root must be a
      // ConstraintLayout for this cast to succeed.
      return new ReturnDialogCoinGiftFreeLayoutBinding((ConstraintLayout) rootView, add1, add2,
          barrierBottom, barrierTop, coinLabel, coinTv, giftCoinLabel, giftCoinOriginTv, giftCoinTv,
          layoutGiftCoin, tvMinsFree, tvMinsFreeLabel);
    }
    // Converts the failing id into its resource name so the message identifies the missing view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReturnDialogCoinGiftFreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved until the caller
    // places the view in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnDialogCoinGiftFreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root and bind can
    // find the children under it. When attachToParent is true, the root is added by hand and
    // parent must not be null.
    View root = inflater.inflate(R.layout.return_dialog_coin_gift_free_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns the same view as getRoot but typed as ConstraintLayout, so callers avoid a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }
}
