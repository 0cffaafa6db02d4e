/*
 * Wraps an inflated layout_chapter_pay_auto_unlock tree and exposes its ConstraintLayout root, the
 * check_hint TextView and the img_check_hint ImageView as final fields. Inflation goes through
 * bind, which resolves both children by id before the constructor runs. An instance from bind or
 * inflate therefore has all three references set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayAutoUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final ImageView imgCheckHint;

  public LayoutChapterPayAutoUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkHint, @NonNull ImageView imgCheckHint) {
    this.rootView = rootView;
    this.checkHint = checkHint;
    this.imgCheckHint = imgCheckHint;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_auto_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayAutoUnlockBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // There are only two lookups. If check_hint is absent, the image is never searched and the
    // message names check_hint.
    missingId: {
      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      return new LayoutChapterPayAutoUnlockBinding((ConstraintLayout) rootView, checkHint,
          imgCheckHint);
    }
    // Resolves the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
