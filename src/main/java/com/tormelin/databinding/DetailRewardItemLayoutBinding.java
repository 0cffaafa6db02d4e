/*
 * Binds the detail_reward_item_layout layout, a RelativeLayout with two required TextViews, to
 * typed fields. bind looks up id_text and then id_tip, reuses the root as contentLayout, and
 * returns the binding. A missing ID raises a NullPointerException that names its resource. The
 * inflate overloads create the view and delegate to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * {@link ViewBinding} wrapper class for layout file detail_reward_item_layout.xml.
 */
public final class DetailRewardItemLayoutBinding implements ViewBinding {
  /**
   * Convenience field for {@link #getRoot()}.
   */
  @NonNull public final RelativeLayout rootLayout;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView idTip;

  /**
   * Holds the same view as rootLayout; bind never looks it up by ID.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  public DetailRewardItemLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView idText, @NonNull TextView idTip, @NonNull RelativeLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.idText = idText;
    this.idTip = idTip;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_reward_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRewardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      // Reached only after id_text was found, so a break from here always reports id_tip.
      id = R.id.id_tip;
      TextView idTip = ViewBindings.findChildViewById(rootView, id);
      if (idTip == null) {
        break missingId;
      }

      // Uses the same unchecked cast as rootLayout, so a root of another type fails with
      // ClassCastException before the binding is constructed.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new DetailRewardItemLayoutBinding((RelativeLayout) rootView, idText, idTip,
          contentLayout);
    }
    // Resolves the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
