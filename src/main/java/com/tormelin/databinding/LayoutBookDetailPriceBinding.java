/*
 * Binds the layout_book_detail_price layout, a LinearLayout root holding three IconView children
 * and one TextView. inflate builds the tree and passes it to bind, which resolves each child by ID
 * and returns an instance only when all four exist. The field names are shifted against the IDs,
 * so editing the layout needs care.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.IconView;

public final class LayoutBookDetailPriceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final IconView priceIcon;

  @NonNull
  public final IconView priceIconSecond;

  @NonNull
  public final IconView priceIconThird;

  @NonNull
  public final TextView priceText;

  public LayoutBookDetailPriceBinding(@NonNull LinearLayout rootLayout,
      @NonNull IconView priceIcon, @NonNull IconView priceIconSecond,
      @NonNull IconView priceIconThird, @NonNull TextView priceText) {
    this.rootLayout = rootLayout;
    this.priceIcon = priceIcon;
    this.priceIconSecond = priceIconSecond;
    this.priceIconThird = priceIconThird;
    this.priceText = priceText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookDetailPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachToRoot stays false. The root is
    // added only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailPriceBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the ID of the first child not found, checked in the order price,
    // price1, price2, price3.
    missingId: {
      id = R.id.price;
      IconView priceIcon = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.price1;
      // priceIconSecond comes from R.id.price1, not price2. Each later field is likewise one ID
      // ahead of its ordinal name.
      IconView priceIconSecond = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (priceIconSecond == null) {
        break missingId;
      }

      id = R.id.price2;
      IconView priceIconThird = (IconView) ViewBindings.findChildViewById(rootView, id);
      if (priceIconThird == null) {
        break missingId;
      }

      id = R.id.price3;
      // Unlike the three before it, this child is cast to TextView. A layout that declares price3
      // as an IconView would fail only if IconView is not a TextView.
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      return new LayoutBookDetailPriceBinding((LinearLayout) rootView, priceIcon,
          priceIconSecond, priceIconThird, priceText);
    }
    // Produces the readable resource name of the missing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
