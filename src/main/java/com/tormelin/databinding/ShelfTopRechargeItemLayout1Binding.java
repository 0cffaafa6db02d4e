/*
 * Binds a content panel layout with fifteen typed fields: a ConstraintLayout root, a SpaceView, an
 * ImageView, two Barriers, two Groups and eight TextViews. It works alone through inflate and
 * bind. ShelfTopRechargeItemLayoutBinding also calls bind directly on its panel_content child to
 * nest this binding inside its own. bind looks up fourteen children under the root in a fixed
 * order. It builds the binding only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ShelfTopRechargeItemLayout1Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout, so any view handed to bind, including a
   * nested panel, must be one.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A SpaceView from this package's widgets, held with its own type so callers can use its methods
   * without casting.
   */
  @NonNull
  public final SpaceView add;

  @NonNull
  public final ImageView add3;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView coinText;

  @NonNull
  public final TextView freeCard;

  @NonNull
  public final TextView freeCard2;

  /**
   * Group and Barrier are ConstraintLayout helpers, but they are looked up by id like any other
   * child. If one is missing from the layout, bind fails just as it does for a missing text.
   */
  @NonNull
  public final Group freeCardGroup;

  @NonNull
  public final TextView freeCardText;

  @NonNull
  public final TextView freeCardText2;

  @NonNull
  public final TextView gift;

  @NonNull
  public final Group giftGroup;

  @NonNull
  public final TextView giftText;

  /**
   * Assigns each argument to its field unchecked. Non-null values are guaranteed only when the
   * instance comes from bind.
   */
  public ShelfTopRechargeItemLayout1Binding(@NonNull ConstraintLayout root, @NonNull SpaceView add,
      @NonNull ImageView add3, @NonNull Barrier barrier, @NonNull Barrier barrier3,
      @NonNull TextView coin, @NonNull TextView coinText, @NonNull TextView freeCard,
      @NonNull TextView freeCard2, @NonNull Group freeCardGroup, @NonNull TextView freeCardText,
      @NonNull TextView freeCardText2, @NonNull TextView gift, @NonNull Group giftGroup,
      @NonNull TextView giftText) {
    this.root = root;
    this.add = add;
    this.add3 = add3;
    this.barrier = barrier;
    this.barrier3 = barrier3;
    this.coin = coin;
    this.coinText = coinText;
    this.freeCard = freeCard;
    this.freeCard2 = freeCard2;
    this.freeCardGroup = freeCardGroup;
    this.freeCardText = freeCardText;
    this.freeCardText2 = freeCardText2;
    this.gift = gift;
    this.giftGroup = giftGroup;
    this.giftText = giftText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShelfTopRechargeItemLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopRechargeItemLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only shapes layout params. Adding happens
    // below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_recharge_item_layout_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path is used whether or not the view was attached.
    return bind(root);
  }

  @NonNull
  public static ShelfTopRechargeItemLayout1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Fourteen lookups follow in this order, and any miss leaves the block at once. For example,
      // if add3 and gift are both missing, the loop stops at add3, so gift is never checked and
      // the error names add3.
      id = R.id.add;
      SpaceView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add3;
      ImageView add3 = ViewBindings.findChildViewById(rootView, id);
      if (add3 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_text;
      TextView coinText = ViewBindings.findChildViewById(rootView, id);
      if (coinText == null) {
        break missingId;
      }

      id = R.id.free_card;
      TextView freeCard = ViewBindings.findChildViewById(rootView, id);
      if (freeCard == null) {
        break missingId;
      }

      id = R.id.free_card_2;
      TextView freeCard2 = ViewBindings.findChildViewById(rootView, id);
      if (freeCard2 == null) {
        break missingId;
      }

      id = R.id.free_card_group;
      Group freeCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardGroup == null) {
        break missingId;
      }

      id = R.id.free_card_text;
      TextView freeCardText = ViewBindings.findChildViewById(rootView, id);
      if (freeCardText == null) {
        break missingId;
      }

      id = R.id.free_card_text_2;
      TextView freeCardText2 = ViewBindings.findChildViewById(rootView, id);
      if (freeCardText2 == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.gift_group;
      Group giftGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftGroup == null) {
        break missingId;
      }

      id = R.id.gift_text;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      // Reached only when all fourteen children were found, so every field of the result is
      // non-null.
      return new ShelfTopRechargeItemLayout1Binding((ConstraintLayout) rootView, add, add3, barrier,
          barrier3, coin, coinText, freeCard, freeCard2, freeCardGroup, freeCardText, freeCardText2,
          gift, giftGroup, giftText);
    }
    // Resolves the id from the failed step to its resource name. A failure here while nested under
    // a parent binding reports this panel's child id, not the parent's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
