/*
 * Binds the layout_charge_mix_item_price_constraint layout. It uses the same three ids as the
 * plain price binding but inflates a different resource into a separate type. inflate builds the
 * tree and hands the root to bind. bind resolves action, origin and suffix in order and returns a
 * holder with final fields.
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

public final class LayoutChargeMixItemPriceConstraintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RollingTextView action;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView suffix;

  /**
   * No checks are made here; only views obtained through bind are guaranteed non-null.
   */
  public LayoutChargeMixItemPriceConstraintBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutChargeMixItemPriceConstraintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeMixItemPriceConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching, if asked for, happens
    // next.
    View root = inflater.inflate(R.layout.layout_charge_mix_item_price_constraint, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeMixItemPriceConstraintBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The first missing id ends the search. If action is absent, origin and suffix are never
    // looked up.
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

      // This layout's root must be a ConstraintLayout for this cast to succeed.
      return new LayoutChargeMixItemPriceConstraintBinding((ConstraintLayout) rootView, action,
          origin, suffix);
    }
    // Only the first missing view is named, even if later ids would also be absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
