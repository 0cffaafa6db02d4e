/*
 * Binds the style_panel_top_bar layout, whose root is a LinearLayout, to seven children, including
 * a TabGroup, an IconView and a CountdownView. inflate builds the tree and passes its root to
 * bind. bind finds every child by ID in a fixed order and builds the object, throwing on the first
 * missing view. The countdown uses the ID top_lefttime, which the panel top bar "new" binding
 * below also uses for its own countdown field.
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
import com.tormelin.common.view.TabGroup;
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * This field is typed as plain View, so any view class with this ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView nightWelfare;

  @NonNull
  public final View space;

  @NonNull
  public final TabGroup topBarGroup;

  @NonNull
  public final IconView topLabelRight;

  @NonNull
  public final CountdownView topLeftTime;

  @NonNull
  public final TextView topNewLabelRight;

  public StylePanelTopBarBinding(@NonNull LinearLayout rootLayout, @NonNull View divider,
      @NonNull TextView nightWelfare, @NonNull View space, @NonNull TabGroup topBarGroup,
      @NonNull IconView topLabelRight, @NonNull CountdownView topLeftTime,
      @NonNull TextView topNewLabelRight) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.nightWelfare = nightWelfare;
    this.space = space;
    this.topBarGroup = topBarGroup;
    this.topLabelRight = topLabelRight;
    this.topLeftTime = topLeftTime;
    this.topNewLabelRight = topNewLabelRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StylePanelTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.style_panel_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // id tracks the current lookup, so a break reports the first missing view in the order divider
    // through top_new_label_right.
    missingId: {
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

      id = R.id.top_bar_group;
      // Typed lookups like this one throw ClassCastException when the found view is not a
      // TabGroup. The two View-typed lookups cannot fail this way.
      TabGroup topBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (topBarGroup == null) {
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

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new StylePanelTopBarBinding((LinearLayout) rootView, divider, nightWelfare, space,
          topBarGroup, topLabelRight, topLeftTime, topNewLabelRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
