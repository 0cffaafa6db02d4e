/*
 * Wraps the inflated layout_my_comment tree with the same shape as the meta detail binding: a
 * LinearLayout root, a NavigationBar and a FrameLayout looked up under the id panel_meta_detail.
 * Inflation hands the root to bind, which requires both children and otherwise throws with the
 * first missing id's resource name.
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

public final class LayoutMyCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Named after the id panel_meta_detail, which bind also looks up in this layout.
   */
  @NonNull
  public final FrameLayout panelMetaDetail;

  public LayoutMyCommentBinding(@NonNull LinearLayout rootView,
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
  public static LayoutMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_comment, parent, false);
    // Checked after inflating, so the view tree is built even when attaching then fails on a null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id the error names; with both views absent, navigationBar is
      // reported.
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

      return new LayoutMyCommentBinding((LinearLayout) rootView, navigationBar, panelMetaDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised instead of returning null, so a returned binding always has every
    // field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
