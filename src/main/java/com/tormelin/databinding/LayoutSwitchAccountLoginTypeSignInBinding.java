/*
 * Binds the sign-in login-type entry: a linear root holding the login-type icon and name. Like the
 * Facebook entry, it is either inflated on its own or bound as a nested entry by the
 * switch-account screen's binding. bind fails on the first of its two required children that is
 * absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * 转换账号页面 - 登录方式
 */
public final class LayoutSwitchAccountLoginTypeSignInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * 登录方式图标
   */
  @NonNull
  public final ImageView ivLoginTypeIcon;

  /**
   * Alias of rootView, set from the root itself in bind.
   */
  @NonNull
  public final LinearLayout layoutLoginTypeSignIn;

  /**
   * 登录方式名称
   */
  @NonNull
  public final TextView tvLoginTypeName;

  public LayoutSwitchAccountLoginTypeSignInBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoginTypeIcon, @NonNull LinearLayout layoutLoginTypeSignIn,
      @NonNull TextView tvLoginTypeName) {
    this.rootView = rootView;
    this.ivLoginTypeIcon = ivLoginTypeIcon;
    this.layoutLoginTypeSignIn = layoutLoginTypeSignIn;
    this.tvLoginTypeName = tvLoginTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeSignInBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeSignInBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching, when asked for, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_switch_account_login_type_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_login_type_icon;
      ImageView ivLoginTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginTypeIcon == null) {
        break missingId;
      }

      // The cast comes after the icon is found but before the name lookup. So a root of the wrong
      // type fails with ClassCastException even if tv_login_type_name is also missing.
      LinearLayout layoutLoginTypeSignIn = (LinearLayout) rootView;

      id = R.id.tv_login_type_name;
      TextView tvLoginTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTypeName == null) {
        break missingId;
      }

      return new LayoutSwitchAccountLoginTypeSignInBinding((LinearLayout) rootView, ivLoginTypeIcon,
          layoutLoginTypeSignIn, tvLoginTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
