/*
 * Holds typed references to the views of the third_pay_guide_layout layout: text views, image
 * views, a plain Space and two custom SpaceView views. inflate builds the layout and passes its
 * root to bind, and bind can also be called directly on an existing tree. bind looks up twelve
 * children in a fixed order and stops at the first missing one, throwing a NullPointerException
 * that names its resource id. Only when all twelve are found does it cast the root to
 * ConstraintLayout and build the binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ThirdPayGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers need a cast for any subclass method.
   */
  @NonNull
  public final View baseLine;

  @NonNull
  public final TextView btnOk;

  /**
   * Bound from the id close, not from an id matching the field name.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final ImageView guideLine;

  @NonNull
  public final ImageView guideTopIcon;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final ImageView thirdImg;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final SpaceView topView;

  @NonNull
  public final SpaceView topViewBg;

  @NonNull
  public final TextView useLabel;

  public ThirdPayGuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View baseLine,
      @NonNull TextView btnOk, @NonNull ImageView closeButton, @NonNull ImageView guideImg,
      @NonNull ImageView guideLine, @NonNull ImageView guideTopIcon, @NonNull TextView subTitleTv,
      @NonNull ImageView thirdImg, @NonNull Space topSpace, @NonNull SpaceView topView,
      @NonNull SpaceView topViewBg, @NonNull TextView useLabel) {
    this.rootView = rootView;
    this.baseLine = baseLine;
    this.btnOk = btnOk;
    this.closeButton = closeButton;
    this.guideImg = guideImg;
    this.guideLine = guideLine;
    this.guideTopIcon = guideTopIcon;
    this.subTitleTv = subTitleTv;
    this.thirdImg = thirdImg;
    this.topSpace = topSpace;
    this.topView = topView;
    this.topViewBg = topViewBg;
    this.useLabel = useLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdPayGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdPayGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens through addView
    // below, and that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.third_pay_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdPayGuideLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order. If both base_line and btn_ok are absent, only base_line
      // is reported, because the block exits at the first null.
      id = R.id.base_line;
      View baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.guide_line;
      ImageView guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guide_top_icon;
      ImageView guideTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (guideTopIcon == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.third_img;
      ImageView thirdImg = ViewBindings.findChildViewById(rootView, id);
      if (thirdImg == null) {
        break missingId;
      }

      id = R.id.top_space;
      // The assigned type Space sets the cast on the returned view, so a view with this id that is
      // not a Space fails here with ClassCastException rather than with the missing-view message.
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.top_view;
      SpaceView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.top_view_bg;
      SpaceView topViewBg = ViewBindings.findChildViewById(rootView, id);
      if (topViewBg == null) {
        break missingId;
      }

      id = R.id.use_label;
      TextView useLabel = ViewBindings.findChildViewById(rootView, id);
      if (useLabel == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a root of the wrong type
      // surfaces as ClassCastException instead of the missing-id exception.
      return new ThirdPayGuideLayoutBinding((ConstraintLayout) rootView, baseLine, btnOk,
          closeButton, guideImg, guideLine, guideTopIcon, subTitleTv, thirdImg, topSpace, topView,
          topViewBg, useLabel);
    }
    // getResourceName gives the full name, so a tree without top_view yields the message "Missing
    // required view with ID: " followed by a name of the form package:id/top_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
