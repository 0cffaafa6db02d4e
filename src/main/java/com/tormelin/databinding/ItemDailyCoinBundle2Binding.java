/*
 * Binds the item_daily_coin_bundle_2 layout, a LinearLayout root holding coin images, title, value
 * and expiry texts, a buy area and a ConstraintLayout Group, to final fields. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated root to
 * bind. Both paths end in bind, which resolves all nineteen child views by ID before the
 * constructor runs. The fields are set once, so a binding stays tied to the single view tree it
 * was built from.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemDailyCoinBundle2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bgBonus;

  @NonNull
  public final LinearLayout bgBuy;

  @NonNull
  public final TextView buy;

  @NonNull
  public final ImageView coin1;

  @NonNull
  public final ImageView coin2;

  @NonNull
  public final ImageView coin3;

  @NonNull
  public final TextView coinsTotal;

  @NonNull
  public final TextView coinsTotalMsg;

  @NonNull
  public final TextView expire;

  /**
   * group2 is a ConstraintLayout Group, a helper whose visibility setting is applied to the views
   * it references rather than a container that holds children.
   */
  @NonNull
  public final Group group2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout panelCoins;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleExpire;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView valueNow;

  @NonNull
  public final TextView valueNow2;

  /**
   * Takes views already resolved by bind and only stores them, doing no lookups or null checks of
   * its own, so a direct caller must pass the right views.
   */
  public ItemDailyCoinBundle2Binding(@NonNull LinearLayout rootView, @NonNull TextView bgBonus,
      @NonNull LinearLayout bgBuy, @NonNull TextView buy, @NonNull ImageView coin1,
      @NonNull ImageView coin2, @NonNull ImageView coin3, @NonNull TextView coinsTotal,
      @NonNull TextView coinsTotalMsg, @NonNull TextView expire, @NonNull Group group2,
      @NonNull ImageView icon, @NonNull ConstraintLayout panelCoins, @NonNull TextView title,
      @NonNull TextView titleExpire, @NonNull TextView value, @NonNull TextView value2,
      @NonNull TextView value3, @NonNull TextView valueNow, @NonNull TextView valueNow2) {
    this.rootView = rootView;
    this.bgBonus = bgBonus;
    this.bgBuy = bgBuy;
    this.buy = buy;
    this.coin1 = coin1;
    this.coin2 = coin2;
    this.coin3 = coin3;
    this.coinsTotal = coinsTotal;
    this.coinsTotalMsg = coinsTotalMsg;
    this.expire = expire;
    this.group2 = group2;
    this.icon = icon;
    this.panelCoins = panelCoins;
    this.title = title;
    this.titleExpire = titleExpire;
    this.value = value;
    this.value2 = value2;
    this.value3 = value3;
    this.valueNow = valueNow;
    this.valueNow2 = valueNow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDailyCoinBundle2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDailyCoinBundle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent is used only for layout params, and
    // the root is added by the check below instead. With attachToParent true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.item_daily_coin_bundle_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDailyCoinBundle2Binding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is assigned just before each lookup, so when a lookup fails and breaks out, id still
    // holds the ID that was not found. Lookups run in field order, so if several views are absent
    // only the first one in that order is reported.
    missingId: {
      id = R.id.bg_bonus;
      TextView bgBonus = ViewBindings.findChildViewById(rootView, id);
      if (bgBonus == null) {
        break missingId;
      }

      id = R.id.bg_buy;
      LinearLayout bgBuy = ViewBindings.findChildViewById(rootView, id);
      if (bgBuy == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.coin1;
      ImageView coin1 = ViewBindings.findChildViewById(rootView, id);
      if (coin1 == null) {
        break missingId;
      }

      // For example, a layout that has bg_bonus through coin1 but no coin2 view breaks here with
      // id equal to R.id.coin2, and the exception then names coin2.
      id = R.id.coin2;
      ImageView coin2 = ViewBindings.findChildViewById(rootView, id);
      if (coin2 == null) {
        break missingId;
      }

      id = R.id.coin3;
      ImageView coin3 = ViewBindings.findChildViewById(rootView, id);
      if (coin3 == null) {
        break missingId;
      }

      id = R.id.coins_total;
      TextView coinsTotal = ViewBindings.findChildViewById(rootView, id);
      if (coinsTotal == null) {
        break missingId;
      }

      id = R.id.coins_total_msg;
      TextView coinsTotalMsg = ViewBindings.findChildViewById(rootView, id);
      if (coinsTotalMsg == null) {
        break missingId;
      }

      id = R.id.expire;
      TextView expire = ViewBindings.findChildViewById(rootView, id);
      if (expire == null) {
        break missingId;
      }

      // The Group is found by ID like the plain views and is required just as they are.
      id = R.id.group_2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.panel_coins;
      ConstraintLayout panelCoins = ViewBindings.findChildViewById(rootView, id);
      if (panelCoins == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_expire;
      TextView titleExpire = ViewBindings.findChildViewById(rootView, id);
      if (titleExpire == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.value_now;
      TextView valueNow = ViewBindings.findChildViewById(rootView, id);
      if (valueNow == null) {
        break missingId;
      }

      id = R.id.value_now2;
      TextView valueNow2 = ViewBindings.findChildViewById(rootView, id);
      if (valueNow2 == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ItemDailyCoinBundle2Binding((LinearLayout) rootView, bgBonus, bgBuy, buy, coin1,
          coin2, coin3, coinsTotal, coinsTotalMsg, expire, group2, icon, panelCoins, title,
          titleExpire, value, value2, value3, valueNow, valueNow2);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name, so the message
    // names the view, for instance ending in id/coin2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
