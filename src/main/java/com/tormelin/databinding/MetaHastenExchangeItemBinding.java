/*
 * Binds the meta_hasten_exchange_item layout to nine required children under a LinearLayout root:
 * four plain View lines, three ImageViews, a RelativeLayout and a TextView. Both inflate overloads
 * end in bind, which checks each id in turn and throws with the first missing resource name. A
 * binding returned by bind therefore holds only views that were found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MetaHastenExchangeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView giveTicket;

  /**
   * The four line fields are plain View, so any view class under those ids satisfies the lookup;
   * only ids tied to typed fields need a matching class.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final View lineTop;

  @NonNull
  public final ImageView newPrice;

  @NonNull
  public final RelativeLayout panelSelector;

  @NonNull
  public final TextView scaleText;

  @NonNull
  public final ImageView selector;

  public MetaHastenExchangeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView giveTicket, @NonNull View lineBottom, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull View lineTop, @NonNull ImageView newPrice,
      @NonNull RelativeLayout panelSelector, @NonNull TextView scaleText,
      @NonNull ImageView selector) {
    this.rootView = rootView;
    this.giveTicket = giveTicket;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.newPrice = newPrice;
    this.panelSelector = panelSelector;
    this.scaleText = scaleText;
    this.selector = selector;
  }

  /**
   * Returns the root narrowed to LinearLayout, meeting the ViewBinding getRoot contract.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaHastenExchangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaHastenExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root; parent still supplies layout
    // params, and addView below attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.meta_hasten_exchange_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaHastenExchangeItemBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in field order, from give_ticket to selector; a null at any step breaks
    // here with id set to that step's id, so with line_left missing the message names line_left
    // and later lookups never run.
    missingId: {
      id = R.id.give_ticket;
      ImageView giveTicket = ViewBindings.findChildViewById(rootView, id);
      if (giveTicket == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.new_price;
      ImageView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.panel_selector;
      RelativeLayout panelSelector = ViewBindings.findChildViewById(rootView, id);
      if (panelSelector == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scaleText = ViewBindings.findChildViewById(rootView, id);
      if (scaleText == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all nine children are found; another root type
      // throws ClassCastException.
      return new MetaHastenExchangeItemBinding((LinearLayout) rootView, giveTicket, lineBottom,
          lineLeft, lineRight, lineTop, newPrice, panelSelector, scaleText, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
