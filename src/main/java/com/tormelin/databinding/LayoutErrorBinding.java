/*
 * Binds the layout_error resource, whose root must be a ConstraintLayout, to two buttons, three
 * text views and one image view. The inflate overloads create the tree, add it to a parent only
 * when asked, and pass the root to bind. bind looks up each view in a fixed order and throws
 * NullPointerException naming the first id that has no view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btNetCheck;

  @NonNull
  public final TextView hint1;

  @NonNull
  public final TextView hint11;

  @NonNull
  public final TextView hint2;

  /**
   * Filled from the view with id reloadbtn, not from an id matching the field name, so renaming
   * that id in the layout also means changing the lookup in bind.
   */
  @NonNull
  public final Button reloadButton;

  @NonNull
  public final ImageView wifi;

  public LayoutErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNetCheck,
      @NonNull TextView hint1, @NonNull TextView hint11, @NonNull TextView hint2,
      @NonNull Button reloadButton, @NonNull ImageView wifi) {
    this.rootView = rootView;
    this.btNetCheck = btNetCheck;
    this.hint1 = hint1;
    this.hint11 = hint11;
    this.hint2 = hint2;
    this.reloadButton = reloadButton;
    this.wifi = wifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_net_check;
      // The view under this id must be a Button or a subclass; a view of an unrelated class throws
      // ClassCastException on assignment.
      Button btNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (btNetCheck == null) {
        break missingId;
      }

      id = R.id.hint1;
      TextView hint1 = ViewBindings.findChildViewById(rootView, id);
      if (hint1 == null) {
        break missingId;
      }

      id = R.id.hint11;
      TextView hint11 = ViewBindings.findChildViewById(rootView, id);
      if (hint11 == null) {
        break missingId;
      }

      id = R.id.hint2;
      TextView hint2 = ViewBindings.findChildViewById(rootView, id);
      if (hint2 == null) {
        break missingId;
      }

      id = R.id.reloadbtn;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.wifi;
      ImageView wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast here then throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LayoutErrorBinding((ConstraintLayout) rootView, btNetCheck, hint1, hint11, hint2,
          reloadButton, wifi);
    }
    // For example, if only hint11 is missing, id holds R.id.hint11 and the message ends with its
    // resource name, in the form package:id/hint11.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
