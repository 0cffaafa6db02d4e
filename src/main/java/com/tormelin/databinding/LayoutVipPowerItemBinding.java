/*
 * Binds layout_vip_power_item, whose ConstraintLayout root holds an ImageView, a TextView and a
 * ConnerMarkView. The inflate overloads only create the root and pass it on. That makes bind the
 * single place that checks the three children exist, in the order power_icon, power_name,
 * corner_mark, and reports the first absent one by resource name.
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
import com.tormelin.zone.bookstore.ConnerMarkView;

public final class LayoutVipPowerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final TextView powerName;

  @NonNull
  public final ConnerMarkView cornerMark;

  public LayoutVipPowerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView powerIcon, @NonNull TextView powerName, @NonNull ConnerMarkView cornerMark) {
    this.rootView = rootView;
    this.powerIcon = powerIcon;
    this.powerName = powerName;
    this.cornerMark = cornerMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPowerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached by addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vip_power_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPowerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the throw below can report exactly which lookup returned
    // null.
    missingId: {
      id = R.id.power_icon;
      ImageView powerIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerIcon == null) {
        break missingId;
      }

      id = R.id.power_name;
      TextView powerName = ViewBindings.findChildViewById(rootView, id);
      if (powerName == null) {
        break missingId;
      }

      id = R.id.corner_mark;
      ConnerMarkView cornerMark = ViewBindings.findChildViewById(rootView, id);
      if (cornerMark == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new LayoutVipPowerItemBinding((ConstraintLayout) rootView, powerIcon, powerName, cornerMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
