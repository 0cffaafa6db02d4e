/*
 * Binds the layout_loading_view resource, a FrameLayout root holding a Lottie animation view.
 * inflate builds the view tree and passes it to bind. bind requires the animation_view child and
 * throws with its resource name when it is missing.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.frame.R;

public final class LayoutLoadingViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LottieAnimationView animationView;

  public LayoutLoadingViewBinding(@NonNull FrameLayout rootLayout,
      @NonNull LottieAnimationView animationView) {
    this.rootLayout = rootLayout;
    this.animationView = animationView;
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
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
    int id = R.id.animation_view;
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
    if (animationView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check, so a root that is not a FrameLayout throws
    // ClassCastException instead of the missing-view error.
    return new LayoutLoadingViewBinding((FrameLayout) rootView, animationView);
  }
}
