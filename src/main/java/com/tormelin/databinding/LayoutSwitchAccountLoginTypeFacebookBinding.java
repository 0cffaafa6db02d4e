/*
 * Binds the Facebook login-type entry of the switch-account screen: a frame root holding a row
 * with the login-type icon, its name and a tvLastTime text. The entry is inflated on its own, or
 * bound as a nested entry when the screen's binding passes in the view it found for it. bind
 * checks the four child views by id and reports the first one missing.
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

/**
 * 转换账号页面 - FB登录方式
 */
public final class LayoutSwitchAccountLoginTypeFacebookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * 登录方式图标
   */
  @NonNull
  public final ImageView ivLoginTypeIcon;

  @NonNull
  public final LinearLayout layoutLoginTypeFacebook;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of looking it up.
   */
  @NonNull
  public final FrameLayout layoutSwitchAccountLoginTypeFacebook;

  @NonNull
  public final TextView tvLastTime;

  /**
   * 登录方式名称
   */
  @NonNull
  public final TextView tvLoginTypeName;

  public LayoutSwitchAccountLoginTypeFacebookBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLoginTypeIcon, @NonNull LinearLayout layoutLoginTypeFacebook,
      @NonNull FrameLayout layoutSwitchAccountLoginTypeFacebook, @NonNull TextView tvLastTime,
      @NonNull TextView tvLoginTypeName) {
    this.rootView = rootView;
    this.ivLoginTypeIcon = ivLoginTypeIcon;
    this.layoutLoginTypeFacebook = layoutLoginTypeFacebook;
    this.layoutSwitchAccountLoginTypeFacebook = layoutSwitchAccountLoginTypeFacebook;
    this.tvLastTime = tvLastTime;
    this.tvLoginTypeName = tvLoginTypeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeFacebookBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeFacebookBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_switch_account_login_type_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeFacebookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run under rootView only. The icon and name ids are also used by the sign-in entry,
    // so they resolve inside this entry even when both entries sit in one screen.
    missingId: {
      id = R.id.iv_login_type_icon;
      ImageView ivLoginTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginTypeIcon == null) {
        break missingId;
      }

      id = R.id.layout_login_type_facebook;
      LinearLayout layoutLoginTypeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTypeFacebook == null) {
        break missingId;
      }

      // Without a lookup this field can never be the reported missing id. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout layoutSwitchAccountLoginTypeFacebook = (FrameLayout) rootView;

      id = R.id.tv_last_time;
      TextView tvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastTime == null) {
        break missingId;
      }

      id = R.id.tv_login_type_name;
      TextView tvLoginTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTypeName == null) {
        break missingId;
      }

      return new LayoutSwitchAccountLoginTypeFacebookBinding((FrameLayout) rootView,
          ivLoginTypeIcon, layoutLoginTypeFacebook, layoutSwitchAccountLoginTypeFacebook,
          tvLastTime, tvLoginTypeName);
    }
    // This line is reached only through a break, and id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
