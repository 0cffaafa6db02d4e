/*
 * Binds the return_push_svip_layout layout: seventeen required child views plus the
 * ConstraintLayout root become final fields. inflate creates the tree from the layout resource,
 * attaches it if asked, and hands the root to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each child by id and stops at the first absent one, throwing a
 * NullPointerException that names it. Otherwise it passes all the views to the constructor in one
 * call.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SpaceView;

public final class ReturnPushSvipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Here bg_view must be an ImageView, while the card layout binding expects a SpaceView under the
   * same id name; each binding types its lookups by its own layout.
   */
  @NonNull
  public final ImageView bgView;

  @NonNull
  public final SpaceView bgViewBottom;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final SpaceView nightMask;

  @NonNull
  public final TextView origin;

  @NonNull
  public final ConstraintLayout panelBuy;

  @NonNull
  public final RecyclerView payWay;

  @NonNull
  public final TextView preText;

  @NonNull
  public final RollingTextView price;

  @NonNull
  public final ImageView questionIm;

  @NonNull
  public final TextView rechargeTip;

  /**
   * A FrameLayout child found by id like the others; it is not the binding's root, which stays
   * rootView.
   */
  @NonNull
  public final FrameLayout rootHighLight;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Parameters follow the order in which bind looks the views up, with the root first. Adding a
   * required view means adding a field, a parameter, an assignment and a lookup step in bind.
   */
  public ReturnPushSvipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgView, @NonNull SpaceView bgViewBottom, @NonNull SpaceView bottomSpace,
      @NonNull ImageView closeIm, @NonNull CustomCountDowView countDown,
      @NonNull SpaceView nightMask, @NonNull TextView origin, @NonNull ConstraintLayout panelBuy,
      @NonNull RecyclerView payWay, @NonNull TextView preText, @NonNull RollingTextView price,
      @NonNull ImageView questionIm, @NonNull TextView rechargeTip,
      @NonNull FrameLayout rootHighLight, @NonNull TextView subText, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bgViewBottom = bgViewBottom;
    this.bottomSpace = bottomSpace;
    this.closeIm = closeIm;
    this.countDown = countDown;
    this.nightMask = nightMask;
    this.origin = origin;
    this.panelBuy = panelBuy;
    this.payWay = payWay;
    this.preText = preText;
    this.price = price;
    this.questionIm = questionIm;
    this.rechargeTip = rechargeTip;
    this.rootHighLight = rootHighLight;
    this.subText = subText;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root object as getRootView, typed only as View to satisfy ViewBinding.
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ReturnPushSvipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is created detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnPushSvipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, not the parent; bind then
    // always receives the ConstraintLayout root. With attachToParent true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.return_push_svip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnPushSvipLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block turns every failed lookup into a jump to the code after it; a complete set
    // of views returns from inside, so that code runs only on a miss.
    missingId: {
      id = R.id.bg_view;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but of another class throws ClassCastException here, not the
      // missing-view exception.
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bg_view_bottom;
      SpaceView bgViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgViewBottom == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.count_down;
      // The countdown widget is required in this layout as well, under the same count_down id as
      // in the coin dialog binding.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.night_mask;
      SpaceView nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.panel_buy;
      ConstraintLayout panelBuy = ViewBindings.findChildViewById(rootView, id);
      if (panelBuy == null) {
        break missingId;
      }

      id = R.id.pay_way;
      RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.pre_text;
      TextView preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.price;
      RollingTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.question_im;
      ImageView questionIm = ViewBindings.findChildViewById(rootView, id);
      if (questionIm == null) {
        break missingId;
      }

      id = R.id.recharge_tip;
      TextView rechargeTip = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTip == null) {
        break missingId;
      }

      id = R.id.root_high_light;
      // A lookup for an id whose name begins with root, but it searches under rootView like every
      // other step and does not check the root view itself.
      FrameLayout rootHighLight = ViewBindings.findChildViewById(rootView, id);
      if (rootHighLight == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root given to bind must be a ConstraintLayout or this cast throws, after all seventeen
      // lookups have already passed.
      return new ReturnPushSvipLayoutBinding((ConstraintLayout) rootView, bgView, bgViewBottom,
          bottomSpace, closeIm, countDown, nightMask, origin, panelBuy, payWay, preText, price,
          questionIm, rechargeTip, rootHighLight, subText, subTitleTv, titleTv);
    }
    // Builds the message from the last id assigned; for example, if every view but title_tv is
    // present, all sixteen earlier lookups pass and the exception names title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
