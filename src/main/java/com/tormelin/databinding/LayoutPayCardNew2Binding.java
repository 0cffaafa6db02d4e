/*
 * Binds the layout_pay_card_new_2 layout, a ConstraintLayout root with seventeen required
 * children: image and text views, three SpaceViews, two constraint Groups and an AsyncViewStub.
 * The view tree comes either from the inflate overloads, which route the root into bind, or from a
 * direct bind call on an existing tree. bind resolves each id in turn and keeps the current id in
 * a local. That way the first id not found can be turned into a resource name for the thrown
 * exception. All found views go to the constructor, which keeps them in public final fields for
 * callers to read.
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
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutPayCardNew2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView dividerFree;

  @NonNull
  public final ImageView dividerGift;

  /**
   * A ConstraintLayout Group is itself a child view with an id, so bind looks it up and requires
   * it like any other view. Its visibility applies to the views it references.
   */
  @NonNull
  public final Group groupFreeCard;

  @NonNull
  public final Group groupOnceGift;

  @NonNull
  public final SpaceView highLight;

  @NonNull
  public final ImageView iconFreeCard;

  @NonNull
  public final ImageView iconGiftTip;

  @NonNull
  public final ImageView iconOnceGift;

  @NonNull
  public final ImageView iconOnceMoney;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView subTitle;

  /**
   * Held as the AsyncViewStub object found under the root; bind requires it to be present when
   * bind runs.
   */
  @NonNull
  public final AsyncViewStub topGroup;

  @NonNull
  public final SimpleTextView txtFreeCard;

  @NonNull
  public final SimpleTextView txtOnceGift;

  @NonNull
  public final SimpleTextView txtOnceMoney;

  /**
   * Takes eighteen parameters: the root first, then the seventeen children in field order.
   * Swapping two of the same type, such as the three SimpleTextViews, still compiles but binds the
   * wrong views.
   */
  public LayoutPayCardNew2Binding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bgView,
      @NonNull ImageView dividerFree, @NonNull ImageView dividerGift,
      @NonNull Group groupFreeCard, @NonNull Group groupOnceGift, @NonNull SpaceView highLight,
      @NonNull ImageView iconFreeCard, @NonNull ImageView iconGiftTip,
      @NonNull ImageView iconOnceGift, @NonNull ImageView iconOnceMoney, @NonNull ImageView ivTip,
      @NonNull SpaceView mask, @NonNull TextView subTitle, @NonNull AsyncViewStub topGroup,
      @NonNull SimpleTextView txtFreeCard, @NonNull SimpleTextView txtOnceGift,
      @NonNull SimpleTextView txtOnceMoney) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dividerFree = dividerFree;
    this.dividerGift = dividerGift;
    this.groupFreeCard = groupFreeCard;
    this.groupOnceGift = groupOnceGift;
    this.highLight = highLight;
    this.iconFreeCard = iconFreeCard;
    this.iconGiftTip = iconGiftTip;
    this.iconOnceGift = iconOnceGift;
    this.iconOnceMoney = iconOnceMoney;
    this.ivTip = ivTip;
    this.mask = mask;
    this.subTitle = subTitle;
    this.topGroup = topGroup;
    this.txtFreeCard = txtFreeCard;
    this.txtOnceGift = txtOnceGift;
    this.txtOnceMoney = txtOnceMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent and no attach; the caller later adds getRoot() to a
   * container.
   */
  @NonNull
  public static LayoutPayCardNew2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayCardNew2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the one-argument overload, the parent given here lets the root's layout attributes
    // become params of the parent's type before any addView.
    View root = inflater.inflate(R.layout.layout_pay_card_new_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayCardNew2Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      // Lookups run in the same order as the fields, so when several views are missing, the
      // earliest one in this list is reported.
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.divider_free;
      ImageView dividerFree = ViewBindings.findChildViewById(rootView, id);
      if (dividerFree == null) {
        break missingId;
      }

      id = R.id.divider_gift;
      ImageView dividerGift = ViewBindings.findChildViewById(rootView, id);
      if (dividerGift == null) {
        break missingId;
      }

      id = R.id.group_free_card;
      // The lookup result is cast to the androidx Group class. A view with this id of another
      // class ends bind with ClassCastException instead of the missing-view exception.
      Group groupFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (groupFreeCard == null) {
        break missingId;
      }

      id = R.id.group_once_gift;
      Group groupOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGift == null) {
        break missingId;
      }

      id = R.id.high_light;
      SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.icon_free_card;
      ImageView iconFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (iconFreeCard == null) {
        break missingId;
      }

      id = R.id.icon_gift_tip;
      ImageView iconGiftTip = ViewBindings.findChildViewById(rootView, id);
      if (iconGiftTip == null) {
        break missingId;
      }

      id = R.id.icon_once_gift;
      ImageView iconOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceGift == null) {
        break missingId;
      }

      id = R.id.icon_once_money;
      ImageView iconOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (iconOnceMoney == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.txt_free_card;
      SimpleTextView txtFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeCard == null) {
        break missingId;
      }

      id = R.id.txt_once_gift;
      SimpleTextView txtOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceGift == null) {
        break missingId;
      }

      id = R.id.txt_once_money;
      SimpleTextView txtOnceMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtOnceMoney == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views, so every field of the
      // result is set.
      return new LayoutPayCardNew2Binding((ConstraintLayout) rootView, bgView, dividerFree,
          dividerGift, groupFreeCard, groupOnceGift, highLight, iconFreeCard, iconGiftTip,
          iconOnceGift, iconOnceMoney, ivTip, mask, subTitle, topGroup, txtFreeCard, txtOnceGift,
          txtOnceMoney);
    }
    // getResourceName turns the int id into a package:type/entry string. For example, a missing
    // txt_once_money gives a name ending in id/txt_once_money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
