/*
 * Binds the network-check screen layout, whose LinearLayout root holds a navigation bar, a title
 * bar, a scroll view and text fields, to typed references. inflate builds the tree from
 * R.layout.net_check_activity and passes it to bind. bind looks up five children by id and throws
 * on the first one missing. container is not looked up: it is the root itself, so it and rootView
 * are the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class NetCheckActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Same object as rootView; bind fills it by casting the root instead of searching for a child
   * id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout shopTitlebar;

  @NonNull
  public final TextView tvInfo;

  public NetCheckActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView nameLabel,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout container,
      @NonNull ScrollView scrollView, @NonNull FrameLayout shopTitlebar, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.navigationBar = navigationBar;
    this.container = container;
    this.scrollView = scrollView;
    this.shopTitlebar = shopTitlebar;
    this.tvInfo = tvInfo;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetCheckActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout root rather than the parent is returned, and adds it
   * by hand; a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static NetCheckActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.net_check_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs five id lookups and one root cast in order; a missing view leaves the labeled block and
   * is reported by name below.
   */
  @NonNull
  public static NetCheckActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    missingId: {
      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // Needs no lookup or null check because the root is the argument itself; a root that is not
      // a LinearLayout throws ClassCastException here, before scrollview is searched.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shop_titlebar;
      FrameLayout shopTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (shopTitlebar == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new NetCheckActivityBinding((LinearLayout) rootView, nameLabel, navigationBar,
          container, scrollView, shopTitlebar, tvInfo);
    }
    // Runs only after a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
