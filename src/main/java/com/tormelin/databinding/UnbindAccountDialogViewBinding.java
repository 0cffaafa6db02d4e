/*
 * Binds the unbind_account_dialog_view layout: a LinearLayout root and two required ImageViews,
 * looked up as icon then iv_unbind. inflate creates the tree, can add it to a parent, and hands it
 * to bind, which throws a NullPointerException naming the first id it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class UnbindAccountDialogViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivUnbind;

  public UnbindAccountDialogViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivUnbind) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivUnbind = ivUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnbindAccountDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnbindAccountDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated view itself, not parent. If attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.unbind_account_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnbindAccountDialogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If icon is missing, iv_unbind is never searched, so the message names only icon even if
      // both are absent.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_unbind;
      ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
      if (ivUnbind == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Otherwise it throws ClassCastException even
      // though both lookups passed.
      return new UnbindAccountDialogViewBinding((LinearLayout) rootView, icon, ivUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
