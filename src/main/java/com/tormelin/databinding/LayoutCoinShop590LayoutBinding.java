/*
 * Holds typed references to the root ConstraintLayout of R.layout.layout_coin_shop_590_layout, to
 * its required descendants, and to a nested LayoutVipAgreementBinding for an included sub-layout.
 * Callers either inflate, which inflates the resource and can attach it to a parent, or bind a
 * tree that is already inflated; both paths end in bind. bind looks up each child by ID in a fixed
 * order and builds the binding only when every lookup succeeds, otherwise it throws a
 * NullPointerException naming the ID that failed. The fields are final and set once by the
 * constructor, so a binding keeps pointing at the views found at bind time.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.pay.bundle.BundleScrollView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot without knowing this
 * concrete layout type.
 */
public final class LayoutCoinShop590LayoutBinding implements ViewBinding {
  /**
   * The root of the bound tree; bind casts the view it receives to ConstraintLayout, so this field
   * never holds another view type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub actRechargeView;

  @NonNull
  public final BundleScrollView bundleExtraScroll;

  @NonNull
  public final TextView bundleTitle;

  @NonNull
  public final TextView chargeTips;

  @NonNull
  public final ViewPager2 coinBundles;

  @NonNull
  public final RecyclerView coinItems;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView couponRemark;

  @NonNull
  public final View extraBg;

  /**
   * A ConstraintLayout Group, whose visibility is applied to each view it references.
   */
  @NonNull
  public final Group extraGroup;

  @NonNull
  public final ImageView extraZanIcon;

  @NonNull
  public final TextView hour0;

  @NonNull
  public final TextView hour1;

  @NonNull
  public final RecyclerView indicator;

  /**
   * Not a view but the binding built from the included view carrying R.id.layout_vip_agreement;
   * its own fields give access to that sub-layout.
   */
  @NonNull
  public final LayoutVipAgreementBinding layoutVipAgreement;

  /**
   * A ConstraintLayout Guideline, which is not drawn and serves as an anchor that other views in
   * the layout constrain to.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final TextView minute0;

  @NonNull
  public final TextView minute1;

  @NonNull
  public final ConstraintLayout newPayView;

  @NonNull
  public final FrameLayout panelBundleExtraScroll;

  @NonNull
  public final LinearLayout panelTitle;

  /**
   * Also a ConstraintLayout Group, so toggling it shows or hides every view it references
   * together.
   */
  @NonNull
  public final Group payWayOldGroup;

  @NonNull
  public final TextView payWayTitle;

  @NonNull
  public final TextView payWayTitleNew;

  @NonNull
  public final RecyclerView payWays;

  @NonNull
  public final RecyclerView payWaysNew;

  @NonNull
  public final TextView second0;

  @NonNull
  public final TextView second1;

  @NonNull
  public final ViewPager2 svip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCount;

  @NonNull
  public final NestedScrollView topScroll;

