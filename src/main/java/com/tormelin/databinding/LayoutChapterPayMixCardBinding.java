/*
 * Gives typed, final access to the twelve child views of the layout_chapter_pay_mix_card layout,
 * whose root is a ConstraintLayout. Callers either use one of the two inflate methods, which both
 * end in bind, or call bind directly on a view already inflated from that layout. bind looks up
 * every child id in a fixed order and wraps the included price panel in its own binding. It builds
 * the instance only after all of them are found, so a returned binding has every field filled. The
 * instance keeps no other state, and its fields never change after construction.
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

public final class LayoutChapterPayMixCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a root of
   * any other type fails with a ClassCastException at that cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final ImageView dividerGift;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of every view it
   * references in the layout.
   */
  @NonNull
  public final Group groupOnceGift;

  @NonNull
  public final ImageView iconGiftTip;

  @NonNull
  public final ImageView iconOnceGift;

  @NonNull
  public final ImageView iconOnceMoney;

  /**
   * Holds the binding of the included price layout rather than its root view; that root is reached
   * through the nested binding's own getRoot.
   */
  @NonNull
  public final LayoutChargeMixItemPriceBinding panelBuy;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AsyncViewStub topGroup;

  @NonNull
  public final SimpleTextView txtOnceGift;

  @NonNull
  public final SimpleTextView txtOnceMoney;

  /**
   * Stores the views exactly as given and checks none of them; bind is the path that looks them up
   * and rules out null before calling here.
   */
  public LayoutChapterPayMixCardBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull ImageView dividerGift, @NonNull Group groupOnceGift, @NonNull ImageView iconGiftTip,
      @NonNull ImageView iconOnceGift, @NonNull ImageView iconOnceMoney,
      @NonNull LayoutChargeMixItemPriceBinding panelBuy, @NonNull SpaceView stateDefault,
      @NonNull TextView subTitle, @NonNull AsyncViewStub topGroup,
      @NonNull SimpleTextView txtOnceGift, @NonNull SimpleTextView txtOnceMoney) {
    this.rootView = rootView;
    this.bg = bg;
    this.dividerGift = dividerGift;
    this.groupOnceGift = groupOnceGift;
    this.iconGiftTip = iconGiftTip;
    this.iconOnceGift = iconOnceGift;
    this.iconOnceMoney = iconOnceMoney;
    this.panelBuy = panelBuy;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.topGroup = topGroup;
    this.txtOnceGift = txtOnceGift;
    this.txtOnceMoney = txtOnceMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayMixCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params from a parent for the root, and the
    // root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayMixCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is left to
    // the lines below so that inflate returns the layout root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.layout_chapter_pay_mix_card, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayMixCardBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // The return at the end of this block is the only way out on success. Every break skips that
    // return and falls through to the throw, with id still holding the resource that was just
    // looked up.
    missingId: {
      id = R.id.bg;
      // findChildViewById searches the children of rootView, so a match may sit anywhere below the
      // root, but the root itself never matches.
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.divider_gift;
      ImageView dividerGift = ViewBindings.findChildViewById(rootView, id);
      if (dividerGift == null) {
        break missingId;
      }

      id = R.id.group_once_gift;
      Group groupOnceGift = ViewBindings.findChildViewById(rootView, id);
      if (groupOnceGift == null) {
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

      id = R.id.panel_buy;
      // Fetched as a plain View because only the included layout's binding class knows the views
      // inside it.
      View panelBuy = ViewBindings.findChildViewById(rootView, id);
      if (panelBuy == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so anything it raises surfaces
      // before state_default and the later ids are checked.
      LayoutChargeMixItemPriceBinding binding_panelBuy = LayoutChargeMixItemPriceBinding.bind(panelBuy);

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

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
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

      // The cast of rootView is done only here, after all twelve lookups have succeeded.
      return new LayoutChapterPayMixCardBinding((ConstraintLayout) rootView, bg, dividerGift,
          groupOnceGift, iconGiftTip, iconOnceGift, iconOnceMoney, binding_panelBuy, stateDefault,
          subTitle, topGroup, txtOnceGift, txtOnceMoney);
    }
    // Example: if sub_title is absent, id equals R.id.sub_title at this point, and the message
    // ends with that resource's full name in the form package:id/sub_title.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that wants to recover from a layout lacking one of these views has to catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
