/*
 * Binds the welfare_sign_make_up_num_2_layout tree, checking for an add_flag text and two icons,
 * num_2_1_icon and num_2_2_icon, before building the holder. The make-up group item binding calls
 * bind on its num_2_group container, so a missing view here also surfaces through that caller.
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
public final class WelfareSignMakeUpNum2LayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addFlag;

  @NonNull
  public final ImageView num21Icon;

  @NonNull
  public final ImageView num22Icon;

  public WelfareSignMakeUpNum2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFlag, @NonNull ImageView num21Icon, @NonNull ImageView num22Icon) {
    this.rootView = rootView;
    this.addFlag = addFlag;
    this.num21Icon = num21Icon;
    this.num22Icon = num22Icon;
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
  public static WelfareSignMakeUpNum2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignMakeUpNum2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView rather than by the inflater. With the one-argument
    // inflate it is false, so the root stays detached until the caller adds it.
    View root = inflater.inflate(R.layout.welfare_sign_make_up_num_2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignMakeUpNum2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order add_flag, num_2_1_icon, num_2_2_icon. With both icons missing, the
    // error names num_2_1_icon because that check breaks first.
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

      id = R.id.num_2_2_icon;
      ImageView num22Icon = ViewBindings.findChildViewById(rootView, id);
      if (num22Icon == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views, which is what the @NonNull
      // fields promise.
      return new WelfareSignMakeUpNum2LayoutBinding((ConstraintLayout) rootView, addFlag, num21Icon,
          num22Icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
