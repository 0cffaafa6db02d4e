/*
 * Binds the views of the layout_chapter_pay_forbid_card layout to typed final fields: the root, a
 * second reference to it, and fourteen children. Both inflate methods funnel into bind, and a
 * caller can also hand an existing root directly to bind. bind resolves the fourteen child ids in
 * a fixed order and gives up at the first one it cannot find, throwing an error that names it. A
 * returned binding therefore always has every field set.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayForbidCardBinding implements ViewBinding {
  /**
   * Root of the layout. It is the same view as parentLayout, and getRoot and getRootLayout both
   * return it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as SpaceView, so bind fails with ClassCastException if the view under R.id.bg is some
   * other class.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView corner;

  /**
   * A ConstraintLayout Group is a helper that references other views by id. Changing its
   * visibility changes the visibility of every view it references in this layout.
   */
  @NonNull
  public final Group groupPrice;

  @NonNull
  public final ImageView iconBook;

  @NonNull
  public final TextView originPrice;

  /**
   * Same object as rootView, because bind sets it from a cast of the root and not from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView titleEnd;

  @NonNull
  public final TextView titlePrice;

  @NonNull
  public final TextView titleStart;

  /**
   * Stores the views exactly as given and does no lookups or null checks. Only bind guarantees
   * that the views come from one layout and are all present, so direct callers must supply
   * matching views themselves.
   */
  public LayoutChapterPayForbidCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull TextView btnBuy, @NonNull TextView corner,
      @NonNull Group groupPrice, @NonNull ImageView iconBook, @NonNull TextView originPrice,
      @NonNull ConstraintLayout parentLayout, @NonNull TextView textDiscount,
      @NonNull TextView textEnd, @NonNull TextView textPrice, @NonNull TextView textStart,
      @NonNull TextView tip, @NonNull TextView titleEnd, @NonNull TextView titlePrice,
      @NonNull TextView titleStart) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBuy = btnBuy;
    this.corner = corner;
    this.groupPrice = groupPrice;
    this.iconBook = iconBook;
    this.originPrice = originPrice;
    this.parentLayout = parentLayout;
    this.textDiscount = textDiscount;
    this.textEnd = textEnd;
    this.textPrice = textPrice;
    this.textStart = textStart;
    this.tip = tip;
    this.titleEnd = titleEnd;
    this.titlePrice = titlePrice;
    this.titleStart = titleStart;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayForbidCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayForbidCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView below, so
    // bind always receives the layout root itself. attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_chapter_pay_forbid_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayForbidCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id holding the first child missing in
    // this order. For example, if bg through icon_book are found but origin_price is not, the
    // thrown message names the origin_price resource.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.group_price;
      Group groupPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
        break missingId;
      }

      id = R.id.icon_book;
      ImageView iconBook = ViewBindings.findChildViewById(rootView, id);
      if (iconBook == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      // Cast instead of lookup. A root that is not a ConstraintLayout throws ClassCastException
      // here, before the remaining ids are checked.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.text_discount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title_end;
      TextView titleEnd = ViewBindings.findChildViewById(rootView, id);
      if (titleEnd == null) {
        break missingId;
      }

      id = R.id.title_price;
      TextView titlePrice = ViewBindings.findChildViewById(rootView, id);
      if (titlePrice == null) {
        break missingId;
      }

      id = R.id.title_start;
      TextView titleStart = ViewBindings.findChildViewById(rootView, id);
      if (titleStart == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The root is cast again for rootView, which makes rootView
      // and parentLayout the same view.
      return new LayoutChapterPayForbidCardBinding((ConstraintLayout) rootView, bg, btnBuy, corner,
          groupPrice, iconBook, originPrice, parentLayout, textDiscount, textEnd, textPrice,
          textStart, tip, titleEnd, titlePrice, titleStart);
    }
    // Turns the numeric id left by the failed step into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
