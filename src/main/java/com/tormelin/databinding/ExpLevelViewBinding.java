/*
 * Binds a layout whose root is an ExpLevelView holding eight required ImageViews, two each for
 * crown, month, star and sun. bind looks them up in a fixed order under the root and throws a
 * NullPointerException with the first missing id. Otherwise it casts the root to ExpLevelView and
 * stores all nine views. getRoot returns that typed root, so callers reach ExpLevelView's own
 * methods without casting.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ExpLevelView;

public final class ExpLevelViewBinding implements ViewBinding {
  /**
   * Typed as ExpLevelView, so the layout's top element must be that class or the cast in bind
   * fails.
   */
  @NonNull
  public final ExpLevelView rootView;

  /**
   * Each pair differs only by its trailing 1 or 2; bind maps field and id one to one, vip_crown1
   * to vipCrown1 and so on.
   */
  @NonNull
  public final ImageView vipCrown1;

  @NonNull
  public final ImageView vipCrown2;

  @NonNull
  public final ImageView vipMonth1;

  @NonNull
  public final ImageView vipMonth2;

  @NonNull
  public final ImageView vipStar1;

  @NonNull
  public final ImageView vipStar2;

  @NonNull
  public final ImageView vipSun1;

  @NonNull
  public final ImageView vipSun2;

  /**
   * Arguments follow bind's lookup order: crown, month, star, sun, each 1 then 2; all are stored
   * without checks.
   */
  public ExpLevelViewBinding(@NonNull ExpLevelView rootView, @NonNull ImageView vipCrown1,
      @NonNull ImageView vipCrown2, @NonNull ImageView vipMonth1, @NonNull ImageView vipMonth2,
      @NonNull ImageView vipStar1, @NonNull ImageView vipStar2, @NonNull ImageView vipSun1,
      @NonNull ImageView vipSun2) {
    this.rootView = rootView;
    this.vipCrown1 = vipCrown1;
    this.vipCrown2 = vipCrown2;
    this.vipMonth1 = vipMonth1;
    this.vipMonth2 = vipMonth2;
    this.vipStar1 = vipStar1;
    this.vipStar2 = vipStar2;
    this.vipSun1 = vipSun1;
    this.vipSun2 = vipSun2;
  }

  @Override
  @NonNull
  public ExpLevelView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpLevelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpLevelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root element is the ExpLevelView later returned by getRoot; parent only shapes
    // its layout params unless attachToParent also adds it.
    View root = inflater.inflate(R.layout.exp_level_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpLevelViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // With eight sequential checks, the reported id is the earliest missing one in this order; for
    // example, if vip_star1 and vip_sun2 are both absent, the error names vip_star1.
    missingId: {
      id = R.id.vip_crown1;
      ImageView vipCrown1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown1 == null) {
        break missingId;
      }

      id = R.id.vip_crown2;
      ImageView vipCrown2 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown2 == null) {
        break missingId;
      }

      id = R.id.vip_month1;
      ImageView vipMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth1 == null) {
        break missingId;
      }

      id = R.id.vip_month2;
      ImageView vipMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth2 == null) {
        break missingId;
      }

      id = R.id.vip_star1;
      ImageView vipStar1 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar1 == null) {
        break missingId;
      }

      id = R.id.vip_star2;
      ImageView vipStar2 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar2 == null) {
        break missingId;
      }

      id = R.id.vip_sun1;
      ImageView vipSun1 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun1 == null) {
        break missingId;
      }

      id = R.id.vip_sun2;
      ImageView vipSun2 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; a root of another class throws
      // ClassCastException here instead.
      return new ExpLevelViewBinding((ExpLevelView) rootView, vipCrown1, vipCrown2, vipMonth1,
          vipMonth2, vipStar1, vipStar2, vipSun1, vipSun2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
