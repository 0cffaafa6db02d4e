/*
 * Gives typed access to the icon and name text of the welfare_sign_dialog_make_up_reward_list_item
 * layout. Inflating hands the new root to bind, which finds both children by id and returns the
 * holder only when both exist. Otherwise it throws a NullPointerException naming the missing id.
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

public final class WelfareSignDialogMakeUpRewardListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameTv;

  public WelfareSignDialogMakeUpRewardListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.icon = icon;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignDialogMakeUpRewardListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignDialogMakeUpRewardListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the item root, and adds it to parent afterwards
    // only on request; that case requires a non-null parent.
    View root = inflater.inflate(R.layout.welfare_sign_dialog_make_up_reward_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignDialogMakeUpRewardListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and a break leaves id on the first absent view. If icon is found but
    // name_tv is not, the message names name_tv.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Requires the item root to be a ConstraintLayout, or a ClassCastException is thrown here.
      return new WelfareSignDialogMakeUpRewardListItemBinding((ConstraintLayout) rootView, icon,
          nameTv);
    }
    // Reached only through a break; resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
