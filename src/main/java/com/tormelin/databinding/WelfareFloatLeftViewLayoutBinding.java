/*
 * Binds the welfare_float_left_view_layout layout to typed final fields; the layout's root is a
 * LeftFloatingView, and it holds a drag image, a countdown and a title. inflate builds the tree
 * and calls bind. bind looks up the three child IDs in order, throws on the first one absent, and
 * wraps the views it found in a new binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.welfare.view.floatingview.LeftFloatingView;

public final class WelfareFloatLeftViewLayoutBinding implements ViewBinding {
  @NonNull
  public final LeftFloatingView rootView;

  @NonNull
  public final ImageView dragImage;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final TextView titleText;

  public WelfareFloatLeftViewLayoutBinding(@NonNull LeftFloatingView rootView,
      @NonNull ImageView dragImage, @NonNull CountdownView countdownView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dragImage = dragImage;
    this.countdownView = countdownView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LeftFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareFloatLeftViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareFloatLeftViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attach false; the root is added below when
    // attachToParent is true, and in that case a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.welfare_float_left_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareFloatLeftViewLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Trace: with drag_img and float_cdv present but title_tv absent, id ends at R.id.title_tv,
    // and the message names that resource.
    missingId: {
      id = R.id.drag_img;
      ImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.float_cdv;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LeftFloatingView, which happens
      // before any field is stored.
      return new WelfareFloatLeftViewLayoutBinding((LeftFloatingView) rootView, dragImage,
          countdownView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
