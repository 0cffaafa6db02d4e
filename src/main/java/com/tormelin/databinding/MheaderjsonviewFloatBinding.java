/*
 * Wraps the views of layout mheaderjsonview_float: a FrameLayout root holding a
 * LottieAnimationView and an ImageView. The inflate overloads create the tree and hand its root to
 * bind. bind resolves both children by id and returns a holder whose fields never change, or
 * throws if either child is absent.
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

public final class MheaderjsonviewFloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView bgFloat;

  public MheaderjsonviewFloatBinding(@NonNull FrameLayout rootLayout,
      @NonNull LottieAnimationView animationView, @NonNull ImageView bgFloat) {
    this.rootLayout = rootLayout;
    this.animationView = animationView;
    this.bgFloat = bgFloat;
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
  public static MheaderjsonviewFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MheaderjsonviewFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters from that parent without
    // adding it. addView then runs only on request, so parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.mheaderjsonview_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MheaderjsonviewFloatBinding bind(@NonNull View rootView) {
    int id;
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

      // The root is cast to FrameLayout, so binding a view of another type fails here with a
      // ClassCastException even when both children exist.
      return new MheaderjsonviewFloatBinding((FrameLayout) rootView, animationView, bgFloat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
