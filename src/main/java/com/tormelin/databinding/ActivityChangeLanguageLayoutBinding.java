/*
 * Binds the views of the activity_change_language_layout resource to typed final fields. Both
 * inflate overloads build the view tree and pass its root to bind. bind resolves three required
 * ids in a fixed order and builds the object only when every one is found; otherwise it throws
 * with the first absent id. The root is exposed both as a View, for the ViewBinding contract, and
 * as its ConstraintLayout type.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityChangeLanguageLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView sure;

  public ActivityChangeLanguageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languageList, @NonNull NavigationBar navigationBar,
      @NonNull TextView sure) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.navigationBar = navigationBar;
    this.sure = sure;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a given parent only supplies layout params, and the add below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_change_language_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLanguageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // Casting assumes the resource's top element is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityChangeLanguageLayoutBinding((ConstraintLayout) rootView, languageList,
          navigationBar, sure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
