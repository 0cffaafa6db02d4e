/*
 * Binds the popup_user_action layout, whose LinearLayout root must contain one RecyclerView with
 * ID actions. inflate leads to bind, which throws a NullPointerException naming actions if that
 * view is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PopupUserActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only required child; as a RecyclerView it shows nothing until a layout manager and adapter
   * are set on it.
   */
  @NonNull
  public final RecyclerView actions;

  public PopupUserActionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView actions) {
    this.rootView = rootView;
    this.actions = actions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the LinearLayout itself rather than parent.
    View root = inflater.inflate(R.layout.popup_user_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserActionBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block still serves as the shared failure exit, leaving id set to
    // R.id.actions on a break.
    missingId: {
      id = R.id.actions;
      RecyclerView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      return new PopupUserActionBinding((LinearLayout) rootView, actions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
