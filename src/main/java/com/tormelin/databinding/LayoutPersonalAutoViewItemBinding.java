/*
 * Binds a FrameLayout that holds two ViewStubs. inflate creates
 * R.layout.layout_personal_auto_view_item, and bind finds vs_personal_vip and vs_vip_welfare and
 * keeps them in final fields. bind throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutPersonalAutoViewItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * These fields hold the stubs themselves. A ViewStub removes itself from the hierarchy when it
   * is inflated, so these references never point at the inflated content. Calling bind on a root
   * whose stubs were already inflated may no longer find them.
   */
  @NonNull
  public final ViewStub vsPersonalVip;

  @NonNull
  public final ViewStub vsVipWelfare;

  public LayoutPersonalAutoViewItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull ViewStub vsPersonalVip, @NonNull ViewStub vsVipWelfare) {
    this.rootLayout = rootLayout;
    this.vsPersonalVip = vsPersonalVip;
    this.vsVipWelfare = vsVipWelfare;
  }

  /**
   * Returns the same object as getRoot, typed as FrameLayout.
   */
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
  public static LayoutPersonalAutoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalAutoViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate returns the FrameLayout root itself; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_personal_auto_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalAutoViewItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can name the missing view.
    int id;
    missingId: {
      id = R.id.vs_personal_vip;
      ViewStub vsPersonalVip = ViewBindings.findChildViewById(rootView, id);
      if (vsPersonalVip == null) {
        break missingId;
      }

      id = R.id.vs_vip_welfare;
      ViewStub vsVipWelfare = ViewBindings.findChildViewById(rootView, id);
      if (vsVipWelfare == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed, or it throws ClassCastException.
      return new LayoutPersonalAutoViewItemBinding((FrameLayout) rootView, vsPersonalVip,
          vsVipWelfare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
