/*
 * Binds the Google update layout, whose root is a ConstraintLayout, into references to its
 * background view, its button text and its title. inflate builds the tree from
 * R.layout.layout_update_google and passes it to bind. bind finds bg, btn_update and title in that
 * order and throws on the first one that is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutUpdateGoogleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries the bg id is accepted without a type check.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final TextView title;

  public LayoutUpdateGoogleBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView btnUpdate, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnUpdate = btnUpdate;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent with a null parent makes addView throw NullPointerException, after inflation
   * has already run.
   */
  @NonNull
  public static LayoutUpdateGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_update_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the final cast throws ClassCastException after all
   * three lookups succeed.
   */
  @NonNull
  public static LayoutUpdateGoogleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      // Because the target type is View, this lookup can only fail by the view being absent, never
      // by its type.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutUpdateGoogleBinding((ConstraintLayout) rootView, bg, btnUpdate, title);
    }
    // Only the first missing id is reported; a layout missing both bg and title names bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
