/*
 * Binds the style_panel_top_bar_tab layout: a LinearLayout root with a divider line, a space view,
 * a SimpleIconViewTabGroup and an IconView on the right. inflate builds the view tree from the
 * layout resource and hands it to bind, which resolves the four children in a fixed order and only
 * constructs the binding once all are found. A missing child aborts with a NullPointerException
 * carrying the resource name of that child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.SimpleIconViewTabGroup;
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final View space;

  @NonNull
  public final SimpleIconViewTabGroup tabGroup;

  @NonNull
  public final IconView topLabelRight;

  public StylePanelTopBarTabBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View space, @NonNull SimpleIconViewTabGroup tabGroup,
      @NonNull IconView topLabelRight) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.space = space;
    this.tabGroup = tabGroup;
    this.topLabelRight = topLabelRight;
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
  public static StylePanelTopBarTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's own layout params from XML are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told false so it returns the inflated root rather than the parent;
    // attaching, when asked for, is done afterwards with addView.
    View root = inflater.inflate(R.layout.style_panel_top_bar_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarTabBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Checks dividerLine, space, tabGroup, then top_label_right; id keeps the id of whichever
    // lookup failed first.
    missingId: {
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      SimpleIconViewTabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.top_label_right;
      IconView topLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (topLabelRight == null) {
        break missingId;
      }

      return new StylePanelTopBarTabBinding((LinearLayout) rootView, dividerLine, space, tabGroup,
          topLabelRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
