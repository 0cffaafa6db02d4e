/*
 * Holds typed references to the views of the meta_hasten_item_1 layout: a LinearLayout root, four
 * line views, a panel_selector LinearLayout, a scale TextView and a selector ImageView. Either
 * inflate overload builds the layout and hands its root to bind. bind looks up each child by id
 * and either returns a binding with every field filled or throws, naming the first id it could not
 * find. The fields are final and set only by the constructor, so a binding keeps pointing at the
 * views of one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MetaHastenItem1Binding implements ViewBinding {
  /**
   * This is the same object getRoot returns. bind casts the inflated root to LinearLayout, so a
   * layout whose top element is another type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final View lineTop;

  @NonNull
  public final LinearLayout panelSelector;

  @NonNull
  public final TextView scale;

  @NonNull
  public final ImageView selector;

  public MetaHastenItem1Binding(@NonNull LinearLayout rootView, @NonNull View lineBottom,
      @NonNull View lineLeft, @NonNull View lineRight, @NonNull View lineTop,
      @NonNull LinearLayout panelSelector, @NonNull TextView scale, @NonNull ImageView selector) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.panelSelector = panelSelector;
    this.scale = scale;
    this.selector = selector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaHastenItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaHastenItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root. Attaching, if asked for, happens by hand on the
    // next lines and assumes parent is non-null.
    View root = inflater.inflate(R.layout.meta_hasten_item_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaHastenItem1Binding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error below.
    int id;
    // Lookups run in field order. If both line_left and scale were absent, id would hold line_left
    // when the break happens, so only that first name reaches the message.
    missingId: {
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

      id = R.id.panel_selector;
      LinearLayout panelSelector = ViewBindings.findChildViewById(rootView, id);
      if (panelSelector == null) {
        break missingId;
      }

      id = R.id.scale;
      TextView scale = ViewBindings.findChildViewById(rootView, id);
      if (scale == null) {
        break missingId;
      }

      id = R.id.selector;
      ImageView selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      return new MetaHastenItem1Binding((LinearLayout) rootView, lineBottom, lineLeft, lineRight,
          lineTop, panelSelector, scale, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