  /**
   * Stores each reference as given, with no checks; bind is the path that ensures none is null and
   * that each has its declared type.
   */
  public LayoutCoinShop590LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub actRechargeView, @NonNull BundleScrollView bundleExtraScroll,
      @NonNull TextView bundleTitle, @NonNull TextView chargeTips, @NonNull ViewPager2 coinBundles,
      @NonNull RecyclerView coinItems, @NonNull LinearLayout couponLayout,
      @NonNull TextView couponRemark, @NonNull View extraBg, @NonNull Group extraGroup,
      @NonNull ImageView extraZanIcon, @NonNull TextView hour0, @NonNull TextView hour1,
      @NonNull RecyclerView indicator, @NonNull LayoutVipAgreementBinding layoutVipAgreement,
      @NonNull Guideline leftLine, @NonNull TextView minute0, @NonNull TextView minute1,
      @NonNull ConstraintLayout newPayView, @NonNull FrameLayout panelBundleExtraScroll,
      @NonNull LinearLayout panelTitle, @NonNull Group payWayOldGroup,
      @NonNull TextView payWayTitle, @NonNull TextView payWayTitleNew, @NonNull RecyclerView payWays,
      @NonNull RecyclerView payWaysNew, @NonNull TextView second0, @NonNull TextView second1,
      @NonNull ViewPager2 svip, @NonNull TextView title, @NonNull TextView titleCount,
      @NonNull NestedScrollView topScroll) {
    this.rootView = rootView;
    this.actRechargeView = actRechargeView;
    this.bundleExtraScroll = bundleExtraScroll;
    this.bundleTitle = bundleTitle;
    this.chargeTips = chargeTips;
    this.coinBundles = coinBundles;
    this.coinItems = coinItems;
    this.couponLayout = couponLayout;
    this.couponRemark = couponRemark;
    this.extraBg = extraBg;
    this.extraGroup = extraGroup;
    this.extraZanIcon = extraZanIcon;
    this.hour0 = hour0;
    this.hour1 = hour1;
    this.indicator = indicator;
    this.layoutVipAgreement = layoutVipAgreement;
    this.leftLine = leftLine;
    this.minute0 = minute0;
    this.minute1 = minute1;
    this.newPayView = newPayView;
    this.panelBundleExtraScroll = panelBundleExtraScroll;
    this.panelTitle = panelTitle;
    this.payWayOldGroup = payWayOldGroup;
    this.payWayTitle = payWayTitle;
    this.payWayTitleNew = payWayTitleNew;
    this.payWays = payWays;
    this.payWaysNew = payWaysNew;
    this.second0 = second0;
    this.second1 = second1;
    this.svip = svip;
    this.title = title;
    this.titleCount = titleCount;
    this.topScroll = topScroll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return this.rootView;
  }

  @NonNull
  public static LayoutCoinShop590LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCoinShop590LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent is supplied only so the inflater can
    // create layout params that suit it, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.layout_coin_shop_590_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated views go through bind like any other tree, so a layout lacking a required
    // ID fails here with the same exception.
    return bind(root);
  }

  @NonNull
  public static LayoutCoinShop590LayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by resource name.
    int id;
    // The labelled block's only early exit is break, which skips the constructor call and falls
    // through to the throw while id still holds the ID that failed. For example, if coin_bundles
    // is absent, the five earlier lookups succeed, id is R.id.coin_bundles at the break, and the
    // message names that resource.
    missingId: {
      id = R.id.avs_layout_act_recharge_view;
      // findChildViewById searches the descendants of rootView, not rootView itself, and yields
      // null when no descendant carries the ID.
      AsyncViewStub actRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (actRechargeView == null) {
        break missingId;
      }

      id = R.id.bundle_extra_scroll;
      BundleScrollView bundleExtraScroll = ViewBindings.findChildViewById(rootView, id);
      if (bundleExtraScroll == null) {
        break missingId;
      }

      id = R.id.bundle_title;
      TextView bundleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleTitle == null) {
        break missingId;
      }

      id = R.id.charge_tips;
      TextView chargeTips = ViewBindings.findChildViewById(rootView, id);
      if (chargeTips == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      ViewPager2 coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_items;
      RecyclerView coinItems = ViewBindings.findChildViewById(rootView, id);
      if (coinItems == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.coupon_remark;
      TextView couponRemark = ViewBindings.findChildViewById(rootView, id);
      if (couponRemark == null) {
        break missingId;
      }

      id = R.id.extra_bg;
      View extraBg = ViewBindings.findChildViewById(rootView, id);
      if (extraBg == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.extra_zan_icon;
      ImageView extraZanIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraZanIcon == null) {
        break missingId;
      }

      id = R.id.hour0;
      TextView hour0 = ViewBindings.findChildViewById(rootView, id);
      if (hour0 == null) {
        break missingId;
      }

      id = R.id.hour1;
      TextView hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_vip_agreement;
      // Only the include's root is checked here, fetched as a plain View so it can be handed to
      // the nested binding.
      View layoutVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipAgreement == null) {
        break missingId;
      }
      // The nested binding is built from the included root before the remaining lookups continue,
      // so its construction happens even if a later lookup fails.
      LayoutVipAgreementBinding binding_layoutVipAgreement = LayoutVipAgreementBinding.bind(layoutVipAgreement);

      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.minute0;
      TextView minute0 = ViewBindings.findChildViewById(rootView, id);
      if (minute0 == null) {
        break missingId;
      }

      id = R.id.minute1;
      TextView minute1 = ViewBindings.findChildViewById(rootView, id);
      if (minute1 == null) {
        break missingId;
      }

      id = R.id.new_pay_view;
      ConstraintLayout newPayView = ViewBindings.findChildViewById(rootView, id);
      if (newPayView == null) {
        break missingId;
      }

      id = R.id.panel_bundle_extra_scroll;
      FrameLayout panelBundleExtraScroll = ViewBindings.findChildViewById(rootView, id);
      if (panelBundleExtraScroll == null) {
        break missingId;
      }

      id = R.id.panel_title;
      LinearLayout panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.pay_way_old_group;
      Group payWayOldGroup = ViewBindings.findChildViewById(rootView, id);
      if (payWayOldGroup == null) {
        break missingId;
      }

      id = R.id.pay_way_title;
      TextView payWayTitle = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitle == null) {
        break missingId;
      }

      id = R.id.pay_way_title_new;
      TextView payWayTitleNew = ViewBindings.findChildViewById(rootView, id);
      if (payWayTitleNew == null) {
        break missingId;
      }

      id = R.id.pay_ways;
      RecyclerView payWays = ViewBindings.findChildViewById(rootView, id);
      if (payWays == null) {
        break missingId;
      }

      id = R.id.pay_ways_new;
      RecyclerView payWaysNew = ViewBindings.findChildViewById(rootView, id);
      if (payWaysNew == null) {
        break missingId;
      }

      id = R.id.second0;
      TextView second0 = ViewBindings.findChildViewById(rootView, id);
      if (second0 == null) {
        break missingId;
      }

      id = R.id.second1;
      TextView second1 = ViewBindings.findChildViewById(rootView, id);
      if (second1 == null) {
        break missingId;
      }

      id = R.id.svip;
      ViewPager2 svip = ViewBindings.findChildViewById(rootView, id);
      if (svip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      id = R.id.top_scroll;
      NestedScrollView topScroll = ViewBindings.findChildViewById(rootView, id);
      if (topScroll == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the arguments follow the
      // constructor's parameter order, with the nested binding passed instead of the included
      // view.
      return new LayoutCoinShop590LayoutBinding((ConstraintLayout) rootView, actRechargeView,
          bundleExtraScroll, bundleTitle, chargeTips, coinBundles, coinItems, couponLayout,
          couponRemark, extraBg, extraGroup, extraZanIcon, hour0, hour1, indicator,
          binding_layoutVipAgreement, leftLine, minute0, minute1, newPayView, panelBundleExtraScroll,
          panelTitle, payWayOldGroup, payWayTitle, payWayTitleNew, payWays, payWaysNew, second0,
          second1, svip, title, titleCount, topScroll);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the
    // exact resource rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces any return value, so a caller never receives a binding with some
    // fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
