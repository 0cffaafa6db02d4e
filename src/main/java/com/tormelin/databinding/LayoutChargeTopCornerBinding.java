/*
 * Holds references to one inflated copy of layout_charge_top_corner: its root ConstraintLayout and
 * six required child views. Both inflate methods end in bind, and bind can also be called on a
 * view tree that already exists. bind looks up each child by id in a fixed order and builds the
 * object only when all six are found; otherwise it throws, naming the first id that is missing.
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
import com.tormelin.widgets.CustomCountDowView;

public final class LayoutChargeTopCornerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView iconPercentTip;

  @NonNull
  public final ImageView iconSeal;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView tip;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that verifies every view
   * exists before calling this.
   */
  public LayoutChargeTopCornerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDown, @NonNull ImageView iconPercentTip,
      @NonNull ImageView iconSeal, @NonNull TextView percent, @NonNull TextView specialCorner,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.iconPercentTip = iconPercentTip;
    this.iconSeal = iconSeal;
    this.percent = percent;
    this.specialCorner = specialCorner;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeTopCornerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent, so layout_
    // attributes on the root tag take effect only once the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeTopCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build layout params for root, while
    // attaching happens in the next lines; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_charge_top_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeTopCornerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.icon_percent_tip;
      ImageView iconPercentTip = ViewBindings.findChildViewById(rootView, id);
      if (iconPercentTip == null) {
        break missingId;
      }

      id = R.id.icon_seal;
      ImageView iconSeal = ViewBindings.findChildViewById(rootView, id);
      if (iconSeal == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Only a ConstraintLayout root is accepted; any other root type throws ClassCastException
      // here, after all six lookups have succeeded.
      return new LayoutChargeTopCornerBinding((ConstraintLayout) rootView, countDown,
          iconPercentTip, iconSeal, percent, specialCorner, tip);
    }
    // id still holds the lookup that failed: for example, if icon_seal is absent, count_down was
    // found, id was set to R.id.icon_seal, and the message ends in id/icon_seal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
