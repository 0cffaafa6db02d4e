/*
 * Keeps typed references to the scroll light layout's root and its one image child, obtained by
 * inflating the layout or by binding an existing view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.ClipRectForAnimateViewGroup;

public final class LayoutScrollLightBinding implements ViewBinding {
  @NonNull
  public final ClipRectForAnimateViewGroup rootView;

  @NonNull
  public final ImageView highLight;

  public LayoutScrollLightBinding(@NonNull ClipRectForAnimateViewGroup rootView,
      @NonNull ImageView highLight) {
    this.rootView = rootView;
    this.highLight = highLight;
  }

  @Override
  @NonNull
  public ClipRectForAnimateViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScrollLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScrollLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_scroll_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScrollLightBinding bind(@NonNull View rootView) {
    // If high_light is not found, id still holds its resource id for the error message below.
    int id;
    missingId: {
      id = R.id.high_light;
      ImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      // Casts the root; a root of any other type throws ClassCastException instead of the
      // missing-view error.
      return new LayoutScrollLightBinding((ClipRectForAnimateViewGroup) rootView, highLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
