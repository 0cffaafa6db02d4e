/*
 * Binds the activity_payment_history layout to typed fields for its list, navigation bar and
 * refresh group. Inflation goes through inflate, which always ends in bind. bind resolves the
 * three child IDs in order and then either returns an instance holding them with the LinearLayout
 * root, or throws an exception naming the first ID it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActivityPaymentHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView lvPaymentHistory;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshGroup refreshGroup;

  /**
   * Assigns without checks; only bind verifies that the views exist.
   */
  public ActivityPaymentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvPaymentHistory, @NonNull NavigationBar navigationBar,
      @NonNull RefreshGroup refreshGroup) {
    this.rootView = rootView;
    this.lvPaymentHistory = lvPaymentHistory;
    this.navigationBar = navigationBar;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached, without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the root view itself is returned; a non-null parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    // Attaching by hand means that true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup, so after a break it names the view that failed. For example, a
    // layout lacking refresh_group exits with id equal to R.id.refresh_group after the first two
    // lookups succeed.
    missingId: {
      id = R.id.lv_payment_history;
      ListView lvPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvPaymentHistory == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityPaymentHistoryBinding((LinearLayout) rootView, lvPaymentHistory,
          navigationBar, refreshGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps every @NonNull field truly non-null, since no instance is built with a gap.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
