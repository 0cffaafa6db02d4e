/*
 * Gives final, typed fields for the eight required children of layout_chapter_pay_new_shop_new,
 * plus its ConstraintLayout root. inflate builds the tree from that layout and passes it to bind,
 * which finds each child by id in the order the fields are declared. The first id not found ends
 * the search and is named in a NullPointerException; otherwise every field is filled. The layout
 * holds two ViewPager2 pagers and two AsyncViewStub views, and all of them must be present when
 * bind runs.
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

public final class LayoutChapterPayNewShopNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub avsLayoutActRechargeView;

  @NonNull
  public final RecyclerView coinBundles;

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
   * No null or type checks happen here. Only the path through bind guarantees that every argument
   * was actually found.
   */
  public LayoutChapterPayNewShopNewBinding(@NonNull ConstraintLayout rootView,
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate(inflater, null, false): the root comes back unattached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the layout's own ConstraintLayout
    // even when a parent is given.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_new, parent, false);
    // A true attachToParent with a null parent fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopNewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Code after this block runs only when a lookup broke out, and id then names that lookup. If
    // coin_pack_monthly is absent, the first two lookups succeed and id becomes
    // R.id.coin_pack_monthly. The remaining five views are not searched.
    missingId: {
      id = R.id.avs_layout_act_recharge_view;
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

      // Casting the root throws ClassCastException when bind receives a view that is not a
      // ConstraintLayout.
      return new LayoutChapterPayNewShopNewBinding((ConstraintLayout) rootView,
          avsLayoutActRechargeView, coinBundles, coinPackMonthly, layoutCoins, moreCharge, newTabs,
          panelSubs, panelSvip);
    }
    // The int id is turned into its full resource name for the message. Throwing here instead of
    // returning means bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
