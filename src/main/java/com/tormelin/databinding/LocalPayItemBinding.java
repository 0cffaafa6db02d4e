/*
 * Wraps a local_pay_item layout: a LinearLayout row with a corner icon, a price text and a title
 * text. inflate creates the row and hands it to bind. bind can also be called on a view inflated
 * elsewhere, as long as its root is a LinearLayout containing those ids. bind resolves the
 * children in the order iv_corner, tv_price, tv_title and builds the binding only when all three
 * are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LocalPayItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView cornerIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  /**
   * Performs no lookups; a binding from bind always holds views that were found, but a direct call
   * skips that check.
   */
  public LocalPayItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView cornerIcon,
      @NonNull TextView priceText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.cornerIcon = cornerIcon;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns rootLayout typed as LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LocalPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent non-null and attachToRoot false, the inflater applies parent's layout params but
    // leaves the view unattached. attachToParent then decides whether the view is added, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.local_pay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalPayItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_corner;
      ImageView cornerIcon = ViewBindings.findChildViewById(rootView, id);
      if (cornerIcon == null) {
        break missingId;
      }

      // If iv_corner was present but tv_price is absent, id now holds R.id.tv_price and the thrown
      // message carries that resource's name.
      id = R.id.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException here,
      // after all children were found.
      return new LocalPayItemBinding((LinearLayout) rootView, cornerIcon, priceText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
