/*
 * Holds typed references to an inflated font-type screen: a LinearLayout root with a middle
 * LinearLayout, a NavigationBar and a RecyclerView. bind finds each child by ID in the order
 * middle layout, navigation bar, list, and returns the holder once all three are present;
 * otherwise it throws a NullPointerException naming the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class LayoutFontTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMiddleFont;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RecyclerView schemeFont;

  /**
   * Stores the given views as they are; no lookup or check is made here, so callers building it
   * directly must pass the matching views.
   */
  public LayoutFontTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutMiddleFont, @NonNull NavigationBar navigationBar,
      @NonNull RecyclerView schemeFont) {
    this.rootView = rootView;
    this.layoutMiddleFont = layoutMiddleFont;
    this.navigationBar = navigationBar;
    this.schemeFont = schemeFont;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, when given, only shapes the layout parameters, and
    // attaching is done below with addView if requested.
    View root = inflater.inflate(R.layout.layout_font_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_middle_font;
      LinearLayout layoutMiddleFont = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddleFont == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.scheme_font;
      RecyclerView schemeFont = ViewBindings.findChildViewById(rootView, id);
      if (schemeFont == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutFontTypeBinding((LinearLayout) rootView, layoutMiddleFont, navigationBar,
          schemeFont);
    }
    // The message is built from the resource name of the ID that failed, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
