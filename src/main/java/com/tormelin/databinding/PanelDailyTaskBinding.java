/*
 * Binds R.layout.panel_daily_task, whose root is a HorizontalScrollView, and exposes its
 * ProgressBar and ExpandableWidthRecyclerView as final fields. inflate builds the tree and passes
 * the root to bind. bind looks up both children by ID and throws if either is absent, so a binding
 * made through bind or inflate holds both views.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableWidthRecyclerView;

public final class PanelDailyTaskBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final ProgressBar progressLine;

  @NonNull
  public final ExpandableWidthRecyclerView progressList;

  public PanelDailyTaskBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ProgressBar progressLine,
      @NonNull ExpandableWidthRecyclerView progressList) {
    this.rootView = rootView;
    this.progressLine = progressLine;
    this.progressList = progressList;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelDailyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelDailyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the inflated root, not the parent, reaches bind;
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.panel_daily_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDailyTaskBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // progress_line is checked before progress_list, so when both are missing the error names
      // progress_line.
      id = R.id.progress_line;
      ProgressBar progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.progress_list;
      ExpandableWidthRecyclerView progressList = ViewBindings.findChildViewById(rootView, id);
      if (progressList == null) {
        break missingId;
      }

      return new PanelDailyTaskBinding((HorizontalScrollView) rootView, progressLine, progressList);
    }
    // id still holds the ID whose lookup returned null, and its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
