/*
 * Binds the views of the layout_chapter_pay_full_buy_d layout to five typed child fields under a
 * ConstraintLayout root. It has the same fields and lookup order as
 * LayoutChapterPayFullBuyOldBinding but inflates a different layout resource. Both inflate methods
 * end in bind, which fails at the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayFullBuyDBinding implements ViewBinding {
  /**
   * Root of the layout, returned by both getRoot and getRootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView coin;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  /**
   * Assigns the views unchecked. Only bind verifies that each one was found.
   */
  public LayoutChapterPayFullBuyDBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView coin, @NonNull ImageView coinIcon, @NonNull ImageView icon,
      @NonNull TextView origin, @NonNull TextView title) {
    this.rootView = rootView;
    this.coin = coin;
    this.coinIcon = coinIcon;
    this.icon = icon;
    this.origin = origin;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayFullBuyDBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayFullBuyDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through addView below.
    // attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_chapter_pay_full_buy_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayFullBuyDBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the first missing child in this
    // order. For example, if coin is found but coin_icon is not, the message names coin_icon.
    missingId: {
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five views were found. The root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new LayoutChapterPayFullBuyDBinding((ConstraintLayout) rootView, coin, coinIcon, icon,
          origin, title);
    }
    // Looks up the resource name of the missing id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
