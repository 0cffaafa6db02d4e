/*
 * Binds a layout whose RelativeLayout root holds a required FrameLayout named frame and a required
 * NavigationBar. Either inflate overload inflates the layout and passes the root to bind. bind can
 * also be called on a view inflated elsewhere, but that view must have the same children and root
 * type.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class LabelLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final NavigationBar navigationBar;

  public LabelLayoutBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
      @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.frame = frame;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. The addView below runs only when requested, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The cast ties the binding to a RelativeLayout root; any other root type throws a
      // ClassCastException.
      return new LabelLayoutBinding((RelativeLayout) rootView, frame, navigationBar);
    }
    // id is the last value assigned before the break. For example, it is R.id.navigationBar when
    // frame was found but the bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
