/*
 * Gives typed access to the welfare_sign_gain_toast_layout layout: a title, two Flow helpers and
 * five gain items. bind searches the root in field order. Each item's subtree is wrapped at once
 * by WelfareSignGainItemLayoutBinding.bind, so numN.iconImg and numN.nameTv reach that item's own
 * views. The holder is returned only when every lookup and every nested bind succeeds. The first
 * failure throws, and the later ids are not searched.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class WelfareSignGainToastLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Flow is a ConstraintLayout virtual-layout helper that positions the views it references.
   * lineBottom and lineTop expose the two helpers so their arrangement can be changed at run time.
   */
  @NonNull
  public final Flow lineBottom;

  @NonNull
  public final Flow lineTop;

  /**
   * Each of num1 to num5 is the same item binding type bound to a different subtree. Every item
   * therefore exposes the same ids, and those ids resolve within the item's own views.
   */
  @NonNull
  public final WelfareSignGainItemLayoutBinding num1;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num2;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num3;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num4;

  @NonNull
  public final WelfareSignGainItemLayoutBinding num5;

  @NonNull
  public final TextView titleTv;

  public WelfareSignGainToastLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow lineBottom, @NonNull Flow lineTop, @NonNull WelfareSignGainItemLayoutBinding num1,
      @NonNull WelfareSignGainItemLayoutBinding num2,
      @NonNull WelfareSignGainItemLayoutBinding num3,
      @NonNull WelfareSignGainItemLayoutBinding num4,
      @NonNull WelfareSignGainItemLayoutBinding num5, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignGainToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the toast root is detached, with no container layout params, until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignGainToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the toast root itself; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.welfare_sign_gain_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignGainToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The shared id makes one error path serve every lookup. If line_bottom, line_top, num_1 and
    // num_2 are found but num_3 is missing, the break leaves id on num_3, and num_4, num_5 and
    // title_tv are never searched.
    missingId: {
      id = R.id.line_bottom;
      Flow lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      Flow lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.num_1;
      View num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }
      // Binding right after each lookup means a defect inside the num_1 subtree throws before
      // num_2 is searched; that error comes from the item binding and names the item's child id.
      WelfareSignGainItemLayoutBinding binding_num1 = WelfareSignGainItemLayoutBinding.bind(num1);

      id = R.id.num_2;
      View num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num2 = WelfareSignGainItemLayoutBinding.bind(num2);

      id = R.id.num_3;
      View num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num3 = WelfareSignGainItemLayoutBinding.bind(num3);

      id = R.id.num_4;
      View num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num4 = WelfareSignGainItemLayoutBinding.bind(num4);

      id = R.id.num_5;
      View num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }
      WelfareSignGainItemLayoutBinding binding_num5 = WelfareSignGainItemLayoutBinding.bind(num5);

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All eight children have passed; the root must still be a ConstraintLayout, or the cast
      // throws.
      return new WelfareSignGainToastLayoutBinding((ConstraintLayout) rootView, lineBottom,
          lineTop, binding_num1, binding_num2, binding_num3, binding_num4, binding_num5, titleTv);
    }
    // Reached only through a break; the message gives the resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
