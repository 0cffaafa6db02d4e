/*
 * Wraps the realvoicebuydialog layout, a FrameLayout root holding four TextViews found by ID.
 * Inflation goes through bind, which checks button1, button2, check and text in that order. It
 * throws a NullPointerException naming the first view it cannot find, and the resulting object
 * keeps only the final references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class RealvoicebuydialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView check;

  @NonNull
  public final TextView text;

  public RealvoicebuydialogBinding(@NonNull FrameLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull TextView check, @NonNull TextView text) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.check = check;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealvoicebuydialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealvoicebuydialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout's own view rather than parent, then attaches by
    // hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.realvoicebuydialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RealvoicebuydialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.check;
      TextView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // all four children were found.
      return new RealvoicebuydialogBinding((FrameLayout) rootView, button1, button2, check, text);
    }
    // id still holds the ID whose lookup failed, so the message names that view; if only check is
    // absent, the name ends in id/check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
