/*
 * Binds the item_daily_coin_bundle_590 layout, whose root is a ConstraintLayout, to final fields
 * for its month and once views, backgrounds, flags, gift, price and total texts, a countdown
 * widget, two guidelines and several Groups. Three fields hold nested bindings for included
 * layouts rather than views: freeCardGroup, groupOnceGiftBottom and groupOnceGiftTop. Both inflate
 * methods lead into bind, which finds every child by ID in alphabetical field order and turns each
 * of the three included roots into its own binding. Only after that does it call the constructor,
 * so a returned binding has every field filled.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class ItemDailyCoinBundle590Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgHighLight;

  @NonNull
  public final SpaceView bottomPriceAndBg;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final TextView customTip;

  @NonNull
  public final SpaceView descBg;

  @NonNull
  public final ImageView descImg;

  @NonNull
  public final TextView descTv;

  /**
   * extraGroup, freeCardMonthGroup and freeCardTopGroup are ConstraintLayout Group helpers:
   * setting their visibility changes the views they reference, not the children of a container.
   */
  @NonNull
  public final Group extraGroup;

  /**
   * Holds a binding, not a View; its fields refer to views inside the included layout found at
   * R.id.free_card_group.
   */
  @NonNull
  public final ItemCoinBundle590OnceFreeCardBinding freeCardGroup;

  @NonNull
  public final Group freeCardMonthGroup;

  @NonNull
  public final ImageView freeCardMonthImg;

  @NonNull
  public final TextView freeCardMonthLabel;

  @NonNull
  public final TextView freeCardMonthNumTv;

  @NonNull
  public final TextView freeCardTopAdd;

  @NonNull
  public final Group freeCardTopGroup;

  @NonNull
  public final TextView freeCardTopTv;

  @NonNull
  public final View gap;

  @NonNull
  public final ConstraintLayout groupMonth;

  @NonNull
  public final ConstraintLayout groupOnce;

  /**
   * The top and bottom gift fields share one binding type, so both included blocks expose the same
   * fields, each bound from its own root view.
   */
  @NonNull
  public final ItemCoinBundle590OnceGiftBinding groupOnceGiftBottom;

  @NonNull
  public final ItemCoinBundle590OnceGiftBinding groupOnceGiftTop;

  @NonNull
  public final FrameLayout groupOnceSecond;

  /**
   * leftLine and rightLine are ConstraintLayout Guidelines, positioning anchors that draw nothing;
   * they are bound like any other view and must be present.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final TextView monthActGift;

  @NonNull
  public final TextView monthActOldGift;

  @NonNull
  public final View monthBg;

  @NonNull
  public final TextView monthFlag;

  @NonNull
  public final ImageView monthGiftIcon;

  @NonNull
  public final View onceBg;

  @NonNull
  public final TextView onceCoin;

  @NonNull
  public final ImageView onceCoinImg;

  @NonNull
  public final TextView onceFlag;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceOrigin;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final View topBg;

  @NonNull
  public final TextView totalNum;

  @NonNull
  public final TextView totalOrigin;

  @NonNull
  public final TextView totalText;

  /**
   * Receives the views and nested bindings resolved by bind and only copies the references, so it
   * never looks anything up and never checks for null itself.
   */
  public ItemDailyCoinBundle590Binding(@NonNull ConstraintLayout rootView, @NonNull View bgHighLight,
      @NonNull SpaceView bottomPriceAndBg, @NonNull CustomCountDowView countDown,
      @NonNull TextView customTip, @NonNull SpaceView descBg, @NonNull ImageView descImg,
      @NonNull TextView descTv, @NonNull Group extraGroup,
      @NonNull ItemCoinBundle590OnceFreeCardBinding freeCardGroup,
      @NonNull Group freeCardMonthGroup, @NonNull ImageView freeCardMonthImg,
      @NonNull TextView freeCardMonthLabel, @NonNull TextView freeCardMonthNumTv,
      @NonNull TextView freeCardTopAdd, @NonNull Group freeCardTopGroup,
      @NonNull TextView freeCardTopTv, @NonNull View gap, @NonNull ConstraintLayout groupMonth,
      @NonNull ConstraintLayout groupOnce,
      @NonNull ItemCoinBundle590OnceGiftBinding groupOnceGiftBottom,
      @NonNull ItemCoinBundle590OnceGiftBinding groupOnceGiftTop,
      @NonNull FrameLayout groupOnceSecond, @NonNull Guideline leftLine,
      @NonNull TextView monthActGift, @NonNull TextView monthActOldGift, @NonNull View monthBg,
      @NonNull TextView monthFlag, @NonNull ImageView monthGiftIcon, @NonNull View onceBg,
      @NonNull TextView onceCoin, @NonNull ImageView onceCoinImg, @NonNull TextView onceFlag,
      @NonNull TextView percent, @NonNull TextView price, @NonNull TextView priceOrigin,
      @NonNull Guideline rightLine, @NonNull View topBg, @NonNull TextView totalNum,
      @NonNull TextView totalOrigin, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.bgHighLight = bgHighLight;
    this.bottomPriceAndBg = bottomPriceAndBg;
    this.countDown = countDown;
    this.customTip = customTip;
    this.descBg = descBg;
    this.descImg = descImg;
    this.descTv = descTv;
    this.extraGroup = extraGroup;
    this.freeCardGroup = freeCardGroup;
    this.freeCardMonthGroup = freeCardMonthGroup;
    this.freeCardMonthImg = freeCardMonthImg;
    this.freeCardMonthLabel = freeCardMonthLabel;
    this.freeCardMonthNumTv = freeCardMonthNumTv;
    this.freeCardTopAdd = freeCardTopAdd;
    this.freeCardTopGroup = freeCardTopGroup;
    this.freeCardTopTv = freeCardTopTv;
    this.gap = gap;
    this.groupMonth = groupMonth;
    this.groupOnce = groupOnce;
    this.groupOnceGiftBottom = groupOnceGiftBottom;
    this.groupOnceGiftTop = groupOnceGiftTop;
    this.groupOnceSecond = groupOnceSecond;
    this.leftLine = leftLine;
    this.monthActGift = monthActGift;
    this.monthActOldGift = monthActOldGift;
    this.monthBg = monthBg;
    this.monthFlag = monthFlag;
    this.monthGiftIcon = monthGiftIcon;
    this.onceBg = onceBg;
    this.onceCoin = onceCoin;
    this.onceCoinImg = onceCoinImg;
    this.onceFlag = onceFlag;
    this.percent = percent;
    this.price = price;
    this.priceOrigin = priceOrigin;
    this.rightLine = rightLine;
    this.topBg = topBg;
    this.totalNum = totalNum;
    this.totalOrigin = totalOrigin;
    this.totalText = totalText;
  }

  /**
   * Declared as ConstraintLayout rather than View, so callers get the root's concrete type without
   * a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyCoinBundle590Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyCoinBundle590Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout params, and the
    // root is added by the check below instead. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_daily_coin_bundle_590, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyCoinBundle590Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is set just before each lookup so that, when one fails and breaks out, id still holds the
    // missing ID for the message below. Lookups go in alphabetical order of the fields, so with
    // several views absent only the first in that order is reported.
    missingId: {
      id = R.id.bg_high_light;
      View bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      // Custom widgets such as SpaceView and CustomCountDowView are looked up the same way; the
      // declared type only matters for the cast at the assignment.
      id = R.id.bottom_price_and_bg;
      SpaceView bottomPriceAndBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomPriceAndBg == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.custom_tip;
      TextView customTip = ViewBindings.findChildViewById(rootView, id);
      if (customTip == null) {
        break missingId;
      }

      id = R.id.desc_bg;
      SpaceView descBg = ViewBindings.findChildViewById(rootView, id);
      if (descBg == null) {
        break missingId;
      }

      id = R.id.desc_img;
      ImageView descImg = ViewBindings.findChildViewById(rootView, id);
      if (descImg == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      // An included layout: the view with this ID is the include's root, found like any other
      // child and then handed to the nested binding's bind, so that binding's children are looked
      // up inside it.
      id = R.id.free_card_group;
      View freeCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardGroup == null) {
        break missingId;
      }
      // The local View is only the include root; the binding built from it is what the field
      // stores. It is built right after the null check, so if this nested bind throws, the later
      // IDs are never checked.
      ItemCoinBundle590OnceFreeCardBinding binding_freeCardGroup = ItemCoinBundle590OnceFreeCardBinding.bind(freeCardGroup);

      id = R.id.free_card_month_group;
      Group freeCardMonthGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthGroup == null) {
        break missingId;
      }

      id = R.id.free_card_month_img;
      ImageView freeCardMonthImg = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthImg == null) {
        break missingId;
      }

      id = R.id.free_card_month_label;
      TextView freeCardMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthLabel == null) {
        break missingId;
      }

      id = R.id.free_card_month_num_tv;
      TextView freeCardMonthNumTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCardMonthNumTv == null) {
        break missingId;
      }

      id = R.id.free_card_top_add;
      TextView freeCardTopAdd = ViewBindings.findChildViewById(rootView, id);
      if (freeCardTopAdd == null) {
        break missingId;
      }

      id = R.id.free_card_top_group;
      Group freeCardTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardTopGroup == null) {
        break missingId;
      }

      id = R.id.free_card_top_tv;
      TextView freeCardTopTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCardTopTv == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      // Lookups search the tree below rootView, not just its direct children, so a view's depth in
      // the layout does not matter, only that its ID is there.
      id = R.id.group_month;
      ConstraintLayout groupMonth = ViewBindings.findChildViewById(rootView, id);
      if (groupMonth == null) {
        break missingId;
      }

      id = R.id.group_once;
      ConstraintLayout groupOnce = ViewBindings.findChildViewById(rootView, id);
      if (groupOnce == null) {
        break missingId;
      }

      // The same included-layout pattern runs twice, bottom then top, each wrapped in its own
      // ItemCoinBundle590OnceGiftBinding.
      id = R.id.group_once_gift_bottom;
      View groupOnceGiftBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGiftBottom == null) {
        break missingId;
      }
      ItemCoinBundle590OnceGiftBinding binding_groupOnceGiftBottom = ItemCoinBundle590OnceGiftBinding.bind(groupOnceGiftBottom);

      id = R.id.group_once_gift_top;
      View groupOnceGiftTop = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGiftTop == null) {
        break missingId;
      }
      ItemCoinBundle590OnceGiftBinding binding_groupOnceGiftTop = ItemCoinBundle590OnceGiftBinding.bind(groupOnceGiftTop);

      // The assignment casts the found view to FrameLayout, so a view of another type carrying
      // this ID fails here with ClassCastException.
      id = R.id.group_once_second;
      FrameLayout groupOnceSecond = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceSecond == null) {
        break missingId;
      }

      // For instance, if the layout lacks left_line while every earlier ID is present, the break
      // leaves id equal to R.id.left_line and the exception message ends with id/left_line.
      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.month_act_gift;
      TextView monthActGift = ViewBindings.findChildViewById(rootView, id);
      if (monthActGift == null) {
        break missingId;
      }

      id = R.id.month_act_old_gift;
      TextView monthActOldGift = ViewBindings.findChildViewById(rootView, id);
      if (monthActOldGift == null) {
        break missingId;
      }

      id = R.id.month_bg;
      View monthBg = ViewBindings.findChildViewById(rootView, id);
      if (monthBg == null) {
        break missingId;
      }

      id = R.id.month_flag;
      TextView monthFlag = ViewBindings.findChildViewById(rootView, id);
      if (monthFlag == null) {
        break missingId;
      }

      id = R.id.month_gift_icon;
      ImageView monthGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (monthGiftIcon == null) {
        break missingId;
      }

      id = R.id.once_bg;
      View onceBg = ViewBindings.findChildViewById(rootView, id);
      if (onceBg == null) {
        break missingId;
      }

      id = R.id.once_coin;
      TextView onceCoin = ViewBindings.findChildViewById(rootView, id);
      if (onceCoin == null) {
        break missingId;
      }

      id = R.id.once_coin_img;
      ImageView onceCoinImg = ViewBindings.findChildViewById(rootView, id);
      if (onceCoinImg == null) {
        break missingId;
      }

      id = R.id.once_flag;
      TextView onceFlag = ViewBindings.findChildViewById(rootView, id);
      if (onceFlag == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_origin;
      TextView priceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.total_num;
      TextView totalNum = ViewBindings.findChildViewById(rootView, id);
      if (totalNum == null) {
        break missingId;
      }

      id = R.id.total_origin;
      TextView totalOrigin = ViewBindings.findChildViewById(rootView, id);
      if (totalOrigin == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Reached only after all forty lookups and the three nested binds succeed; the root must be
      // a ConstraintLayout or the cast throws.
      return new ItemDailyCoinBundle590Binding((ConstraintLayout) rootView, bgHighLight,
          bottomPriceAndBg, countDown, customTip, descBg, descImg, descTv, extraGroup,
          binding_freeCardGroup, freeCardMonthGroup, freeCardMonthImg, freeCardMonthLabel,
          freeCardMonthNumTv, freeCardTopAdd, freeCardTopGroup, freeCardTopTv, gap, groupMonth,
          groupOnce, binding_groupOnceGiftBottom, binding_groupOnceGiftTop, groupOnceSecond,
          leftLine, monthActGift, monthActOldGift, monthBg, monthFlag, monthGiftIcon, onceBg,
          onceCoin, onceCoinImg, onceFlag, percent, price, priceOrigin, rightLine, topBg, totalNum,
          totalOrigin, totalText);
    }
    // getResourceName maps the saved numeric ID back to its package:type/entry name. This runs
    // only on the failure path, and the failure is reported as a NullPointerException rather than
    // as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
