/*
 * Gives typed access to the views of the file_transfer layout, so callers do not have to look
 * views up by id again. The inflate overloads build the view tree and pass it to bind. bind looks
 * up six child views by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find. The root is stored as a FrameLayout and returned both as a plain
 * View, as ViewBinding requires, and under its own type. All fields are final and set once in the
 * private constructor, so a binding always matches the tree it was bound to.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class FileTransferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView wifiFontShow;

  @NonNull
  public final TextView wifiService;

  @NonNull
  public final LinearLayout wifiServiceBg;

  @NonNull
  public final TextView wifiServiceUrl;

  private FileTransferBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutDetail,
      @NonNull NavigationBar navigationBar, @NonNull TextView wifiFontShow,
      @NonNull TextView wifiService, @NonNull LinearLayout wifiServiceBg,
      @NonNull TextView wifiServiceUrl) {
    this.rootView = rootView;
    this.layoutDetail = layoutDetail;
    this.navigationBar = navigationBar;
    this.wifiFontShow = wifiFontShow;
    this.wifiService = wifiService;
    this.wifiServiceBg = wifiServiceBg;
    this.wifiServiceUrl = wifiServiceUrl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so it returns the new layout root
    // rather than the parent; bind needs that root. A true attachToParent needs a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.file_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileTransferBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_detail;
      // Only the root's descendants are searched, never the root itself. If the root is not a
      // ViewGroup, every lookup returns null.
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      // This id is taken from the R class of the com.tormelin.db package, not from the app's own
      // R.
      id = com.tormelin.db.R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.wifi_font_show;
      TextView wifiFontShow = ViewBindings.findChildViewById(rootView, id);
      if (wifiFontShow == null) {
        break missingId;
      }

      id = R.id.wifi_service;
      TextView wifiService = ViewBindings.findChildViewById(rootView, id);
      if (wifiService == null) {
        break missingId;
      }

      id = R.id.wifi_service_bg;
      LinearLayout wifiServiceBg = ViewBindings.findChildViewById(rootView, id);
      if (wifiServiceBg == null) {
        break missingId;
      }

      id = R.id.wifi_service_url;
      TextView wifiServiceUrl = ViewBindings.findChildViewById(rootView, id);
      if (wifiServiceUrl == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout. Any other root type fails here with
      // a ClassCastException, after every lookup has passed.
      return new FileTransferBinding((FrameLayout) rootView, layoutDetail, navigationBar,
          wifiFontShow, wifiService, wifiServiceBg, wifiServiceUrl);
    }
    // Reached only through a break, when id still holds the lookup that failed. For example, a
    // tree without wifi_service gives a message ending in that id's full name, such as
    // package:id/wifi_service.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
