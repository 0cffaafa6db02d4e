/*
 * Binds the menu_sms_detail_right layout, a LinearLayout root with two TextViews whose ids are
 * blank and report. inflate produces the tree, and bind looks up blank first, then report. bind
 * returns the binding only when both exist and otherwise throws a NullPointerException with the
 * first missing id's resource name.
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

public final class MenuSmsDetailRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView blankText;

  @NonNull
  public final TextView reportText;

  /**
   * Stores the views without checking them; only bind verifies that the ids exist.
   */
  public MenuSmsDetailRightBinding(@NonNull LinearLayout rootLayout, @NonNull TextView blankText,
      @NonNull TextView reportText) {
    this.rootLayout = rootLayout;
    this.blankText = blankText;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static MenuSmsDetailRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSmsDetailRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_sms_detail_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSmsDetailRightBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.blank;
      TextView blankText = ViewBindings.findChildViewById(rootView, id);
      if (blankText == null) {
        break missingId;
      }

      // Reached only when blank was found; if report is absent, id now names R.id.report in the
      // error.
      id = R.id.report;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise the cast throws ClassCastException.
      return new MenuSmsDetailRightBinding((LinearLayout) rootView, blankText, reportText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
