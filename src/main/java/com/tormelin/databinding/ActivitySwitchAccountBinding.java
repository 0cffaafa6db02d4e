/*
 * Binds the switch account layout: a navigation bar, a privacy policy text view and an included
 * login type section that is exposed as its own binding rather than a plain view. bind finds each
 * required child by id and wraps the included section through
 * LayoutSwitchAccountLoginTypeBinding.bind. It builds this binding only after all three children
 * are present and reports the first absent id in a NullPointerException.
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
import com.tormelin.common.view.NavigationBar;

public final class ActivitySwitchAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a binding for the included section, so its inner views are reached through this object
   * rather than by a separate lookup.
   */
  @NonNull
  public final LayoutSwitchAccountLoginTypeBinding layoutSwitchAccountLoginType;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView tvPrivacyPolicy;

  public ActivitySwitchAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutSwitchAccountLoginTypeBinding layoutSwitchAccountLoginType,
      @NonNull NavigationBar navigationBar, @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.layoutSwitchAccountLoginType = layoutSwitchAccountLoginType;
    this.navigationBar = navigationBar;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps the
    // returned view the LinearLayout that bind casts; attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_switch_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_switch_account_login_type;
      View layoutSwitchAccountLoginType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchAccountLoginType == null) {
        break missingId;
      }
      // The included section is bound right after its view is found and before the navigation bar
      // lookup, so if that bind throws, it does so before the remaining ids are checked.
      LayoutSwitchAccountLoginTypeBinding binding_layoutSwitchAccountLoginType = LayoutSwitchAccountLoginTypeBinding.bind(layoutSwitchAccountLoginType);

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and runs only after all lookups succeed.
      return new ActivitySwitchAccountBinding((LinearLayout) rootView,
          binding_layoutSwitchAccountLoginType, navigationBar, tvPrivacyPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
