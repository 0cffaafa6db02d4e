/*
 * Binds eight child views of layout_chapter_pay_new_shop, under a ConstraintLayout root, to typed
 * final fields: two AsyncViewStub fields, two RecyclerView lists, two ViewPager2 pagers, a
 * LinearLayout and an ImageView. inflate creates the layout and passes its root to bind. bind
 * looks up the ids in a fixed order and returns an instance only when all of them are present. The
 * binding only holds references: nothing here sets adapters, data or listeners, so callers attach
 * those to these fields.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterPayNewShopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub avsLayoutActRechargeView;

  @NonNull
  public final RecyclerView coinBundles;

  /**
   * A ViewPager2 shows no pages until an adapter is set on it, which is left to the code using
   * this binding.
   */
  @NonNull
  public final ViewPager2 coinPackMonthly;

  @NonNull
  public final LinearLayout layoutCoins;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  @NonNull
  public final ViewPager2 panelSubs;

  @NonNull
  public final AsyncViewStub panelSvip;

  /**
   * Assigns the eight views without checking them; only bind guarantees they are non-null.
   */
  public LayoutChapterPayNewShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub avsLayoutActRechargeView, @NonNull RecyclerView coinBundles,
      @NonNull ViewPager2 coinPackMonthly, @NonNull LinearLayout layoutCoins,
      @NonNull ImageView moreCharge, @NonNull RecyclerView newTabs, @NonNull ViewPager2 panelSubs,
      @NonNull AsyncViewStub panelSvip) {
    this.rootView = rootView;
    this.avsLayoutActRechargeView = avsLayoutActRechargeView;
    this.coinBundles = coinBundles;
    this.coinPackMonthly = coinPackMonthly;
    this.layoutCoins = layoutCoins;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelSubs = panelSubs;
    this.panelSvip = panelSvip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attachToRoot is
    // false so that this returns the ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // The return inside this block is the only success exit. Any break leaves id set to the lookup
    // that failed, and control falls to the throw below.
    missingId: {
      id = R.id.avs_layout_act_recharge_view;
      // The lookup is generic, so a view with this id of an unexpected type fails with a
      // ClassCastException at this assignment instead of being reported as missing.
      AsyncViewStub avsLayoutActRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (avsLayoutActRechargeView == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      RecyclerView coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
        break missingId;
      }

      id = R.id.coin_pack_monthly;
      ViewPager2 coinPackMonthly = ViewBindings.findChildViewById(rootView, id);
      if (coinPackMonthly == null) {
        break missingId;
      }

      id = R.id.layout_coins;
      LinearLayout layoutCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoins == null) {
        break missingId;
      }

      id = R.id.more_charge;
      ImageView moreCharge = ViewBindings.findChildViewById(rootView, id);
      if (moreCharge == null) {
        break missingId;
      }

      id = R.id.new_tabs;
      RecyclerView newTabs = ViewBindings.findChildViewById(rootView, id);
      if (newTabs == null) {
        break missingId;
      }

      id = R.id.panel_subs;
      ViewPager2 panelSubs = ViewBindings.findChildViewById(rootView, id);
      if (panelSubs == null) {
        break missingId;
      }

      id = R.id.panel_svip;
      AsyncViewStub panelSvip = ViewBindings.findChildViewById(rootView, id);
      if (panelSvip == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all eight children have been found.
      return new LayoutChapterPayNewShopBinding((ConstraintLayout) rootView,
          avsLayoutActRechargeView, coinBundles, coinPackMonthly, layoutCoins, moreCharge, newTabs,
          panelSubs, panelSvip);
    }
    // Example: if new_tabs is absent, the message ends with the full resource name in the form
    // package:id/new_tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
