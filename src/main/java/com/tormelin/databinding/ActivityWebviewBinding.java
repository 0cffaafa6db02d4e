/*
 * Binds the activity_webview layout to typed final fields: a FrameLayout root with a navigation
 * bar, a progress frame, a content frame, a refresh layout and a web container. inflate builds the
 * tree and hands its root to bind. bind looks up five ids in order and stops at the first one with
 * no view below the root. NavigationBar here is the one from the app's com.tormelin.common.view
 * package.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.widget.swiperefresh.SwipeRefreshLayout;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout progressFrame;

  /**
   * Because bind's lookup skips the root view itself, the rootContentFrame id must sit on a
   * descendant; placed on the root it would be reported missing. rootView and rootContentFrame are
   * therefore always two distinct FrameLayouts.
   */
  @NonNull
  public final FrameLayout rootContentFrame;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout webContainer;

  public ActivityWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout progressFrame,
      @NonNull FrameLayout rootContentFrame, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.progressFrame = progressFrame;
    this.rootContentFrame = rootContentFrame;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never passed to the inflater, so root is the FrameLayout. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Most ids in this layout are camelCase and match their field names; web_container is the
      // one exception, bound into webContainer.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progressFrame;
      LinearLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = R.id.rootContentFrame;
      FrameLayout rootContentFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootContentFrame == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // This is the com.tormelin.common.widget.swiperefresh class. A view of any other
      // SwipeRefreshLayout class under this id fails the cast rather than being reported missing.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The root is cast only after all five child lookups succeed, so a root of another class
      // throws ClassCastException rather than the missing-view error.
      return new ActivityWebviewBinding((FrameLayout) rootView, navigationBar, progressFrame,
          rootContentFrame, swipeRefreshLayout, webContainer);
    }
    // Only the first missing id reaches here; its full resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
