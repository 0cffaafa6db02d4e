/*
 * Binds the title layout: a RelativeLayout root, exposed both as rootView and as container, plus a
 * text view and a progress bar. bind looks up the two children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself, not from a child lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ProgressBar titleProgressBar;

  public TitleBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView leftText, @NonNull ProgressBar titleProgressBar) {
    this.rootView = rootView;
    this.container = container;
    this.leftText = leftText;
    this.titleProgressBar = titleProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from the parent if one is given; addView below attaches the root and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before either lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing id is reported.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.title_progress_bar;
      ProgressBar titleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (titleProgressBar == null) {
        break missingId;
      }

      // Both casts of rootView give the same RelativeLayout instance.
      return new TitleBinding((RelativeLayout) rootView, container, leftText, titleProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
