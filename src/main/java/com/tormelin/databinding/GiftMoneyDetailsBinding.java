package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * View binding for the `gift_money_details` layout.
 */
public final class GiftMoneyDetailsBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * The root view, bound a second time.
   */
  @NonNull
  public final RelativeLayout rootAlias;

  /**
   * The `gift_money_num` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final TextView giftMoneyNum;

  /**
   * The `has_gift_money` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final LinearLayout hasGiftMoney;

  /**
   * The `layout_gift_coin_item` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final LinearLayout layoutGiftCoinItem;

  /**
   * The `navigationBar` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final NavigationBar navigationBar;

  /**
   * The `no_gift_money` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final RelativeLayout noGiftMoney;

  /**
   * The `scrollView` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The `tex_center` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final TextView texCenter;

  /**
   * The `tipView` view in the `gift_money_details` layout file.
   */
  @NonNull
  public final LinearLayout tipView;

  /**
   * Initializes a new instance of the `GiftMoneyDetailsBinding` class.
   */
  public GiftMoneyDetailsBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rootAlias, @NonNull TextView giftMoneyNum,
      @NonNull LinearLayout hasGiftMoney, @NonNull LinearLayout layoutGiftCoinItem,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout noGiftMoney,
      @NonNull ScrollView scrollView, @NonNull TextView texCenter, @NonNull LinearLayout tipView) {
    // When built through bind, root and rootAlias are the same object.
    this.root = root;
    this.rootAlias = rootAlias;
    this.giftMoneyNum = giftMoneyNum;
    this.hasGiftMoney = hasGiftMoney;
    this.layoutGiftCoinItem = layoutGiftCoinItem;
    this.navigationBar = navigationBar;
    this.noGiftMoney = noGiftMoney;
    this.scrollView = scrollView;
    this.texCenter = texCenter;
    this.tipView = tipView;
  }

  /**
   * Returns the root view of the layout file.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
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
  public static GiftMoneyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaching it to the given parent.
   */
  @NonNull
  public static GiftMoneyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not the parent, goes to bind. The parent only
    // supplies layout params. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.gift_money_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the binding class.
   */
  @NonNull
  public static GiftMoneyDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // Unlike the other lookups, this cast runs before any child is checked. A root that is not a
      // RelativeLayout throws ClassCastException even when child views are also missing.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      TextView giftMoneyNum = ViewBindings.findChildViewById(rootView, R.id.gift_money_num);
      if (giftMoneyNum == null) {
        id = R.id.gift_money_num;
        break missingId;
      }

      // has_gift_money and no_gift_money are both required. A view hidden with GONE is still
      // found, so both must stay in the layout even if only one is shown.
      LinearLayout hasGiftMoney = ViewBindings.findChildViewById(rootView, R.id.has_gift_money);
      if (hasGiftMoney == null) {
        id = R.id.has_gift_money;
        break missingId;
      }

      LinearLayout layoutGiftCoinItem = ViewBindings.findChildViewById(rootView, R.id.layout_gift_coin_item);
      if (layoutGiftCoinItem == null) {
        id = R.id.layout_gift_coin_item;
        break missingId;
      }

      // NavigationBar must be the actual class of this view. A different class throws
      // ClassCastException on assignment, not a missing-view error.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigationBar);
      if (navigationBar == null) {
        id = R.id.navigationBar;
        break missingId;
      }

      RelativeLayout noGiftMoney = ViewBindings.findChildViewById(rootView, R.id.no_gift_money);
      if (noGiftMoney == null) {
        id = R.id.no_gift_money;
        break missingId;
      }

      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
      if (scrollView == null) {
        id = R.id.scrollView;
        break missingId;
      }

      TextView texCenter = ViewBindings.findChildViewById(rootView, R.id.tex_center);
      if (texCenter == null) {
        id = R.id.tex_center;
        break missingId;
      }

      LinearLayout tipView = ViewBindings.findChildViewById(rootView, R.id.tipView);
      if (tipView == null) {
        id = R.id.tipView;
        break missingId;
      }

      // The first two arguments are the same view.
      return new GiftMoneyDetailsBinding((RelativeLayout) rootView, rootAlias, giftMoneyNum,
          hasGiftMoney, layoutGiftCoinItem, navigationBar, noGiftMoney, scrollView, texCenter,
          tipView);
    }
    // Only the first missing ID in the order above is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
