/*
 * Gives typed access to the views of the count-down float layout: two SpaceView backgrounds, a
 * text view and an icon. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each required child by id, and the constructor keeps the results in final fields.
 * A caller that already holds a view inflated from this layout can call bind directly. If any
 * child is absent, bind throws instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutActivityCountDownFloatBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns this same object, which bind has already cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final SpaceView bg2;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final ImageView iconGift;

  public LayoutActivityCountDownFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull SpaceView bg2, @NonNull TextView countDownText,
      @NonNull ImageView iconGift) {
    this.rootView = rootView;
    this.bg = bg;
    this.bg2 = bg2;
    this.countDownText = countDownText;
    this.iconGift = iconGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityCountDownFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityCountDownFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater build layout params from the parent without
    // attaching the root. Attaching happens just below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_activity_count_down_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityCountDownFloatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so if bg and bg2 are both absent the exception names bg.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg2;
      SpaceView bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      TextView countDownText = ViewBindings.findChildViewById(rootView, id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.icon_gift;
      ImageView iconGift = ViewBindings.findChildViewById(rootView, id);
      if (iconGift == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutActivityCountDownFloatBinding((ConstraintLayout) rootView, bg, bg2,
          countDownText, iconGift);
    }
    // getResourceName returns the full package:type/entry name, so a missing count_down_text shows
    // up as ending in ":id/count_down_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
