/*
 * Holds typed references to the splash_layout views under a ConstraintLayout root: an ad
 * container, a timer text with its enclosing LinearLayout, a loading image and a platform icon.
 * inflate produces a root, optionally adds it to a parent, and hands it to bind. bind resolves
 * five ids in a fixed order and throws on the first one missing. Four of the five fields are named
 * differently from the ids they are bound from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id et_adv_timer.
   */
  @NonNull
  public final TextView advTimerText;

  /**
   * Bound from the id gdtad.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Bound from the id ll_adv_timer.
   */
  @NonNull
  public final LinearLayout advTimerLayout;

  @NonNull
  public final ImageView loading;

  /**
   * Bound from the id plathform_icon.
   */
  @NonNull
  public final ImageView platformIcon;

  public SplashLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView advTimerText,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout advTimerLayout,
      @NonNull ImageView loading, @NonNull ImageView platformIcon) {
    this.rootView = rootView;
    this.advTimerText = advTimerText;
    this.adContainer = adContainer;
    this.advTimerLayout = advTimerLayout;
    this.loading = loading;
    this.platformIcon = platformIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root joins parent through
    // addView below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_adv_timer;
      TextView advTimerText = ViewBindings.findChildViewById(rootView, id);
      if (advTimerText == null) {
        break missingId;
      }

      id = R.id.gdtad;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ll_adv_timer;
      LinearLayout advTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (advTimerLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.plathform_icon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout.
      return new SplashLayoutBinding((ConstraintLayout) rootView, advTimerText, adContainer,
          advTimerLayout, loading, platformIcon);
    }
    // Only a break leads here, with id set to the first missing one in the order et_adv_timer,
    // gdtad, ll_adv_timer, loading, plathform_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
