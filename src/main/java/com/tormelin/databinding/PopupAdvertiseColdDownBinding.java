/*
 * Binds the popup_advertise_cold_down layout, exposing seven required child views found by ID
 * under a FrameLayout root. Both inflate overloads lead to bind, which stops at the first absent
 * ID with a NullPointerException. Otherwise bind passes all the views to the constructor, and
 * nothing beyond those final references is stored.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PopupAdvertiseColdDownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView m1;

  @NonNull
  public final TextView m2;

  @NonNull
  public final TextView msg;

  /**
   * Set from the view with ID root; the name differs because rootView is the outer FrameLayout.
   */
  @NonNull
  public final LinearLayout rootPanel;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  /**
   * Argument order follows the field order, which is also the order in which bind checks the IDs.
   */
  public PopupAdvertiseColdDownBinding(@NonNull FrameLayout rootView, @NonNull TextView hint,
      @NonNull TextView m1, @NonNull TextView m2, @NonNull TextView msg,
      @NonNull LinearLayout rootPanel, @NonNull TextView s1, @NonNull TextView s2) {
    this.rootView = rootView;
    this.hint = hint;
    this.m1 = m1;
    this.m2 = m2;
    this.msg = msg;
    this.rootPanel = rootPanel;
    this.s1 = s1;
    this.s2 = s2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its XML and is not attached
   * anywhere.
   */
  @NonNull
  public static PopupAdvertiseColdDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdvertiseColdDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false keeps root as the layout's own top view, which bind
    // then casts to FrameLayout.
    View root = inflater.inflate(R.layout.popup_advertise_cold_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdvertiseColdDownBinding bind(@NonNull View rootView) {
    int id;
    // Checks run hint, m1, m2, msg, root, s1, s2 in that order; on the first null lookup, control
    // jumps past the return with id set to that lookup's ID.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.m1;
      TextView m1 = ViewBindings.findChildViewById(rootView, id);
      if (m1 == null) {
        break missingId;
      }

      id = R.id.m2;
      TextView m2 = ViewBindings.findChildViewById(rootView, id);
      if (m2 == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout rootPanel = ViewBindings.findChildViewById(rootView, id);
      if (rootPanel == null) {
        break missingId;
      }

      id = R.id.s1;
      TextView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      TextView s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups succeed; a root of any other type throws
      // ClassCastException.
      return new PopupAdvertiseColdDownBinding((FrameLayout) rootView, hint, m1, m2, msg, rootPanel,
          s1, s2);
    }
    // Builds the error text from the resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
