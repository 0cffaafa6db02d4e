/*
 * Gives typed access to the icon and name text of the welfare_sign_gain_item_layout layout.
 * WelfareSignGainToastLayoutBinding calls bind here once for each of its five item subtrees, so a
 * defect in this layout fails the toast binding too. bind either returns a holder with both views
 * set or throws a NullPointerException naming the missing id.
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

public final class WelfareSignGainItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView nameTv;

  public WelfareSignGainItemLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static WelfareSignGainItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignGainItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflation so that bind sees the item root; attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.welfare_sign_gain_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignGainItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id on the first view not found; e.g. icon_img present but name_tv absent
    // reports name_tv.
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

      // The cast requires this layout, or the subtree passed in by a caller, to have a
      // ConstraintLayout root.
      return new WelfareSignGainItemLayoutBinding((ConstraintLayout) rootView, iconImg, nameTv);
    }
    // Runs only after a break, naming the absent view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
