/*
 * Binds the day_or_night_mode layout to typed fields: a Button, a TextView, a GridView and two
 * nested LinearLayouts under a LinearLayout root. Inflation goes through either inflate overload
 * or straight to bind, which checks five required IDs in order and constructs the binding once all
 * of them resolve. A missing ID stops binding at the first failure and is reported by resource
 * name in a NullPointerException, so later IDs are not checked.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * {@link ViewBinding} wrapper class for layout file day_or_night_mode.xml.
 */
public final class DayOrNightModeBinding implements ViewBinding {
  /**
   * Convenience field for {@link #getRoot()}.
   */
  @NonNull public final LinearLayout rootLayout;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final GridView scheme;

  public DayOrNightModeBinding(@NonNull LinearLayout rootLayout, @NonNull Button backButton,
      @NonNull TextView titleText, @NonNull LinearLayout middleLayout,
      @NonNull LinearLayout topLayout, @NonNull GridView scheme) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.middleLayout = middleLayout;
    this.topLayout = topLayout;
    this.scheme = scheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DayOrNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that creates a detached root; the caller has to attach it later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayOrNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_or_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayOrNightModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, so if both layout_middle and scheme
    // are absent the error names layout_middle.
    missingId: {
      id = R.id.daynight_button_back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.daynight_title_textview;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.layout_middle;
      LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.scheme;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so the grid may sit at any depth below the root.
      GridView scheme = ViewBindings.findChildViewById(rootView, id);
      if (scheme == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-ID error.
      return new DayOrNightModeBinding((LinearLayout) rootView, backButton, titleText, middleLayout,
          topLayout, scheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
