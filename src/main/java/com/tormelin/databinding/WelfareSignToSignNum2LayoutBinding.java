/*
 * Binds the welfare_sign_to_sign_num_2_layout tree: an add_flag text plus two icon-and-text pairs,
 * num_2_1 and num_2_2. It reuses the ids of the make-up num-2 layout and adds num_2_1_tv and
 * num_2_2_tv. bind checks all five children in field order and returns a holder only when every
 * one is present.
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
public final class WelfareSignToSignNum2LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Shares the add_flag id name with the make-up num-2 layout. Each binding resolves it within its
   * own root, so the two fields point at different views.
   */
  @NonNull
  public final TextView addFlag;

  @NonNull
  public final ImageView num21Icon;

  @NonNull
  public final TextView num21Tv;

  @NonNull
  public final ImageView num22Icon;

  @NonNull
  public final TextView num22Tv;

  public WelfareSignToSignNum2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFlag, @NonNull ImageView num21Icon, @NonNull TextView num21Tv,
      @NonNull ImageView num22Icon, @NonNull TextView num22Tv) {
    this.rootView = rootView;
    this.addFlag = addFlag;
    this.num21Icon = num21Icon;
    this.num21Tv = num21Tv;
    this.num22Icon = num22Icon;
    this.num22Tv = num22Tv;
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
  public static WelfareSignToSignNum2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignToSignNum2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed and the parent only supplies layout params. When attachToParent
    // is true, the root is added to the parent after inflation.
    View root = inflater.inflate(R.layout.welfare_sign_to_sign_num_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignToSignNum2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order is add_flag, num_2_1_icon, num_2_1_tv, num_2_2_icon, num_2_2_tv. If num_2_1_tv and
    // num_2_2_tv are both missing, the break after num_2_1_tv fires first and the error names it.
    missingId: {
      id = R.id.add_flag;
      TextView addFlag = ViewBindings.findChildViewById(rootView, id);
      if (addFlag == null) {
        break missingId;
      }

      id = R.id.num_2_1_icon;
      ImageView num21Icon = ViewBindings.findChildViewById(rootView, id);
      if (num21Icon == null) {
        break missingId;
      }

      id = R.id.num_2_1_tv;
      TextView num21Tv = ViewBindings.findChildViewById(rootView, id);
      if (num21Tv == null) {
        break missingId;
      }

      id = R.id.num_2_2_icon;
      ImageView num22Icon = ViewBindings.findChildViewById(rootView, id);
      if (num22Icon == null) {
        break missingId;
      }

      id = R.id.num_2_2_tv;
      TextView num22Tv = ViewBindings.findChildViewById(rootView, id);
      if (num22Tv == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a ConstraintLayout for this cast to pass.
      return new WelfareSignToSignNum2LayoutBinding((ConstraintLayout) rootView, addFlag, num21Icon,
          num21Tv, num22Icon, num22Tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
