/*
 * Holds typed references to the views of the layout_chapter_pay_new_shop_d layout, each found once
 * and kept in a final field. The static inflate methods build the view tree from that layout and
 * pass it to bind. bind looks up each required child by id in a fixed order and either returns a
 * binding holding all of them or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, and getRoot and getRootLayout return that same root object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.tormelin.widgets.MaxHeightNestScrollView;

public final class LayoutChapterPayNewShopDBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub avsLayoutActRechargeView;

  @NonNull
  public final RecyclerView coinBundles;

  @NonNull
  public final LinearLayout layoutCoins;

  @NonNull
  public final ImageView moreCharge;

  @NonNull
  public final RecyclerView newTabs;

  @NonNull
  public final ConstraintLayout panelPay;

  @NonNull
  public final FrameLayout panelSubModules;

  @NonNull
  public final ViewPager2 panelSubModulesPage;

  @NonNull
  public final RecyclerView panelSubModulesVertical;

  @NonNull
  public final FrameLayout panelTabs;

  @NonNull
  public final MaxHeightNestScrollView scrollPay;

  public LayoutChapterPayNewShopDBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub avsLayoutActRechargeView, @NonNull RecyclerView coinBundles,
      @NonNull LinearLayout layoutCoins, @NonNull ImageView moreCharge,
      @NonNull RecyclerView newTabs, @NonNull ConstraintLayout panelPay,
      @NonNull FrameLayout panelSubModules, @NonNull ViewPager2 panelSubModulesPage,
      @NonNull RecyclerView panelSubModulesVertical, @NonNull FrameLayout panelTabs,
      @NonNull MaxHeightNestScrollView scrollPay) {
    this.rootView = rootView;
    this.avsLayoutActRechargeView = avsLayoutActRechargeView;
    this.coinBundles = coinBundles;
    this.layoutCoins = layoutCoins;
    this.moreCharge = moreCharge;
    this.newTabs = newTabs;
    this.panelPay = panelPay;
    this.panelSubModules = panelSubModules;
    this.panelSubModulesPage = panelSubModulesPage;
    this.panelSubModulesVertical = panelSubModulesVertical;
    this.panelTabs = panelTabs;
    this.scrollPay = scrollPay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout, so callers can use its layout
   * API without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves attaching to the next step. The result is therefore the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_d, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopDBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // This block ends normally only through the return at its end, and each break leaves it with
    // id set to the lookup that failed. For example, if avs_layout_act_recharge_view is found but
    // coin_bundles is not, the second check breaks with id equal to R.id.coin_bundles. The later
    // views are then never searched.
    missingId: {
      id = R.id.avs_layout_act_recharge_view;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      AsyncViewStub avsLayoutActRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (avsLayoutActRechargeView == null) {
        break missingId;
      }

      id = R.id.coin_bundles;
      RecyclerView coinBundles = ViewBindings.findChildViewById(rootView, id);
      if (coinBundles == null) {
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

      id = R.id.panel_pay;
      ConstraintLayout panelPay = ViewBindings.findChildViewById(rootView, id);
      if (panelPay == null) {
        break missingId;
      }

      id = R.id.panel_sub_modules;
      FrameLayout panelSubModules = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModules == null) {
        break missingId;
      }

      id = R.id.panel_sub_modules_page;
      ViewPager2 panelSubModulesPage = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModulesPage == null) {
        break missingId;
      }

      id = R.id.panel_sub_modules_vertical;
      RecyclerView panelSubModulesVertical = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModulesVertical == null) {
        break missingId;
      }

      id = R.id.panel_tabs;
      FrameLayout panelTabs = ViewBindings.findChildViewById(rootView, id);
      if (panelTabs == null) {
        break missingId;
      }

      id = R.id.scroll_pay;
      MaxHeightNestScrollView scrollPay = ViewBindings.findChildViewById(rootView, id);
      if (scrollPay == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new LayoutChapterPayNewShopDBinding((ConstraintLayout) rootView,
          avsLayoutActRechargeView, coinBundles, layoutCoins, moreCharge, newTabs, panelPay,
          panelSubModules, panelSubModulesPage, panelSubModulesVertical, panelTabs, scrollPay);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in something
    // like id/coin_bundles. Only the first missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
