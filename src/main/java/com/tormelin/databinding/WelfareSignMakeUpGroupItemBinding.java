/*
 * Wraps one inflated welfare_sign_make_up_group_item view tree and exposes its required children
 * as final fields. Two of those fields are nested bindings for the num_1_group and num_2_group
 * sub-layouts rather than plain views. Callers either inflate the layout through inflate, which
 * always ends in bind, or pass an existing root straight to bind. bind looks up each id under the
 * root and builds the nested bindings along the way. It throws as soon as any required view is
 * absent, so a returned instance never holds a null field.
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
import com.tormelin.widgets.SpaceView;

public final class WelfareSignMakeUpGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView makeUpBtn;

  @NonNull
  public final SpaceView makeUpFlag;

  @NonNull
  public final ImageView makeUpImg;

  /**
   * Holds a binding, not a View: the num_1_group container is reached through num1Group.getRoot(),
   * and its icon through num1Group.num1Icon.
   */
  @NonNull
  public final WelfareSignMakeUpNum1LayoutBinding num1Group;

  @NonNull
  public final WelfareSignMakeUpNum2LayoutBinding num2Group;

  @NonNull
  public final TextView titleTv;

  public WelfareSignMakeUpGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView makeUpBtn, @NonNull SpaceView makeUpFlag, @NonNull ImageView makeUpImg,
      @NonNull WelfareSignMakeUpNum1LayoutBinding num1Group,
      @NonNull WelfareSignMakeUpNum2LayoutBinding num2Group, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.makeUpBtn = makeUpBtn;
    this.makeUpFlag = makeUpFlag;
    this.makeUpImg = makeUpImg;
    this.num1Group = num1Group;
    this.num2Group = num2Group;
    this.titleTv = titleTv;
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
  public static WelfareSignMakeUpGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignMakeUpGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params that fit it. Attaching
    // is left to the addView call below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.welfare_sign_make_up_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignMakeUpGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the first missing
    // view in field order. For example, if only make_up_img is absent, id still holds
    // R.id.make_up_img when control leaves the block.
    missingId: {
      id = R.id.make_up_btn;
      TextView makeUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (makeUpBtn == null) {
        break missingId;
      }

      id = R.id.make_up_flag;
      SpaceView makeUpFlag = ViewBindings.findChildViewById(rootView, id);
      if (makeUpFlag == null) {
        break missingId;
      }

      id = R.id.make_up_img;
      ImageView makeUpImg = ViewBindings.findChildViewById(rootView, id);
      if (makeUpImg == null) {
        break missingId;
      }

      id = R.id.num_1_group;
      View num1Group = ViewBindings.findChildViewById(rootView, id);
      if (num1Group == null) {
        break missingId;
      }
      // The child is bound right away, so a missing inner view fails here with the inner id in the
      // message, such as num_1_icon rather than num_1_group.
      WelfareSignMakeUpNum1LayoutBinding binding_num1Group = WelfareSignMakeUpNum1LayoutBinding.bind(num1Group);

      id = R.id.num_2_group;
      View num2Group = ViewBindings.findChildViewById(rootView, id);
      if (num2Group == null) {
        break missingId;
      }
      WelfareSignMakeUpNum2LayoutBinding binding_num2Group = WelfareSignMakeUpNum2LayoutBinding.bind(num2Group);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WelfareSignMakeUpGroupItemBinding((ConstraintLayout) rootView, makeUpBtn,
          makeUpFlag, makeUpImg, binding_num1Group, binding_num2Group, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
