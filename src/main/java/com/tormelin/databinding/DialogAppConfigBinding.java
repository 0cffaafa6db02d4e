/*
 * Binds R.layout.dialog_app_config, a FrameLayout root with an AppCompatSpinner, two
 * AppCompatButtons, an ImageView and two SwitchCompat controls. inflate builds the tree and hands
 * it to bind. bind looks the six children up in a fixed order and throws a NullPointerException
 * naming the first missing id, so a returned binding has all six fields filled. The binding only
 * exposes the views; it attaches no listeners and keeps no other state.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogAppConfigBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AppCompatSpinner environmentSpinner;

  @NonNull
  public final AppCompatButton recoverButton;

  @NonNull
  public final AppCompatButton switchButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final SwitchCompat ballSwitch;

  @NonNull
  public final SwitchCompat retrySwitch;

  /**
   * Stores the given references without runtime checks. bind is the usual caller and passes the
   * views in this argument order.
   */
  public DialogAppConfigBinding(@NonNull FrameLayout rootLayout,
      @NonNull AppCompatSpinner environmentSpinner, @NonNull AppCompatButton recoverButton,
      @NonNull AppCompatButton switchButton, @NonNull ImageView closeButton,
      @NonNull SwitchCompat ballSwitch, @NonNull SwitchCompat retrySwitch) {
    this.rootLayout = rootLayout;
    this.environmentSpinner = environmentSpinner;
    this.recoverButton = recoverButton;
    this.switchButton = switchButton;
    this.closeButton = closeButton;
    this.ballSwitch = ballSwitch;
    this.retrySwitch = retrySwitch;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the root is added with addView, which
   * needs parent to be non-null.
   */
  @NonNull
  public static DialogAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups run as_env, bt_recover, bt_switch, iv_close, sc_ball, sc_retry. If several views are
    // missing, only the first in that order is reported, because the first break ends the block.
    missingId: {
      id = R.id.as_env;
      // The found view is cast to the declared type, so an id bound to a different widget class
      // gives ClassCastException instead of the missing-view error.
      AppCompatSpinner environmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (environmentSpinner == null) {
        break missingId;
      }

      id = R.id.bt_recover;
      AppCompatButton recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R.id.bt_switch;
      AppCompatButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.sc_ball;
      SwitchCompat ballSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ballSwitch == null) {
        break missingId;
      }

      id = R.id.sc_retry;
      SwitchCompat retrySwitch = ViewBindings.findChildViewById(rootView, id);
      if (retrySwitch == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a FrameLayout.
      return new DialogAppConfigBinding((FrameLayout) rootView, environmentSpinner, recoverButton,
          switchButton, closeButton, ballSwitch, retrySwitch);
    }
    // Reached only by a break. getResourceName renders id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
