/*
 * Mirrors the d_0 binding member for member: the same three ids bound as plain View fields under a
 * ConstraintLayout root, in the same lookup order. Only the inflated resource,
 * layout_chapter_pay_new_shop_d_1, differs. bind does not check which layout a root came from, so
 * it succeeds on any root that contains these ids.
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

public final class LayoutChapterPayNewShopD1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers cast it themselves before using any subclass API.
   */
  @NonNull
  public final View layoutCoins;

  @NonNull
  public final View moreCharge;

  @NonNull
  public final View panelSubModules;

  /**
   * Assigns the views as given with no check; bind is the path that ensures none is null.
   */
  public LayoutChapterPayNewShopD1Binding(@NonNull ConstraintLayout rootView,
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
  public static LayoutChapterPayNewShopD1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewShopD1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_shop_d_1, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewShopD1Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // The return inside this block is the only success exit; any break reaches the throw with id
    // naming the missing view.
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

      // rootView is cast to ConstraintLayout only after all three children have been found.
      return new LayoutChapterPayNewShopD1Binding((ConstraintLayout) rootView, layoutCoins,
          moreCharge, panelSubModules);
    }
    // Example: if more_charge is absent, the message ends in the form package:id/more_charge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
