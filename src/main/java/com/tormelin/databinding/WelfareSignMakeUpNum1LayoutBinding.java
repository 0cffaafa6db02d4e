/*
 * Binds the welfare_sign_make_up_num_1_layout tree, whose only required child is the num_1_icon
 * image. The make-up group item binding also uses it to wrap its num_1_group container.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

@SuppressWarnings("ALL")
public final class WelfareSignMakeUpNum1LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView num1Icon;

  public WelfareSignMakeUpNum1LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView num1Icon) {
    this.rootView = rootView;
    this.num1Icon = num1Icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getLayout() {
    return rootView;
  }

  @NonNull
  public static WelfareSignMakeUpNum1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignMakeUpNum1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives this layout's own root rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.welfare_sign_make_up_num_1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignMakeUpNum1LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.num_1_icon;
      ImageView num1Icon = ViewBindings.findChildViewById(rootView, id);
      if (num1Icon == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException after the icon lookup has passed.
      return new WelfareSignMakeUpNum1LayoutBinding((ConstraintLayout) rootView, num1Icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
