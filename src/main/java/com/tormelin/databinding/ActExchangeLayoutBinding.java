/*
 * Binds act_exchange_layout, a LinearLayout root holding a RecyclerView and a SmartRefreshLayout.
 * inflate builds the tree and passes its root to bind. bind looks up exchange_list and then
 * refresh_group, and returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the one not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActExchangeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The lookup searches all of the root's descendants, so the list may sit inside refreshGroup
   * rather than beside it. The binding keeps both references either way.
   */
  @NonNull
  public final RecyclerView exchangeList;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  public ActExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView exchangeList, @NonNull SmartRefreshLayout refreshGroup) {
    this.rootView = rootView;
    this.exchangeList = exchangeList;
    this.refreshGroup = refreshGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done below, so it happens only
    // when requested.
    View root = inflater.inflate(R.layout.act_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.exchange_list;
      RecyclerView exchangeList = ViewBindings.findChildViewById(rootView, id);
      if (exchangeList == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActExchangeLayoutBinding((LinearLayout) rootView, exchangeList, refreshGroup);
    }
    // If exchange_list is absent, the break happens before refresh_group is checked. So
    // exchange_list is the id reported even when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
