/*
 * Gathers the views of the shelf_dialog_card_layout resource behind one object: a ConstraintLayout
 * root and fourteen children. These include an AsyncViewStub, a RecyclerView and a nested
 * ConstraintLayout panel. inflate creates the tree and hands its root to bind. bind resolves each
 * id in turn against the root's subtree and builds the binding only if all fourteen are found;
 * otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SpaceView;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class ShelfDialogCardLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView bottomSpace;

  /**
   * Refers to the view found under card_view_stub at bind time; the binding never re-reads it
   * afterwards.
   */
  @NonNull
  public final AsyncViewStub cardViewStub;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final ImageView logoGift;

  @NonNull
  public final TextView origin;

  /**
   * A separate ConstraintLayout inside the root, not the root itself. Lookups search the whole
   * subtree below the root, so this panel and any views nested in it are reached the same way.
   */
  @NonNull
  public final ConstraintLayout panelPrice;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView payWay;

  @NonNull
  public final TextView preText;

  @NonNull
  public final RollingTextView price;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextViewAdapterItalic title;

  @NonNull
  public final TextView txtDiscount;

  /**
   * Assigns each reference unchanged and performs no checks; bind is where presence is ensured.
   */
  public ShelfDialogCardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull SpaceView bottomSpace, @NonNull AsyncViewStub cardViewStub,
      @NonNull ImageView closeIm, @NonNull CustomCountDowView countDown,
      @NonNull ImageView logoGift, @NonNull TextView origin,
      @NonNull ConstraintLayout panelPrice, @NonNull RecyclerView payWay,
      @NonNull TextView preText, @NonNull RollingTextView price, @NonNull TextView subText,
      @NonNull TextViewAdapterItalic title, @NonNull TextView txtDiscount) {
    this.rootView = rootView;
    this.bg = bg;
    this.bottomSpace = bottomSpace;
    this.cardViewStub = cardViewStub;
    this.closeIm = closeIm;
    this.countDown = countDown;
    this.logoGift = logoGift;
    this.origin = origin;
    this.panelPrice = panelPrice;
    this.payWay = payWay;
    this.preText = preText;
    this.price = price;
    this.subText = subText;
    this.title = title;
    this.txtDiscount = txtDiscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfDialogCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfDialogCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind; the optional addView
    // afterwards does the attaching. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.shelf_dialog_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfDialogCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. If only title is absent, the
    // first twelve succeed, id is set to R.id.title, and the break skips txt_discount. The
    // exception then names title.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.card_view_stub;
      AsyncViewStub cardViewStub = ViewBindings.findChildViewById(rootView, id);
      if (cardViewStub == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.logo_gift;
      ImageView logoGift = ViewBindings.findChildViewById(rootView, id);
      if (logoGift == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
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

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewAdapterItalic title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_discount;
      TextView txtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtDiscount == null) {
        break missingId;
      }

      // The cast of the root happens last, so a root of another type fails with
      // ClassCastException, not with the missing-view message.
      return new ShelfDialogCardLayoutBinding((ConstraintLayout) rootView, bg, bottomSpace,
          cardViewStub, closeIm, countDown, logoGift, origin, panelPrice, payWay, preText, price,
          subText, title, txtDiscount);
    }
    // Converts the stored id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
