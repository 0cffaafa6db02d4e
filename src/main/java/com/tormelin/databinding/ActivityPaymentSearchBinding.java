/*
 * Binds the activity_payment_search layout to typed fields: a result list, navigation bar, refresh
 * group, date panel and three text views. Both inflate methods inflate the layout and hand the
 * root to bind. bind resolves seven child IDs in a fixed order and builds an instance only if all
 * of them are found. At the first absent ID, it throws an exception whose message carries that
 * ID's resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActivityPaymentSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView lvPaymentSearch;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView noRecord;

  @NonNull
  public final LinearLayout panelDate;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView tip;

  /**
   * Keeps the views exactly as passed. Nothing here checks them against each other or against the
   * layout, so correctness depends on the caller, normally bind.
   */
  public ActivityPaymentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvPaymentSearch, @NonNull NavigationBar navigationBar,
      @NonNull TextView noRecord, @NonNull LinearLayout panelDate, @NonNull RefreshGroup refreshGroup,
      @NonNull TextView search, @NonNull TextView tip) {
    this.rootView = rootView;
    this.lvPaymentSearch = lvPaymentSearch;
    this.navigationBar = navigationBar;
    this.noRecord = noRecord;
    this.panelDate = panelDate;
    this.refreshGroup = refreshGroup;
    this.search = search;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent; the resulting root is not attached and has no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. Passing
    // the parent still lets the inflater create layout params that match it.
    View root = inflater.inflate(R.layout.activity_payment_search, parent, false);
    // Manual attachment comes next; a true flag with a null parent ends in NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching means a bind failure leaves the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Because id is assigned before each lookup, a break leaves it holding the first absent ID.
    // For example, if the first four views exist but refresh_group does not, id ends as
    // R.id.refresh_group, and search and tip are never looked up.
    missingId: {
      id = R.id.lv_payment_search;
      ListView lvPaymentSearch = ViewBindings.findChildViewById(rootView, id);
      if (lvPaymentSearch == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_record;
      TextView noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.panel_date;
      LinearLayout panelDate = ViewBindings.findChildViewById(rootView, id);
      if (panelDate == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires a LinearLayout root and
      // throws ClassCastException otherwise.
      return new ActivityPaymentSearchBinding((LinearLayout) rootView, lvPaymentSearch,
          navigationBar, noRecord, panelDate, refreshGroup, search, tip);
    }
    // Converts the integer ID to its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
