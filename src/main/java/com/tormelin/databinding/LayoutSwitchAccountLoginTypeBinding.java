/*
 * Holds typed references to the switch-account login-type screen: the login-type selector, the
 * other-login-types block with its title, a welcome text, a logout message, and two nested
 * bindings for the Facebook and sign-in entries. inflate builds the layout and hands the root to
 * bind. bind looks up every view under that root in declaration order, and a missing view ends the
 * lookup with a NullPointerException naming its id. The nested entries are bound through their own
 * bind, so their inner views are checked too.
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

/**
 * 转换账号页面 - 选择登录方式页面
 */
public final class LayoutSwitchAccountLoginTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * 登录方式选择器
   */
  @NonNull
  public final LinearLayout layoutLoginTypes;

  /**
   * 其他登录方式
   */
  @NonNull
  public final LinearLayout layoutLoginTypesOthers;

  /**
   * 其他登录方式标题
   */
  @NonNull
  public final LinearLayout layoutLoginTypesOthersTitle;

  /**
   * Built from the view found under layout_switch_account_login_type_facebook, and that entry's
   * inner views are reached through it.
   */
  @NonNull
  public final LayoutSwitchAccountLoginTypeFacebookBinding layoutSwitchAccountLoginTypeFacebook;

  @NonNull
  public final LayoutSwitchAccountLoginTypeSignInBinding layoutSwitchAccountLoginTypeSignIn;

  @NonNull
  public final TextView tvLogoutMsg;

  @NonNull
  public final TextView tvWelcome;

  public LayoutSwitchAccountLoginTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLoginTypes, @NonNull LinearLayout layoutLoginTypesOthers,
      @NonNull LinearLayout layoutLoginTypesOthersTitle,
      @NonNull LayoutSwitchAccountLoginTypeFacebookBinding layoutSwitchAccountLoginTypeFacebook,
      @NonNull LayoutSwitchAccountLoginTypeSignInBinding layoutSwitchAccountLoginTypeSignIn,
      @NonNull TextView tvLogoutMsg, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.layoutLoginTypes = layoutLoginTypes;
    this.layoutLoginTypesOthers = layoutLoginTypesOthers;
    this.layoutLoginTypesOthersTitle = layoutLoginTypesOthersTitle;
    this.layoutSwitchAccountLoginTypeFacebook = layoutSwitchAccountLoginTypeFacebook;
    this.layoutSwitchAccountLoginTypeSignIn = layoutSwitchAccountLoginTypeSignIn;
    this.tvLogoutMsg = tvLogoutMsg;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params, and the explicit addView below
    // does any attaching. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_switch_account_login_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchAccountLoginTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_login_types;
      LinearLayout layoutLoginTypes = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTypes == null) {
        break missingId;
      }

      id = R.id.layout_login_types_others;
      LinearLayout layoutLoginTypesOthers = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTypesOthers == null) {
        break missingId;
      }

      id = R.id.layout_login_types_others_title;
      LinearLayout layoutLoginTypesOthersTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginTypesOthersTitle == null) {
        break missingId;
      }

      id = R.id.layout_switch_account_login_type_facebook;
      View layoutSwitchAccountLoginTypeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchAccountLoginTypeFacebook == null) {
        break missingId;
      }
      // Handing off to the child binding checks that entry's icon and texts as well. A view
      // missing there raises the child's own exception, so the reported id belongs to the child
      // layout.
      LayoutSwitchAccountLoginTypeFacebookBinding binding_layoutSwitchAccountLoginTypeFacebook = LayoutSwitchAccountLoginTypeFacebookBinding.bind(layoutSwitchAccountLoginTypeFacebook);

      id = R.id.layout_switch_account_login_type_sign_in;
      View layoutSwitchAccountLoginTypeSignIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchAccountLoginTypeSignIn == null) {
        break missingId;
      }
      LayoutSwitchAccountLoginTypeSignInBinding binding_layoutSwitchAccountLoginTypeSignIn = LayoutSwitchAccountLoginTypeSignInBinding.bind(layoutSwitchAccountLoginTypeSignIn);

      id = R.id.tv_logout_msg;
      TextView tvLogoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutMsg == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails with a
      // ClassCastException rather than the missing-view exception.
      return new LayoutSwitchAccountLoginTypeBinding((LinearLayout) rootView, layoutLoginTypes,
          layoutLoginTypesOthers, layoutLoginTypesOthersTitle,
          binding_layoutSwitchAccountLoginTypeFacebook, binding_layoutSwitchAccountLoginTypeSignIn,
          tvLogoutMsg, tvWelcome);
    }
    // id still holds the lookup that failed. For example, if tv_logout_msg is absent, the message
    // ends with that view's full resource name, and the views already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
