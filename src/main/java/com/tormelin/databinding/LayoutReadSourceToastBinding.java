/*
 * Binds the ConstraintLayout root of layout_read_source_toast together with its close image and
 * its msg text. The tree comes either from inflating that layout or from an existing root passed
 * to bind.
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

public final class LayoutReadSourceToastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView msg;

  public LayoutReadSourceToastBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView msg) {
    this.rootView = rootView;
    this.close = close;
    this.msg = msg;
  }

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
  public static LayoutReadSourceToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root itself. The root is added to parent afterwards only when
   * attachToParent is true, so a true flag needs a non-null parent.
   */
  @NonNull
  public static LayoutReadSourceToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_source_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadSourceToastBinding bind(@NonNull View rootView) {
    int id;
    // close is checked before msg. If both are absent, id still holds the close id when the block
    // is left, so the exception names close only.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout or this cast
      // throws.
      return new LayoutReadSourceToastBinding((ConstraintLayout) rootView, close, msg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
