/*
 * Wraps the views of the layout_chapter_pay_coin_bundle layout so callers reach ten named children
 * through typed final fields instead of repeated id lookups. Both inflate overloads end in bind,
 * and callers holding an already inflated tree can call bind directly. bind resolves the children
 * in a fixed order and constructs an instance only when all ten are found; otherwise it throws,
 * naming the first id that failed.
 */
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
import com.tormelin.widgets.CustomCountDowView;

public final class LayoutChapterPayCoinBundleBinding implements ViewBinding {
  /**
   * The top element of the layout; bind casts the given view to ConstraintLayout, so binding any
   * other root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView bonus;

  @NonNull
  public final TextView bonusExtra;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView coins;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView extra;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final ImageView iconBonus;

  @NonNull
  public final LinearLayout panelExtra;

  public LayoutChapterPayCoinBundleBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView bonus, @NonNull TextView bonusExtra, @NonNull TextView buy,
      @NonNull TextView coins, @NonNull CustomCountDowView countDown, @NonNull ImageView extra,
      @NonNull LinearLayout groupCorner, @NonNull ImageView iconBonus,
      @NonNull LinearLayout panelExtra) {
    this.rootView = rootView;
    this.bg = bg;
    this.bonus = bonus;
    this.bonusExtra = bonusExtra;
    this.buy = buy;
    this.coins = coins;
    this.countDown = countDown;
    this.extra = extra;
    this.groupCorner = groupCorner;
    this.iconBonus = iconBonus;
    this.panelExtra = panelExtra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayCoinBundleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so layout_
    // attributes on the root element are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayCoinBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params for it, while attaching is left to
    // addView below. A true attachToParent therefore needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_bundle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayCoinBundleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      id = R.id.bonus_extra;
      TextView bonusExtra = ViewBindings.findChildViewById(rootView, id);
      if (bonusExtra == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.extra;
      ImageView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.group_corner;
      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.icon_bonus;
      ImageView iconBonus = ViewBindings.findChildViewById(rootView, id);
      if (iconBonus == null) {
        break missingId;
      }

      id = R.id.panel_extra;
      LinearLayout panelExtra = ViewBindings.findChildViewById(rootView, id);
      if (panelExtra == null) {
        break missingId;
      }

      return new LayoutChapterPayCoinBundleBinding((ConstraintLayout) rootView, bg, bonus,
          bonusExtra, buy, coins, countDown, extra, groupCorner, iconBonus, panelExtra);
    }
    // Reached only through a break, with id still holding the lookup that returned null. For
    // example, if bg and bonus are found but bonus_extra is not, the message carries the full
    // resource name of bonus_extra, and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
