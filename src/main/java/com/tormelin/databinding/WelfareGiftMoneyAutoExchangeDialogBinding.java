/*
 * Binds the welfare_gift_money_auto_exchange_dialog layout to typed final fields: two space views,
 * a countdown, a close image and five text views. inflate creates the tree and calls bind. bind
 * looks up nine child IDs one by one in a fixed order, and the first one missing ends the lookup
 * with a NullPointerException that names it. Otherwise the views are passed to the constructor,
 * which only stores them, so the fields never change after binding.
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
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class WelfareGiftMoneyAutoExchangeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final CustomCountDowView countdownView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Like bottomSpace, this SpaceView is looked up by ID like any other child, so a layout without
   * gift_bg_view fails bind even though no text or image is shown through it here.
   */
  @NonNull
  public final SpaceView giftBackground;

  @NonNull
  public final TextView giftLabel;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  public WelfareGiftMoneyAutoExchangeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bottomSpace, @NonNull CustomCountDowView countdownView,
      @NonNull ImageView closeButton, @NonNull SpaceView giftBackground,
      @NonNull TextView giftLabel, @NonNull TextView okButton, @NonNull TextView timeLabel,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.countdownView = countdownView;
    this.closeButton = closeButton;
    this.giftBackground = giftBackground;
    this.giftLabel = giftLabel;
    this.okButton = okButton;
    this.timeLabel = timeLabel;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareGiftMoneyAutoExchangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareGiftMoneyAutoExchangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false; the root is added to parent below
    // only on request, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.welfare_gift_money_auto_exchange_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareGiftMoneyAutoExchangeDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // IDs are checked in the order they are listed, and id is set before each search. Example: if
    // ok_btn and tip_tv are both missing, the break happens at ok_btn, so the message names only
    // ok_btn, because tip_tv is never reached.
    missingId: {
      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.cdv_view;
      CustomCountDowView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.gift_bg_view;
      SpaceView giftBackground = ViewBindings.findChildViewById(rootView, id);
      if (giftBackground == null) {
        break missingId;
      }

      id = R.id.gift_label;
      TextView giftLabel = ViewBindings.findChildViewById(rootView, id);
      if (giftLabel == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.time_label;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor: the two SpaceView parameters and the five
      // TextView parameters share types, so a swap would still compile but would store views in
      // the wrong fields.
      return new WelfareGiftMoneyAutoExchangeDialogBinding((ConstraintLayout) rootView, bottomSpace,
          countdownView, closeButton, giftBackground, giftLabel, okButton, timeLabel, tipText,
          titleText);
    }
    // Gives the full name, e.g. "com.tormelin:id/ok_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means inflate and bind never hand back a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
