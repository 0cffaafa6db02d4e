/*
 * Binds a FrameLayout root and its two image views, advert and advertClose, to fields. inflate
 * hands the inflated root to bind, which finds both by id and throws a NullPointerException naming
 * the first absent one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class AppAdvertDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView advert;

  @NonNull
  public final ImageView advertClose;

  public AppAdvertDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView advert, @NonNull ImageView advertClose) {
    this.rootView = rootView;
    this.advert = advert;
    this.advertClose = advertClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppAdvertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppAdvertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; if attachToParent is
    // true and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.app_advert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppAdvertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // advert is looked up before advert_close, so if both are absent the message names advert.
      id = R.id.advert;
      ImageView advert = ViewBindings.findChildViewById(rootView, id);
      if (advert == null) {
        break missingId;
      }

      id = R.id.advert_close;
      ImageView advertClose = ViewBindings.findChildViewById(rootView, id);
      if (advertClose == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a FrameLayout fails here with
      // ClassCastException.
      return new AppAdvertDialogBinding((FrameLayout) rootView, advert, advertClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
