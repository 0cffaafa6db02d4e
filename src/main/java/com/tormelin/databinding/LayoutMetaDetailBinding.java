/*
 * Wraps the inflated layout_meta_detail tree, giving typed access to its LinearLayout root, a
 * NavigationBar and a FrameLayout panel. Both inflate overloads route the new root through bind,
 * which checks the two required children in order and either builds the binding or throws naming
 * the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class LayoutMetaDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final FrameLayout panelMetaDetail;

  public LayoutMetaDetailBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull FrameLayout panelMetaDetail) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.panelMetaDetail = panelMetaDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMetaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a container and is
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMetaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, not the parent; that
    // root is what bind expects to receive and cast.
    View root = inflater.inflate(R.layout.layout_meta_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMetaDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_meta_detail;
      FrameLayout panelMetaDetail = ViewBindings.findChildViewById(rootView, id);
      if (panelMetaDetail == null) {
        break missingId;
      }

      // Both children were found by this point, so the constructor never receives null here.
      return new LayoutMetaDetailBinding((LinearLayout) rootView, navigationBar, panelMetaDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
