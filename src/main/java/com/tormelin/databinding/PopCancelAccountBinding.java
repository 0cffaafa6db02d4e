/*
 * Binds the pop_cancel_account layout, whose FrameLayout root holds four views found by id.
 * inflate creates the layout and passes its root to bind. bind finds action, content, icon and msg
 * in that order and throws when one is absent, naming the first missing id.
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

public final class PopCancelAccountBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView msgText;

  /**
   * Stores the references without checks; bind is the path that ensures each one is non-null.
   */
  public PopCancelAccountBinding(@NonNull FrameLayout rootLayout, @NonNull TextView actionText,
      @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage, @NonNull TextView msgText) {
    this.rootLayout = rootLayout;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.msgText = msgText;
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
  public static PopCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView with NullPointerException.
   */
  @NonNull
  public static PopCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id variable records which lookup failed, since each step sets it before searching.
   */
  @NonNull
  public static PopCancelAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four views are found; any other root type
      // throws ClassCastException here.
      return new PopCancelAccountBinding((FrameLayout) rootView, action, content, icon, msg);
    }
    // For example, if msg is the missing view, id still holds R.id.msg, and the message gives its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
