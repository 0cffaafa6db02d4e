/*
 * Binds the permission layout. inflate builds R.layout.layout_permission and hands its root to
 * bind. bind looks up seven TextViews under a LinearLayout root and stores them in final fields,
 * or throws a NullPointerException naming the first id it cannot find.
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

public final class LayoutPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * button1 and button2 are plain TextViews, and this binding attaches no listeners to them; the
   * code that uses the binding must set any click handling.
   */
  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final TextView hintAction;

  @NonNull
  public final TextView hintPhone;

  @NonNull
  public final TextView hintSd;

  @NonNull
  public final TextView titlePhone;

  @NonNull
  public final TextView titleSd;

  public LayoutPermissionBinding(@NonNull LinearLayout rootLayout, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull TextView hintAction, @NonNull TextView hintPhone,
      @NonNull TextView hintSd, @NonNull TextView titlePhone, @NonNull TextView titleSd) {
    this.rootLayout = rootLayout;
    this.button1 = button1;
    this.button2 = button2;
    this.hintAction = hintAction;
    this.hintPhone = hintPhone;
    this.hintSd = hintSd;
    this.titlePhone = titlePhone;
    this.titleSd = titleSd;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout's own root comes back rather than parent, while
    // parent still supplies layout params. A non-null parent is required when attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermissionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can name the missing view.
    int id;
    // Lookups run in field order and stop at the first miss, so if both hint_sd and title_sd are
    // absent, only hint_sd is reported.
    missingId: {
      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.hint_action;
      TextView hintAction = ViewBindings.findChildViewById(rootView, id);
      if (hintAction == null) {
        break missingId;
      }

      id = R.id.hint_phone;
      TextView hintPhone = ViewBindings.findChildViewById(rootView, id);
      if (hintPhone == null) {
        break missingId;
      }

      id = R.id.hint_sd;
      TextView hintSd = ViewBindings.findChildViewById(rootView, id);
      if (hintSd == null) {
        break missingId;
      }

      id = R.id.title_phone;
      TextView titlePhone = ViewBindings.findChildViewById(rootView, id);
      if (titlePhone == null) {
        break missingId;
      }

      id = R.id.title_sd;
      TextView titleSd = ViewBindings.findChildViewById(rootView, id);
      if (titleSd == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new LayoutPermissionBinding((LinearLayout) rootView, button1, button2, hintAction,
          hintPhone, hintSd, titlePhone, titleSd);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
