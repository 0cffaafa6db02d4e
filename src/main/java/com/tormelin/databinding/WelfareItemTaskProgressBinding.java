/*
 * Binds welfare_item_task_progress, whose root is a FrameLayout, to five required children: a
 * LinearLayout bgValue, two ImageViews and two TextViews. inflate loads the layout and defers to
 * bind; bind resolves each ID in turn and either constructs the binding or throws naming the first
 * ID not found.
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

public final class WelfareItemTaskProgressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bgValue;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView progressState;

  /**
   * The title and icon IDs also appear in the task and task-expand layouts; that does not clash,
   * since bind searches only beneath the root it is given.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public WelfareItemTaskProgressBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bgValue, @NonNull ImageView icon, @NonNull ImageView progressState,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.bgValue = bgValue;
    this.icon = icon;
    this.progressState = progressState;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareItemTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the result is detached and the inflater ignores its root's
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareItemTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.welfare_item_task_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareItemTaskProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the break path can report exactly which of the five views
    // was absent.
    missingId: {
      id = R.id.bg_value;
      LinearLayout bgValue = ViewBindings.findChildViewById(rootView, id);
      if (bgValue == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_state;
      ImageView progressState = ViewBindings.findChildViewById(rootView, id);
      if (progressState == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, matching the field and getRoot
      // types.
      return new WelfareItemTaskProgressBinding((FrameLayout) rootView, bgValue, icon,
          progressState, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
