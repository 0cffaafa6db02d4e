/*
 * Gives typed access to the views of layout_vip_page: a SmartRefreshLayout, a RecyclerView, a
 * NavigationBar, a FrameLayout and an AsyncViewStub, all under a FrameLayout root. The inflate
 * overloads create the root and delegate to bind, so both paths share one validation. Every child
 * is looked up by ID, and the first absent one aborts with a NullPointerException naming it. A
 * successful bind produces an instance whose public fields are final.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutVipPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final FrameLayout layoutBottomButton;

  @NonNull
  public final AsyncViewStub errorPageStub;

  public LayoutVipPageBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull NavigationBar navigationBar, @NonNull FrameLayout layoutBottomButton, @NonNull AsyncViewStub errorPageStub) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.navigationBar = navigationBar;
    this.layoutBottomButton = layoutBottomButton;
    this.errorPageStub = errorPageStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root layout params for parent's type.
    // Attaching is left to addView so that the inflated root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_vip_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipPageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing view jump straight to the error path. id is updated
    // before each lookup, so the message names exactly the view whose lookup returned null.
    missingId: {
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      FrameLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.error_page_stub;
      AsyncViewStub errorPageStub = ViewBindings.findChildViewById(rootView, id);
      if (errorPageStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. Each child is assigned from
      // the generic lookup to its declared type, so a view of the wrong class under a given ID
      // also throws ClassCastException.
      return new LayoutVipPageBinding((FrameLayout) rootView, refreshLayout, recyclerView, navigationBar, layoutBottomButton, errorPageStub);
    }
    // getResourceName gives package:type/entry text; for example, the message ends in
    // id/error_page_stub when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
