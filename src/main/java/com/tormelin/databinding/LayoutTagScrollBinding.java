/*
 * Binds the tag-scroll layout: a linear root with a progress bar, an image and a text. bind
 * resolves them in that order, so when several views are absent the error names the progress bar
 * first. inflate passes its newly built root to bind and attaches it to parent only on request.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutTagScrollBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar tagProgressBar;

  @NonNull
  public final ImageView tagScrollImage;

  @NonNull
  public final TextView tagText;

  public LayoutTagScrollBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar tagProgressBar, @NonNull ImageView tagScrollImage,
      @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagProgressBar = tagProgressBar;
    this.tagScrollImage = tagScrollImage;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which is what bind
    // expects. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.layout_tag_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_progress_bar;
      ProgressBar tagProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tagProgressBar == null) {
        break missingId;
      }

      id = R.id.tag_scroll_image;
      ImageView tagScrollImage = ViewBindings.findChildViewById(rootView, id);
      if (tagScrollImage == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new LayoutTagScrollBinding((LinearLayout) rootView, tagProgressBar, tagScrollImage,
          tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
