/*
 * Binds the simple_advert_dialog layout to its advert and advertClose image views under a
 * ConstraintLayout root. inflate produces the root, and bind resolves both children before the
 * constructor is called, so each binding it returns has non-null fields. If a child is absent,
 * bind throws a NullPointerException naming it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SimpleAdvertDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView advert;

  @NonNull
  public final ImageView advertClose;

  public SimpleAdvertDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView advert,
      @NonNull ImageView advertClose) {
    this.rootView = rootView;
    this.advert = advert;
    this.advertClose = advertClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleAdvertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleAdvertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added explicitly only when attachToParent is true; true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.simple_advert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleAdvertDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // advert is looked up before advert_close, so when both are absent the exception names advert.
    missingId: {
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

      // Reached only when both lookups succeeded; the cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new SimpleAdvertDialogBinding((ConstraintLayout) rootView, advert, advertClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
