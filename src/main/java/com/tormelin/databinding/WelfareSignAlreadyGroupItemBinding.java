/*
 * Gives typed access to the views of the welfare_sign_already_group_item layout. Either inflate
 * overload builds the view tree and passes its root to bind, which looks up each required child by
 * id and wraps the three number-group subtrees in their own bindings. The fields are final and
 * filled once, so a returned holder never has a null view. If any child is missing, bind throws
 * instead of returning a partial holder.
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

public final class WelfareSignAlreadyGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView completeImg;

  /**
   * Holds a full child binding rather than a bare View, so num1Group's own views are reached
   * through it and were checked when this holder was bound.
   */
  @NonNull
  public final WelfareSignToSignNum1LayoutBinding num1Group;

  @NonNull
  public final WelfareSignToSignNum2LayoutBinding num2Group;

  @NonNull
  public final WelfareSignToSignNum4LayoutBinding num4Group;

  @NonNull
  public final TextView titleTv;

  public WelfareSignAlreadyGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView completeImg, @NonNull WelfareSignToSignNum1LayoutBinding num1Group,
      @NonNull WelfareSignToSignNum2LayoutBinding num2Group,
      @NonNull WelfareSignToSignNum4LayoutBinding num4Group, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.completeImg = completeImg;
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
  public static WelfareSignAlreadyGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets its layout params only from its XML, so
    // the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignAlreadyGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout's own root rather than the
    // parent, while the parent still shapes the root's layout params. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.welfare_sign_already_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignAlreadyGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one failure exit. Each lookup sets id first, so a break leaves id
    // naming the first absent view. For example, if complete_img and num_1_group are found but
    // num_2_group is not, the error names num_2_group and title_tv is never searched.
    missingId: {
      id = R.id.complete_img;
      ImageView completeImg = ViewBindings.findChildViewById(rootView, id);
      if (completeImg == null) {
        break missingId;
      }

      id = R.id.num_1_group;
      View num1Group = ViewBindings.findChildViewById(rootView, id);
      if (num1Group == null) {
        break missingId;
      }
      // Binding the subtree here can itself throw if that subtree lacks one of its own required
      // views.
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

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new WelfareSignAlreadyGroupItemBinding((ConstraintLayout) rootView, completeImg,
          binding_num1Group, binding_num2Group, binding_num4Group, titleTv);
    }
    // Reached only through a break; turns the numeric id into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
