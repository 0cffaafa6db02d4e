/*
 * Binds the net_loading_layout resource: a FrameLayout root with a Lottie animation view and a
 * text label. inflate builds the tree and hands it to bind, which resolves animation_view and then
 * identify_label. WaitingLayoutBinding also calls bind on a view found inside its own layout, so
 * the same checks apply there.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.frame.R;

public final class NetLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView identifyLabel;

  public NetLoadingLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull LottieAnimationView animationView, @NonNull TextView identifyLabel) {
    this.rootLayout = rootLayout;
    this.animationView = animationView;
    this.identifyLabel = identifyLabel;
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
  public static NetLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params without attaching. The flag below does the
    // attaching, and with a null parent a true flag throws at addView.
    View root = inflater.inflate(R.layout.net_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetLoadingLayoutBinding bind(@NonNull View rootView) {
    // Both lookups share id, so it ends up holding the first ID that was not found, and that is
    // the one named in the exception.
    int id;
    missingId:
    {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.identify_label;
      TextView identifyLabel = ViewBindings.findChildViewById(rootView, id);
      if (identifyLabel == null) {
        break missingId;
      }

      return new NetLoadingLayoutBinding((FrameLayout) rootView, animationView, identifyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
