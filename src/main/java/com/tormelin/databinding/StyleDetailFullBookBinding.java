/*
 * Binds the style_detail_full_book layout, whose root is a ConstraintLayout, to final typed
 * references for six children: action, the background view bg, content, corner and two price text
 * views. inflate produces the tree and passes it to bind. bind looks each child up in declared
 * order and builds the binding only when all six are found; otherwise it throws, naming the first
 * one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * The Class StyleDetailFullBookBinding.
 */
public final class StyleDetailFullBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView action;

  /**
   * Typed as plain View, so any view class under the bg id is accepted, while each of the other
   * five children must be a TextView.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView corner;

  @NonNull
  public final TextView newPrice;

  @NonNull
  public final TextView oldPrice;

  public StyleDetailFullBookBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView action, @NonNull View bg, @NonNull TextView content,
      @NonNull TextView corner, @NonNull TextView newPrice, @NonNull TextView oldPrice) {
    this.rootLayout = rootLayout;
    this.action = action;
    this.bg = bg;
    this.content = content;
    this.corner = corner;
    this.newPrice = newPrice;
    this.oldPrice = oldPrice;
  }

  /**
   * Same object as getRoot, typed as ConstraintLayout so callers can use it without a cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleDetailFullBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailFullBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build fitting layout params; attaching is done by hand below, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.style_detail_full_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailFullBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if action, bg and content are found but corner is not, id ends as R.id.corner,
    // new_price and old_price are never looked up, and the message names corner.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.new_price;
      TextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // every child lookup has already succeeded.
      return new StyleDetailFullBookBinding((ConstraintLayout) rootView, action, bg, content,
          corner, newPrice, oldPrice);
    }
    // The readable name is computed only on this failure path, from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
