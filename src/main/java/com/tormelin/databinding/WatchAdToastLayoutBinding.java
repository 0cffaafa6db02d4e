/*
 * Binds the watch_ad_toast_layout resource: a LinearLayout root holding a text view and an arrow
 * image. inflate builds it from the resource and forwards it to bind. bind finds both children or
 * throws naming the first missing one.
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

public final class WatchAdToastLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final ImageView arrowImage;

  public WatchAdToastLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView toastText, @NonNull ImageView arrowImage) {
    this.rootView = rootView;
    this.toastText = toastText;
    this.arrowImage = arrowImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchAdToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchAdToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root to parent itself when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.watch_ad_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchAdToastLayoutBinding bind(@NonNull View rootView) {
    int id;
    // toast_text is checked before arrow_image. If both are missing, only toast_text appears in
    // the error message.
    missingId: {
      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails with ClassCastException at this
      // cast.
      return new WatchAdToastLayoutBinding((LinearLayout) rootView, toastText, arrowImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
