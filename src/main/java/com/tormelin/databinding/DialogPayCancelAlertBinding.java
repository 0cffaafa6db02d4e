/*
 * Binds the dialog_pay_cancel_alert layout, exposing the FrameLayout root, an inner LinearLayout,
 * two TextViews and an ImageView. Both inflate overloads feed bind, which finds bg, exit,
 * imgUrlTop and stay in that order and throws with the resource name of the first absent one. Only
 * a full set reaches the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogPayCancelAlertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bg is distinct from rootView: it is the inner LinearLayout found by id, not the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout bg;

  @NonNull
  public final TextView exit;

  @NonNull
  public final ImageView imgUrlTop;

  @NonNull
  public final TextView stay;

  public DialogPayCancelAlertBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bg,
      @NonNull TextView exit, @NonNull ImageView imgUrlTop, @NonNull TextView stay) {
    this.rootView = rootView;
    this.bg = bg;
    this.exit = exit;
    this.imgUrlTop = imgUrlTop;
    this.stay = stay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayCancelAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayCancelAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the flag below decides, and a true flag with a null
    // parent throws.
    View root = inflater.inflate(R.layout.dialog_pay_cancel_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayCancelAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      LinearLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.imgUrlTop;
      ImageView imgUrlTop = ViewBindings.findChildViewById(rootView, id);
      if (imgUrlTop == null) {
        break missingId;
      }

      id = R.id.stay;
      TextView stay = ViewBindings.findChildViewById(rootView, id);
      if (stay == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; another type throws ClassCastException
      // even after all four children were found.
      return new DialogPayCancelAlertBinding((FrameLayout) rootView, bg, exit, imgUrlTop, stay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
