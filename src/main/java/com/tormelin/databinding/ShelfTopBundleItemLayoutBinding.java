/*
 * Binds the shelf_top_bundle_item_layout layout and exposes twelve typed child views under a
 * ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind resolves
 * each id in a fixed order, from action_tv through tip_tv, and builds the binding only when all
 * twelve are found. The first missing id ends the lookups and is reported in a
 * NullPointerException, so a returned binding has no null fields. Callers set text, images and
 * visibility through these fields after binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class ShelfTopBundleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView bundleImg;

  @NonNull
  public final TextView coinLabelTv;

  @NonNull
  public final TextView coinTv;

  /**
   * Typed as the custom countdown widget. The lookup casts to that type, so a different view class
   * under this id fails with a ClassCastException.
   */
  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final Group giftGroup;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final TextView giftLabelTv;

  @NonNull
  public final TextView giftTv;

  @NonNull
  public final TextView tipTv;

  private ShelfTopBundleItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTv, @NonNull SpaceView bgView, @NonNull ImageView bundleImg,
      @NonNull TextView coinLabelTv, @NonNull TextView coinTv, @NonNull CustomCountDowView countDown,
      @NonNull View dividerLine, @NonNull Group giftGroup, @NonNull ImageView giftImg,
      @NonNull TextView giftLabelTv, @NonNull TextView giftTv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.bgView = bgView;
    this.bundleImg = bundleImg;
    this.coinLabelTv = coinLabelTv;
    this.coinTv = coinTv;
    this.countDown = countDown;
    this.dividerLine = dividerLine;
    this.giftGroup = giftGroup;
    this.giftImg = giftImg;
    this.giftLabelTv = giftLabelTv;
    this.giftTv = giftTv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ShelfTopBundleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopBundleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent. Attaching, when
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_bundle_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopBundleItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_tv;
      // findChildViewById searches only the root's descendants. A root that is not a ViewGroup
      // returns null here, so the message names action_tv.
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bundle_img;
      ImageView bundleImg = ViewBindings.findChildViewById(rootView, id);
      if (bundleImg == null) {
        break missingId;
      }

      id = R.id.coin_label_tv;
      TextView coinLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (coinLabelTv == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.count_down;
      // The result is cast to the declared widget type at this assignment.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.gift_group;
      // A Group found by id through findChildViewById, like any other child; the Group's own id is
      // what this lookup expects to find.
      Group giftGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftGroup == null) {
        break missingId;
      }

      id = R.id.gift_img;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.gift_label_tv;
      TextView giftLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (giftLabelTv == null) {
        break missingId;
      }

      id = R.id.gift_tv;
      TextView giftTv = ViewBindings.findChildViewById(rootView, id);
      if (giftTv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // Needs the layout's root to be a ConstraintLayout. Any other root type fails this cast only
      // after all twelve lookups have passed.
      return new ShelfTopBundleItemLayoutBinding((ConstraintLayout) rootView, actionTv, bgView,
          bundleImg, coinLabelTv, coinTv, countDown, dividerLine, giftGroup, giftImg, giftLabelTv,
          giftTv, tipTv);
    }
    // id still holds the lookup that broke out. For example, a tree with gift_img missing passes
    // the first eight checks and then reports package:id/gift_img, and the later ids are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
