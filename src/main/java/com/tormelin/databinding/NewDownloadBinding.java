/*
 * Binds a download dialog layout with a title, two buttons, a progress bar, an icon, a divider
 * view and a progress text under a LinearLayout root. inflate builds the tree from
 * R.layout.new_download, and bind resolves the seven children by id in order. It returns a holder
 * only when all seven are found, and otherwise throws with the first missing id's name. The fields
 * are final, so a holder cannot be pointed at another tree.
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

public final class NewDownloadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the appcompat DialogTitle; a view of another class under id alertTitle makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final DialogTitle alertTitle;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView icon;

  /**
   * Kept as a plain View, so any view class under id line is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView progressText;

  public NewDownloadBinding(@NonNull LinearLayout rootView, @NonNull DialogTitle alertTitle,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull ProgressBar downloadProgress,
      @NonNull ImageView icon, @NonNull View line, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.alertTitle = alertTitle;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.downloadProgress = downloadProgress;
    this.icon = icon;
    this.line = line;
    this.progressText = progressText;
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
  public static NewDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout's own root is returned, then adds it to parent by
   * hand; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static NewDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks seven ids in declaration order; if both btn_left and icon were absent, only btn_left
   * would be reported, because the block is left at the first failure.
   */
  @NonNull
  public static NewDownloadBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    missingId: {
      id = R.id.alertTitle;
      DialogTitle alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.downloadprogress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progresstext;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root cast is the last check.
      return new NewDownloadBinding((LinearLayout) rootView, alertTitle, btnLeft, btnRight,
          downloadProgress, icon, line, progressText);
    }
    // Only the failure path gets here, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
