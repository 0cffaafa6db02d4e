/*
 * Binds the present_wheel_layout view tree, rooted at a LinearLayout, to typed fields. inflate
 * builds the tree and passes the root to bind. bind finds three required descendants by ID and
 * builds the holder, or throws naming the first missing ID. The root is exposed twice, as rootView
 * and as rootLayout, and both hold the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.WheelView;

public final class PresentWheelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final WheelView wheelView;

  @NonNull
  public final LinearLayout wheelPanel;

  @NonNull
  public final LinearLayout rootLayout;

  public PresentWheelLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button completeButton,
      @NonNull WheelView wheelView, @NonNull LinearLayout wheelPanel,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.wheelView = wheelView;
    this.wheelPanel = wheelPanel;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentWheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentWheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Lets the parent supply layout parameters without attaching; the add is done below only on
    // request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.present_wheel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentWheelLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order (btn_complete, present_wheel, presentWheelPanel); the first
    // null ends the block with id still holding that view's ID.
    missingId: {
      id = R.id.btn_complete;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.present_wheel;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      id = R.id.presentWheelPanel;
      LinearLayout wheelPanel = ViewBindings.findChildViewById(rootView, id);
      if (wheelPanel == null) {
        break missingId;
      }

      // The root view itself is reused rather than looked up, so it needs no null check;
      // rootLayout and rootView refer to the same LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new PresentWheelLayoutBinding((LinearLayout) rootView, completeButton, wheelView,
          wheelPanel, rootLayout);
    }
    // Converts the saved ID to its resource name for the message; for example, an absent WheelView
    // is reported as the present_wheel resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
