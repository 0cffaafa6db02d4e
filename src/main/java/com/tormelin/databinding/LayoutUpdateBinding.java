/*
 * Binds the update layout, whose root is a FrameLayout, into typed references to six child views.
 * inflate builds the tree from R.layout.layout_update and hands it to bind. bind looks each child
 * up by id in order and throws a NullPointerException naming the first missing id. The field root
 * is a ConstraintLayout found by its own id inside the tree; it is not the same object as
 * rootView.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutUpdateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView detail;

  /**
   * Found by the id root below the FrameLayout; getRoot returns rootView, not this view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView verTip;

  public LayoutUpdateBinding(@NonNull FrameLayout rootView, @NonNull TextView btnUpdate,
      @NonNull TextView detail, @NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull TextView tvSkip, @NonNull TextView verTip) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.detail = detail;
    this.root = root;
    this.title = title;
    this.tvSkip = tvSkip;
    this.verTip = verTip;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated FrameLayout, not the ConstraintLayout field of the same
    // name.
    View root = inflater.inflate(R.layout.layout_update, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the return throws ClassCastException once all
   * six lookups succeed.
   */
  @NonNull
  public static LayoutUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // A view with this id that is not a ConstraintLayout fails this assignment with
      // ClassCastException.
      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.ver_tip;
      TextView verTip = ViewBindings.findChildViewById(rootView, id);
      if (verTip == null) {
        break missingId;
      }

      return new LayoutUpdateBinding((FrameLayout) rootView, btnUpdate, detail, root, title, tvSkip,
          verTip);
    }
    // The failing id is turned into its resource name, for example a missing ver_tip gives the
    // package:id/ver_tip form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
