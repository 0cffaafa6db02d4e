/*
 * Holds typed references to the views of the edit_mail_activity layout, so callers don't repeat id
 * lookups. Either inflate overload reads the layout and hands its root to bind. bind looks up six
 * child views by id in a fixed order and builds the holder from them, or throws naming the first
 * id it cannot find. getRoot returns the same LinearLayout that bind received.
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

public final class EditMailActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bind;

  @NonNull
  public final ImageView bindCoupon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView editPrompt;

  @NonNull
  public final EditText etName;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Stores the given views without checking them, so only bind guarantees that every field points
   * at a view that exists in the layout.
   */
  public EditMailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView bind,
      @NonNull ImageView bindCoupon, @NonNull LinearLayout container, @NonNull TextView editPrompt,
      @NonNull EditText etName, @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.bind = bind;
    this.bindCoupon = bindCoupon;
    this.container = container;
    this.editPrompt = editPrompt;
    this.etName = etName;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding is done separately below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_mail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each typed assignment also casts. A view under bind that is not a TextView would throw
      // ClassCastException here rather than fall through to the missing-id path.
      id = R.id.bind;
      TextView bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.bindCoupon;
      ImageView bindCoupon = ViewBindings.findChildViewById(rootView, id);
      if (bindCoupon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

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

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The cast requires the top view of the layout to be a LinearLayout. Any other root throws
      // ClassCastException, but only after all six lookups have succeeded.
      return new EditMailActivityBinding((LinearLayout) rootView, bind, bindCoupon, container,
          editPrompt, etName, navigationBar);
    }
    // Only a break reaches this line, so id holds the first id in lookup order that was not found.
    // For example, if both bindCoupon and edit_prompt were absent, the message would name only
    // bindCoupon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
