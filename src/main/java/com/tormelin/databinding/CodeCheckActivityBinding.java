/*
 * Holds typed references to the views of the code_check_activity layout: a LinearLayout root, an
 * EditText, a NavigationBar and a Button. Callers get an instance from inflate, which builds the
 * layout and hands its root to bind, or they call bind directly on a view tree inflated elsewhere.
 * bind looks up the three children in a fixed order and throws before any binding exists if one is
 * absent, so a binding made by bind holds no null view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class CodeCheckActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etName;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final Button submitDui;

  public CodeCheckActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etName,
      @NonNull NavigationBar navigationBar, @NonNull Button submitDui) {
    this.rootView = rootView;
    this.etName = etName;
    this.navigationBar = navigationBar;
    this.submitDui = submitDui;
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
  public static CodeCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that suit it.
    // Attaching is done separately below, so when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.code_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeCheckActivityBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the view that failed;
    // with et_name and navigationBar present but submit_dui absent, the message names submit_dui.
    missingId: {
      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.submit_dui;
      Button submitDui = ViewBindings.findChildViewById(rootView, id);
      if (submitDui == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a LinearLayout
      // raises ClassCastException here instead of the missing-view error.
      return new CodeCheckActivityBinding((LinearLayout) rootView, etName, navigationBar,
          submitDui);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
