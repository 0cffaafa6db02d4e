/*
 * Binds the layout_arrow_message resource, a ConstraintLayout root holding two arrow images and a
 * message text, to final fields. inflate creates the view tree and hands it to bind. bind resolves
 * each child by ID in a fixed order and builds the binding only when all three are found.
 */
package com.tormelin.frame.databinding;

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

import com.tormelin.frame.R;

public final class LayoutArrowMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowTop;

  @NonNull
  public final TextView message;

  public LayoutArrowMessageBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowTop, @NonNull TextView message) {
    this.rootLayout = rootLayout;
    this.arrowDown = arrowDown;
    this.arrowTop = arrowTop;
    this.message = message;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutArrowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArrowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the flag below. So
    // attachToParent set to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_arrow_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrowMessageBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first missing view. For
    // example, if arrow_top is absent, arrow_down has already been found and the message reports
    // arrow_top.
    int id;
    missingId:
    {
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_top;
      ImageView arrowTop = ViewBindings.findChildViewById(rootView, id);
      if (arrowTop == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException here
      // rather than the missing-view error.
      return new LayoutArrowMessageBinding((ConstraintLayout) rootView, arrowDown, arrowTop,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
