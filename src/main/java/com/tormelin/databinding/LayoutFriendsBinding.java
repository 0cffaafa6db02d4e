/*
 * Holds typed references to an inflated friends screen: a LinearLayout root with a navigation bar,
 * a tab group, two refresh groups, two list views and two included empty-state layouts. bind
 * resolves each child by ID in a fixed order; for each included layout it finds the included root
 * and then builds a nested LayoutFriendsEmptyBinding from it, so that nested bind can throw before
 * later IDs here are checked. The inflate overloads create the tree and all end in bind.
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
import com.tormelin.common.view.TabGroup;

public final class LayoutFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested holder for an included empty-state layout, built by LayoutFriendsEmptyBinding.bind from
   * the view found under empty_view_fans.
   */
  @NonNull
  public final LayoutFriendsEmptyBinding emptyViewFans;

  @NonNull
  public final LayoutFriendsEmptyBinding emptyViewInterest;

  @NonNull
  public final ListView fans;

  @NonNull
  public final ListView flowInterest;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RefreshGroup refreshFans;

  @NonNull
  public final RefreshGroup refreshInterest;

  @NonNull
  public final TabGroup tabGroup;

  public LayoutFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutFriendsEmptyBinding emptyViewFans,
      @NonNull LayoutFriendsEmptyBinding emptyViewInterest, @NonNull ListView fans,
      @NonNull ListView flowInterest, @NonNull NavigationBar navigationBar,
      @NonNull RefreshGroup refreshFans, @NonNull RefreshGroup refreshInterest,
      @NonNull TabGroup tabGroup) {
    this.rootView = rootView;
    this.emptyViewFans = emptyViewFans;
    this.emptyViewInterest = emptyViewInterest;
    this.fans = fans;
    this.flowInterest = flowInterest;
    this.navigationBar = navigationBar;
    this.refreshFans = refreshFans;
    this.refreshInterest = refreshInterest;
    this.tabGroup = tabGroup;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; if attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.layout_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the missing view; the throw after
    // this block relies on that.
    missingId: {
      id = R.id.empty_view_fans;
      // Looked up as a plain View because the included layout is wrapped by its own binding rather
      // than stored directly.
      View emptyViewFans = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewFans == null) {
        break missingId;
      }
      // This nested bind casts the found view to ScrollView and requires an empty_hint child; if
      // that is missing it throws its own exception naming empty_hint, and the remaining lookups
      // in this method never run.
      LayoutFriendsEmptyBinding binding_emptyViewFans = LayoutFriendsEmptyBinding.bind(emptyViewFans);

      id = R.id.empty_view_interest;
      View emptyViewInterest = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewInterest == null) {
        break missingId;
      }
      // Same nested binding for the second empty-state layout; both must be present for the holder
      // to be built.
      LayoutFriendsEmptyBinding binding_emptyViewInterest = LayoutFriendsEmptyBinding.bind(emptyViewInterest);

      id = R.id.fans;
      ListView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.flow_interest;
      ListView flowInterest = ViewBindings.findChildViewById(rootView, id);
      if (flowInterest == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.refresh_fans;
      RefreshGroup refreshFans = ViewBindings.findChildViewById(rootView, id);
      if (refreshFans == null) {
        break missingId;
      }

      id = R.id.refresh_interest;
      RefreshGroup refreshInterest = ViewBindings.findChildViewById(rootView, id);
      if (refreshInterest == null) {
        break missingId;
      }

      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      return new LayoutFriendsBinding((LinearLayout) rootView, 
              binding_emptyViewFans, 
              binding_emptyViewInterest, fans, flowInterest,
          navigationBar, refreshFans, refreshInterest, tabGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
