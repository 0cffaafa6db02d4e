/*
 * Binds R.layout.device_list_group, a FrameLayout root with a single TextView title. inflate
 * builds the tree and calls bind, which finds title by id or throws a NullPointerException
 * carrying its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DeviceListGroupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView title;

  public DeviceListGroupBinding(@NonNull FrameLayout rootLayout, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DeviceListGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for addView. Otherwise the parent only
   * supplies the root's LayoutParams during inflation.
   */
  @NonNull
  public static DeviceListGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_list_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListGroupBinding bind(@NonNull View rootView) {
    // With only one required view there is nothing to fall through to, so the error is thrown in
    // place rather than through a labeled block.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the layout root is not a FrameLayout.
    return new DeviceListGroupBinding((FrameLayout) rootView, title);
  }
}
