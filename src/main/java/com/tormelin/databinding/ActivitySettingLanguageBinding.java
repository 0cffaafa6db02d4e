/*
 * Binds the language settings layout: a navigation bar, three row layouts and three image views.
 * The inflate overloads build the view tree from the layout resource and pass its root to bind,
 * and bind may also be called on a root inflated elsewhere. Lookups run in declaration order, and
 * the first child not found ends the search with a NullPointerException naming its id, so later
 * views are never checked. The root must be a LinearLayout, since the cast happens only after all
 * seven children are found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivitySettingLanguageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout settingLanguageSimplified;

  @NonNull
  public final LinearLayout settingLanguageSystem;

  @NonNull
  public final LinearLayout settingLanguageTraditional;

  @NonNull
  public final ImageView signLanguageSimplified;

  @NonNull
  public final ImageView signLanguageSystem;

  @NonNull
  public final ImageView signLanguageTraditional;

  public ActivitySettingLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout settingLanguageSimplified,
      @NonNull LinearLayout settingLanguageSystem,
      @NonNull LinearLayout settingLanguageTraditional,
      @NonNull ImageView signLanguageSimplified, @NonNull ImageView signLanguageSystem,
      @NonNull ImageView signLanguageTraditional) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.settingLanguageSimplified = settingLanguageSimplified;
    this.settingLanguageSystem = settingLanguageSystem;
    this.settingLanguageTraditional = settingLanguageTraditional;
    this.signLanguageSimplified = signLanguageSimplified;
    this.signLanguageSystem = signLanguageSystem;
    this.signLanguageTraditional = signLanguageTraditional;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    // Returns the root typed as LinearLayout; getRoot below returns the same instance as a plain
    // View to satisfy ViewBinding.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container or pass it
    // to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is wanted, so inflate returns the
    // layout's own root, which is what bind expects; the manual addView below does the attaching,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLanguageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.setting_language_simplified;
      // findChildViewById searches the root's descendants, so these rows need not be direct
      // children of the root LinearLayout.
      LinearLayout settingLanguageSimplified = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageSimplified == null) {
        break missingId;
      }

      id = R.id.setting_language_system;
      LinearLayout settingLanguageSystem = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageSystem == null) {
        break missingId;
      }

      id = R.id.setting_language_traditional;
      LinearLayout settingLanguageTraditional = ViewBindings.findChildViewById(rootView, id);
      if (settingLanguageTraditional == null) {
        break missingId;
      }

      id = R.id.sign_language_simplified;
      ImageView signLanguageSimplified = ViewBindings.findChildViewById(rootView, id);
      if (signLanguageSimplified == null) {
        break missingId;
      }

      id = R.id.sign_language_system;
      ImageView signLanguageSystem = ViewBindings.findChildViewById(rootView, id);
      if (signLanguageSystem == null) {
        break missingId;
      }

      id = R.id.sign_language_traditional;
      ImageView signLanguageTraditional = ViewBindings.findChildViewById(rootView, id);
      if (signLanguageTraditional == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // every lookup has succeeded.
      return new ActivitySettingLanguageBinding((LinearLayout) rootView, navigationBar,
          settingLanguageSimplified, settingLanguageSystem, settingLanguageTraditional,
          signLanguageSimplified, signLanguageSystem, signLanguageTraditional);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the view with id setting_language_system is absent, the block is left at its
    // lookup and the message reads Missing required view with ID: followed by that id's full
    // resource name; the traditional row and the three images are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
