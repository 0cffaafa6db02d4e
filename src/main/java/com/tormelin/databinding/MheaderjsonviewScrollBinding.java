/*
 * Binds layout mheaderjsonview_scroll, whose FrameLayout root contains a single required
 * LottieAnimationView. inflate creates the tree and calls bind, which looks up animation_view
 * under the root. bind returns a holder for the root and the animation view, or throws a
 * NullPointerException naming the id when it is not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;

public final class MheaderjsonviewScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LottieAnimationView animationView;

  public MheaderjsonviewScrollBinding(@NonNull FrameLayout rootLayout,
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
  public static MheaderjsonviewScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MheaderjsonviewScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent's layout parameters apply. The optional
    // addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.mheaderjsonview_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MheaderjsonviewScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      return new MheaderjsonviewScrollBinding((FrameLayout) rootView, animationView);
    }
    // Reached only through the break, so id is animation_view here. Its resource name is used so
    // the message reads as a name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
