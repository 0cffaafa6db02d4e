/*
 * Binds the watch_ad_multi_dialog_layout resource, whose LinearLayout root must contain a close
 * button, a progress text, a complete text and an ad button. inflate creates the tree from the
 * resource and forwards it to bind. bind checks the four ids in order and either returns the
 * binding or throws with the first missing name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class WatchAdMultiDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView completeTextView;

  @NonNull
  public final TextView adButton;

  public WatchAdMultiDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView progressTextView, @NonNull TextView completeTextView, @NonNull TextView adButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressTextView = progressTextView;
    this.completeTextView = completeTextView;
    this.adButton = adButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchAdMultiDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchAdMultiDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. When attachToParent is true the root is added to
    // parent explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.watch_ad_multi_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchAdMultiDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If, say, progress_text_view is absent, the block breaks with id still set to it, so
    // complete_text_view and ad_button are not looked up. The error reports progress_text_view.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.complete_text_view;
      TextView completeTextView = ViewBindings.findChildViewById(rootView, id);
      if (completeTextView == null) {
        break missingId;
      }

      id = R.id.ad_button;
      TextView adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      // Requires a LinearLayout root; other root types throw ClassCastException once every child
      // lookup has succeeded.
      return new WatchAdMultiDialogLayoutBinding((LinearLayout) rootView, closeButton, progressTextView, completeTextView, adButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
