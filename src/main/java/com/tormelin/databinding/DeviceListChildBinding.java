/*
 * Binds R.layout.device_list_child, a LinearLayout root holding four TextViews. inflate builds the
 * tree and passes it to bind. bind looks up block, logout, name and time by id in that order and
 * throws a NullPointerException naming the first id it cannot find, so a returned binding has all
 * four fields set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DeviceListChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView block;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  /**
   * Normally called from bind. It only stores the references and checks nothing at runtime, so
   * direct callers must supply the views themselves.
   */
  public DeviceListChildBinding(@NonNull LinearLayout rootLayout, @NonNull TextView block,
      @NonNull TextView logout, @NonNull TextView name, @NonNull TextView time) {
    this.rootLayout = rootLayout;
    this.block = block;
    this.logout = logout;
    this.name = name;
    this.time = time;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Without a parent, the root is neither attached nor given parent-specific LayoutParams.
   */
  @NonNull
  public static DeviceListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is called on it.
   * Inflation itself never attaches, so bind sees the layout's own root.
   */
  @NonNull
  public static DeviceListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed. If all four lookups succeed, the method returns
    // inside the block.
    missingId: {
      id = R.id.block;
      TextView block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new DeviceListChildBinding((LinearLayout) rootView, block, logout, name, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
