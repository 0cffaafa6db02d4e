/*
 * Binds the act_setting_first_page_layout resource, a LinearLayout root holding a NavigationBar
 * and an AsyncViewStub, to typed fields through the same inflate-then-bind path used by the other
 * bindings here. bind checks the navigation bar first and the stub second, and it reports the
 * first one missing by its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActSettingFirstPageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Kept as the stub view itself; this binding neither inflates nor wraps whatever the stub later
   * produces.
   */
  @NonNull
  public final AsyncViewStub settingStub;

  public ActSettingFirstPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull AsyncViewStub settingStub) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.settingStub = settingStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSettingFirstPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSettingFirstPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind receives the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.act_setting_first_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSettingFirstPageLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_stub;
      AsyncViewStub settingStub = ViewBindings.findChildViewById(rootView, id);
      if (settingStub == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // LinearLayout, even when both lookups above succeeded.
      return new ActSettingFirstPageLayoutBinding((LinearLayout) rootView, navigationBar,
          settingStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
