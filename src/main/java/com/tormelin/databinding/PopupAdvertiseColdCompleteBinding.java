/*
 * Binds the popup_advertise_cold_complete layout by checking that four child views exist under the
 * FrameLayout root and keeping typed references to them. Control runs from inflate to bind to the
 * constructor, and the first missing ID stops it with a NullPointerException.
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

public final class PopupAdvertiseColdCompleteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the view with ID root; the field is called rootPanel because rootView already names the
   * outer FrameLayout passed to bind.
   */
  @NonNull
  public final LinearLayout rootPanel;

  public PopupAdvertiseColdCompleteBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull TextView hint, @NonNull ImageView icon, @NonNull LinearLayout rootPanel) {
    this.rootView = rootView;
    this.action = action;
    this.hint = hint;
    this.icon = icon;
    this.rootPanel = rootPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdvertiseColdCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdvertiseColdCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies LayoutParams and the optional attach
    // below is done by hand.
    View root = inflater.inflate(R.layout.popup_advertise_cold_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdvertiseColdCompleteBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the absent ID; checks run in the
    // order action, hint, icon, root.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView and below, so this finds an inner
      // view with ID root, never rootView itself.
      id = R.id.root;
      LinearLayout rootPanel = ViewBindings.findChildViewById(rootView, id);
      if (rootPanel == null) {
        break missingId;
      }

      return new PopupAdvertiseColdCompleteBinding((FrameLayout) rootView, action, hint, icon,
          rootPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
