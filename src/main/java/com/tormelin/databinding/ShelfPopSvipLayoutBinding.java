/*
 * Holds typed references to the fourteen child views of the shelf_pop_svip_layout resource under a
 * ConstraintLayout root. Among them are a card panel, close, title and rule texts, a
 * CustomCountDowView, a buy button with fixed and rolling prices, a pay_list recycler and a bottom
 * background. The inflate overloads build the tree from the resource and hand it to bind; bind can
 * also be given a root inflated elsewhere. bind resolves every id below the root in a fixed order
 * and either returns a fully populated, immutable binding or throws on the first id it cannot
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RollingTextView;

public final class ShelfPopSvipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout cardPanel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView rule;

  @NonNull
  public final CustomCountDowView countdown;

  /**
   * The buy button is a ConstraintLayout, so it can hold price, rollingPrice and the other price
   * views as children. Clicks are set on this container rather than on a single widget.
   */
  @NonNull
  public final ConstraintLayout buyButton;

  @NonNull
  public final TextView price;

  @NonNull
  public final RollingTextView rollingPrice;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView discountTip;

  @NonNull
  public final TextView cornerMark;

  @NonNull
  public final RecyclerView payList;

  /**
   * Typed as plain View, so any view class in the layout with id bottom_bg satisfies the lookup.
   */
  @NonNull
  public final View bottomBg;

  public ShelfPopSvipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout cardPanel, @NonNull ImageView close, @NonNull TextView title, @NonNull TextView subTitle, @NonNull TextView rule, @NonNull CustomCountDowView countdown, @NonNull ConstraintLayout buyButton, @NonNull TextView price, @NonNull RollingTextView rollingPrice, @NonNull TextView originPrice, @NonNull TextView discountTip, @NonNull TextView cornerMark, @NonNull RecyclerView payList, @NonNull View bottomBg) {
    this.rootView = rootView;
    this.cardPanel = cardPanel;
    this.close = close;
    this.title = title;
    this.subTitle = subTitle;
    this.rule = rule;
    this.countdown = countdown;
    this.buyButton = buyButton;
    this.price = price;
    this.rollingPrice = rollingPrice;
    this.originPrice = originPrice;
    this.discountTip = discountTip;
    this.cornerMark = cornerMark;
    this.payList = payList;
    this.bottomBg = bottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfPopSvipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfPopSvipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, with attachToRoot false. Attaching happens
    // explicitly on the next line, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.shelf_pop_svip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfPopSvipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, card_panel through bottom_bg, and stop at the first miss. For
    // example, if both rule and price are absent, id still holds R.id.rule when the loop breaks.
    // The exception then names rule, and price is never searched.
    missingId: {
      id = R.id.card_panel;
      FrameLayout cardPanel = ViewBindings.findChildViewById(rootView, id);
      if (cardPanel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.countdown;
      CustomCountDowView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.buy_button;
      ConstraintLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rolling_price;
      RollingTextView rollingPrice = ViewBindings.findChildViewById(rootView, id);
      if (rollingPrice == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.discount_tip;
      TextView discountTip = ViewBindings.findChildViewById(rootView, id);
      if (discountTip == null) {
        break missingId;
      }

      id = R.id.corner_mark;
      TextView cornerMark = ViewBindings.findChildViewById(rootView, id);
      if (cornerMark == null) {
        break missingId;
      }

      id = R.id.pay_list;
      RecyclerView payList = ViewBindings.findChildViewById(rootView, id);
      if (payList == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the root passed to
      // bind to be a ConstraintLayout; any other root throws ClassCastException rather than the
      // missing-view error.
      return new ShelfPopSvipLayoutBinding((ConstraintLayout) rootView, cardPanel, close, title, subTitle, rule, countdown, buyButton, price, rollingPrice, originPrice, discountTip, cornerMark, payList, bottomBg);
    }
    // getResourceName turns the saved id into its full package:type/entry name, so the message
    // shows a readable name such as id/rule instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
