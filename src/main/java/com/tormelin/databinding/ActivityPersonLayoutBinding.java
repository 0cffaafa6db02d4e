/*
 * Binds the activity_person_layout layout to typed fields for a StyleListView, a navigation bar
 * and a refresh group. The inflate methods inflate the layout and pass its root to bind. bind
 * looks up the three IDs in order and then either returns an instance with the LinearLayout root,
 * or throws an exception naming the first ID not found.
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
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.zone.style.view.StyleListView;

public final class ActivityPersonLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StyleListView list;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshGroup refreshGroup;

  /**
   * Stores the given views unchecked; bind is what ensures they came from this layout and are
   * non-null.
   */
  public ActivityPersonLayoutBinding(@NonNull LinearLayout rootView, @NonNull StyleListView list,
      @NonNull NavigationBar navigationBar, @NonNull RefreshGroup refreshGroup) {
    this.rootView = rootView;
    this.list = list;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is left detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; a given parent still determines the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_person_layout, parent, false);
    // The root is attached by hand, so true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the missing view. For
    // example, if list is found but navigationBar is not, id is R.id.navigationBar and
    // refreshGroup is never searched.
    missingId: {
      id = R.id.list;
      StyleListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new ActivityPersonLayoutBinding((LinearLayout) rootView, list, navigationBar,
          refreshGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly filled binding keeps every @NonNull field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
