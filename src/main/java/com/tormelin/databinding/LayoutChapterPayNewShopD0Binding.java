/*
 * Binds layout_chapter_pay_new_shop_d_0 and its three children layout_coins, more_charge and
 * panel_sub_modules, all exposed as plain View fields under a ConstraintLayout root. Whether
 * reached through either inflate method or called directly, bind looks the ids up in that order.
 * It builds the instance only if every one of them is found, and otherwise throws naming the first
 * one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayNewShopD0Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts any kind of view under this id, and code that needs a
   * subclass API must cast the field itself.
   */
  @NonNull
  public final View layoutCoins;

  @NonNull
  public final View moreCharge;

  @NonNull
  public final View panelSubModules;

  /**
   * Stores the views without checking them; bind is the path that rules out null.
   */
  public LayoutChapterPayNewShopD0Binding(@NonNull ConstraintLayout rootView,
      @NonNull View layoutCoins, @NonNull View moreCharge, @NonNull View panelSubModules) {
    this.rootView = rootView;
    this.layoutCoins = layoutCoins;
    this.moreCharge = moreCharge;
    this.panelSubModules = panelSubModules;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewShopD0Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopD0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_d_0, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopD0Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Each break skips the return at the end of this block, leaving id set to the lookup that
    // failed for the throw below.
    missingId: {
      id = R.id.layout_coins;
      View layoutCoins = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoins == null) {
        break missingId;
      }

      id = R.id.more_charge;
      View moreCharge = ViewBindings.findChildViewById(rootView, id);
      if (moreCharge == null) {
        break missingId;
      }

      id = R.id.panel_sub_modules;
      View panelSubModules = ViewBindings.findChildViewById(rootView, id);
      if (panelSubModules == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed.
      return new LayoutChapterPayNewShopD0Binding((ConstraintLayout) rootView, layoutCoins,
          moreCharge, panelSubModules);
    }
    // Example: if panel_sub_modules is absent, the message ends in the form
    // package:id/panel_sub_modules.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
