/*
 * Holds typed references to the views of the reward list layout, so callers do not repeat id
 * lookups. Callers use one of the inflate overloads, which inflate the layout and hand its root to
 * bind, or they call bind on a root inflated elsewhere. bind looks up each required child by id in
 * a fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Only when all five are found does it cast the root to RelativeLayout and build the binding,
 * whose final fields stay fixed for its lifetime.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActivityRewardListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView noneData;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final ListView rewardList;

  @NonNull
  public final TextView sendReward;

  public ActivityRewardListBinding(@NonNull RelativeLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull ImageView noneData,
      @NonNull RefreshGroup refreshGroup, @NonNull ListView rewardList,
      @NonNull TextView sendReward) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.noneData = noneData;
    this.refreshGroup = refreshGroup;
    this.rewardList = rewardList;
    this.sendReward = sendReward;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    // Returns the same object as getRoot, but typed as RelativeLayout so callers can use
    // layout-specific methods without a cast.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below; with attachToParent true the parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.none_data;
      ImageView noneData = ViewBindings.findChildViewById(rootView, id);
      if (noneData == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.rewardList;
      ListView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.send_reward;
      TextView sendReward = ViewBindings.findChildViewById(rootView, id);
      if (sendReward == null) {
        break missingId;
      }

      return new ActivityRewardListBinding((RelativeLayout) rootView, navigationBar, noneData,
          refreshGroup, rewardList, sendReward);
    }
    // getResourceName returns the full name in package:type/entry form, so the message names the
    // layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
