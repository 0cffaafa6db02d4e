/*
 * Gives typed access to the chapter jump dialog: a WheelView picker, a completion text and a
 * LinearLayout named test. bind checks three IDs among the root's descendants and reuses the root
 * itself as panel, so panel and rootView refer to the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.WheelView;

public final class ChapterJumpDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final WheelView picker;

  @NonNull
  public final LinearLayout test;

  public ChapterJumpDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComplete,
      @NonNull LinearLayout panel, @NonNull WheelView picker, @NonNull LinearLayout test) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.panel = panel;
    this.picker = picker;
    this.test = test;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterJumpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterJumpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the dialog root,
    // which bind needs because the root doubles as panel.
    View root = inflater.inflate(R.layout.chapter_jump_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterJumpDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_complete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root, so the root cannot be found by ID; it is cast directly here, with no null check.
      LinearLayout panel = (LinearLayout) rootView;

      id = R.id.picker;
      WheelView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.test;
      LinearLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // rootView and panel receive the same reference, so changing one changes the other.
      return new ChapterJumpDialogBinding((LinearLayout) rootView, btnComplete, panel, picker,
          test);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
