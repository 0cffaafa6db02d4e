/*
 * Wraps the views of layout mheaderjsonview_float_2: a FrameLayout root holding a
 * LottieAnimationView, an ImageView and a nested FrameLayout. Both inflate overloads build the
 * tree and pass its root to bind. bind finds each child by id and either returns a holder of all
 * four views, whose fields never change, or throws. getRoot and getRootLayout return the same
 * root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;

public final class MheaderjsonviewFloat2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView bgFloat;

  @NonNull
  public final FrameLayout wrap;

  public MheaderjsonviewFloat2Binding(@NonNull FrameLayout rootLayout,
      @NonNull LottieAnimationView animationView, @NonNull ImageView bgFloat,
      @NonNull FrameLayout wrap) {
    this.rootLayout = rootLayout;
    this.animationView = animationView;
    this.bgFloat = bgFloat;
    this.wrap = wrap;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MheaderjsonviewFloat2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MheaderjsonviewFloat2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach set to false, so parent only supplies layout parameters.
    // Attaching happens below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.mheaderjsonview_float_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MheaderjsonviewFloat2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view. If bg_float is
    // absent, the message names bg_float and wrap is never searched.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bg_float;
      ImageView bgFloat = ViewBindings.findChildViewById(rootView, id);
      if (bgFloat == null) {
        break missingId;
      }

      id = R.id.wrap;
      FrameLayout wrap = ViewBindings.findChildViewById(rootView, id);
      if (wrap == null) {
        break missingId;
      }

      return new MheaderjsonviewFloat2Binding((FrameLayout) rootView, animationView, bgFloat, wrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
