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

/**
 * View binding for the `full_book_buy_layout_2` layout.
 */
public final class FullBookBuyLayout2Binding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The `action` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView action;

  /**
   * The `balance` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final LinearLayout balance;

  /**
   * The `bg` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final View bg;

  /**
   * The `bg_coin` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final View bgCoin;

  /**
   * The `charge` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView charge;

  /**
   * The `close` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final ImageView close;

  /**
   * The `coins` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView coins;

  /**
   * The `discount` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView discount;

  /**
   * The `divider_balance` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final View dividerBalance;

  /**
   * The `gifts` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView gifts;

  /**
   * The `new_price` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView newPrice;

  /**
   * The `old_price` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView oldPrice;

  /**
   * The root view, bound a second time.
   */
  @NonNull
  public final ConstraintLayout rootAlias;

  /**
   * The `tip` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView tip;

  /**
   * The `title` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView title;

  /**
   * The `title_balance` view in the `full_book_buy_layout_2` layout file.
   */
  @NonNull
  public final TextView titleBalance;

  /**
   * Initializes a new instance of the `FullBookBuyLayout2Binding` class.
   */
  public FullBookBuyLayout2Binding(@NonNull ConstraintLayout root, @NonNull TextView action,
      @NonNull LinearLayout balance, @NonNull View bg, @NonNull View bgCoin,
      @NonNull TextView charge, @NonNull ImageView close, @NonNull TextView coins,
      @NonNull TextView discount, @NonNull View dividerBalance, @NonNull TextView gifts,
      @NonNull TextView newPrice, @NonNull TextView oldPrice, @NonNull ConstraintLayout rootAlias,
      @NonNull TextView tip, @NonNull TextView title, @NonNull TextView titleBalance) {
    // When built through bind, root and rootAlias are the same object.
    this.root = root;
    this.action = action;
    this.balance = balance;
    this.bg = bg;
    this.bgCoin = bgCoin;
    this.charge = charge;
    this.close = close;
    this.coins = coins;
    this.discount = discount;
    this.dividerBalance = dividerBalance;
    this.gifts = gifts;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
    this.rootAlias = rootAlias;
    this.tip = tip;
    this.title = title;
    this.titleBalance = titleBalance;
  }

  /**
   * Returns the root view of the layout file.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    // This returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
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
  public static FullBookBuyLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ attributes on the root until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaching it to the given parent.
   */
  @NonNull
  public static FullBookBuyLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the return value is the layout root, not the parent, which bind needs.
    // The parent only supplies layout params. Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.full_book_buy_layout_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the binding class.
   */
  @NonNull
  public static FullBookBuyLayout2Binding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // Lookups run in ID name order and stop at the first null. If both tip and close are
      // missing, only close is reported.
      TextView action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (action == null) {
        id = R.id.action;
        break missingId;
      }

      LinearLayout balance = ViewBindings.findChildViewById(rootView, R.id.balance);
      if (balance == null) {
        id = R.id.balance;
        break missingId;
      }

      View bg = ViewBindings.findChildViewById(rootView, R.id.bg);
      if (bg == null) {
        id = R.id.bg;
        break missingId;
      }

      View bgCoin = ViewBindings.findChildViewById(rootView, R.id.bg_coin);
      if (bgCoin == null) {
        id = R.id.bg_coin;
        break missingId;
      }

      TextView charge = ViewBindings.findChildViewById(rootView, R.id.charge);
      if (charge == null) {
        id = R.id.charge;
        break missingId;
      }

      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        id = R.id.close;
        break missingId;
      }

      TextView coins = ViewBindings.findChildViewById(rootView, R.id.coins);
      if (coins == null) {
        id = R.id.coins;
        break missingId;
      }

      TextView discount = ViewBindings.findChildViewById(rootView, R.id.discount);
      if (discount == null) {
        id = R.id.discount;
        break missingId;
      }

      // The field types View and LinearLayout set no requirement on the view class beyond those
      // types. A TextView lookup that finds another class fails with ClassCastException at its
      // assignment, not as a missing view.
      View dividerBalance = ViewBindings.findChildViewById(rootView, R.id.divider_balance);
      if (dividerBalance == null) {
        id = R.id.divider_balance;
        break missingId;
      }

      TextView gifts = ViewBindings.findChildViewById(rootView, R.id.gifts);
      if (gifts == null) {
        id = R.id.gifts;
        break missingId;
      }

      TextView newPrice = ViewBindings.findChildViewById(rootView, R.id.new_price);
      if (newPrice == null) {
        id = R.id.new_price;
        break missingId;
      }

      TextView oldPrice = ViewBindings.findChildViewById(rootView, R.id.old_price);
      if (oldPrice == null) {
        id = R.id.old_price;
        break missingId;
      }

      // The alias is the root itself, taken by cast rather than lookup, so it can never be
      // reported missing. Because the cast comes before the tip, title and title_balance checks, a
      // root of the wrong type throws ClassCastException even if one of those views is also
      // absent.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      TextView tip = ViewBindings.findChildViewById(rootView, R.id.tip);
      if (tip == null) {
        id = R.id.tip;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      TextView titleBalance = ViewBindings.findChildViewById(rootView, R.id.title_balance);
      if (titleBalance == null) {
        id = R.id.title_balance;
        break missingId;
      }

      // The first and fourteenth arguments are the same view.
      return new FullBookBuyLayout2Binding((ConstraintLayout) rootView, action, balance, bg, bgCoin,
          charge, close, coins, discount, dividerBalance, gifts, newPrice, oldPrice, rootAlias, tip,
          title, titleBalance);
    }
    // getResourceName returns the package:type/entry form, for example a name ending in
    // id/title_balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
