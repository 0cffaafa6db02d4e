/*
 * Holds typed references to the four views of the edit_name_activity layout under its LinearLayout
 * root. Either inflate overload reads the layout and passes the root to bind. bind looks the views
 * up by id, one after another, and stops at the first missing one with a NullPointerException
 * naming that id. When every lookup succeeds, it builds the holder.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class EditNameActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView editPrompt;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivClearName;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Assigns the views without checks. Building through bind is what ensures none of the fields is
   * null.
   */
  public EditNameActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView editPrompt,
      @NonNull EditText etName, @NonNull ImageView ivClearName,
      @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.editPrompt = editPrompt;
    this.etName = etName;
    this.ivClearName = ivClearName;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditNameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attachToRoot is false. When attachToParent
    // is true the view is added by hand below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.edit_name_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditNameActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in the order edit_prompt, et_name, iv_clear_name, navigationBar. The first
      // null ends the search, so the views after it are never looked up.
      id = R.id.edit_prompt;
      TextView editPrompt = ViewBindings.findChildViewById(rootView, id);
      if (editPrompt == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_clear_name;
      ImageView ivClearName = ViewBindings.findChildViewById(rootView, id);
      if (ivClearName == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout, even when all
      // four children were found.
      return new EditNameActivityBinding((LinearLayout) rootView, editPrompt, etName, ivClearName,
          navigationBar);
    }
    // id still holds the failed lookup. If et_name and iv_clear_name were both missing, only
    // et_name would be reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
