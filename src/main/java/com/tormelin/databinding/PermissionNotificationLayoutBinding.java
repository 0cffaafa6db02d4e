/*
 * Gives typed access to the three child views of the permission_notification_layout resource,
 * whose root is a RelativeLayout. inflate builds the root and delegates to bind. bind looks up the
 * close, main_view and to_open ids in that order and throws on the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PermissionNotificationLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final TextView toOpen;

  /**
   * Stores references unchecked; bind validates them before calling this.
   */
  public PermissionNotificationLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout mainView, @NonNull TextView toOpen) {
    this.rootView = rootView;
    this.close = close;
    this.mainView = mainView;
    this.toOpen = toOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the root is attached below on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.permission_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionNotificationLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id tracks the current lookup, so if close is present but main_view is missing, the exception
    // names main_view.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.main_view;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.to_open;
      TextView toOpen = ViewBindings.findChildViewById(rootView, id);
      if (toOpen == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a RelativeLayout.
      return new PermissionNotificationLayoutBinding((RelativeLayout) rootView, close, mainView,
          toOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
