/*
 * Gives typed access to the views of exchange_item_layout, whose root is a LinearLayout. The
 * inflate overloads inflate that layout and pass the root to bind, and bind may also be used on an
 * existing tree of the same layout. bind resolves nine child IDs in sequence and throws
 * NullPointerException naming the first one absent. A returned instance therefore always holds all
 * of its views.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ExchangeItemLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout rather than found by ID.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout corner;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView exchangeCount;

  @NonNull
  public final RoundedImageView img;

  @NonNull
  public final TextView moneyFlag;

  @NonNull
  public final TextView needCount;

  @NonNull
  public final TextView needType;

  @NonNull
  public final TextView title;

  /**
   * Only assigns fields; it does no lookup, so it does not guarantee the views belong to one tree.
   */
  public ExchangeItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottom,
      @NonNull LinearLayout corner, @NonNull TextView discount, @NonNull TextView exchangeCount,
      @NonNull RoundedImageView img, @NonNull TextView moneyFlag, @NonNull TextView needCount,
      @NonNull TextView needType, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.corner = corner;
    this.discount = discount;
    this.exchangeCount = exchangeCount;
    this.img = img;
    this.moneyFlag = moneyFlag;
    this.needCount = needCount;
    this.needType = needType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it is neither attached nor given parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.exchange_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeItemLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, so the error path can report exactly which view was
    // missing.
    int id;
    // Each null result breaks out of this block before the return; the code after it therefore
    // runs only for a missing view. For example, if corner is absent, bottom is found first and
    // corner is reported.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.corner;
      LinearLayout corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.exchange_count;
      TextView exchangeCount = ViewBindings.findChildViewById(rootView, id);
      if (exchangeCount == null) {
        break missingId;
      }

      id = R.id.img;
      RoundedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.money_flag;
      TextView moneyFlag = ViewBindings.findChildViewById(rootView, id);
      if (moneyFlag == null) {
        break missingId;
      }

      id = R.id.need_count;
      TextView needCount = ViewBindings.findChildViewById(rootView, id);
      if (needCount == null) {
        break missingId;
      }

      id = R.id.need_type;
      TextView needType = ViewBindings.findChildViewById(rootView, id);
      if (needType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup succeeds. A root of another type
      // then throws ClassCastException.
      return new ExchangeItemLayoutBinding((LinearLayout) rootView, bottom, corner, discount,
          exchangeCount, img, moneyFlag, needCount, needType, title);
    }
    // getResourceName turns the int ID into its package:type/entry name; an unknown ID raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
