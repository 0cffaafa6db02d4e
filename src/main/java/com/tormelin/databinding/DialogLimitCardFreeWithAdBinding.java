/*
 * Binds the dialog_limit_card_free_with_ad layout: a FrameLayout root with thirteen required
 * children, among them a plain View, three SpaceView backgrounds, a RecyclerView, a close
 * ImageView and several TextViews. Both inflate overloads feed bind, which resolves the children
 * in a fixed order and throws with the resource name of the first absent one. Only a complete set
 * reaches the constructor, and the final fields then keep the views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class DialogLimitCardFreeWithAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so any view type with the ad_click_view id passes bind.
   */
  @NonNull
  public final View adClickView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView bgAd;

  @NonNull
  public final SpaceView bgContent;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  /**
   * Bound as a RecyclerView, so a different view type under the progress id throws
   * ClassCastException in bind.
   */
  @NonNull
  public final RecyclerView progress;

  @NonNull
  public final TextView textAd;

  @NonNull
  public final TextView tipLowPrice;

  @NonNull
  public final TextView title;

  /**
   * Parameters must stay in the order used by the call at the end of bind; several share TextView
   * or SpaceView types, so a swap compiles but wires the wrong views.
   */
  public DialogLimitCardFreeWithAdBinding(@NonNull FrameLayout rootView,
      @NonNull View adClickView, @NonNull SpaceView bg, @NonNull SpaceView bgAd,
      @NonNull SpaceView bgContent, @NonNull TextView btn, @NonNull ImageView closeIm,
      @NonNull TextView hint, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull RecyclerView progress, @NonNull TextView textAd, @NonNull TextView tipLowPrice,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adClickView = adClickView;
    this.bg = bg;
    this.bgAd = bgAd;
    this.bgContent = bgContent;
    this.btn = btn;
    this.closeIm = closeIm;
    this.hint = hint;
    this.originPrice = originPrice;
    this.price = price;
    this.progress = progress;
    this.textAd = textAd;
    this.tipLowPrice = tipLowPrice;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitCardFreeWithAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitCardFreeWithAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still uses parent for layout params. Attachment follows only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_limit_card_free_with_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitCardFreeWithAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // With ad_click_view through hint present but origin_price absent, the break leaves id at
    // origin_price, so the message names it and price onward are never looked up.
    missingId: {
      id = R.id.ad_click_view;
      View adClickView = ViewBindings.findChildViewById(rootView, id);
      if (adClickView == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg_ad;
      SpaceView bgAd = ViewBindings.findChildViewById(rootView, id);
      if (bgAd == null) {
        break missingId;
      }

      id = R.id.bg_content;
      SpaceView bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.progress;
      RecyclerView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_ad;
      TextView textAd = ViewBindings.findChildViewById(rootView, id);
      if (textAd == null) {
        break missingId;
      }

      id = R.id.tip_low_price;
      TextView tipLowPrice = ViewBindings.findChildViewById(rootView, id);
      if (tipLowPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type throws
      // ClassCastException here.
      return new DialogLimitCardFreeWithAdBinding((FrameLayout) rootView, adClickView, bg, bgAd,
          bgContent, btn, closeIm, hint, originPrice, price, progress, textAd, tipLowPrice, title);
    }
    // Converts the leftover id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
