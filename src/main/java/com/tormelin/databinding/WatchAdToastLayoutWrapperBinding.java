/*
 * Binds the watch_ad_toast_layout_wrapper layout to typed final fields. inflate builds the view
 * tree and passes its root to bind. bind finds each required child by ID, and the constructor only
 * stores what bind found. The nested toast layout is held as its own binding object rather than a
 * raw view, so callers reach its children through watchAdToastLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WatchAdToastLayoutWrapperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView baseLine;

  @NonNull
  public final WatchAdToastLayoutBinding watchAdToastLayout;

  public WatchAdToastLayoutWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView baseLine, @NonNull WatchAdToastLayoutBinding watchAdToastLayout) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.watchAdToastLayout = watchAdToastLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchAdToastLayoutWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchAdToastLayoutWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while the attach happens in the step below; attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.watch_ad_toast_layout_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchAdToastLayoutWrapperBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Trace: if base_line is found but watch_ad_toast_layout is not, id still holds
    // R.id.watch_ad_toast_layout at the break, so that resource is the one named in the message.
    missingId: {
      id = R.id.base_line;
      SpaceView baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.watch_ad_toast_layout;
      View watchAdToastLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchAdToastLayout == null) {
        break missingId;
      }
      WatchAdToastLayoutBinding binding_watchAdToastLayout = WatchAdToastLayoutBinding.bind(watchAdToastLayout);

      // If the layout's root is not a ConstraintLayout, the cast throws ClassCastException instead
      // of the missing-view error.
      return new WatchAdToastLayoutWrapperBinding((ConstraintLayout) rootView, baseLine,
          binding_watchAdToastLayout);
    }
    // Gives the full name, e.g. "com.tormelin:id/base_line". Only the first missing ID in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
