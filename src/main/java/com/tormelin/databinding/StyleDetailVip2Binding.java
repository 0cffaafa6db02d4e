/*
 * Binds the style_detail_vip_2 layout, whose root is a FrameLayout, to final references for its
 * action text, icon image and title text. inflate creates the tree and passes it to bind, or bind
 * can be called on an existing tree. bind checks action, icon and title in that order and throws,
 * naming the first one absent, so an instance built by bind holds no null view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * The Class StyleDetailVip2Binding.
 */
public final class StyleDetailVip2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public StyleDetailVip2Binding(@NonNull FrameLayout rootLayout, @NonNull TextView action,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.action = action;
    this.icon = icon;
    this.title = title;
  }

  /**
   * Same object as getRoot, typed as FrameLayout for callers that need its API.
   */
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
  public static StyleDetailVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the view is attached by hand below, and that needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.style_detail_vip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailVip2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if action and icon are present but title is not, id is R.id.title when break runs,
    // and the exception names title.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only with all three children found; a root that is not a FrameLayout makes this
      // cast throw ClassCastException.
      return new StyleDetailVip2Binding((FrameLayout) rootView, action, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
