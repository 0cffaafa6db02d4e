/*
 * Binds the dialog_limit_card_free layout: a FrameLayout root holding four SpaceView backgrounds,
 * a button TextView, a close ImageView, a plain View, a ConstraintLayout Group, and several price,
 * tip and title TextViews. inflate builds the tree and bind resolves all fifteen children in a
 * fixed order, stopping at the first absent one. Only when every child is found does the
 * constructor store them as final fields, so callers never see a partial binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class DialogLimitCardFreeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bg2;

  @NonNull
  public final SpaceView bgBtn;

  @NonNull
  public final SpaceView bgContent;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView closeIm;

  /**
   * Typed as plain View, so only View methods are available without a cast, and bind accepts
   * whatever view type carries the gap_free id.
   */
  @NonNull
  public final View gapFree;

  /**
   * A ConstraintLayout Group is itself a view found by id like the others, so a layout that drops
   * the group fails binding even if the views it references are present.
   */
  @NonNull
  public final Group groupPrice;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView saleTv;

  @NonNull
  public final TextView tipCorner;

  @NonNull
  public final TextView tipFree;

  @NonNull
  public final TextView tipSpecial;

  @NonNull
  public final TextView title;

  /**
   * The argument order must match the call at the end of bind, since many parameters share a type
   * and a swap would compile but wire the wrong views.
   */
  public DialogLimitCardFreeBinding(@NonNull FrameLayout rootView, @NonNull SpaceView bg2,
      @NonNull SpaceView bgBtn, @NonNull SpaceView bgContent, @NonNull SpaceView bgHighLight,
      @NonNull TextView btn, @NonNull ImageView closeIm, @NonNull View gapFree,
      @NonNull Group groupPrice, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull TextView saleTv, @NonNull TextView tipCorner, @NonNull TextView tipFree,
      @NonNull TextView tipSpecial, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg2 = bg2;
    this.bgBtn = bgBtn;
    this.bgContent = bgContent;
    this.bgHighLight = bgHighLight;
    this.btn = btn;
    this.closeIm = closeIm;
    this.gapFree = gapFree;
    this.groupPrice = groupPrice;
    this.originPrice = originPrice;
    this.price = price;
    this.saleTv = saleTv;
    this.tipCorner = tipCorner;
    this.tipFree = tipFree;
    this.tipSpecial = tipSpecial;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitCardFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form creates a detached view; callers add getRoot() to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitCardFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added by the next step, and only if
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_limit_card_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitCardFreeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Lookups run in the order listed, so if both btn and title were absent the exception would
    // name btn, the earlier one; children after a break are not searched.
    missingId: {
      id = R.id.bg2;
      SpaceView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.bg_btn;
      SpaceView bgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn == null) {
        break missingId;
      }

      id = R.id.bg_content;
      SpaceView bgContent = ViewBindings.findChildViewById(rootView, id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.bg_high_light;
      SpaceView bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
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

      id = R.id.gap_free;
      View gapFree = ViewBindings.findChildViewById(rootView, id);
      if (gapFree == null) {
        break missingId;
      }

      id = R.id.group_price;
      Group groupPrice = ViewBindings.findChildViewById(rootView, id);
      if (groupPrice == null) {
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

      id = R.id.sale_tv;
      TextView saleTv = ViewBindings.findChildViewById(rootView, id);
      if (saleTv == null) {
        break missingId;
      }

      id = R.id.tip_corner;
      TextView tipCorner = ViewBindings.findChildViewById(rootView, id);
      if (tipCorner == null) {
        break missingId;
      }

      id = R.id.tip_free;
      TextView tipFree = ViewBindings.findChildViewById(rootView, id);
      if (tipFree == null) {
        break missingId;
      }

      id = R.id.tip_special;
      TextView tipSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tipSpecial == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type throws
      // ClassCastException even after every child was found.
      return new DialogLimitCardFreeBinding((FrameLayout) rootView, bg2, bgBtn, bgContent,
          bgHighLight, btn, closeIm, gapFree, groupPrice, originPrice, price, saleTv, tipCorner,
          tipFree, tipSpecial, title);
    }
    // id holds the id of the failed lookup, resolved here to its resource name so the message
    // reads as a layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
