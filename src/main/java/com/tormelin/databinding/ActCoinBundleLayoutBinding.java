/*
 * Binds the views of act_coin_bundle_layout: a RelativeLayout root holding a navigation bar and
 * two stubs. inflate creates the view tree and hands its root to bind. bind checks the three ids
 * in order and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActCoinBundleLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AsyncViewStub layout590Stub;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * This is a platform ViewStub, which removes itself from the hierarchy once inflated. After
   * that, this reference no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub oldLayoutStub;

  public ActCoinBundleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncViewStub layout590Stub, @NonNull NavigationBar navigationBar,
      @NonNull ViewStub oldLayoutStub) {
    this.rootView = rootView;
    this.layout590Stub = layout590Stub;
    this.navigationBar = navigationBar;
    this.oldLayoutStub = oldLayoutStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCoinBundleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCoinBundleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because it is the target of addView
    // below.
    View root = inflater.inflate(R.layout.act_coin_bundle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCoinBundleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.layout_590_stub;
      AsyncViewStub layout590Stub = ViewBindings.findChildViewById(rootView, id);
      if (layout590Stub == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.old_layout_stub;
      ViewStub oldLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (oldLayoutStub == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so this binding fits only a layout whose root element
      // has that type.
      return new ActCoinBundleLayoutBinding((RelativeLayout) rootView, layout590Stub, navigationBar,
          oldLayoutStub);
    }
    // id still holds the lookup that failed. If only old_layout_stub is absent, the message ends
    // in id/old_layout_stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
