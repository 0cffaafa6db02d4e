/*
 * Gives typed access to the welfare_sign_group_item layout. Its fields match
 * WelfareSignAlreadyGroupItemBinding, except for a RoundedImageView highlight in place of an
 * image. inflate builds the tree and passes the root to bind, which finds each child by id and
 * wraps the three number-group subtrees in their own bindings. A holder is returned only when
 * every view, including those checked by the nested binds, is present; otherwise the first absent
 * id is reported.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareSignGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Must be the image library's RoundedImageView; a view of another class under high_light throws
   * ClassCastException in bind.
   */
  @NonNull
  public final RoundedImageView highLight;

  /**
   * Exposes the num_1_group subtree through its own binding, whose bind already checked that
   * subtree's children.
   */
  @NonNull
  public final WelfareSignToSignNum1LayoutBinding num1Group;

  @NonNull
  public final WelfareSignToSignNum2LayoutBinding num2Group;

  @NonNull
  public final WelfareSignToSignNum4LayoutBinding num4Group;

  @NonNull
  public final TextView titleTv;

  public WelfareSignGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView highLight, @NonNull WelfareSignToSignNum1LayoutBinding num1Group,
      @NonNull WelfareSignToSignNum2LayoutBinding num2Group,
      @NonNull WelfareSignToSignNum4LayoutBinding num4Group, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.highLight = highLight;
    this.num1Group = num1Group;
    this.num2Group = num2Group;
    this.num4Group = num4Group;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is unattached, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation so bind gets the item root; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.welfare_sign_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // One failure exit for all lookups, with id always naming the view just searched. For example,
    // if high_light and num_1_group are found but num_4_group is not, the message names
    // num_4_group.
    missingId: {
      id = R.id.high_light;
      RoundedImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.num_1_group;
      View num1Group = ViewBindings.findChildViewById(rootView, id);
      if (num1Group == null) {
        break missingId;
      }
      // The nested bind can throw on its own if the subtree is missing one of its required views.
      WelfareSignToSignNum1LayoutBinding binding_num1Group = WelfareSignToSignNum1LayoutBinding.bind(num1Group);

      id = R.id.num_2_group;
      View num2Group = ViewBindings.findChildViewById(rootView, id);
      if (num2Group == null) {
        break missingId;
      }
      WelfareSignToSignNum2LayoutBinding binding_num2Group = WelfareSignToSignNum2LayoutBinding.bind(num2Group);

      id = R.id.num_4_group;
      View num4Group = ViewBindings.findChildViewById(rootView, id);
      if (num4Group == null) {
        break missingId;
      }
      WelfareSignToSignNum4LayoutBinding binding_num4Group = WelfareSignToSignNum4LayoutBinding.bind(num4Group);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new WelfareSignGroupItemBinding((ConstraintLayout) rootView, highLight, binding_num1Group,
          binding_num2Group, binding_num4Group, titleTv);
    }
    // Runs only after a break, resolving the failing id to a name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
