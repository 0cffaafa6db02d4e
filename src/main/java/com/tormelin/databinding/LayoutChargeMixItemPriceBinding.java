/*
 * Binds the layout_charge_mix_item_price layout: a RollingTextView and two text views under a
 * ConstraintLayout root. inflate builds the tree and delegates to bind. bind resolves action,
 * origin and suffix in that order before constructing the immutable holder.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.RollingTextView;

public final class LayoutChargeMixItemPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RollingTextView action;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView suffix;

  /**
   * Holds exactly what it is given; bind supplies the non-null views.
   */
  public LayoutChargeMixItemPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RollingTextView action, @NonNull TextView origin, @NonNull TextView suffix) {
    this.rootView = rootView;
    this.action = action;
    this.origin = origin;
    this.suffix = suffix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeMixItemPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeMixItemPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the optional addView below is the only attach.
    View root = inflater.inflate(R.layout.layout_charge_mix_item_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeMixItemPriceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks go action, origin, suffix. With origin and suffix both missing, id is R.id.origin at
    // the break, so origin is reported.
    missingId: {
      id = R.id.action;
      RollingTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root element, or ClassCastException is thrown.
      return new LayoutChargeMixItemPriceBinding((ConstraintLayout) rootView, action, origin,
          suffix);
    }
    // Turns the id from the break into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
