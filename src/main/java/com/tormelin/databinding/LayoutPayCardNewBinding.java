/*
 * Holds typed references to the ConstraintLayout root of the pay card layout and twenty-one of its
 * child views. It is built in one of two ways: inflate creates R.layout.layout_pay_card_new and
 * passes the new root to bind, or bind is handed an existing hierarchy. bind looks up the children
 * in a fixed order and constructs the object only when every lookup succeeds. The first absent
 * child aborts with a NullPointerException naming its resource. All fields are final, so the
 * binding keeps pointing at the views found at bind time.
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
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutPayCardNewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the root view to this type, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RollingTextView action;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView dividerFree;

  @NonNull
  public final ImageView dividerGift;

  /**
   * groupFreeCard and groupOnceGift are ConstraintLayout Groups, which draw nothing themselves and
   * pass visibility changes on to the views they reference.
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
  public final TextView ivTip;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView origin;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView suffix;

  @NonNull
  public final AsyncViewStub topGroup;

  @NonNull
  public final SimpleTextView txtFreeCard;

  @NonNull
  public final SimpleTextView txtOnceGift;

  @NonNull
  public final SimpleTextView txtOnceMoney;

  public LayoutPayCardNewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RollingTextView action, @NonNull SpaceView bgView, @NonNull ImageView dividerFree,
      @NonNull ImageView dividerGift, @NonNull Group groupFreeCard, @NonNull Group groupOnceGift,
      @NonNull SpaceView highLight, @NonNull ImageView iconFreeCard,
      @NonNull ImageView iconGiftTip, @NonNull ImageView iconOnceGift,
      @NonNull ImageView iconOnceMoney, @NonNull TextView ivTip, @NonNull SpaceView mask,
      @NonNull TextView origin, @NonNull SpaceView stateDefault, @NonNull TextView subTitle,
      @NonNull TextView suffix, @NonNull AsyncViewStub topGroup,
      @NonNull SimpleTextView txtFreeCard, @NonNull SimpleTextView txtOnceGift,
      @NonNull SimpleTextView txtOnceMoney) {
    // The constructor only stores references and checks nothing, so a caller using it directly
    // instead of bind must pass views taken from one hierarchy.
    this.rootLayout = rootLayout;
    this.action = action;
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
    this.origin = origin;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.suffix = suffix;
    this.topGroup = topGroup;
    this.txtFreeCard = txtFreeCard;
    this.txtOnceGift = txtOnceGift;
    this.txtOnceMoney = txtOnceMoney;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    // Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast for
    // layout-specific calls.
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding, whose contract only promises a View.
    return rootLayout;
  }

  @NonNull
  public static LayoutPayCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is not attached; the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPayCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attach stays
    // false because inflating with true would return the parent instead of the layout's own root,
    // and bind needs that root.
    View root = inflater.inflate(R.layout.layout_pay_card_new, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPayCardNewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can name the missing view.
    int id;
    // Every failed lookup breaks out to the code after this block, while the return at its end is
    // reached only when all twenty-one lookups succeed.
    missingId: {
      id = R.id.action;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view has the id; that null is how an absent view is detected.
      RollingTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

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
      TextView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.state_default;
      SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
      if (stateDefault == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.suffix;
      TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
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

      // Lookup order decides which id is reported: if both mask and suffix were absent, the chain
      // stops at mask and only mask is named. The root cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new LayoutPayCardNewBinding((ConstraintLayout) rootView, action, bgView, dividerFree,
          dividerGift, groupFreeCard, groupOnceGift, highLight, iconFreeCard, iconGiftTip,
          iconOnceGift, iconOnceMoney, ivTip, mask, origin, stateDefault, subTitle, suffix,
          topGroup, txtFreeCard, txtOnceGift, txtOnceMoney);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing mask reads
    // as Missing required view with ID: package:id/mask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
