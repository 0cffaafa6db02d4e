/*
 * Holds typed references to the views of the base_down_up_layout resource, which is a FrameLayout
 * root with a FrameLayout child called main_layout. Callers can inflate the resource through
 * inflate, which then calls bind, or they can pass an already inflated root straight to bind. bind
 * looks up the child and fails at once if it is absent.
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

import com.tormelin.frame.R;

public final class BaseDownUpLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout mainLayout;

  /**
   * bind passes the root view for both rootLayout and container, so those two fields hold the same
   * object.
   */
  public BaseDownUpLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout container, @NonNull FrameLayout mainLayout) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.mainLayout = mainLayout;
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
  public static BaseDownUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDownUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false leaves attaching
    // to the attachToParent flag alone. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.base_down_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDownUpLayoutBinding bind(@NonNull View rootView) {
    FrameLayout container = (FrameLayout) rootView;

    int id = R.id.main_layout;
    FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
    if (mainLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BaseDownUpLayoutBinding(container, container, mainLayout);
  }
}
