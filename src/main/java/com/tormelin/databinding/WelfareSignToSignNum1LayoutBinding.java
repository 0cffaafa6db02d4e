/*
 * Binds the welfare_sign_to_sign_num_1_layout tree, which requires a num_1_icon image and a
 * num_1_tv text. It shares the num_1_icon id with the make-up num-1 layout and adds the num_1_tv
 * text view.
 */
package com.tormelin.databinding;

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

import com.tormelin.R;

@SuppressWarnings("ALL")
public final class WelfareSignToSignNum1LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView num1Icon;

  @NonNull
  public final TextView num1Tv;

  public WelfareSignToSignNum1LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView num1Icon, @NonNull TextView num1Tv) {
    this.rootView = rootView;
    this.num1Icon = num1Icon;
    this.num1Tv = num1Tv;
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
  public static WelfareSignToSignNum1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent was true, the root has already been added to parent by the time bind runs,
    // so a missing-view error leaves it attached.
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum1LayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups are scoped to this root, so a num_1_icon view from another layout is never picked
      // up from outside this tree.
      id = R.id.num_1_icon;
      ImageView num1Icon = ViewBindings.findChildViewById(rootView, id);
      if (num1Icon == null) {
        break missingId;
      }

      id = R.id.num_1_tv;
      TextView num1Tv = ViewBindings.findChildViewById(rootView, id);
      if (num1Tv == null) {
        break missingId;
      }

      return new WelfareSignToSignNum1LayoutBinding((ConstraintLayout) rootView, num1Icon, num1Tv);
    }
    // id still holds the value from the failed lookup here, for example R.id.num_1_tv when only
    // the text view is absent. The name of that id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
