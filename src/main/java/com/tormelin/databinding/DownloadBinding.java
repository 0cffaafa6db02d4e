/*
 * Binds the download layout, whose root bind expects to be a LinearLayout. inflate inflates that
 * layout and hands the root to bind. bind finds seven required children by id in a fixed order,
 * including a DialogTitle, two Buttons and a ProgressBar. It either returns a binding holding them
 * in final fields or throws a NullPointerException naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DialogTitle;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

@SuppressWarnings("all")
public final class DownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView progressText;

  public DownloadBinding(@NonNull LinearLayout rootLayout, @NonNull DialogTitle alertTitle,
      @NonNull Button downloadButton, @NonNull ProgressBar downloadProgress,
      @NonNull Button exitButton, @NonNull ImageView icon, @NonNull ImageView line,
      @NonNull TextView progressText) {
    this.rootLayout = rootLayout;
    this.alertTitle = alertTitle;
    this.downloadButton = downloadButton;
    this.downloadProgress = downloadProgress;
    this.exitButton = exitButton;
    this.icon = icon;
    this.line = line;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.download, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups are tried in this order, and the first null ends the block with id still set. For
    // example, if alertTitle and download_button are found but downloadprogress is missing, the
    // message names downloadprogress.
    missingId: {
      id = R.id.alertTitle;
      // A view with this id but of another class throws ClassCastException here rather than the
      // missing-view error.
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // The id is downloadprogress, all lower case, while the field is downloadProgress. The
      // layout must carry this exact id.
      id = R.id.downloadprogress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // As above, the id is progresstext in lower case, unlike the field name.
      id = R.id.progresstext;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DownloadBinding((LinearLayout) rootView, alertTitle, downloadButton,
          downloadProgress, exitButton, icon, line, progressText);
    }
    // getResourceName converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
