/*
 * Holds typed references to the views of the style_panel_top_bar_simple layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks up each of the
 * seven required children by id and only then builds the binding through the constructor, so an
 * instance built by bind has every field filled. A missing child instead raises a
 * NullPointerException naming its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarSimpleBinding implements ViewBinding {
  /**
   * The inflated root; getRoot and getRootLayout both return this same object, the latter typed as
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView caption;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView nightWelfare;

  @NonNull
  public final View space;

  @NonNull
  public final IconView topLabelRight;

  @NonNull
  public final CountdownView topLeftTime;

  @NonNull
  public final TextView topNewLabelRight;

  public StylePanelTopBarSimpleBinding(@NonNull LinearLayout rootView, @NonNull IconView caption,
      @NonNull View divider, @NonNull TextView nightWelfare, @NonNull View space,
      @NonNull IconView topLabelRight, @NonNull CountdownView topLeftTime,
      @NonNull TextView topNewLabelRight) {
    this.rootView = rootView;
    this.caption = caption;
    this.divider = divider;
    this.nightWelfare = nightWelfare;
    this.space = space;
    this.topLabelRight = topLabelRight;
    this.topLeftTime = topLeftTime;
    this.topNewLabelRight = topNewLabelRight;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StylePanelTopBarSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params are resolved against it; attaching
    // is always false here and is done by hand below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.style_panel_top_bar_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarSimpleBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup writes its resource id to id before searching, so breaking out of this block
    // leaves id naming the first missing view in this order; later views are not checked.
    missingId: {
      id = R.id.caption;
      IconView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.night_welfare;
      TextView nightWelfare = ViewBindings.findChildViewById(rootView, id);
      if (nightWelfare == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_label_right;
      IconView topLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topLabelRight == null) {
        break missingId;
      }

      id = R.id.top_lefttime;
      CountdownView topLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (topLeftTime == null) {
        break missingId;
      }

      id = R.id.top_new_label_right;
      TextView topNewLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topNewLabelRight == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a LinearLayout.
      return new StylePanelTopBarSimpleBinding((LinearLayout) rootView, caption, divider,
          nightWelfare, space, topLabelRight, topLeftTime, topNewLabelRight);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
