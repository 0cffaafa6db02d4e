package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * View binding for the `gift_money_item` layout.
 */
public final class GiftMoneyItemBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The `line_bottom` view in the `gift_money_item` layout file.
   */
  @NonNull
  public final View lineBottom;

  /**
   * The `line_left` view in the `gift_money_item` layout file.
   */
  @NonNull
  public final View lineLeft;

  /**
   * The `line_right` view in the `gift_money_item` layout file.
   */
  @NonNull
  public final View lineRight;

  /**
   * The `line_top` view in the `gift_money_item` layout file.
   */
  @NonNull
  public final View lineTop;

  /**
   * The `panel_selector` view in the `gift_money_item` layout file.
   */
  @NonNull
  public final RelativeLayout panelSelector;

  /**
   * The `scale` view in the `gift_money_item` layout file.
   */
  @NonNull
  public final TextView scale;

  /**
   * Initializes a new instance of the `GiftMoneyItemBinding` class.
   */
  public GiftMoneyItemBinding(@NonNull LinearLayout root, @NonNull View lineBottom,
      @NonNull View lineLeft, @NonNull View lineRight, @NonNull View lineTop,
      @NonNull RelativeLayout panelSelector, @NonNull TextView scale) {
    // When built through bind, root is the inflated LinearLayout and the four line views sit below
    // it.
    this.root = root;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.panelSelector = panelSelector;
    this.scale = scale;
  }

  /**
   * Returns the root view of the layout file.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    // This returns the same object as getRoot, typed as LinearLayout.
    return root;
  }

  /**
   * Returns the root view of the layout file.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static GiftMoneyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaching it to the given parent.
   */
  @NonNull
  public static GiftMoneyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the return value is the layout root that bind needs. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.gift_money_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the binding class.
   */
  @NonNull
  public static GiftMoneyItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // The four line views are typed View, so any view class with these IDs satisfies them. Only
      // panel_selector and scale constrain the class.
      View lineBottom = ViewBindings.findChildViewById(rootView, R.id.line_bottom);
      if (lineBottom == null) {
        id = R.id.line_bottom;
        break missingId;
      }

      View lineLeft = ViewBindings.findChildViewById(rootView, R.id.line_left);
      if (lineLeft == null) {
        id = R.id.line_left;
        break missingId;
      }

      View lineRight = ViewBindings.findChildViewById(rootView, R.id.line_right);
      if (lineRight == null) {
        id = R.id.line_right;
        break missingId;
      }

      View lineTop = ViewBindings.findChildViewById(rootView, R.id.line_top);
      if (lineTop == null) {
        id = R.id.line_top;
        break missingId;
      }

      RelativeLayout panelSelector = ViewBindings.findChildViewById(rootView, R.id.panel_selector);
      if (panelSelector == null) {
        id = R.id.panel_selector;
        break missingId;
      }

      TextView scale = ViewBindings.findChildViewById(rootView, R.id.scale);
      if (scale == null) {
        id = R.id.scale;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six children
      // have been found.
      return new GiftMoneyItemBinding((LinearLayout) rootView, lineBottom, lineLeft, lineRight,
          lineTop, panelSelector, scale);
    }
    // If several views are missing, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
