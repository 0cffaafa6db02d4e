/*
 * Gives typed access to an icon and a name text in the welfare_sign_gain_item_layout_715 layout.
 * It has the same fields and ids as WelfareSignGainItemLayoutBinding, but it inflates and binds a
 * different layout resource. bind returns a holder only when both views are found.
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

public final class WelfareSignGainItemLayout715Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView nameTv;

  public WelfareSignGainItemLayout715Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImg, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignGainItemLayout715Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached, so the caller must place getRoot() in a view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignGainItemLayout715Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so bind works on the item root;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.welfare_sign_gain_item_layout_715, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignGainItemLayout715Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break carries the failing id. For example,
    // if icon_img is absent, name_tv is never searched and the error names icon_img.
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Works only if the layout's root is a ConstraintLayout.
      return new WelfareSignGainItemLayout715Binding((ConstraintLayout) rootView, iconImg, nameTv);
    }
    // Converts the recorded id into its resource name; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
