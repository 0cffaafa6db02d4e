/*
 * Binds act_exchange_detail_layout, a RelativeLayout root holding a navigation bar, a nested
 * scroll view, a cover pager with a page indicator, a list view, a coupon panel and several text
 * views. inflate creates the tree and hands its root to bind, which looks up thirteen ids one
 * after another. A binding is created only when all thirteen are present. Otherwise a
 * NullPointerException names the first absent id, and the views already found are dropped.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.widgets.AutoScrollViewPager;
import com.tormelin.widgets.page.CirclePageIndicator;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class ActExchangeDetailLayoutBinding implements ViewBinding {
  /**
   * This root is what bind receives and getRoot returns. Every other field is a descendant of it,
   * because each lookup searches below it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView actionPickCoupon;

  @NonNull
  public final TextView couponValue;

  /**
   * covers and coversIndicator are separate views. This binding only holds both and does nothing
   * to connect the indicator to the pager.
   */
  @NonNull
  public final AutoScrollViewPager covers;

  @NonNull
  public final CirclePageIndicator coversIndicator;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView exchange;

  @NonNull
  public final ExpandableHeightListView listMoreContent;

  @NonNull
  public final TextView moreContent;

  @NonNull
  public final TextView name;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final LinearLayout panelCoupons;

  @NonNull
  public final TextView price;

  /**
   * Parameters follow the same order as the fields and the lookups in bind, which is alphabetical
   * by id after rootView. A direct caller must keep that order, since adjacent TextViews such as
   * credit and exchange could be swapped and still compile.
   */
  public ActExchangeDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionPickCoupon, @NonNull TextView couponValue,
      @NonNull AutoScrollViewPager covers, @NonNull CirclePageIndicator coversIndicator,
      @NonNull TextView credit, @NonNull TextView exchange,
      @NonNull ExpandableHeightListView listMoreContent, @NonNull TextView moreContent,
      @NonNull TextView name, @NonNull NavigationBar navigationBar,
      @NonNull NestedScrollView nestScroll, @NonNull LinearLayout panelCoupons,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.actionPickCoupon = actionPickCoupon;
    this.couponValue = couponValue;
    this.covers = covers;
    this.coversIndicator = coversIndicator;
    this.credit = credit;
    this.exchange = exchange;
    this.listMoreContent = listMoreContent;
    this.moreContent = moreContent;
    this.name = name;
    this.navigationBar = navigationBar;
    this.nestScroll = nestScroll;
    this.panelCoupons = panelCoupons;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached. The caller must add it to a
    // container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_exchange_detail_layout, parent, false);
    // addView places the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeDetailLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.action_pick_coupon;
      // Lookups run alphabetically by id, so the error reports the alphabetically first missing
      // id, not the first one in layout order.
      TextView actionPickCoupon = ViewBindings.findChildViewById(rootView, id);
      if (actionPickCoupon == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = ViewBindings.findChildViewById(rootView, id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.covers;
      AutoScrollViewPager covers = ViewBindings.findChildViewById(rootView, id);
      if (covers == null) {
        break missingId;
      }

      id = R.id.covers_indicator;
      CirclePageIndicator coversIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coversIndicator == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.exchange;
      TextView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.list_more_content;
      ExpandableHeightListView listMoreContent = ViewBindings.findChildViewById(rootView, id);
      if (listMoreContent == null) {
        break missingId;
      }

      id = R.id.more_content;
      TextView moreContent = ViewBindings.findChildViewById(rootView, id);
      if (moreContent == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.nest_scroll;
      NestedScrollView nestScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestScroll == null) {
        break missingId;
      }

      id = R.id.panel_coupons;
      LinearLayout panelCoupons = ViewBindings.findChildViewById(rootView, id);
      if (panelCoupons == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout. It is checked only here,
      // after all thirteen views were found.
      return new ActExchangeDetailLayoutBinding((RelativeLayout) rootView, actionPickCoupon,
          couponValue, covers, coversIndicator, credit, exchange, listMoreContent, moreContent,
          name, navigationBar, nestScroll, panelCoupons, price);
    }
    // For example, if every id before price is found and price is missing, id still equals
    // R.id.price and the message ends with id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
