/*
 * Binds welfare_tab_item_layout, whose root is a RoundConstraintLayout holding an icon ImageView
 * and a title TextView. inflate inflates without attaching, adds the root to the parent if asked,
 * then calls bind. bind looks up both children and throws a NullPointerException naming the first
 * id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.round.RoundConstraintLayout;

public final class WelfareTabItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView titleText;

  /**
   * Takes references as given; only bind checks that they exist.
   */
  public WelfareTabItemLayoutBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView iconImg, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImg = iconImg;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RoundConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static WelfareTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, and
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.welfare_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareTabItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      // The titleText field is bound to R.id.my_title_tv, so renaming either side means changing
      // this lookup.
      id = R.id.my_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RoundConstraintLayout.
      return new WelfareTabItemLayoutBinding((RoundConstraintLayout) rootView, iconImg, titleText);
    }
    // getResourceName gives the full name of whichever id failed, since id was last set just
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
