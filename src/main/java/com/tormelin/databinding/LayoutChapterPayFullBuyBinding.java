/*
 * Binds the views of the layout_chapter_pay_full_buy layout to seven typed child fields under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order and throws at the first missing one. A returned binding therefore has every field
 * set.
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

public final class LayoutChapterPayFullBuyBinding implements ViewBinding {
  /**
   * Root of the layout, returned by both getRoot and getRootLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view class under R.id.bg satisfies bind.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given. bind is what checks that they exist, so direct construction skips
   * that guarantee.
   */
  public LayoutChapterPayFullBuyBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView coin, @NonNull TextView discount, @NonNull ImageView icon,
      @NonNull TextView origin, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.coin = coin;
    this.discount = discount;
    this.icon = icon;
    this.origin = origin;
    this.tip = tip;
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
  public static LayoutChapterPayFullBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayFullBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only gives the root suitable layout params. Attaching is done explicitly
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_full_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayFullBuyBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves id at the first absent child in
    // this order. For example, with bg, coin and discount present but icon missing, the error
    // names the icon id.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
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

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // There is no parentLayout field here. The root is cast only for rootView, and a root that
      // is not a ConstraintLayout throws ClassCastException.
      return new LayoutChapterPayFullBuyBinding((ConstraintLayout) rootView, bg, coin, discount,
          icon, origin, tip, title);
    }
    // Resolves the recorded id to its resource name so the error text says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
