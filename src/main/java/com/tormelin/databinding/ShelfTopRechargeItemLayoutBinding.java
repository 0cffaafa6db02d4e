/*
 * Binds an item layout whose ConstraintLayout root holds texts, images, SpaceViews, LinearLayouts,
 * a CustomCountDowView and an included panel. bind looks up children by id in a fixed order. For
 * panel_content it stores a nested ShelfTopRechargeItemLayout1Binding rather than the raw view.
 * The nested binding is built as soon as the panel is found, by calling that class's bind on it.
 * Any missing view, at either level, ends in a NullPointerException that names its id, and no
 * binding is returned.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class ShelfTopRechargeItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final LinearLayout groupCorner;

  @NonNull
  public final SpaceView iconStraightDown;

  @NonNull
  public final TextView originPrice;

  /**
   * Holds a whole nested binding, not a view. The panel's own view is reached through
   * panelContent.getRoot(), and its children through the nested fields.
   */
  @NonNull
  public final ShelfTopRechargeItemLayout1Binding panelContent;

  @NonNull
  public final ConstraintLayout panelPrice;

  @NonNull
  public final LinearLayout panelSingleValue;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView textStraightDown;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView valueHint;

  @NonNull
  public final ImageView valueIcon;

  @NonNull
  public final TextView valueText;

  /**
   * Takes the nested binding already built. Nothing here checks that it belongs to a child of
   * root.
   */
  public ShelfTopRechargeItemLayoutBinding(@NonNull ConstraintLayout root, @NonNull SpaceView bg,
      @NonNull CustomCountDowView countDown, @NonNull LinearLayout groupCorner,
      @NonNull SpaceView iconStraightDown, @NonNull TextView originPrice,
      @NonNull ShelfTopRechargeItemLayout1Binding panelContent,
      @NonNull ConstraintLayout panelPrice, @NonNull LinearLayout panelSingleValue,
      @NonNull TextView price, @NonNull TextView specialCorner, @NonNull TextView textStraightDown,
      @NonNull TextView tipTv, @NonNull TextView valueHint, @NonNull ImageView valueIcon,
      @NonNull TextView valueText) {
    this.root = root;
    this.bg = bg;
    this.countDown = countDown;
    this.groupCorner = groupCorner;
    this.iconStraightDown = iconStraightDown;
    this.originPrice = originPrice;
    this.panelContent = panelContent;
    this.panelPrice = panelPrice;
    this.panelSingleValue = panelSingleValue;
    this.price = price;
    this.specialCorner = specialCorner;
    this.textStraightDown = textStraightDown;
    this.tipTv = tipTv;
    this.valueHint = valueHint;
    this.valueIcon = valueIcon;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShelfTopRechargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopRechargeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shelf_top_recharge_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopRechargeItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If count_down and price are both
      // missing, the error names count_down and price is never looked up.
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.group_corner;
      LinearLayout groupCorner = ViewBindings.findChildViewById(rootView, id);
      if (groupCorner == null) {
        break missingId;
      }

      id = R.id.icon_straight_down;
      SpaceView iconStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (iconStraightDown == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.panel_content;
      // Typed as plain View because this code does not use it directly. The nested bind below
      // casts it to ConstraintLayout and finds its children.
      View panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }
      // The nested bind runs immediately, before panel_price and the later ids are checked. If the
      // panel lacks one of its own fourteen children, that call throws its own exception naming
      // the panel's child id. The outer label is never reached, and the outer ids after this point
      // go unchecked.
      ShelfTopRechargeItemLayout1Binding binding_panelContent = ShelfTopRechargeItemLayout1Binding.bind(panelContent);

      id = R.id.panel_price;
      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.panel_single_value;
      LinearLayout panelSingleValue = ViewBindings.findChildViewById(rootView, id);
      if (panelSingleValue == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.text_straight_down;
      TextView textStraightDown = ViewBindings.findChildViewById(rootView, id);
      if (textStraightDown == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.value_hint;
      TextView valueHint = ViewBindings.findChildViewById(rootView, id);
      if (valueHint == null) {
        break missingId;
      }

      id = R.id.value_icon;
      ImageView valueIcon = ViewBindings.findChildViewById(rootView, id);
      if (valueIcon == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after every outer lookup and the nested bind succeeded, so all fields,
      // including the nested one, are non-null.
      return new ShelfTopRechargeItemLayoutBinding((ConstraintLayout) rootView, bg, countDown,
          groupCorner, iconStraightDown, originPrice, binding_panelContent, panelPrice,
          panelSingleValue, price, specialCorner, textStraightDown, tipTv, valueHint, valueIcon,
          valueText);
    }
    // Covers misses among this layout's own ids only; failures inside the panel are thrown by the
    // nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
