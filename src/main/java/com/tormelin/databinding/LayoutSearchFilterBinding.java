/*
 * Binds the search filter layout, whose FrameLayout root holds confirm and reset text views, a
 * NavigationBar, a RefreshListLayout and a LinearLayout toolbar. inflate produces the view tree
 * and bind looks up those five children by id in a fixed order. The first one absent ends in a
 * NullPointerException carrying its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshListLayout;

public final class LayoutSearchFilterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshListLayout refreshListLayout;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Stores the references as given, without null or type checks; bind is the path that checks each
   * view first.
   */
  public LayoutSearchFilterBinding(@NonNull FrameLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnReset, @NonNull NavigationBar navigationBar,
      @NonNull RefreshListLayout refreshListLayout, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnReset = btnReset;
    this.navigationBar = navigationBar;
    this.refreshListLayout = refreshListLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchFilterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // The order of lookups decides which id is reported. If btn_reset and toolbar are both absent,
    // the break after btn_reset fires first and the error names btn_reset.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refreshListLayout;
      RefreshListLayout refreshListLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshListLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast fails with ClassCastException if the
      // root is not a FrameLayout.
      return new LayoutSearchFilterBinding((FrameLayout) rootView, btnConfirm, btnReset,
          navigationBar, refreshListLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
