/*
 * Binds the views of the layout_charge_buy_now_item layout, five children under a ConstraintLayout
 * root. inflate creates the tree from that resource and forwards the root to bind. bind resolves
 * each id in sequence and builds the holder only when all are present.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutChargeBuyNowItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView textChapters;

  @NonNull
  public final TextView textChaptersOrigin;

  @NonNull
  public final TextView textExtra;

  /**
   * Keeps the given references unchanged; construction through bind is what ensures they are
   * non-null and come from one tree.
   */
  public LayoutChargeBuyNowItemBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull TextView btnBuy, @NonNull TextView textChapters,
      @NonNull TextView textChaptersOrigin, @NonNull TextView textExtra) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnBuy = btnBuy;
    this.textChapters = textChapters;
    this.textChaptersOrigin = textChaptersOrigin;
    this.textExtra = textExtra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeBuyNowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeBuyNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is a separate,
    // explicit step.
    View root = inflater.inflate(R.layout.layout_charge_buy_now_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeBuyNowItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first absence. For example, with btn_buy and text_extra both missing,
    // the break happens at btn_buy, and only that id is named.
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

      id = R.id.text_chapters;
      TextView textChapters = ViewBindings.findChildViewById(rootView, id);
      if (textChapters == null) {
        break missingId;
      }

      id = R.id.text_chapters_origin;
      TextView textChaptersOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textChaptersOrigin == null) {
        break missingId;
      }

      id = R.id.text_extra;
      TextView textExtra = ViewBindings.findChildViewById(rootView, id);
      if (textExtra == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root element is a
      // ConstraintLayout.
      return new LayoutChargeBuyNowItemBinding((ConstraintLayout) rootView, bg, btnBuy,
          textChapters, textChaptersOrigin, textExtra);
    }
    // Converts the id left by the break into a resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
